/*
 * Records finger strokes as a list of moves and repaints all of them on every frame. A touch-down
 * fixes the stroke's paint from the current colour, brush size and mode and starts a new path;
 * moves extend that path, and the lift reports the end to the listener. Drawing happens inside a
 * saved layer, so eraser strokes clear only pixels this view drew. Colour, size and eraser changes
 * affect only strokes started afterwards.
 */
package com.ixvitia.drawingboard.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixvitia.engagement.invitationcard.maker.DrawMode;
import com.ixvitia.engagement.invitationcard.maker.DrawMove;
import com.ixvitia.engagement.invitationcard.maker.DrawShape;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Finger drawing layer. Each stroke is kept as a DrawMove with its own paint; the eraser paints
 * with CLEAR, so it removes earlier strokes of this layer only.
 */
public class kitty_DrawView extends View {
    /**
     * Only ever grows, and every stroke, eraser strokes included, is replayed in order, so an
     * eraser stroke hides only strokes added before it.
     */
    private final ArrayList<DrawMove> moves = new ArrayList<>();
    private DrawViewListener listener;
    private DrawMode mode = DrawMode.DRAW;
    private int color = Color.WHITE;
    private int brushSize = 10;
    /**
     * The path being drawn, set on touch-down and extended by the later events of the same
     * gesture.
     */
    private Path path;

    public kitty_DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDrawViewListener(DrawViewListener listener) {
        this.listener = listener;
    }

    public void setBrushSize(int size) {
        brushSize = size;
    }

    /** Also ends the eraser. */
    public void setDrawColor(int color) {
        this.color = color;
        mode = DrawMode.DRAW;
    }

    public void enableEraser() {
        mode = DrawMode.ERASER;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A fresh Paint per stroke captures the colour and width now, so a later
                // setDrawColor or setBrushSize leaves old strokes unchanged.
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeWidth(brushSize);
                paint.setColor(color);
                if (mode == DrawMode.ERASER) {
                    // CLEAR wipes the destination pixels under the stroke whatever its colour,
                    // which makes the stroke act as an eraser.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                }
                path = new Path();
                path.moveTo(x, y);
                moves.add(DrawMove.create().setPaint(paint).setMode(mode).setShape(DrawShape.PEN)
                        .setPaths(Collections.singletonList(path)).setStartX(x).setStartY(y).setPosX(x).setPosY(y));
                if (listener != null) listener.onDrawStart();
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                // The path is the same object held by the last move, so only the end position
                // needs updating here.
                moves.get(moves.size() - 1).setPosX(x).setPosY(y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                path.lineTo(x, y);
                if (listener != null) {
                    // onDrawEnd always comes before onDrawChange.
                    listener.onDrawEnd();
                    listener.onDrawChange();
                }
                break;
        }
        invalidate();
        // Returning true keeps the rest of the gesture coming to this view after the down event.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A layer of its own, so CLEAR strokes do not punch through to the views below.
        int saved = canvas.saveLayer(null, null);
        for (DrawMove move : moves) {
            for (Path p : move.getPaths()) {
                canvas.drawPath(p, move.getPaint());
            }
        }
        canvas.restoreToCount(saved);
    }

    public interface DrawViewListener {
        void onDrawStart();

        void onDrawEnd();

        void onDrawClear();

        void onDrawChange();
    }
}
