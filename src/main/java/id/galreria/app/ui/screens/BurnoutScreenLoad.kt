/*
 * Fetches the burnout questions and history in the given scope and stores them in the shared
 * states; unanswered questions start at the lowest score 0 under their index. The loading flag is
 * cleared however the call ends.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.AssessmentQuestionItem
import id.galreria.app.data.model.BurnoutHistoryItem
import id.galreria.app.data.remote.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun burnoutScreenLoad(
    scope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    sessionManager: SessionManager,
    questions: MutableState<List<AssessmentQuestionItem>>,
    history: MutableState<List<BurnoutHistoryItem>>,
    answers: SnapshotStateMap<Int, Int>,
) {
    isLoading.value = true
    scope.launch {
        try {
            val response = ApiClient.create(sessionManager).getBurnout()
            val body = response.body()
            if (response.isSuccessful && body?.status == "ok") {
                questions.value = body.questions
                history.value = body.history
                body.questions.forEach { answers.putIfAbsent(it.index, 0) }
            }
        } catch (_: Exception) {
        } finally {
            isLoading.value = false
        }
    }
}
