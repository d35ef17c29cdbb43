/*
 * Handles the submit tap for the quick fit check. It flags the request as in progress, clears any
 * earlier error, then starts the network submission in the given coroutine scope and returns at
 * once. runQuickFitSubmit later fills the result or error holder and clears the in-progress flag.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.QuickFitResponse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implements a plain () -> Unit, so an instance can be passed directly as a button's onClick.
 */
internal class QuickFitSubmitClick(
    private val scope: CoroutineScope,
    private val isSubmitting: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val sessionManager: SessionManager,
    private val selectedSymptoms: SnapshotStateList<String>,
    private val reactionTimes: SnapshotStateList<Int>,
    private val sleepHours: MutableFloatState,
    private val readinessScore: MutableIntState,
    private val result: MutableState<QuickFitResponse?>
) : () -> Unit {
    override fun invoke() {
                    // Both flags are set synchronously, before the coroutine starts, so the next
                    // recomposition already shows the in-progress state and no stale error.
                    isSubmitting.value = true
                    errorMessage.value = null
                    scope.launch {
                        // All state holders are passed through unchanged; the suspend function
                        // reads the current inputs when it runs, not when the tap happened.
                        runQuickFitSubmit(
                            sessionManager = sessionManager,
                            selectedSymptoms = selectedSymptoms,
                            reactionTimes = reactionTimes,
                            sleepHours = sleepHours,
                            readinessScore = readinessScore,
                            result = result,
                            errorMessage = errorMessage,
                            isSubmitting = isSubmitting
                        )
                    }
    }
}
