/*
 * Renders one lazy-list item: a full-width surface with rounded corners in the theme's primary
 * container color. Its content is the feedback text drawn by FeedbackTextContent.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class MedicationFeedbackItem(private val feedback: MutableState<String?>) : @Composable (LazyItemScope) -> Unit {
    fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = composableBridge(this, p1, p2, p3)

    @Composable
    override fun invoke(item: LazyItemScope) {
        val primaryContainer = MaterialTheme.colorScheme.primaryContainer
        // The state itself is passed on, not its value, so the text reads feedback when it draws.
        Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), color = primaryContainer, content = FeedbackTextContent(feedback))
    }
}
