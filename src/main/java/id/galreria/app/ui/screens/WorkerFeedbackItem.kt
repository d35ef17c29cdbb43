/*
 * Shows the current feedback text with padding on a rounded, full-width surface tinted with the
 * theme's primary container color.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.WorkerFeedbackItem(feedback: MutableState<String?>) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.primaryContainer
    ) {
        // A null feedback renders an empty string, so the tinted surface still appears, holding
        // only its padding.
        Text(feedback.value ?: "", modifier = Modifier.padding(12.dp))
    }
}
