/*
 * Draws the current error message as small padded text in the error-container foreground color,
 * reading it from state shared with the input and login handlers.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ErrorMessageText(
    private val errorMessageState: MutableState<String?>,
) : @Composable () -> Unit {
    fun invoke(p1: Any?, p2: Any?): Any? = composableBridge(this, p1, p2)

    @Composable
    override fun invoke() {
        Text(
            text = getErrorMessage(errorMessageState).orEmpty(),
            modifier = Modifier.padding(10.dp),
            color = MaterialTheme.colorScheme.onErrorContainer,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
