/*
 * Builds a click handler that, on each call, launches toggleAdminUser in the given scope for the
 * captured user.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState

import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.AdminUserItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun AdminUserToggleClick(
    scope: CoroutineScope,
    sessionManager: SessionManager,
    user: AdminUserItem,
    query: MutableState<String>,
    users: MutableState<List<AdminUserItem>>
): () -> Unit {
    // The lambda captures the user, so each row needs its own handler; nothing is sent until the
    // handler is invoked.
    return {
        scope.launch {
            toggleAdminUser(sessionManager, user, scope, query, users)
        }
    }
}
