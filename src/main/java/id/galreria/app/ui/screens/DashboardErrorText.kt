/*
 * Shows the current error message as small text in the error-container content colour, with 14 dp
 * padding.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class DashboardErrorText(
    private val errorMessage: MutableState<String?>
) {
    @Composable
    operator fun invoke() {
        Text(
            text = errorMessage.value.orEmpty(),
            color = MaterialTheme.colorScheme.onErrorContainer,
            style = MaterialTheme.typography.bodySmall,
            modifier = Modifier.padding(14.dp)
        )
    }
}
