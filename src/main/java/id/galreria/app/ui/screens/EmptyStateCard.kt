/*
 * A card holding one muted line that says a list has nothing to show.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import id.galreria.app.ui.components.SobatCard
import id.galreria.app.ui.theme.SlateSubtextLight

@Composable
fun EmptyStateCard(text: String) {
    SobatCard(modifier = Modifier.fillMaxWidth()) { Text(text, color = SlateSubtextLight) }
}
