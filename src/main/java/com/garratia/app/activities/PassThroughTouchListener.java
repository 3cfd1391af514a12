/*
 * Touch listener that returns false, so the event is not consumed and the view's own touch
 * handling still runs.
 */
package com.garratia.app.activities;

import android.view.MotionEvent;
import android.view.View;

public final class PassThroughTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
