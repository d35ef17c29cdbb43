/*
 * A 1 to 5 rating on a white card: the label and five score buttons, the chosen one filled.
 * Tapping a button passes its score to onChange.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import id.galreria.app.ui.theme.SageDeep
import id.galreria.app.ui.theme.TextWarm

/**
 * The rating is controlled by the caller: nothing is stored here, so the highlight moves only when
 * the caller passes the new value back. A value outside 1 to 5, such as 0, highlights no button.
 */
@Composable
fun ScaleQuestion(label: String, value: Int, onChange: (Int) -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(18.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Column(modifier = Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(label, style = MaterialTheme.typography.bodyMedium, color = TextWarm)
            // Each button gets weight 1f, so the five buttons split the row width equally.
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                (1..5).forEach { v ->
                    val mod = Modifier.weight(1f)
                    // The chosen score gets a filled SageDeep button and the rest get tonal
                    // buttons. Both kinds call onChange, so tapping the chosen score again reports
                    // the same value.
                    if (v == value) Button(
                        onClick = { onChange(v) }, modifier = mod,
                        colors = ButtonDefaults.buttonColors(containerColor = SageDeep)
                    ) { Text("$v") }
                    else FilledTonalButton(onClick = { onChange(v) }, modifier = mod) { Text("$v") }
                }
            }
        }
    }
}
