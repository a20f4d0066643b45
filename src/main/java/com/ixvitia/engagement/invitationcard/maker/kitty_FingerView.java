/*
 * Builds a movable text sticker from its inflated children: onFinishInflate finds the picture and
 * three handles and wires their touches, setDrawable sizes and places them, and the show and hide
 * methods toggle the handles. Moving changes the translation of the whole FrameLayout, so the
 * picture and its handles move together. Only one sticker shows its handles at a time, because a
 * touch on any picture first hides the handles of every sticker in kitty_CardActivity.stickers.
 * The edit handle works through the sticker's tag and static state in kitty_CardActivity.
 */
package com.ixvitia.engagement.invitationcard.maker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A text sticker (layout raw_stick): the text picture with a delete handle (top left), an edit
 * handle (top right) and a rotate-and-scale handle (bottom right). Dragging the picture moves the
 * whole sticker. Its tag is its index in kitty_CardActivity.stickers and textHistory.
 */
public class kitty_FingerView extends FrameLayout {
    ImageView topRightHandle, topLeftHandle;
    private ImageView image, rotateHandle;
    /**
     * Finger position and translation at touch-down; each move is measured from these, not from
     * the previous step.
     */
    private float downRawX, downRawY, downTranslationX, downTranslationY;

    public kitty_FingerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        image = (ImageView) findViewById(R.id.sticker_image);
        topLeftHandle = (ImageView) findViewById(R.id.sticker_delete);
        topRightHandle = (ImageView) findViewById(R.id.sticker_edit);
        rotateHandle = (ImageView) findViewById(R.id.sticker_rotate);
        rotateHandle.setOnTouchListener(new RotateScaleTouchListener(image));
        topLeftHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays in kitty_CardActivity.stickers, so the indexes of later stickers keep
                // matching textHistory.
                ((ViewGroup) getParent()).removeView(kitty_FingerView.this);
            }
        });
        topRightHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag must hold an Integer, since it is cast here, and the index is stored in
                // the static field before editSelectedText runs.
                kitty_CardActivity.selectedStickerIndex = (Integer) getTag();
                kitty_CardActivity.editSelectedText(getContext());
            }
        });
        image.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen coordinates are used because the sticker itself moves:
                        // event.getX is relative to the picture, whose position changes with every
                        // translation step.
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        downTranslationX = getTranslationX();
                        downTranslationY = getTranslationY();
                        // All handles are hidden first and then this sticker's are shown, so only
                        // the touched sticker shows handles; removed stickers are still in the
                        // list and get hidden too.
                        for (kitty_FingerView sticker : kitty_CardActivity.stickers) {
                            sticker.hideControls();
                        }
                        showControls();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        setTranslationX(downTranslationX + event.getRawX() - downRawX);
                        setTranslationY(downTranslationY + event.getRawY() - downRawY);
                        break;
                }
                // Returning true keeps move events coming; up needs no handling because the
                // translation already holds the last step.
                return true;
            }
        });
    }

    /**
     * Shows the picture at its pixel size, as the text screen showed it (at most two thirds of the
     * screen wide), in the middle of the screen, with the handles on its corners.
     */
    public void setDrawable(Drawable drawable) {
        int screenW = getResources().getDisplayMetrics().widthPixels;
        int screenH = getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // h is computed before w is overwritten, since it divides by the old width. Example: a
        // screen 720 wide caps the width at 480, so a 600 × 200 picture becomes 480 × 160; on a
        // screen 1280 tall, left is 120 and top is 560.
        if (w > screenW * 2 / 3) {
            h = h * (screenW * 2 / 3) / w;
            w = screenW * 2 / 3;
        }
        int left = (screenW - w) / 2, top = (screenH - h) / 2;
        image.setImageDrawable(drawable);
        image.getLayoutParams().width = w;
        image.getLayoutParams().height = h;
        place(image, left, top);
        place(topLeftHandle, left, top);
        // The delete and edit handles are placed by their top-left corners at the picture's top
        // corners, so the edit handle lies just right of the picture.
        place(topRightHandle, left + w, top);
        ViewGroup.LayoutParams rp = rotateHandle.getLayoutParams();
        // The rotate handle is centred on the picture's bottom-right corner by backing off half
        // its own layout size.
        place(rotateHandle, left + w - rp.width / 2, top + h - rp.height / 2);
    }

    /**
     * LayoutParams here is FrameLayout.LayoutParams, inherited by the class, so the cast holds
     * only for direct children of this FrameLayout.
     */
    private static void place(View view, int left, int top) {
        LayoutParams p = (LayoutParams) view.getLayoutParams();
        p.leftMargin = left;
        p.topMargin = top;
        view.setLayoutParams(p);
    }

    public void hideControls() {
        topLeftHandle.setVisibility(INVISIBLE);
        topRightHandle.setVisibility(INVISIBLE);
        rotateHandle.setVisibility(INVISIBLE);
    }

    public void showControls() {
        topLeftHandle.setVisibility(VISIBLE);
        topRightHandle.setVisibility(VISIBLE);
        rotateHandle.setVisibility(VISIBLE);
    }
}
