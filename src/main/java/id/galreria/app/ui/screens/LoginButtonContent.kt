/*
 * Supplies the inside of the sign-in button, showing a small spinner in the primary-foreground
 * color while the loading flag is set and the bold label otherwise.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal class LoginButtonContent(
    private val isLoadingState: MutableState<Boolean>,
) : @Composable (RowScope) -> Unit {
    fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = composableBridge(this, p1, p2, p3)

    @Composable
    override fun invoke(rowScope: RowScope) {
        // LoginClick sets this flag before its request and clears it in a finally block, so the
        // spinner lasts exactly as long as the call.
        if (isLoading(isLoadingState)) {
            CircularProgressIndicator(
                modifier = Modifier.size(22.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                strokeWidth = 2.dp,
            )
        } else {
            Text("Masuk Sekarang", fontWeight = FontWeight.SemiBold)
        }
    }
}
