package com.garratia.app.ui.theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material.icons.outlined.WorkspacePremium
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The app's own names for the icons its screens draw.
 */
object HokyoIcon {
    val PrimeOutlined: ImageVector = Icons.Outlined.WorkspacePremium
    val ShareOutlined: ImageVector = Icons.Outlined.Share
}
