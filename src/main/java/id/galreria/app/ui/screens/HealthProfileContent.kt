/*
 * Shows a health profile as a bold name heading followed by labelled rows, spaced 8dp apart inside
 * 16dp padding.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import id.galreria.app.data.model.HealthProfileData

@Composable
internal fun HealthProfileContent(data: HealthProfileData) {
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // fullName has no fallback, so a blank name gives an empty heading.
        Text(data.fullName, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
        ProfileRow("Username", data.username)
        // Blank values show as "-", except department, which falls back to "Area Operasional";
        // username is passed as it is, even when blank.
        ProfileRow("NIP", data.nip.ifBlank { "-" })
        ProfileRow("Jabatan / Pekerjaan", data.occupation.ifBlank { "-" })
        ProfileRow("Departemen / Unit", data.department.ifBlank { "Area Operasional" })
        ProfileRow("Area Kerja", data.workEnvironment.ifBlank { "-" })
        ProfileRow("Lokasi Kerja", data.workLocation.ifBlank { "-" })
        ProfileRow("Jadwal Shift", data.workSchedule.ifBlank { "-" })
        ProfileRow("Email", data.email.ifBlank { "-" })
        ProfileRow("Nomor HP", data.phone.ifBlank { "-" })
    }
}
