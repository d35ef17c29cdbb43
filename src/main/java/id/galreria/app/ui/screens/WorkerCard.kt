/*
 * Guardian home: the followed worker's identity card with account id, role and guardian link status.
 */
package id.galreria.app.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import id.galreria.app.ui.components.SobatCard
import id.galreria.app.ui.theme.Ink500
import id.galreria.app.ui.theme.Ink950
import id.galreria.app.ui.theme.StatusFitColor
import id.galreria.app.ui.theme.StatusRestrictionColor

@Composable
fun WorkerCard(workerName: String, accountId: String, role: String, guardianStatus: String, guardianName: String) {
    SobatCard {
        // A blank name, meaning empty or whitespace only, is replaced by "Pekerja belum
        // terhubung", so the card still has a title when no worker is linked.
        Text(workerName.ifBlank { "Pekerja belum terhubung" }, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, color = Ink950)
        Text("ID Akun: $accountId · $role", color = Ink500)
        // The case-insensitive compare gives "Pending", "pending" and "PENDING" the restriction
        // colour; any other status, blank included, gets the fit colour.
        Text(
            "Status wali: $guardianStatus ($guardianName)",
            color = if (guardianStatus.equals("Pending", true)) StatusRestrictionColor else StatusFitColor
        )
    }
}
