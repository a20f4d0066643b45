/*
 * Turns a drag on a handle view into a resize and a rotation of a target view, with the target's
 * center held in place. On ACTION_DOWN it records the layout params and starting values of the
 * handle, the target and the two corner handles held by the handle's grandparent kitty_FingerView.
 * Each ACTION_MOVE then compares the finger with that starting point, relative to the center. The
 * ratio of the two distances from the center gives the scale, and the angle between the two
 * center-relative vectors gives the rotation. After that, the handle and the corner views are
 * moved to match.
 */
package com.ixvitia.engagement.invitationcard.maker;

import android.annotation.TargetApi;
import android.graphics.Point;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
class RotateScaleTouchListener implements View.OnTouchListener{

	/**
	 * These are starting values, taken on ACTION_DOWN. Each move scales and rotates from them, not
	 * from the previous move, so a move's result depends only on where the gesture began and where
	 * the finger is now.
	 */
	int initialWidth; int initialHeight; int initialLeft; int initialTop; double rotation; int initialRotation;
	int viewMarginLeft; int viewMarginTop; int viewWidth; int viewHeight;
	int aMarginLeft; int aMarginTop;
	int bMarginLeft; int bMarginTop;
	Point touchStart;
	/**
	 * -1 means no event has been recorded yet, and the move handler then lets the event through
	 * without the 5-pixel check.
	 */
	float lastRawX=-1;float lastRawY=-1;
	private FrameLayout.LayoutParams imageParams; private FrameLayout.LayoutParams viewParams;
	private FrameLayout.LayoutParams aParams;
	private FrameLayout.LayoutParams bParams;
	private View target; private Point center;

	public RotateScaleTouchListener(View view) {
		target = view;
	}

	/**
	 * Gives the Euclidean distance, truncated (not rounded) to two decimals. For example, (0,0)
	 * and (1,1) give 1.41421…, times 100 is 141.42, the int cast makes 141, and the result is
	 * 1.41.
	 */
	private float distance(Point p1, Point p2) {
		return (int)(Math.sqrt((float) ((p1.x-p2.x)*(p1.x-p2.x) +
								(p1.y-p2.y)*(p1.y-p2.y))) * 100) / 100f;
	}

	/**
	 * Takes p2's angle about the center from acos of the x offset alone, which falls in 0–180
	 * degrees, adds angleOffset, and converts back. For example, center (0,0), p2 (10,0) and
	 * offset 90 give a distance of 10 and an angle of 0+90, so the result is (0,10).
	 */
	private Point rotatePoint(Point center, Point p2, float angleOffset) {
		float dst = distance(center, p2);
		double cartRad = angleOffset*3.14159265359/180;
		return new Point((int) (center.x+(dst*Math.cos(Math.acos((p2.x-center.x)/dst)+cartRad))),
						(int) (center.y+(dst*Math.sin(Math.acos((p2.x-center.x)/dst)+cartRad))));
	}

	/**
	 * Event coordinates are relative to the touched handle, so adding its margins puts them in the
	 * space of its margins, where they can be compared with the center from computeCenter.
	 */
	private Point touchPoint(FrameLayout.LayoutParams vp, MotionEvent e) {
		return new Point(vp.leftMargin + (int) e.getX(),
				vp.topMargin + (int) e.getY());
	}

	/**
	 * The center comes from the target's laid-out bounds. It is computed once per gesture, on
	 * ACTION_DOWN.
	 */
	private void computeCenter() {
		center = new Point(target.getLeft()+target.getWidth()/2,
				target.getTop()+target.getHeight()/2);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) { 
		// Masking removes the pointer index bits. Only ACTION_DOWN and ACTION_MOVE are acted on.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:

			viewParams = (FrameLayout.LayoutParams) v.getLayoutParams();
			imageParams = (FrameLayout.LayoutParams) target.getLayoutParams();
			// The handle's grandparent must be a kitty_FingerView. Its two corner handles are
			// captured here so that they can follow the target during moves.
			aParams= (FrameLayout.LayoutParams) ((kitty_FingerView)v.getParent().getParent()).topRightHandle.getLayoutParams();
			bParams=  (FrameLayout.LayoutParams) ((kitty_FingerView)v.getParent().getParent()).topLeftHandle.getLayoutParams();
			
			touchStart = touchPoint(viewParams, event);
			initialWidth = imageParams.width;
			initialHeight = imageParams.height;
			initialLeft = imageParams.leftMargin;
			initialTop = imageParams.topMargin;
			initialRotation = (int) target.getRotation();
			viewMarginLeft = viewParams.leftMargin;
			viewMarginTop = viewParams.topMargin;
			aMarginLeft=aParams.leftMargin;
			aMarginTop=aParams.topMargin;
			bMarginLeft=bParams.leftMargin;
			bMarginTop=bParams.topMargin;
			viewWidth = viewParams.width;
			viewHeight = viewParams.height;
			lastRawX = event.getRawX();
			lastRawY = event.getRawY();
			computeCenter();
			break;

		case MotionEvent.ACTION_MOVE:
			float movedX=event.getRawX();
			float movedY=event.getRawY();
			// ignore moves smaller than 5 pixels
			if(lastRawX==-1 || Math.abs(movedX-lastRawX)>=5 || Math.abs(movedY-lastRawY)>=5){

				lastRawX=movedX;
				lastRawY=movedY;
				// get point
				Point c = center;
				Point c1 = touchStart;
				Point c2 = touchPoint(viewParams, event);

				// length of c-c1 and c-c2
				float cc1 = distance(c, c1);
				float cc2 = distance(c, c2);

				// scale
				float scale = cc2/cc1;
				// The scale is the ratio of the current distance from the center to the starting
				// one. For example, starting 100 px away and now 150 px away gives 1.5, so a
				// 200x100 target becomes 300x150.
				int w = (int) (initialWidth*scale);
				int h = (int) (initialHeight*scale);

				// apply scale, keep center
				imageParams.leftMargin = initialLeft - (w - initialWidth)/2;
				// Along with the left margin above, each margin moves by half the size change. For
				// example, a height change from 100 to 150 moves the top margin up by 25, so the
				// center stays where it was.
				imageParams.topMargin = initialTop - (h - initialHeight)/2;
				imageParams.width = w; imageParams.height = h;
				target.setLayoutParams(imageParams);

				// get the angle between
				double degrees = 180 * Math.acos(
						((c1.x-c.x)*(c2.x-c.x) + (c1.y-c.y)*(c2.y-c.y)) /
						(cc1*cc2)) / 3.14159265359;

				// acos is invalid for duplicate (0) or opposite (180) or touching outside (>180)
				if (Double.isNaN(degrees))
					degrees = rotation < 90 || rotation > 270 ? 0 : 180;
				else
					 // compute the real degrees
					if ((c2.y-c.y)*(c1.x-c.x) < (c1.y-c.y)*(c2.x-c.x))
						degrees = 360 - degrees;
					
				
				// The angle is measured from the touch-down vector to the current one. The
				// cross-product sign test above turns acos's 0–180 range into 0–360, so a quarter
				// turn gives 90 one way and 270 the other. It is kept for the NaN fallback on the
				// next move.
				rotation = degrees;

				// apply rotation
				float totalRotation = (float) (initialRotation+degrees)%360;
				// The new angle is added to the rotation the target had at touch-down and wrapped
				// by the modulo. For example, 300 plus 90 gives 30.
				target.setRotation(totalRotation);
				// The handle goes to the target's bottom-right corner rotated about the center,
				// minus half its own size, so that its middle sits on that point.
				Point pos = rotatePoint(c, new Point(
						target.getLeft()+target.getWidth(),
						target.getTop()+target.getHeight()), totalRotation);
				viewParams.leftMargin = pos.x - viewWidth/2;
				viewParams.topMargin = pos.y - viewHeight/2;
				// The corner handles follow the target's unrotated top edge, read from its current
				// layout bounds.
				aParams.leftMargin = target.getRight();
				aParams.topMargin = target.getTop();
				bParams.leftMargin = target.getLeft();
				bParams.topMargin = target.getTop();
				v.setLayoutParams(viewParams);
				
				((kitty_FingerView)v.getParent().getParent()).topRightHandle.setLayoutParams(aParams);
				((kitty_FingerView)v.getParent().getParent()).topLeftHandle.setLayoutParams(bParams);
				
			}
			break;
		}
		// Returning false lets the view's own onTouchEvent handle each event as well.
		return false;
	}

}
