/*
 * Renders one lazy-list item as a full-width button that sends the survey. It gathers the five
 * question scores, the NPS value and the comment from states shared with the other items, posts
 * them through ApiClient, and on success shows the server message, clears the comment and reloads
 * history; a connection failure is shown in its place. The isSaving flag disables the button while
 * a request runs.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.SatisfactionHistoryItem
import id.galreria.app.data.model.SatisfactionSurveyRequest
import id.galreria.app.data.remote.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class SatisfactionSubmitItem(
    private val isSaving: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val sessionManager: SessionManager,
    private val q1: MutableIntState,
    private val q2: MutableIntState,
    private val q3: MutableIntState,
    private val q4: MutableIntState,
    private val q5: MutableIntState,
    private val nps: MutableFloatState,
    private val feedback: MutableState<String>,
    private val resultMsg: MutableState<String?>,
    private val history: MutableState<List<SatisfactionHistoryItem>>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Button(
            enabled = !isSaving.value,
            onClick = {
                isSaving.value = true
                scope.launch {
                    try {
                        val payload = SatisfactionSurveyRequest(
                            q1 = q1.intValue,
                            q2 = q2.intValue,
                            q3 = q3.intValue,
                            q4 = q4.intValue,
                            q5 = q5.intValue,
                            nps = nps.floatValue.roundToInt(),
                            feedback = feedback.value.trim(),
                        )

                        val api = ApiClient.create(sessionManager)
                        val response = api.submitSatisfaction(payload)
                        val body = response.body()

                        // Success needs both an HTTP 2xx status and a body status of "ok". Any
                        // other result leaves the message and comment unchanged. The null-safe
                        // check also lets body.message be read without a further null check.
                        if (response.isSuccessful && body?.status == "ok") {
                            resultMsg.value = body.message
                            feedback.value = ""

                            // Runs only after a confirmed submit, with the same scope, session
                            // manager and history state.
                            satisfactionSurveyScreenLoad(
                                scope = scope,
                                sessionManager = sessionManager,
                                history = history,
                            )
                        }
                    } catch (e: Exception) {
                        resultMsg.value = "Gagal terhubung ke server (${e.localizedMessage ?: "offline"})."
                    } finally {
                        // Being in finally, this re-enables the button even when the call fails.
                        isSaving.value = false
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            shape = RoundedCornerShape(12.dp),
        ) {
            Text("Kirim hasil + skor NPS")
        }
    }
}
