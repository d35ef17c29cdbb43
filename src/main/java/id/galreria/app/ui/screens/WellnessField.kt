/*
 * A full-width outlined text field with a label and a line range, for free-text notes.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun WellnessField(value: String, onValueChange: (String) -> Unit, label: String, minLines: Int = 1, maxLines: Int = Int.MAX_VALUE) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        minLines = minLines,
        maxLines = maxLines,
        modifier = Modifier.fillMaxWidth()
    )
}
