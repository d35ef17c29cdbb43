/*
 * Pairs a navigation route with its bottom bar label and icon.
 */
package id.galreria.app

import androidx.compose.ui.graphics.vector.ImageVector

internal data class BottomNavItem(val route: String, val label: String, val icon: ImageVector)
