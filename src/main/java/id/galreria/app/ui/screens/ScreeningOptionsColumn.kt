/*
 * Renders one screening question as a padded column, with the question text as a heading and then
 * one full-width rounded clickable surface for each option. The surface whose value equals
 * selectedValue is tinted with the primary container colour and the rest with the surface variant
 * colour. Each option's click handler and label come from SelectOptionAction and OptionLabel,
 * which receive the shared answers map.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import id.galreria.app.data.model.ScreeningQuestion

/**
 * The highlight depends only on the selectedValue the caller passes in, not on a read of answers
 * here, so the two must be kept in step by the caller.
 */
internal class ScreeningOptionsColumn(private val question: ScreeningQuestion, private val selectedValue: Int?, private val answers: SnapshotStateMap<Int, Int>) {
    @Composable
    fun Content() {
        Column(
            modifier = Modifier.padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(question.questionText, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
            question.options.forEach { option ->
                Surface(
                    onClick = SelectOptionAction(answers, question, option),
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    color = if (selectedValue == option.value) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant,
                ) {
                    OptionLabel(selectedValue, option, answers, question)
                }
            }
        }
    }
}
