/*
 * Guardian home: the worker's streak of daily sessions and breaths, with missed days this week
 * against last week.
 */
package id.galreria.app.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import id.galreria.app.ui.components.SobatCard
import id.galreria.app.ui.theme.Ink700
import id.galreria.app.ui.theme.StatusFitColor
import id.galreria.app.ui.theme.StatusUnfitColor
import id.galreria.app.ui.theme.TealPrimary

@Composable
fun BreathingStreakGamification(streakDays: Int, totalBreaths: Int, currentMeninggalkan: Int, previousMeninggalkan: Int) {
    SobatCard {
        Text("Runtunan Latihan Napas", style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold, color = TealPrimary)
        Text("$streakDays hari beruntun · $totalBreaths napas tercatat", color = Ink700)
        // Fewer missed days than last week is progress; more is a warning.
        Text(
            "Hari terlewat minggu ini: $currentMeninggalkan (minggu lalu: $previousMeninggalkan)",
            color = if (currentMeninggalkan <= previousMeninggalkan) StatusFitColor else StatusUnfitColor
        )
    }
}
