/*
 * Last row of a role module list: the module reply carries every row at once, so it marks the end.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import id.galreria.app.ui.theme.SlateSubtextLight

@Composable
fun EndOfListIndicator() {
    Text(
        "Semua data telah ditampilkan", color = SlateSubtextLight, style = MaterialTheme.typography.bodySmall,
        textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp)
    )
}
