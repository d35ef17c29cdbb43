/*
 * Builds a slider callback that stores the float value, rounded to a whole number, as the answer
 * under this question's index.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.snapshots.SnapshotStateMap
import id.galreria.app.data.model.AssessmentQuestionItem
import kotlin.math.roundToInt

internal fun answerUpdater(
    answers: SnapshotStateMap<Int, Int>,
    question: AssessmentQuestionItem,
): (Float) -> Unit = { value ->
    answers[question.index] = value.roundToInt()
}
