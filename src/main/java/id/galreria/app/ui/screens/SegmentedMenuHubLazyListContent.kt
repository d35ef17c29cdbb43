/*
 * Fills a lazy list with grouped menu entries by acting as the content function that is given a
 * LazyListScope, and card clicks hand each entry's route to onNavigate.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import id.galreria.app.ui.components.SobatCard

/**
 * Segments appear in the map's own iteration order.
 */
private class SegmentedMenuHubLazyListContent(
    private val grouped: Map<String, List<MenuEntry>>,
    private val onNavigate: (String) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(
        lazyColumn: LazyListScope,
    ) {
        // One header item per segment, followed by a card for each of its entries.
        for ((key, value) in grouped) {
            lazyColumn.item {
                Text(text = key)
            }
            lazyColumn.items(value) { entry ->
                SobatCard(onClick = { onNavigate(entry.route) }) {
                    Text(text = entry.title)
                }
            }
        }
        // Added after the loop, so the 16 dp spacer appears exactly once, even when grouped is
        // empty.
        lazyColumn.item {
            Spacer(Modifier.height(16.dp))
        }
    }
}
