/*
 * Draws a full-width dark strip holding a phone icon, a bold "Contact Us : " label and the contact
 * number taken from string resources. Arrangement.SpaceAround centres the inner row because it is
 * the strip's only child. Tapping the text runs the caller's onCall lambda, and the bar itself
 * does nothing else on a tap.
 */
package com.garratia.app.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garratia.app.R
import com.garratia.app.ui.theme.HokyoColor
import com.garratia.app.ui.theme.HokyoPreview

@Composable
fun ContactUsBar(modifier: Modifier = Modifier, onCall: () -> Unit) {
    // The caller's modifier comes first in the chain, so the fill, background and padding below
    // are applied after anything the caller adds.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(HokyoColor.extraDarkGray)
            .padding(top = 6.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceAround
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                imageVector = Icons.Default.Call,
                contentDescription = null,
                modifier = Modifier.size(18.dp)
            )
            // Only the Text is clickable, so taps on the icon or on the empty part of the strip
            // never reach onCall.
            Text(
                text = buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        append("Contact Us : ")
                    }
                    // The number span uses the theme's primary color and a lighter weight, which
                    // sets it apart from the bold label in the same Text.
                    withStyle(
                        SpanStyle(
                            color = MaterialTheme.colorScheme.primary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.W400
                        )
                    ) {
                        // stringResource is read during composition, so the number comes from the
                        // resources for the current configuration.
                        append(stringResource(R.string.contact_number))
                    }
                },
                modifier = Modifier.clickable { onCall() }
            )
        }
    }
}

@PreviewThemes
@Composable
private fun ContactUs_Preview() {
    HokyoPreview {
        // The preview passes an empty trailing lambda as onCall, so a tap there does nothing.
        ContactUsBar {

        }
    }
}
