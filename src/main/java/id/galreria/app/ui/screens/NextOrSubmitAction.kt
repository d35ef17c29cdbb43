/*
 * Advances or submits a step-by-step screening when invoked. It refuses to continue until an
 * answer is chosen and moves the shared index forward on earlier questions. On the last question
 * it sends all answers from a coroutine. Results come back through shared state: errorMessage for
 * validation, server or network failures, submitResult for success, and isSubmitting set around
 * the request.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap

import id.galreria.app.biometric.BiometricMetrics
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.BiometricTelemetryPayload
import id.galreria.app.data.model.InstrumentSummary
import id.galreria.app.data.model.ScreeningSubmitRequest
import id.galreria.app.data.model.ScreeningSubmitResponse
import id.galreria.app.data.remote.ApiClient

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class NextOrSubmitAction(private val selectedValue: Int?, private val isLast: Boolean, private val scope: CoroutineScope, private val errorMessage: MutableState<String?>, private val currentIndex: MutableIntState, private val isSubmitting: MutableState<Boolean>, private val sessionManager: SessionManager, private val latestBiometrics: BiometricMetrics?, private val answers: SnapshotStateMap<Int, Int>, private val selectedInstrument: MutableState<InstrumentSummary?>, private val submitResult: MutableState<ScreeningSubmitResponse?>) : () -> Unit {
    override fun invoke() {
        if (selectedValue == null) {
            errorMessage.value = "Pilih salah satu jawaban terlebih dahulu."
            return
        }
        // Clearing any earlier error here removes a stale message as soon as a valid choice
        // advances or submits.
        errorMessage.value = null

        if (!isLast) {
            currentIndex.intValue += 1
        } else {
            // Submit
            isSubmitting.value = true
            scope.launch {
                try {
                    val api = ApiClient.create(sessionManager)
                    // Biometric telemetry is only sent when a face was detected
                    val telemetry = latestBiometrics?.takeIf { it.faceDetected }?.let {
                        BiometricTelemetryPayload(
                            objectiveEmotion = it.expressionLabel,
                            earAvg = it.ear,
                            perclosPercent = it.perclosPercent,
                            blinkCount = it.blinkCount,
                            smileScore = it.smileScore,
                            browTensionScore = it.browTensionScore,
                        )
                    }
                    // Answer keys are converted to strings for the request body, so the entry 3 to
                    // 2 is sent as "3" to 2. If selectedInstrument is null, the !! throws, and the
                    // catch below reports this as the connection message.
                    val response = api.submitScreening(
                        ScreeningSubmitRequest(
                            typeId = selectedInstrument.value!!.id,
                            responses = answers.mapKeys { it.key.toString() },
                            biometrics = telemetry,
                        )
                    )
                    // Success needs both an HTTP success code and a body status of "ok". A 2xx
                    // reply with any other status falls through to the parsed error message.
                    if (response.isSuccessful && response.body()?.status == "ok") {
                        submitResult.value = response.body()
                    } else {
                        errorMessage.value = ApiClient.parseErrorMessage(response, "Gagal mengirim skrining.")
                    }
                } catch (_: Exception) {
                    errorMessage.value = "Gagal terhubung ke server."
                } finally {
                    // This runs after success, failure or an exception, so the submitting flag is
                    // reset on every path.
                    isSubmitting.value = false
                }
            }
        }
    }
}
