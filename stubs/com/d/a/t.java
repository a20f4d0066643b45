// Stand-in for Picasso's entry point (not served under this name): hands on to the served Picasso 2.5.2,
// a(context).a(url).a(placeholder).a(imageView) = with(context).load(url).placeholder(id).into(imageView).
package com.d.a;

import android.content.Context;
import android.widget.ImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class t {
    private final Picasso picasso;
    private RequestCreator request;

    private t(Picasso picasso) {
        this.picasso = picasso;
    }

    public static t a(Context context) {
        return new t(Picasso.with(context));
    }

    public t a(String url) {
        request = picasso.load(url);
        return this;
    }

    public t a(int placeholder) {
        request = request.placeholder(placeholder);
        return this;
    }

    public void a(ImageView imageView) {
        request.into(imageView);
    }
}
