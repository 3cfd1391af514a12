/*
 * Touch listener that returns true, consuming every event so the view's own touch handling never
 * sees it.
 */
package com.garratia.app.activities;

import android.view.MotionEvent;
import android.view.View;

public final class TouchBlockerListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
