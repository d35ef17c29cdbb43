/*
 * Stores the chosen option's value as the answer to its question, keyed by question id.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.snapshots.SnapshotStateMap
import id.galreria.app.data.model.QuestionOption
import id.galreria.app.data.model.ScreeningQuestion

internal class SelectOptionAction(
    private val answers: SnapshotStateMap<Int, Int>,
    private val question: ScreeningQuestion,
    private val option: QuestionOption
) : () -> Unit {
    override fun invoke() {
        answers[question.id] = option.value
    }
}
