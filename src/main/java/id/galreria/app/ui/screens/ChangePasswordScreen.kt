/*
 * "Ganti Kata Sandi": old password, new password typed twice; checked locally, then sent to the
 * changePassword endpoint, whose message (or error) is shown.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.remote.ApiClient
import kotlinx.coroutines.launch

@Composable
fun ChangePasswordScreen(manager: SessionManager, onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    // Each label is paired with its own remembered state. remember is called inside map in a fixed
    // order of three, so this list must stay constant or the states would shift between fields.
    val inputs = listOf("Kata sandi lama", "Kata sandi baru", "Ulangi kata sandi baru").map { it to remember { mutableStateOf("") } }
    var saving by remember { mutableStateOf(false) }
    var message by remember { mutableStateOf<String?>(null) }
    BackScaffold("Ganti Kata Sandi", onBack) {
        // Editing any field clears message, so an earlier error or success banner disappears as
        // soon as the user types.
        inputs.forEach { (label, state) ->
            OutlinedTextField(state.value, { state.value = it; message = null }, label = { Text(label) }, singleLine = true,
                visualTransformation = PasswordVisualTransformation(), modifier = Modifier.fillMaxWidth())
        }
        message?.let { FeedbackBanner(it) }
        Button(onClick = {
            val (old, new, repeat) = inputs.map { it.second.value }
            message = when {
                // Only the old and new passwords are checked for blank. An empty repeat field is
                // caught by the mismatch check two lines down.
                old.isBlank() || new.isBlank() -> "Semua kolom wajib diisi."
                // Length is counted on the untrimmed text, so "12345" is refused and "123456" is
                // accepted.
                new.length < 6 -> "Kata sandi baru minimal 6 karakter."
                new != repeat -> "Konfirmasi kata sandi tidak sama."
                else -> null
            }
            if (message != null) return@Button
            saving = true
            scope.launch {
                // The value of the whole try/catch becomes the banner text, so success, server
                // error and connection failure each end as a single message.
                message = try {
                    val res = ApiClient.create(manager).changePassword(mapOf("old_password" to old, "new_password" to new))
                    if (res.isSuccessful && res.body()?.status == "ok") {
                        // Fields are cleared only on success. After a failure they keep what was
                        // typed so the user can retry.
                        inputs.forEach { it.second.value = "" }
                        // The server's own message is preferred. The fixed text is used only when
                        // the body carries none.
                        res.body()?.message ?: "Kata sandi berhasil diganti."
                    } else ApiClient.parseErrorMessage(res, res.body()?.message ?: "Gagal mengganti kata sandi.")
                } catch (e: Exception) {
                    "Tidak dapat terhubung ke server (${e.localizedMessage ?: "jaringan tidak tersedia"})."
                }
                // Reached after a success, a server error or a thrown exception, because the catch
                // turns any exception into a message.
                saving = false
            }
        }, enabled = !saving, modifier = Modifier.fillMaxWidth()) { Text(if (saving) "Menyimpan..." else "Simpan") }
    }
}
