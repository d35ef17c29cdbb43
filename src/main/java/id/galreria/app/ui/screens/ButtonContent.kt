/*
 * Button row content that shows a 20 dp spinner tinted onPrimary while saving, and the
 * calculate-and-save label otherwise.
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

private class ButtonContent(private val isSaving: MutableState<Boolean>) : @Composable (RowScope) -> Unit {
    fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = composableBridge(this, p1, p2, p3)

    @Composable
    override fun invoke(rowScope: RowScope) {
        // Reading the state during composition makes this content recompose whenever the saving
        // flag changes.
        if (isSaving.value)
            CircularProgressIndicator(modifier = Modifier.size(20.dp), color = MaterialTheme.colorScheme.onPrimary)
        else
            Text("Hitung & Simpan Social Jetlag", fontWeight = FontWeight.SemiBold)
    }
}
