/*
 * Sign-in screen: username and password fields with a visibility toggle, the error text and the
 * sign-in button (LoginClick and its pieces share the state held here), and the server URL setting
 * whose value is saved through SessionManager.setBaseUrl before each sign-in or on "Simpan".
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import id.galreria.app.data.local.SessionManager
import id.galreria.app.ui.theme.SlateBgLight
import id.galreria.app.ui.theme.SlateSubtextLight
import id.galreria.app.ui.theme.TealPrimary

/**
 * Each getter and setter only reads or writes the MutableState passed to it and keeps nothing of
 * its own, so the states remembered in LoginScreen stay the one source that the field callbacks
 * and LoginClick read and change.
 */
internal fun getUsername(state: MutableState<String>): String = state.value
internal fun setUsername(state: MutableState<String>, value: String) { state.value = value }
internal fun getPassword(state: MutableState<String>): String = state.value
internal fun setPassword(state: MutableState<String>, value: String) { state.value = value }
internal fun getErrorMessage(state: MutableState<String?>): String? = state.value
internal fun setErrorMessage(state: MutableState<String?>, value: String?) { state.value = value }
internal fun isLoading(state: MutableState<Boolean>): Boolean = state.value
internal fun setLoading(state: MutableState<Boolean>, value: Boolean) { state.value = value }
internal fun isPasswordVisible(state: MutableState<Boolean>): Boolean = state.value
internal fun setPasswordVisible(state: MutableState<Boolean>, value: Boolean) { state.value = value }

/**
 * All state is remembered in this composition and starts again from empty fields and the stored
 * URL whenever the screen re-enters composition. The URL field edits a draft, serverUrl, while
 * savedUrl holds what SessionManager reports as stored.
 */
@Composable
fun LoginScreen(manager: SessionManager, onLoginSuccess: () -> Unit) {
    val scope = rememberCoroutineScope()
    val username = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val loading = remember { mutableStateOf(false) }
    val passwordVisible = remember { mutableStateOf(false) }
    // serverUrl changes on every keystroke, but savedUrl changes only when saveUrl runs, so the
    // "Server aktif" line never shows an unsaved draft.
    val serverUrl = remember { mutableStateOf(manager.getBaseUrl()) }
    val savedUrl = remember { mutableStateOf(manager.getBaseUrl()) }
    // The stored URL is read back through getBaseUrl instead of copying the draft, so the label
    // shows whatever value getBaseUrl returns after setBaseUrl has run.
    val saveUrl = { manager.setBaseUrl(serverUrl.value); savedUrl.value = manager.getBaseUrl() }

    Column(
        modifier = Modifier.fillMaxSize().background(SlateBgLight).verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("GalreRia", style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold, color = TealPrimary)
        Text("Masuk untuk memantau kesiapan kerja Anda.", color = SlateSubtextLight)
        OutlinedTextField(
            value = getUsername(username), onValueChange = UsernameChanged(username, errorMessage),
            label = { Text("Username") }, singleLine = true, modifier = Modifier.fillMaxWidth()
        )
        OutlinedTextField(
            value = getPassword(password), onValueChange = PasswordChanged(password, errorMessage),
            label = { Text("Kata sandi") }, singleLine = true, modifier = Modifier.fillMaxWidth(),
            visualTransformation = if (isPasswordVisible(passwordVisible)) VisualTransformation.None else PasswordVisualTransformation(),
            trailingIcon = PasswordVisibilityToggle(passwordVisible)
        )
        // The error surface is drawn only while errorMessage is non-null. UsernameChanged and
        // PasswordChanged are also given errorMessage.
        if (getErrorMessage(errorMessage) != null) {
            Surface(color = MaterialTheme.colorScheme.errorContainer, shape = RoundedCornerShape(10.dp), modifier = Modifier.fillMaxWidth()) {
                ErrorMessageText(errorMessage)()
            }
        }
        // saveUrl runs before the sign-in handler is built and called, so the request goes to the
        // URL in the field even if "Simpan" was never tapped. LoginClick(...) returns a handler,
        // and the trailing () calls it at once. The button is disabled while loading is true,
        // which blocks a second sign-in while one is in progress.
        Button(
            onClick = { saveUrl(); LoginClick(scope, username, password, errorMessage, loading, manager, onLoginSuccess)() },
            enabled = !isLoading(loading),
            modifier = Modifier.fillMaxWidth(),
            content = LoginButtonContent(loading)
        )

        Text("Server API", fontWeight = FontWeight.SemiBold)
        OutlinedTextField(
            value = serverUrl.value, onValueChange = ServerUrlInputChanged(serverUrl),
            label = { Text("URL server") }, singleLine = true, modifier = Modifier.fillMaxWidth()
        )
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            // "Default" and "Emulator" only change the draft in serverUrl. Nothing is stored until
            // "Simpan" or a sign-in tap runs saveUrl.
            TextButton(onClick = SetDefaultServerUrl(serverUrl)) { Text("Default") }
            TextButton(onClick = SetEmulatorServerUrl(serverUrl)) { Text("Emulator") }
            TextButton(onClick = saveUrl) { Text("Simpan") }
        }
        Text("Server aktif: ${savedUrl.value}", style = MaterialTheme.typography.bodySmall, color = SlateSubtextLight)
    }
}
