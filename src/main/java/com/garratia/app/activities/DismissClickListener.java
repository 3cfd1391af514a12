/*
 * Click listener whose onClick does nothing; MainActivity's exit dialog uses it for the no button.
 */
package com.garratia.app.activities;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
