/*
 * Builds the rows of a journal screen's lazy list from shared mutable states. On each call it adds
 * a header that gets every state, the scope and the session manager. Then it adds one of three
 * bodies: a spinner, an empty message, or one card per journal. A 24 dp spacer always comes last.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.JournalItem
import kotlinx.coroutines.CoroutineScope

/**
 * Being a Function1 over LazyListScope, an instance can be passed wherever list content of type
 * (LazyListScope) -> Unit is expected.
 */
private class JournalListContent(
    private val draftTextState: MutableState<String>,
    private val feedbackMessageState: MutableState<String?>,
    private val isSavingState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val sessionManager: SessionManager,
    private val isLoadingState: MutableState<Boolean>,
    private val journalsState: MutableState<List<JournalItem>>
) : Function1<LazyListScope, Unit> {

    override fun invoke(lazyListScope: LazyListScope) {

        // Header item
        lazyListScope.`item`(content = {
            JournalHeaderContent(
                draftTextState,
                feedbackMessageState,
                isSavingState,
                scope,
                sessionManager,
                isLoadingState,
                journalsState
            )
        })

        // Loading state
        if (isLoadingState.value && journalsState.value.isEmpty()) {
            // The spinner shows only while loading with no journals yet. During a reload with
            // existing journals, the cards stay visible instead.
            lazyListScope.item(content = {
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            })
        }
        // Empty state
        else if (journalsState.value.isEmpty()) {
            // This branch is reached when loading is false and the list is empty.
            lazyListScope.item(content = {
                Text("Belum ada jurnal.")
            })
        }
        // Items list
        else {
            // Keys must be unique, because duplicate journal ids make the lazy list throw. Stable
            // keys keep each card tied to its journal when the list changes.
            lazyListScope.items(
                items = journalsState.value,
                key = { journal -> journal.id },
                itemContent = { journal -> JournalCard(journal) }
            )
        }

        // Footer item
        lazyListScope.item(content = {
            Spacer(modifier = Modifier.height(24.dp))
        })
    }
}
