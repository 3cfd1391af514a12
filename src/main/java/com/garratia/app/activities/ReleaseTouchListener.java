/*
 * Touch listener that returns false, leaving every event unconsumed so the view handles it
 * normally.
 */
package com.garratia.app.activities;

import android.view.MotionEvent;
import android.view.View;

public final class ReleaseTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
