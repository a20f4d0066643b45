/*
 * Draws one bitmap through a matrix that holds its scale and position, and moves the bitmap by
 * adding each finger step to that matrix. The listener is told when the picture is touched
 * (select, then bring to front) and when the red corner is tapped (delete); the owner decides what
 * those mean. Edit state is set from outside and changes only what is drawn and whether the corner
 * responds.
 */
package com.ixvitia.engagement.invitationcard.maker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A picture sticker drawn over the whole editor. A touch on the picture selects it and moves it;
 * while in edit it shows a border and a delete corner (top left). Touches elsewhere pass through.
 */
public class EditableSticker extends View {
    private static final float CORNER_RADIUS = 24;
    /**
     * Holds only scale and translation, so the mapped picture stays an axis-aligned rectangle that
     * bounds() can test.
     */
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private boolean inEdit;
    private OperationListener listener;
    private float lastX, lastY;
    /**
     * True from a down on the picture until up or cancel, so moves of a gesture that began
     * elsewhere are ignored.
     */
    private boolean dragging;

    public EditableSticker(Context context) {
        super(context);
    }

    /** Shown at most half the screen wide, in the middle of the screen. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        int screenW = getResources().getDisplayMetrics().widthPixels;
        int screenH = getResources().getDisplayMetrics().heightPixels;
        // Never enlarges. Example: on a screen 720 wide, a bitmap 1000 wide gives scale min(1, 360
        // / 1000) = 0.36, so it is drawn 360 wide and shifted (720 − 360) / 2 = 180 from the left.
        float scale = Math.min(1f, screenW / 2f / bitmap.getWidth());
        matrix.setScale(scale, scale);
        matrix.postTranslate((screenW - bitmap.getWidth() * scale) / 2, (screenH - bitmap.getHeight() * scale) / 2);
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    /**
     * Picture bounds in view coordinates, rebuilt from the matrix on each call so they follow
     * every drag.
     */
    private RectF bounds() {
        RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(r);
        return r;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            RectF r = bounds();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(Color.WHITE);
            canvas.drawRect(r, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawCircle(r.left, r.top, CORNER_RADIUS, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF r = bounds();
                // Tested before the bounds check because three quarters of the circle lie outside
                // the picture's rectangle.
                if (inEdit && Math.hypot(x - r.left, y - r.top) <= CORNER_RADIUS) {
                    listener.onDelete();
                    return true;
                }
                // Returning false on a down lets the touch reach the views beneath, since this
                // view covers the whole editor.
                if (!r.contains(x, y)) return false;
                listener.onSelect(this);
                listener.onBringToFront(this);
                bringToFront();
                dragging = true;
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Adds the step since the last event, so the picture follows the finger
                    // without jumping to it.
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        return dragging;
    }

    public interface OperationListener {
        void onBringToFront(EditableSticker sticker);

        void onSelect(EditableSticker sticker);

        void onDelete();
    }
}
