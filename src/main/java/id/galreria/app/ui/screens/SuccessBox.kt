/*
 * A rounded, tinted box holding a success message in semibold text.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import id.galreria.app.ui.theme.SageDeep
import id.galreria.app.ui.theme.TealContainer

/**
 * Fills the available width and keeps the tint and text colour fixed, so the caller only supplies
 * the message.
 */
@Composable
fun SuccessBox(text: String) {
    Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(14.dp), color = TealContainer) {
        // The padding sits on the text inside the surface, so the tint reaches the box edges while
        // the text keeps a 14 dp margin.
        Text(text, modifier = Modifier.padding(14.dp), color = SageDeep, fontWeight = FontWeight.SemiBold)
    }
}
