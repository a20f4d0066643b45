/*
 * An EditText whose typeface can be swapped at run time to a font bundled in the app's assets, as
 * the current template chooses.
 */
package com.ixvitia.custom.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

/** A card's editable text field; its font comes from the template. */
public class kitty_CustomText extends EditText {
    public kitty_CustomText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** font: a file name in assets/fonts_add/. */
    public void setTextFont(String font) {
        // A new Typeface is built on every call, and the path is relative to the asset root, so
        // font must be a bare file name.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts_add/" + font));
    }
}
