/*
 * Runs the sign-in action: it checks both fields locally, then launches a coroutine in the given
 * scope that calls the login endpoint and either saves the session and calls the success callback
 * or writes an error message. The loading and error flags are shared state that the button content
 * and error text read.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.LoginRequest
import id.galreria.app.data.remote.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Validates the input, then signs in and stores the session on success.
internal class LoginClick(
    private val scope: CoroutineScope,
    private val usernameState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val errorMessageState: MutableState<String?>,
    private val isLoadingState: MutableState<Boolean>,
    private val sessionManager: SessionManager,
    private val onLoginSuccess: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Blank checks use the raw values; the request trims only the username, so spaces inside a
        // password are sent as typed.
        if (getUsername(usernameState).isBlank() || getPassword(passwordState).isBlank()) {
            setErrorMessage(errorMessageState, "Username dan kata sandi wajib diisi.")
            return
        }
        // Loading is raised and the old error cleared before launching, so the spinner shows at
        // once.
        setLoading(isLoadingState, true)
        setErrorMessage(errorMessageState, null)
        scope.launch {
            try {
            val api = ApiClient.create(sessionManager)
            val response = api.login(
                LoginRequest(
                    username = getUsername(usernameState).trim(),
                    password = getPassword(passwordState),
                ),
            )
            val body = response.body()
            val token = body?.token
            val user = body?.user
            // All four must hold: e.g. a 200 reply with status "ok" but a blank token still takes
            // the error branch.
            if (response.isSuccessful && body?.status == "ok" && !token.isNullOrBlank() && user != null) {
                sessionManager.saveSession(token = token, user = user)
                onLoginSuccess()
            } else {
                // The body's message, or a default, becomes the fallback passed to
                // parseErrorMessage.
                val message = body?.message ?: "Gagal masuk. Periksa username dan kata sandi."
                setErrorMessage(errorMessageState,ApiClient.parseErrorMessage(response, message))
            }
            } catch (e: Exception) {
                setErrorMessage(errorMessageState,"Tidak dapat terhubung ke server (${e.localizedMessage ?: "jaringan tidak tersedia"}).",
                )
            } finally {
                // Runs after success, failure or a thrown exception, so the loading flag is always
                // cleared.
                setLoading(isLoadingState, false)
            }
        }
    }
}
