/*
 * A small clickable card on a subtle surface, holding the caller's content.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import id.galreria.app.ui.theme.slateSurfaceSubtle

@Composable
internal fun HistoryEntryCard(onClick: () -> Unit, content: @Composable () -> Unit) {
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = slateSurfaceSubtle)
    ) {
        Box(Modifier.padding(12.dp)) { content() }
    }
}
