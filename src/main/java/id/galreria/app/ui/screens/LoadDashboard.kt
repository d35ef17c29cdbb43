/*
 * Dashboard reload over shared state holders (the form DashboardRefreshAction calls): the same
 * steps as DashboardScreen's own loadDashboard, with 401 clearing the session and calling onLogout.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.DashboardResponse
import id.galreria.app.data.remote.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun loadDashboard(
    scope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    sessionManager: SessionManager,
    onLogout: () -> Unit,
    dashboard: MutableState<DashboardResponse?>
) {
    isLoading.value = true
    errorMessage.value = null
    scope.launch {
        try {
            val response = ApiClient.create(sessionManager).getDashboard()
            val body = response.body()
            if (response.code() == 401) {
                sessionManager.clearSession()
                onLogout()
            } else if (!response.isSuccessful || body?.status != "ok") {
                errorMessage.value = ApiClient.parseErrorMessage(response, "Gagal memuat data kebugaran.")
            } else {
                dashboard.value = body
            }
        } catch (e: Exception) {
            errorMessage.value = "Koneksi ke server terganggu (${e.localizedMessage ?: "offline"})."
        } finally {
            isLoading.value = false
        }
    }
}
