/*
 * Steps the shared question index back by one as a no-argument callback.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableIntState

internal class PreviousQuestionAction(private val currentIndex: MutableIntState) : () -> Unit {
    override fun invoke() {
        currentIndex.intValue -= 1
    }
}
