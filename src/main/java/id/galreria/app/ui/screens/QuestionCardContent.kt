/*
 * Draws one assessment question card with the numbered question, its current score out of 6, and a
 * slider. Slider changes go through a remembered callback into the shared answers map, and the
 * caller passes the new value back in as cur.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import id.galreria.app.data.model.AssessmentQuestionItem

@Composable
internal fun QuestionCardContent(
    question: AssessmentQuestionItem,
    cur: Int,
    answers: SnapshotStateMap<Int, Int>,
) {
    Column(modifier = Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(
            text = "${question.index + 1}. ${question.text}",
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyMedium
        )
        Text(
            "Skor: $cur / 6 (0 = Tidak Pernah, 6 = Setiap Hari)",
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.labelSmall
        )
        // Keyed on the question, so the same callback is reused across recompositions and is
        // rebuilt only when the question changes.
        val setAnswer = remember(question) { answerUpdater(answers, question) }
        Slider(
            value = cur.toFloat(),
            onValueChange = setAnswer,
            valueRange = 0f..6f,
            steps = 5
        )
    }
}
