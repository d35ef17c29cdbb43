/*
 * Row content for the satisfaction history in SatisfactionSurveyLazyContent: the IKP score,
 * category, NPS and date of the entry at the given index.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import id.galreria.app.data.model.SatisfactionHistoryItem

internal fun SatisfactionHistoryItemContent(list: List<SatisfactionHistoryItem>): @Composable LazyItemScope.(Int) -> Unit = { i ->
    val h = list[i]
    HistoryRow(
        title = "IKP ${"%.1f".format(h.ikpScore)} · ${h.category}",
        subtitle = "NPS ${h.nps}/10",
        rightText = h.createdAt.take(10)
    )
}
