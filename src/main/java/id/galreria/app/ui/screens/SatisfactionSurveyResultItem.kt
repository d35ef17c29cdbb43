/*
 * Shows the current result message as full-width, semi-bold text on a rounded 12dp surface in the
 * primary-container colours. Because the message is read inside the surface's content, changing
 * resultMsg redraws only the text. A null message is drawn as empty text, so the surface still
 * shows.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal class SatisfactionSurveyResultItem(
    private val resultMsg: MutableState<String?>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            color = MaterialTheme.colorScheme.primaryContainer
        ) {
            val resultText = resultMsg.value
            Text(
                text = resultText ?: "",
                modifier = Modifier.padding(14.dp),
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}
