/*
 * Shows a premium-membership card with a gradient border, a title row, the plan's expiry text and
 * an Upgrade button that calls back to the caller. The expiry text comes from formatDate, which
 * parses the given date string and turns it into a short label relative to the device's current
 * local date and time.
 */
package com.garratia.app.ui.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garratia.app.R
import com.garratia.app.ui.theme.HokyoColor
import com.garratia.app.ui.theme.HokyoPreview
import com.garratia.app.ui.theme.fjalla
import com.garratia.app.ui.theme.poppinRegular
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.plus

/**
 * Requires expiryDate in a form formatDate can parse; an unparseable string throws while the card
 * is being composed.
 */
@Composable
fun PremiumCard(
    expiryDate: String,
    modifier: Modifier = Modifier,
    onUpgrade: () -> Unit,
) {
    // The card's own container is transparent, so only the Column's radial gradient shows inside
    // the gradient border.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(Color.Transparent),
        border = BorderStroke(1.dp, HokyoColor.premiumGradient)
    ) {
        // Fills the card and spaces the title row, expiry text and button 24dp apart vertically.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.radialGradient(
                        listOf(
                            HokyoColor.red.extraDark,
                            HokyoColor.black
                        )
                    )
                )
                .padding(16.dp, 16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_premium),
                    contentDescription = null,
                    modifier = Modifier.size(34.dp),
                    tint = HokyoColor.yellow.dark

                )
                Text(
                    text = "Premium Member",
                    fontFamily = FontFamily(fjalla),
                    style = TextStyle(
                        brush = HokyoColor.premiumGradient,
                        fontSize = 18.sp
                    )
                )
            }

            Text(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = "Plan valid till ${formatDate(expiryDate)}",
                fontSize = 18.sp,
                fontFamily = FontFamily(poppinRegular)
            )

            // Clip comes before background so the gradient follows the 15dp rounded shape. The
            // transparent container colour lets that gradient show through, with black text on
            // top.
            Button(
                modifier = Modifier.align(Alignment.CenterHorizontally).fillMaxWidth(.9f)
                    .clip(RoundedCornerShape(15.dp)).background(HokyoColor.premiumGradient),
                onClick = onUpgrade,
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                    contentColor = HokyoColor.black
                )
            ) {
                Text(text = "Upgrade")
            }

        }
    }
}

@Preview
@Composable
private fun PremiumCard_Preview() = HokyoPreview {
}


/**
 * Accepts ISO text with either a space or a T between date and time, and compares it with the
 * device clock in the system default time zone.
 */
fun formatDate(dateString: String): String {
    // Swapping the space for T lets text such as "2030-01-01 08:00" parse as ISO-8601; any other
    // layout throws from parse.
    val dateTime = LocalDateTime.parse(dateString.replace(" ", "T"))
    val currentDateTime = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())

    // substring(11, 16) is the HH:mm part of the ISO-8601 text
    return when {
        // Cases are tried in order, so the relative labels win over the year check. A time earlier
        // today still reads "Today", and tomorrow reads "Tomorrow" even when it falls in the next
        // year.
        isToday(dateTime, currentDateTime) -> {
            "Today ${dateTime.toString().substring(11, 16)}"
        }
        isTomorrow(dateTime, currentDateTime) -> {
            "Tomorrow ${dateTime.toString().substring(11, 16)}"
        }
        // Any other day in the current year, including past days, shows the day number and the
        // first three letters of the uppercase enum month name, e.g. 5 and MARCH give "5 MAR".
        dateTime.year == currentDateTime.year -> {
            "${dateTime.dayOfMonth} ${dateTime.month.name.take(3)}"
        }
        else -> {
            "${dateTime.dayOfMonth} ${dateTime.month.name.take(3)} ${dateTime.year}"
        }
    }
}

/**
 * Compares only the calendar dates, so the time of day plays no part.
 */
private fun isToday(dateTime: LocalDateTime, currentDateTime: LocalDateTime): Boolean =
    dateTime.date == currentDateTime.date

/**
 * Adding one DAY to the current date rolls over month and year ends, e.g. from the 31st of a month
 * to the 1st of the next.
 */
private fun isTomorrow(dateTime: LocalDateTime, currentDateTime: LocalDateTime): Boolean =
    dateTime.date == currentDateTime.date.plus(1, DateTimeUnit.DAY)
