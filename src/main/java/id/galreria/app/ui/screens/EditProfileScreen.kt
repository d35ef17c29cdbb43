/*
 * "Ubah Data Diri" (name, position, contact) and the form it shares with EditHealthProfileScreen:
 * the fields are filled from the API profile, sent to updateHealthProfile, and the stored session
 * name/department follow a successful save before onSaved runs.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.HealthProfileData
import id.galreria.app.data.model.UserProfile
import id.galreria.app.data.remote.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Maps a form key to the matching profile property. Any key not listed, including
 * "work_environment", reads workEnvironment.
 */
private fun HealthProfileData.field(key: String): String = when (key) {
    "full_name" -> fullName
    "occupation" -> occupation
    "email" -> email
    "phone" -> phone
    "department" -> department
    "work_schedule" -> workSchedule
    "work_location" -> workLocation
    else -> workEnvironment
}

/**
 * fields pairs each API key with its label. The keys name the form's text fields, the initial
 * values read through field(), and the keys of the payload sent on save.
 */
@Composable
internal fun ProfileEditForm(
    manager: SessionManager,
    title: String,
    fields: List<Pair<String, String>>,
    onBack: () -> Unit,
    onSaved: () -> Unit
) {
    val scope = rememberCoroutineScope()
    val profile = remember { mutableStateOf<HealthProfileData?>(null) }
    // Edits are stored by API key in a state map, so changing one value recomposes the field that
    // shows it.
    val values = remember { mutableStateMapOf<String, String>() }
    var saving by remember { mutableStateOf(false) }
    var message by remember { mutableStateOf<String?>(null) }
    // The fields are filled only after loadHealthProfile returns. If profile is still null at that
    // point, every field starts empty.
    LaunchedEffect(Unit) {
        loadHealthProfile(manager, profile)
        // Only this form's keys are copied, so the health form never touches name or contact
        // values.
        profile.value?.let { p -> fields.forEach { (key, _) -> values[key] = p.field(key) } }
    }
    BackScaffold(title, onBack) {
        fields.forEach { (key, label) ->
            OutlinedTextField(values[key].orEmpty(), { values[key] = it; message = null }, label = { Text(label) }, singleLine = true, modifier = Modifier.fillMaxWidth())
        }
        // The banner shows either the validation message or the save result, and is hidden again
        // as soon as any field is edited.
        message?.let { FeedbackBanner(it) }
        // The payload holds every listed key with its value trimmed, so a field never filled in
        // sends an empty string. The name check applies only when "full_name" is in the payload;
        // the health form skips it.
        Button(onClick = {
            val payload = fields.associate { (key, _) -> key to values[key].orEmpty().trim() }
            if (payload["full_name"]?.isEmpty() == true) { message = "Nama wajib diisi."; return@Button }
            saving = true
            scope.launch {
                // Success yields null, which hides the banner. Every other outcome yields a
                // message text.
                message = try {
                    val res = ApiClient.create(manager).updateHealthProfile(payload)
                    if (res.isSuccessful && res.body()?.status == "ok") {
                        // The session is rewritten only when a token exists, and keys missing from
                        // the payload fall back to the stored values. For the personal-data form,
                        // department comes from manager.getDepartment(), while
                        // payload["work_schedule"] is null and is passed as null.
                        manager.getToken()?.let { token ->
                            manager.saveSession(token, UserProfile(manager.getUserId(), manager.getRoleId(),
                                payload["full_name"] ?: manager.getFullName(), manager.getRoleLabel(),
                                payload["department"] ?: manager.getDepartment(), payload["work_schedule"]))
                        }
                        // onSaved is called on the main dispatcher, since it runs from the
                        // launched coroutine.
                        withContext(Dispatchers.Main) { onSaved() }
                        null
                    } else ApiClient.parseErrorMessage(res, res.body()?.message ?: "Gagal menyimpan perubahan.")
                } catch (e: Exception) {
                    "Tidak dapat terhubung ke server (${e.localizedMessage ?: "jaringan tidak tersedia"})."
                }
                // Reset after every outcome, because the try expression catches all exceptions
                // first.
                saving = false
            }
        }, enabled = !saving, modifier = Modifier.fillMaxWidth()) { Text(if (saving) "Menyimpan..." else "Simpan") }
    }
}

/**
 * Uses the shared form with the name, position, email and phone keys. Because "full_name" is
 * present here, the required-name check applies.
 */
@Composable
fun EditProfileScreen(manager: SessionManager, onBack: () -> Unit, onSaved: () -> Unit) = ProfileEditForm(
    manager, "Ubah Data Diri",
    listOf("full_name" to "Nama lengkap", "occupation" to "Jabatan / Pekerjaan", "email" to "Email", "phone" to "Nomor HP"),
    onBack, onSaved
)
