/*
 * Reports a tap on the pager as a click on the page shown at that moment, while swipes still
 * change pages as usual. Every touch event is copied to a GestureDetector before the normal
 * dispatch, and the detector calls the listener only for a single tap that ends without moving
 * past the touch slop.
 */
package com.evroza.slider;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A ViewPager that reports a tap (not a swipe) on the current page through OnItemClickListener.
 */
public class ClickableViewPager extends ViewPager {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;
    /**
     * Fed from dispatchTouchEvent rather than onTouchEvent, so it sees the whole gesture even when
     * a child of a page consumes it.
     */
    private final GestureDetector tapDetector;

    public ClickableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onItemClickListener != null) {
                    // The position is read at tap time; with no listener set the tap does nothing.
                    onItemClickListener.onItemClick(getCurrentItem());
                }
                return true;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector's result is ignored: it only watches, and super still handles scrolling and
        // the children.
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
