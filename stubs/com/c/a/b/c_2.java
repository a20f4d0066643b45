// Stand-in for Universal Image Loader's display options (not served under this name): wraps the served
// DisplayImageOptions; builder c_2.a hands on to DisplayImageOptions.Builder.
package com.c.a.b;

import android.graphics.Bitmap;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public class c_2 {
    final DisplayImageOptions options;

    private c_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static class a {
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        public a a() { builder.cacheInMemory(true); return this; }
        public a b() { builder.cacheOnDisk(true); return this; }
        public a a(boolean cacheInMemory) { builder.cacheInMemory(cacheInMemory); return this; }
        public a b(boolean cacheOnDisk) { builder.cacheOnDisk(cacheOnDisk); return this; }
        public a c(boolean considerExif) { builder.considerExifParams(considerExif); return this; }
        public a b(int emptyUriImage) { builder.showImageForEmptyUri(emptyUriImage); return this; }
        public a c(int loadingImage) { builder.showImageOnLoading(loadingImage); return this; }
        public a d(int failImage) { builder.showImageOnFail(failImage); return this; }
        public a a(ImageScaleType scaleType) { builder.imageScaleType(scaleType); return this; }
        public a a(Bitmap.Config config) { builder.bitmapConfig(config); return this; }
        public a a(BitmapDisplayer displayer) { builder.displayer(displayer); return this; }
        public c_2 c() { return new c_2(builder.build()); }
    }
}
