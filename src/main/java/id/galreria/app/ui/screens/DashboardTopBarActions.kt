/*
 * Builds the dashboard top bar's two icon buttons. One starts a dashboard reload and the other
 * logs out, and both share the constructor's session manager and onLogout callback.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.DashboardResponse
import kotlinx.coroutines.CoroutineScope

private class DashboardTopBarActions(
    private val scope: CoroutineScope,
    private val isLoading: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val sessionManager: SessionManager,
    private val onLogout: () -> Unit,
    private val dashboard: MutableState<DashboardResponse?>
) {
    /**
     * Declared as a RowScope extension, so it can only be called inside a Row-style scope.
     */
    @Composable
    operator fun RowScope.invoke() {
        // A new DashboardRefreshAction is built on each recomposition, carrying the shared state
        // holders.
        IconButton(
            onClick = DashboardRefreshAction(
                scope = scope,
                isLoading = isLoading,
                errorMessage = errorMessage,
                sessionManager = sessionManager,
                onLogout = onLogout,
                dashboard = dashboard
            ),
            content = {}
        )
        // Logout needs only the session manager and the callback, not the loading, error or
        // dashboard state.
        IconButton(
            onClick = DashboardLogoutAction(
                sessionManager = sessionManager,
                onLogout = onLogout
            ),
            content = {}
        )
    }
}
