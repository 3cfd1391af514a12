/*
 * Dialog button listener that ignores the click; its onClick body is empty.
 */
package com.garratia.app.activities;

import android.content.DialogInterface;

public final class LogoutCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
