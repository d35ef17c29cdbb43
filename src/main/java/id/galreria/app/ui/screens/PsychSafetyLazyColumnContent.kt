/*
 * Fills a lazy list for an assessment screen, in a fixed order: an optional feedback message, one
 * card per question, a notes field, a save control, then a history section and a bottom spacer. It
 * reads the shared state holders each time it runs, so any change to them rebuilds the list. The
 * answers map is shared by the question cards and the save item, so selections made in the cards
 * are what saving sees.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.AssessmentQuestionItem
import id.galreria.app.data.model.PsychSafetyHistoryItem

import kotlinx.coroutines.CoroutineScope

private class PsychSafetyLazyColumnContent(
    private val feedbackMsg: MutableState<String?>,
    private val questions: MutableState<List<AssessmentQuestionItem>>,
    private val answers: SnapshotStateMap<Int, Int>,
    private val notes: MutableState<String>,
    private val isSaving: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val sessionManager: SessionManager,
    private val isLoading: MutableState<Boolean>,
    private val history: MutableState<List<PsychSafetyHistoryItem>>
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        val `$this$LazyColumn` = lazyListScope
        // A null message leaves out the feedback row entirely rather than showing it empty.
        if (feedbackMsg.value != null) {
            `$this$LazyColumn`.item { ->
                feedbackItem(feedbackMsg)
            }
        }

        // The list is read once into a local, so the key lambda and the item content index into
        // the same list even if questions.value is replaced.
        val questionList = questions.value
        // Each question's key comes from assessmentKey and the content type is null; keys must be
        // unique across the whole list, history keys included, or the lazy list throws.
        `$this$LazyColumn`.items(questionList.size, { index -> assessmentKey(questionList[index]) }, { null }) { idx ->
            val q = questionList[idx]
            // Unanswered questions show 4 as the selected value
            val value = answers[q.num] ?: 4
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(14.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
            ) {
                // The card gets the answers map itself so a selection is written straight back
                // into the shared state.
                assessmentQuestionCard(q, value, answers)
            }
        }

        `$this$LazyColumn`.item { ->
            notesItem(notes)
        }

        // The save item gets the coroutine scope and every shared state holder.
        `$this$LazyColumn`.item { ->
            saveItem(isSaving, scope, answers, sessionManager, notes, feedbackMsg, isLoading, questions, history)
        }

        // When history is empty, both the header and the cards are skipped.
        if (history.value.isNotEmpty()) {
            `$this$LazyColumn`.item { -> historyHeader() }
            val historyList = history.value
            `$this$LazyColumn`.items(historyList.size, { index -> historyKey(historyList[index]) }, { null }) { i ->
                val r = historyList[i]
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp)
                ) {
                    historyCard(r)
                }
            }
        }

        // The spacer adds 32dp of space after the last item.
        `$this$LazyColumn`.item { -> Spacer(Modifier.height(32.dp)) }
    }
}
