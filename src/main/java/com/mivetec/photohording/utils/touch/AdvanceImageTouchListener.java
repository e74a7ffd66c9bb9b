package com.mivetec.photohording.utils.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view: one finger drags it; two fingers zoom it with their spread and turn it
 * with their angle. It consumes the touch.
 */
public class AdvanceImageTouchListener implements View.OnTouchListener {
    private float lastX, lastY, lastSpread, lastAngle;
    private int lastPointerCount;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Points in the parent's frame, so that the view's own move, zoom and turn don't feed back.
        MotionEvent parentEvent = MotionEvent.obtain(event);
        parentEvent.transform(view.getMatrix());
        int pointerCount = parentEvent.getPointerCount();
        float x = parentEvent.getX(0), y = parentEvent.getY(0);
        float spread = 0, angle = 0;
        if (pointerCount > 1) {
            float dx = parentEvent.getX(1) - x, dy = parentEvent.getY(1) - y;
            spread = (float) Math.hypot(dx, dy);
            angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        }
        parentEvent.recycle();

        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && pointerCount == lastPointerCount) {
            if (pointerCount == 1) {
                view.setTranslationX(view.getTranslationX() + x - lastX);
                view.setTranslationY(view.getTranslationY() + y - lastY);
            } else if (lastSpread > 0) {
                view.setScaleX(view.getScaleX() * spread / lastSpread);
                view.setScaleY(view.getScaleY() * spread / lastSpread);
                view.setRotation(view.getRotation() + angle - lastAngle);
            }
        }
        // A finger going up changes which pointers follow, so the next move starts afresh.
        lastPointerCount = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? 0 : pointerCount;
        lastX = x;
        lastY = y;
        lastSpread = spread;
        lastAngle = angle;
        return true;
    }
}
