package com.mt.dwliadvngreetngsashs.saikrsh;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves and zooms the view it is set on: one finger drags it, two fingers pinch-zoom it. Each
 * view needs its own instance, since the gesture in progress is kept here.
 */
public class Mul_Touch_1 implements View.OnTouchListener {
    private static final int NONE = 0, DRAG = 1, ZOOM = 2;
    private int mode = NONE;
    private float startX, startY, startTranslationX, startTranslationY;
    private float startDistance, startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates, since the view itself moves under the finger.
                startX = event.getRawX();
                startY = event.getRawY();
                startTranslationX = view.getTranslationX();
                startTranslationY = view.getTranslationY();
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                startScale = view.getScaleX();
                mode = startDistance > 10f ? ZOOM : NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    view.setTranslationX(startTranslationX + event.getRawX() - startX);
                    view.setTranslationY(startTranslationY + event.getRawY() - startY);
                } else if (mode == ZOOM && event.getPointerCount() > 1) {
                    float scale = startScale * distance(event) / startDistance;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
        }
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
