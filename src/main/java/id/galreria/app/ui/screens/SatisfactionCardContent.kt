/*
 * Content of the NPS card: the label, the current score (0 to 10) and a slider that snaps to
 * whole numbers, writing into the shared NPS state.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun SatisfactionCardContent(nps: MutableFloatState) {
    Column(modifier = Modifier.padding(14.dp)) {
        Text("Seberapa besar kemungkinan Anda merekomendasikan layanan ini? (0-10)", style = MaterialTheme.typography.bodyMedium)
        Text("${nps.floatValue.toInt()}", style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.primary)
        Slider(value = nps.floatValue, onValueChange = { nps.floatValue = it }, valueRange = 0f..10f, steps = 9)
    }
}
