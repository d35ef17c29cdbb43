/*
 * Sends a toggle request for one user, then reloads the user list with the current query.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState

import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.AdminUserItem
import id.galreria.app.data.remote.ApiClient

import kotlinx.coroutines.CoroutineScope

internal suspend fun toggleAdminUser(
    sessionManager: SessionManager,
    user: AdminUserItem,
    scope: CoroutineScope,
    query: MutableState<String>,
    users: MutableState<List<AdminUserItem>>
) {
    val api = ApiClient.create(sessionManager)
    // The body is one map entry keyed user_id; if this call throws, the reload below never runs.
    api.toggleAdminUser(mapOf("user_id" to user.id))
    loadAdminUsers(scope, sessionManager, query, users)
}
