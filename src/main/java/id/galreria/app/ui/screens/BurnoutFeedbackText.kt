/*
 * Shows the current burnout feedback message as semibold text, reading the shared state holder so
 * the text updates whenever the message changes.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun BurnoutFeedbackText(feedback: MutableState<String?>) {
    Text(
        text = feedback.value ?: "",
        modifier = Modifier.padding(14.dp),
        color = MaterialTheme.colorScheme.onPrimaryContainer,
        fontWeight = FontWeight.SemiBold,
    )
}
