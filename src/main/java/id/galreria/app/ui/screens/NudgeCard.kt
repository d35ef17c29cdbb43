/*
 * A short notice card: a small heading over a message; tapping the card runs onPrimary.
 */
package id.galreria.app.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import id.galreria.app.ui.components.SobatCard
import id.galreria.app.ui.theme.Ink700
import id.galreria.app.ui.theme.TealPrimary

@Composable
fun NudgeCard(title: String, message: String, onPrimary: () -> Unit) {
    SobatCard(onClick = onPrimary) {
        Text(title, style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.Bold, color = TealPrimary)
        Text(message, style = MaterialTheme.typography.bodyMedium, color = Ink700)
    }
}
