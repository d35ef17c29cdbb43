/*
 * Renders one lazy-list item as an optional comment field bound to a caller-owned string state,
 * which SatisfactionSubmitItem trims, sends and clears after a successful submit.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class SatisfactionFeedbackItem(
    private val feedback: MutableState<String>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        OutlinedTextField(
            value = feedback.value,
            onValueChange = remember { { value: String -> feedback.value = value } },
            label = {
                Text("Komentar (opsional)")
            },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
