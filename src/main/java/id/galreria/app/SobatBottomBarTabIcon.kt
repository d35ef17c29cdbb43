/*
 * Draws a tab's icon and uses the tab's label as the icon's accessibility description.
 */
package id.galreria.app

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal class SobatBottomBarTabIcon(
    private val tab: BottomNavItem,
) {
    @Composable
    operator fun invoke() {
        Icon(tab.icon, contentDescription = tab.label)
    }
}
