/*
 * Shows whether a user is active, choosing both the label and its color from isActive.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import id.galreria.app.data.model.AdminUserItem
import id.galreria.app.ui.theme.StatusFitColor
import id.galreria.app.ui.theme.StatusUnfitColor

@Composable
internal fun RowScope.AdminUserStatusText(u: AdminUserItem) {
    // Active users get Aktif in StatusFitColor, all others get Nonaktif in StatusUnfitColor.
    Text(
        text = if (u.isActive) "Aktif" else "Nonaktif",
        color = if (u.isActive) StatusFitColor else StatusUnfitColor
    )
}
