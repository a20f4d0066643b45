// Stand-in for Universal Image Loader's configuration (not served under this name): wraps the served
// ImageLoaderConfiguration; builder e_2.a hands on to ImageLoaderConfiguration.Builder.
package com.c.a.b;

import android.content.Context;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class e_2 {
    final ImageLoaderConfiguration config;

    private e_2(ImageLoaderConfiguration config) {
        this.config = config;
    }

    public static class a {
        private final ImageLoaderConfiguration.Builder builder;

        public a(Context context) { builder = new ImageLoaderConfiguration.Builder(context); }
        public a a(MemoryCache memoryCache) { builder.memoryCache(memoryCache); return this; }
        public a a(c_2 defaultOptions) { builder.defaultDisplayImageOptions(defaultOptions.options); return this; }
        public e_2 a() { return new e_2(builder.build()); }
    }
}
