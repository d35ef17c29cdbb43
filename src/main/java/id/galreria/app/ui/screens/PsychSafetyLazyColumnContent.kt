/*
 * Fills a lazy list for an assessment screen, in a fixed order: an optional feedback message, one
 * card per question, a notes field, a save control, then a history section and a bottom spacer. It
 * reads the shared state holders each time it runs, so any change to them rebuilds the list. The
 * answers map is shared by the question cards and the save item, so selections made in the cards
 * are what saving sees.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import id.galreria.app.data.remote.ApiClient
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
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
import id.galreria.app.data.model.PsychSafetyRequest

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
                BurnoutFeedbackItem(feedbackMsg)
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

// Pieces of the list above: keys, the question card (1 to 5, stored under the question's num),
// the notes field, the save button, and the history heading and card.
private fun assessmentKey(q: AssessmentQuestionItem): Any = "q_${q.index}_${q.num}"

private fun historyKey(r: PsychSafetyHistoryItem): Any = "h_${r.id}"

@Composable
private fun assessmentQuestionCard(q: AssessmentQuestionItem, value: Int, answers: SnapshotStateMap<Int, Int>) {
    Column(modifier = Modifier.padding(14.dp)) {
        Text("${q.num}. ${q.text}", style = MaterialTheme.typography.bodyMedium)
        Text("Skor: $value / 5 (1 = Sangat tidak setuju, 5 = Sangat setuju)", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelSmall)
        Slider(value = value.toFloat(), onValueChange = { answers[q.num] = it.roundToInt() }, valueRange = 1f..5f, steps = 3)
    }
}

@Composable
private fun notesItem(notes: MutableState<String>) =
    WellnessField(notes.value, { notes.value = it }, "Catatan tambahan (opsional)", minLines = 2, maxLines = 4)

@Composable
private fun saveItem(
    isSaving: MutableState<Boolean>, scope: CoroutineScope, answers: SnapshotStateMap<Int, Int>, sessionManager: SessionManager,
    notes: MutableState<String>, feedbackMsg: MutableState<String?>, isLoading: MutableState<Boolean>,
    questions: MutableState<List<AssessmentQuestionItem>>, history: MutableState<List<PsychSafetyHistoryItem>>
) {
    Button(
        enabled = !isSaving.value,
        modifier = Modifier.fillMaxWidth().height(50.dp),
        onClick = {
            isSaving.value = true
            scope.launch {
                try {
                    val payload = PsychSafetyRequest((1..8).map { answers[it] ?: 4 }, notes.value.trim())
                    val response = ApiClient.create(sessionManager).submitPsychSafety(payload)
                    val body = response.body()
                    feedbackMsg.value = if (response.isSuccessful && body?.status == "ok") body.message ?: "Hasil PSQ-8 tersimpan."
                    else ApiClient.parseErrorMessage(response, "Gagal menyimpan jawaban.")
                    if (response.isSuccessful) psychSafetyLoad(scope, isLoading, sessionManager, questions, history, answers)
                } catch (_: Exception) {
                    feedbackMsg.value = "Gagal terhubung ke server."
                } finally {
                    isSaving.value = false
                }
            }
        }
    ) { Text(if (isSaving.value) "Menyimpan..." else "Simpan jawaban PSQ-8") }
}

@Composable
private fun historyHeader() = Text("Riwayat PSQ-8", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)

@Composable
private fun historyCard(r: PsychSafetyHistoryItem) {
    Column(modifier = Modifier.padding(12.dp)) {
        Text("Skor ${r.score}/5 · ${r.level}", fontWeight = FontWeight.SemiBold)
        if (r.feedback.isNotBlank()) Text(r.feedback, style = MaterialTheme.typography.bodySmall)
        Text(r.createdAt, style = MaterialTheme.typography.labelSmall)
    }
}

// Fetches questions and history; unanswered questions start at 4.
private fun psychSafetyLoad(
    scope: CoroutineScope, isLoading: MutableState<Boolean>, sessionManager: SessionManager,
    questions: MutableState<List<AssessmentQuestionItem>>, history: MutableState<List<PsychSafetyHistoryItem>>, answers: SnapshotStateMap<Int, Int>
) {
    isLoading.value = true
    scope.launch {
        try {
            val response = ApiClient.create(sessionManager).getPsychSafety()
            val body = response.body()
            if (response.isSuccessful && body?.status == "ok") {
                questions.value = body.questions
                history.value = body.history
                body.questions.forEach { answers.putIfAbsent(it.num, 4) }
            }
        } catch (_: Exception) {
        } finally {
            isLoading.value = false
        }
    }
}
