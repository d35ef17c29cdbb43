/*
 * Builds the DCU history list inside a LazyListScope: an empty-state item when there are no
 * records, then one rounded card per record tinted by its fitness level, then a footer item. It
 * reads records.value each time it runs.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import id.galreria.app.data.model.DcuHistoryRecord
import id.galreria.app.ui.theme.StatusFitColor
import id.galreria.app.ui.theme.StatusRestrictionColor
import id.galreria.app.ui.theme.StatusUnfitColor

/**
 * The caller supplies the three slots; cardContent gets each record together with the accent
 * colour picked below.
 */
internal class DcuHistoryListContent(
    private val records: MutableState<List<DcuHistoryRecord>>,
    private val emptyContent: @Composable LazyItemScope.() -> Unit,
    private val footerContent: @Composable LazyItemScope.() -> Unit,
    private val cardContent: @Composable ColumnScope.(DcuHistoryRecord, Color) -> Unit,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        // With no records only emptyContent and footerContent are added, because items() over an
        // empty list adds nothing.
        if (records.value.isEmpty()) {
            lazyColumn.item(content = emptyContent)
        }
        val historyItems: List<DcuHistoryRecord> = records.value
        // Items are keyed by record id, so ids must be unique within the list; Compose rejects
        // duplicate keys.
        lazyColumn.items(historyItems, key = { it.id }) { record ->
            // Card accent follows the recorded fitness level
            val statusColor: Color = when (record.fitLevel) {
                "fit_with_note" -> StatusRestrictionColor
                "unfit", "temp_unfit" -> StatusUnfitColor
                else -> StatusFitColor
            }
            Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(14.dp)) {
                // For example, fitLevel "temp_unfit" arrives here with StatusUnfitColor, and any
                // unlisted level falls back to StatusFitColor.
                cardContent(record, statusColor)
            }
        }
        // The footer is added last, whatever the record count.
        lazyColumn.item(content = footerContent)
    }
}
