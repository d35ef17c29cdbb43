/*
 * A teal banner carrying a server or action message above a list.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import id.galreria.app.ui.theme.TealContainer
import id.galreria.app.ui.theme.TealPrimary

@Composable
fun FeedbackBanner(message: String) {
    Surface(color = TealContainer, shape = RoundedCornerShape(12.dp), modifier = Modifier.fillMaxWidth()) {
        Text(message, color = TealPrimary, modifier = Modifier.padding(12.dp))
    }
}
