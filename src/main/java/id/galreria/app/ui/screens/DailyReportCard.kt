/*
 * Guardian home: a one-line daily report on the followed worker.
 */
package id.galreria.app.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import id.galreria.app.ui.components.SobatCard
import id.galreria.app.ui.theme.Ink700
import id.galreria.app.ui.theme.Ink950

/**
 * Shows the counts exactly as passed in and neither computes nor checks them. For example,
 * sessionCount 0 and streakDays 0 read as "0 sesi … runtunan 0 hari".
 */
@Composable
fun DailyReportCard(workerName: String, currentMeninggalkan: Int, streakDays: Int, sessionCount: Int) {
    SobatCard {
        Text("Laporan Harian", style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold, color = Ink950)
        // The sentence puts the values in a fixed order: the worker name, sessions in the last 7
        // days, the streak in days, then days missed this week.
        Text(
            "$workerName menjalani $sessionCount sesi dalam 7 hari terakhir, runtunan $streakDays hari, " +
                "$currentMeninggalkan hari terlewat minggu ini.",
            color = Ink700
        )
    }
}
