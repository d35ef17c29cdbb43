/*
 * Renders one lazy-list item as a full-width card with 14dp rounded corners, holding
 * SatisfactionCardContent bound to the caller's NPS state.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class SatisfactionCardItem(
    private val nps: MutableFloatState,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(14.dp),
        ) {
            // The mutable state is passed rather than its float, so the content shares the value
            // SatisfactionSubmitItem later sends.
            SatisfactionCardContent(nps)
        }
    }
}
