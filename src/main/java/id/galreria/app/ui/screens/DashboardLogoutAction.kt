/*
 * Logout click handler: clears the stored session first, then calls onLogout.
 */
package id.galreria.app.ui.screens

import id.galreria.app.data.local.SessionManager

internal class DashboardLogoutAction(
    private val sessionManager: SessionManager,
    private val onLogout: () -> Unit
) : () -> Unit {
    override fun invoke() {
        sessionManager.clearSession()
        onLogout()
    }
}
