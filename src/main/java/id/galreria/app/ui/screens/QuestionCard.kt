/*
 * One assessment question on a white card: the statement, the chosen score and a slider that snaps
 * to whole scores between scaleMin and scaleMax, with the scale's end labels underneath.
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import id.galreria.app.ui.theme.SageDeep
import id.galreria.app.ui.theme.TextWarm
import kotlin.math.roundToInt

/**
 * Stateless: the caller owns value and must store what onValueChange reports, or the slider snaps
 * back.
 */
@Composable
fun QuestionCard(
    label: String,
    scaleMin: Int,
    scaleMax: Int,
    value: Int,
    minLabel: String,
    maxLabel: String,
    onValueChange: (Int) -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(18.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Column(modifier = Modifier.padding(14.dp)) {
            Text(label, style = MaterialTheme.typography.bodyMedium, color = TextWarm)
            // Shows the whole-number score that was passed in, not the slider's raw float.
            Text("$value", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, color = SageDeep)
            Slider(
                value = value.toFloat(),
                onValueChange = { onValueChange(it.roundToInt()) },
                valueRange = scaleMin.toFloat()..scaleMax.toFloat(),
                steps = (scaleMax - scaleMin - 1).coerceAtLeast(0)
            )
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(minLabel, style = MaterialTheme.typography.labelSmall, color = TextWarm)
                Text(maxLabel, style = MaterialTheme.typography.labelSmall, color = TextWarm)
            }
        }
    }
}
