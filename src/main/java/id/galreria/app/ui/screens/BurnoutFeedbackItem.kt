/*
 * Wraps the feedback text in a full-width card with rounded corners, for use as an item in a lazy
 * list. It passes the same state holder down, so the message updates inside the existing card.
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

@Composable
internal fun LazyItemScope.BurnoutFeedbackItem(
    feedback: MutableState<String?>,
) {
    // The primaryContainer fill matches the onPrimaryContainer text colour used inside.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.primaryContainer,
    ) {
        BurnoutFeedbackText(feedback = feedback)
    }
}
