/*
 * Draws a tab's label as text that is held to a single line.
 */
package id.galreria.app

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

private class SobatBottomBarTabLabel(
    private val tab: BottomNavItem,
) {
    @Composable
    operator fun invoke() {
        Text(tab.label, maxLines = 1)
    }
}
