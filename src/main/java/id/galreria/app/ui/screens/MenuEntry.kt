/*
 * Immutable menu item holding its group label, display texts, icon and route string.
 */
package id.galreria.app.ui.screens

import androidx.compose.ui.graphics.vector.ImageVector

data class MenuEntry(val group: String, val title: String, val subtitle: String, val icon: ImageVector, val route: String)
