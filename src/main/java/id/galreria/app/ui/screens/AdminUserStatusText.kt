/*
 * Shows whether a user is active, choosing both the label and its color from isActive.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import id.galreria.app.data.model.AdminUserItem
import id.galreria.app.ui.theme.statusFitColor
import id.galreria.app.ui.theme.statusUnfitColor

@Composable
internal fun RowScope.AdminUserStatusText(u: AdminUserItem) {
    // Active users get Aktif in statusFitColor, all others get Nonaktif in statusUnfitColor.
    Text(
        text = if (u.isActive) "Aktif" else "Nonaktif",
        color = if (u.isActive) statusFitColor else statusUnfitColor
    )
}
