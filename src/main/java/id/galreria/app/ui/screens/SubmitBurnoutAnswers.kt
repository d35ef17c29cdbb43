/*
 * Sends the collected burnout answers to the server. On an ok reply, it shows the server's message
 * and reloads the screen data through burnoutScreenLoad, passing on the same scope and state
 * holders. The saving flag is cleared at the end whether the call succeeds, fails or throws.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.AssessmentQuestionItem
import id.galreria.app.data.model.BurnoutAnswersRequest
import id.galreria.app.data.model.BurnoutHistoryItem
import id.galreria.app.data.remote.ApiClient
import kotlinx.coroutines.CoroutineScope

internal suspend fun submitBurnoutAnswers(
    answers: SnapshotStateMap<Int, Int>,
    sessionManager: SessionManager,
    feedback: MutableState<String?>,
    scope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    questions: MutableState<List<AssessmentQuestionItem>>,
    history: MutableState<List<BurnoutHistoryItem>>,
    isSaving: MutableState<Boolean>,
) {
    try {
        // Answers are sent in question-index order
        val payload = BurnoutAnswersRequest(answers.entries.sortedBy { it.key }.map { it.value })
        val response = ApiClient.create(sessionManager).submitBurnout(payload)
        val body = response.body()
        // A failed response, an empty body or any other status leaves the feedback and the loaded
        // data unchanged.
        if (response.isSuccessful && body != null && body.status == "ok") {
            feedback.value = body.message
            burnoutScreenLoad(scope, isLoading, sessionManager, questions, history, answers)
        }
    } finally {
        // This runs even when the request throws, so the flag is never left set, and the exception
        // still propagates.
        isSaving.value = false
    }
}
