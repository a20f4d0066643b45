// Stand-in for Universal Image Loader's loader (not served under this name): hands on to the served ImageLoader singleton.
package com.c.a.b;

import android.widget.ImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class d_2 {
    private static final d_2 instance = new d_2();

    public static d_2 a() {
        return instance;
    }

    public void a(e_2 config) {
        ImageLoader.getInstance().init(config.config);
    }

    public void a(String uri, ImageView imageView, c_2 options) {
        ImageLoader.getInstance().displayImage(uri, imageView, options.options);
    }

    public void b() {
        ImageLoader.getInstance().stop();
    }

    public void c() {
        ImageLoader.getInstance().clearMemoryCache();
    }
}
