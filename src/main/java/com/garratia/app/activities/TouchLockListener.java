/*
 * Touch listener that returns true for each event, so the view it is attached to never handles
 * touches itself.
 */
package com.garratia.app.activities;

import android.view.MotionEvent;
import android.view.View;

public final class TouchLockListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
