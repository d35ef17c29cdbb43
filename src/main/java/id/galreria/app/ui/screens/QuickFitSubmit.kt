/*
 * Sends the quick fit answers to the server and writes the outcome back into Compose state. Sleep
 * hours are rounded, an empty symptom list is replaced with a fixed placeholder, and the lists are
 * copied before they go into the request. A success fills result, while a failed response or a
 * thrown exception fills errorMessage; a cancellation is passed on. In every case the in-progress
 * flag is cleared in finally.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.QuickFitRequest
import id.galreria.app.data.model.QuickFitResponse
import id.galreria.app.data.remote.ApiClient

import kotlinx.coroutines.CancellationException

import kotlin.math.roundToInt

/**
 * Must run in a coroutine; QuickFitSubmitClick launches it after setting isSubmitting to true.
 */
internal suspend fun runQuickFitSubmit(
    sessionManager: SessionManager,
    selectedSymptoms: SnapshotStateList<String>,
    reactionTimes: SnapshotStateList<Int>,
    sleepHours: MutableFloatState,
    readinessScore: MutableIntState,
    result: MutableState<QuickFitResponse?>,
    errorMessage: MutableState<String?>,
    isSubmitting: MutableState<Boolean>
) {
                try {
                    val api = ApiClient.create(sessionManager)
                    // Round to the nearest half hour
                    val roundedHours = (sleepHours.floatValue * 2).roundToInt() / 2.0
                    // With no symptom selected the request still carries one fixed placeholder
                    // entry rather than an empty list.
                    val symptoms = if (selectedSymptoms.isEmpty()) {
                        listOf("Tidak ada keluhan")
                    } else {
                        selectedSymptoms.toList()
                    }
                    // Only measured attempts are sent; with none the server refuses the check.
                    val pvtTimes = reactionTimes.toList()

                    val response = api.submitQuickFitCheck(
                        QuickFitRequest(
                            sleepHours = roundedHours,
                            readinessScore = readinessScore.intValue,
                            symptoms = symptoms,
                            reactionTimesMs = pvtTimes
                        )
                    )
                    val body = response.body()
                    // Success needs both an HTTP success code and a non-null body whose status is
                    // "ok"; a 2xx reply with any other status is treated as an error.
                    if (response.isSuccessful && body?.status == "ok") {
                        result.value = body
                    } else {
                        // The whole response and a fixed fallback text are passed to
                        // ApiClient.parseErrorMessage; result is left untouched here.
                        errorMessage.value = ApiClient.parseErrorMessage(
                            response,
                            "Gagal menyimpan Triase Kilat."
                        )
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // When the exception has no localized message, the word "offline" fills the
                    // parentheses.
                    errorMessage.value =
                        "Gagal terhubung ke server (${e.localizedMessage ?: "offline"})."
                } finally {
                    // Runs after success, error or exception, so the submit button always returns
                    // to its normal label.
                    isSubmitting.value = false
                }
}
