/*
 * Chooses what the submit button shows, a small progress spinner while a submission is running and
 * a bold save label otherwise. It reads isSubmitting during composition, so the content switches
 * whenever QuickFitSubmitClick or runQuickFitSubmit changes that flag.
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

/**
 * Implements the composable RowScope lambda type, so an instance can be passed directly as a
 * Button's content.
 */
internal class QuickFitSubmitButtonContent(
    private val isSubmitting: MutableState<Boolean>
) : @Composable (RowScope) -> Unit {
    fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = composableBridge(this, p1, p2, p3)

    @Composable
    override fun invoke(rowScope: RowScope) {
                    if (isSubmitting.value) {
                        // The spinner is fixed at 22 dp and drawn in the theme's onPrimary colour.
                        CircularProgressIndicator(
                            modifier = Modifier.size(22.dp),
                            color = MaterialTheme.colorScheme.onPrimary
                        )
                    } else {
                        Text(
                            "Simpan Evaluasi Fit-to-Work",
                            fontWeight = FontWeight.Bold
                        )
                    }
    }
}
