/*
 * Builds the rows of a lazy list for choosing a screening instrument: an error card when a message
 * is set, one clickable card per instrument, then a blank spacer at the end. The class holds
 * shared Compose state holders. It passes them unchanged to instrumentClickHandler, so clicking a
 * card works on the same selection, question, answer, index, loading and result state this screen
 * reads.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.InstrumentSummary
import id.galreria.app.data.model.ScreeningQuestion
import id.galreria.app.data.model.ScreeningSubmitResponse
import kotlinx.coroutines.CoroutineScope

/**
 * Implements Function1 over LazyListScope so an instance can be used directly as a lazy list's
 * content lambda.
 */
internal class ScreeningListContent(
    private val errorMessage: MutableState<String?>,
    private val instruments: MutableState<List<InstrumentSummary>>,
    private val answers: SnapshotStateMap<Int, Int>,
    private val scope: CoroutineScope,
    private val isLoading: MutableState<Boolean>,
    private val currentIndex: MutableIntState,
    private val submitResult: MutableState<ScreeningSubmitResponse?>,
    private val sessionManager: SessionManager,
    private val selectedInstrument: MutableState<InstrumentSummary?>,
    private val questions: MutableState<List<ScreeningQuestion>>,
) : Function1<LazyListScope, Unit> {
  override fun invoke(listScope: LazyListScope) {
        // A null message leaves the error card out, so it appears as the first row only when a
        // message is set.
        if (errorMessage.value != null) {
            listScope.item {
                Card(
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.errorContainer
                    ),
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(
                        "Error: ${errorMessage.value}",
                        modifier = Modifier.padding(16.dp),
                        color = MaterialTheme.colorScheme.onErrorContainer
                    )
                }
            }
        }
        // Reading the list once makes the count, the key lookup and the item lookup all use the
        // same list.
        val instrumentList = instruments.value
        // Each row is keyed by instrument id, so ids must be unique within the list, because lazy
        // lists reject duplicate keys.
        listScope.items(
            count = instrumentList.size,
            key = { idx -> instrumentList[idx].id }
        ) { idx ->
            val item = instrumentList[idx]
            // Each card gets its own click handler built for that item.
            Card(
                onClick = instrumentClickHandler(
                    item,
                    answers,
                    scope,
                    isLoading,
                    errorMessage,
                    currentIndex,
                    submitResult,
                    sessionManager,
                    selectedInstrument,
                    questions
                ),
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
            ) {
                ScreeningItemBody(summary = item)
            }
        }
        // This 100dp spacer is added even when the list and the error are both empty.
        listScope.item { Spacer(modifier = Modifier.height(100.dp)) }
  }
}
