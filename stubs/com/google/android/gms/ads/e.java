// Stand-in for AdMob (Google Mobile Ads, shortened name), not rebuilt: the banner view, a plain empty view that takes no room.
// a(request) answers "no ad" (a(int), error 3 = no fill) on the main thread; c() destroys it, so no callback
// comes after that.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class e extends View {
    private a_2 listener;

    public e(Context context) {
        super(context);
    }

    public void setAdSize(d size) {}

    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }

    public void a(c_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.a(3);
            }
        });
    }

    public void c() {
        listener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
