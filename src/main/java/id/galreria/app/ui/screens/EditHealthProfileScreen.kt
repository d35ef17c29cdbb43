/*
 * "Ubah Profil Kesehatan": the occupational data and work schedule of the profile, saved through
 * the form shared with EditProfileScreen.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.Composable
import id.galreria.app.data.local.SessionManager

@Composable
fun EditHealthProfileScreen(manager: SessionManager, onBack: () -> Unit, onSaved: () -> Unit) = ProfileEditForm(
    manager, "Ubah Profil Kesehatan",
    listOf(
        "department" to "Departemen / Unit", "work_environment" to "Area Kerja",
        "work_location" to "Lokasi Kerja", "work_schedule" to "Jadwal Shift"
    ),
    onBack, onSaved
)
