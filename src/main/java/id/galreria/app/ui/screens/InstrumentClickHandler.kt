/*
 * Click on an instrument card: selects it, clears the previous answers, index and result, then
 * loads its questions; on failure the selection is dropped and the error is shown in the list.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.InstrumentSummary
import id.galreria.app.data.model.ScreeningQuestion
import id.galreria.app.data.model.ScreeningSubmitResponse
import id.galreria.app.data.remote.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun instrumentClickHandler(
    item: InstrumentSummary,
    answers: SnapshotStateMap<Int, Int>,
    scope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    currentIndex: MutableIntState,
    submitResult: MutableState<ScreeningSubmitResponse?>,
    sessionManager: SessionManager,
    selectedInstrument: MutableState<InstrumentSummary?>,
    questions: MutableState<List<ScreeningQuestion>>
): () -> Unit = {
    selectedInstrument.value = item
    answers.clear()
    currentIndex.intValue = 0
    submitResult.value = null
    errorMessage.value = null
    questions.value = emptyList()
    isLoading.value = true
    scope.launch {
        try {
            val response = ApiClient.create(sessionManager).getInstrumentQuestions(item.id)
            val body = response.body()
            if (response.isSuccessful && body?.status == "ok" && body.questions.isNotEmpty()) {
                questions.value = body.questions
            } else {
                errorMessage.value = if (response.isSuccessful && body?.status == "ok") "Instrumen belum memiliki pertanyaan."
                else ApiClient.parseErrorMessage(response, "Gagal memuat pertanyaan.")
                selectedInstrument.value = null
            }
        } catch (_: Exception) {
            errorMessage.value = "Gagal terhubung ke server."
            selectedInstrument.value = null
        } finally {
            isLoading.value = false
        }
    }
}
