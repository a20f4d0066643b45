// Stand-in for Glide's entry point (not served under this name): hands on to the served Glide 3.7.0,
// b(context).a(url).a().a(placeholder).a(imageView) = with(context).load(url).dontAnimate().placeholder(id).into(imageView).
// One application-wide RequestManager, always started (what Glide.with gives for the application context; Glide.with
// itself cannot be called here: its overloads name the support Fragment classes, which are not served).
package com.b.a;

import android.content.Context;
import android.widget.ImageView;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.RequestManager;
import java.util.Collections;

public class e_2 {
    private static RequestManager glide;
    private DrawableRequestBuilder<String> request;

    public static e_2 b(Context context) {
        if (glide == null) glide = new RequestManager(context.getApplicationContext(), l -> l.onStart(), Collections::emptySet);
        return new e_2();
    }

    public e_2 a(String url) {
        request = glide.load(url);
        return this;
    }

    public e_2 a() {
        request = request.dontAnimate();
        return this;
    }

    public e_2 a(int placeholder) {
        request = request.placeholder(placeholder);
        return this;
    }

    public void a(ImageView imageView) {
        request.into(imageView);
    }
}
