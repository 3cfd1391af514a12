/*
 * Holds reusable composable lambdas for the account screen: row content for a "Premium Plans"
 * label, row content for a "Login / Sign Up" label with a profile icon, and a preview body that
 * renders UI with a fixed sample user.
 */
package com.garratia.app.screen.myAccount

import android.os.Bundle
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.garratia.app.R
import com.garratia.app.data.model.UserModel

object MyAccountScreenLambdas {
    /**
     * Each lambda is stored as a val, so it is built once and callers can pass it straight into a
     * RowScope content slot.
     */
    internal val premiumPlansText: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = "Premium Plans", style = MaterialTheme.typography.titleMedium
        )
    }
    internal val loginSignUpContent: @Composable RowScope.() -> Unit = @Composable {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_outline_profile),
            contentDescription = "icon"
        )
        Text(
            text = "Login / Sign Up", style = MaterialTheme.typography.titleMedium
        )
    }
    internal val myAccountPreview: @Composable BoxWithConstraintsScope.() -> Unit = @Composable {
        // The sample user is made of fixed literals and onEvent ignores every event, so this
        // preview only renders the layout.
        UI(
            user = UserModel(
                "", "sampleuser", "oi32", "user@mail.example", "", true, "", "2024-12-25 05:08:55", ""
            ), onEvent = {

            })
    }

    fun ModCredit(bundle: Bundle) {

    }

}
