/*
 * Content of one answer option: a radio button (selecting it stores the answer) and the label.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import id.galreria.app.data.model.QuestionOption
import id.galreria.app.data.model.ScreeningQuestion

@Composable
internal fun OptionLabel(
    selectedValue: Int?,
    option: QuestionOption,
    answers: SnapshotStateMap<Int, Int>,
    question: ScreeningQuestion
) {
    Row(Modifier.padding(horizontal = 8.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        // Selected only when the stored value equals this option's value. A null selectedValue,
        // meaning the question is unanswered, leaves every radio unselected. The click handler is
        // the SelectOptionAction built from the shared answers map, this question and this option.
        RadioButton(selected = selectedValue == option.value, onClick = SelectOptionAction(answers, question, option))
        Text(option.label)
    }
}
