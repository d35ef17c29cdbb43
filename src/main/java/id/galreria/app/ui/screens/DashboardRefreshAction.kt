/*
 * Wraps the dashboard reload as a plain no-argument function, so it can be passed straight to a
 * click handler.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.DashboardResponse
import kotlinx.coroutines.CoroutineScope

internal class DashboardRefreshAction(
    private val scope: CoroutineScope,
    private val isLoading: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val sessionManager: SessionManager,
    private val onLogout: () -> Unit,
    private val dashboard: MutableState<DashboardResponse?>
) : () -> Unit {
    override fun invoke() {
        // Each call forwards the same MutableState holders, not their current values, so any
        // updates loadDashboard makes appear to everyone holding those states.
        loadDashboard(
            scope = scope,
            isLoading = isLoading,
            errorMessage = errorMessage,
            sessionManager = sessionManager,
            onLogout = onLogout,
            dashboard = dashboard
        )
    }
}
