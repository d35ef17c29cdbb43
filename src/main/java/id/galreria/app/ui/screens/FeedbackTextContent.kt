/*
 * Draws the current feedback string as padded text, reading the state on each call.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class FeedbackTextContent(private val feedback: MutableState<String?>) : @Composable () -> Unit {
    fun invoke(p1: Any?, p2: Any?): Any? = composableBridge(this, p1, p2)

    @Composable
    override fun invoke() {
        val currentFeedback = feedback.value
        // A null feedback falls back to an empty string, since Text takes a non-null string.
        Text(text = currentFeedback ?: "", modifier = Modifier.padding(12.dp))
    }
}
