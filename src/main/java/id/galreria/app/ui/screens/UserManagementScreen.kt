/*
 * Admin user management: search users (AdminUserSearchRow) and activate or deactivate an account
 * (AdminUserToggleClick, which posts user_toggle and reloads).
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.AdminUserItem
import id.galreria.app.data.remote.ApiClient
import id.galreria.app.ui.components.SobatCard
import id.galreria.app.ui.theme.Ink500
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun UserManagementScreen(manager: SessionManager) {
    // Loads are launched in this scope, so any pending request is cancelled when the screen leaves
    // composition.
    val scope = rememberCoroutineScope()
    // The query and users are passed as MutableState objects, so the search row, the toggle
    // handler and loadAdminUsers write straight into the state this list reads.
    val query = remember { mutableStateOf("") }
    val users = remember { mutableStateOf<List<AdminUserItem>>(emptyList()) }
    // Runs once, with the empty query. loadAdminUsers only launches the request and returns at
    // once.
    LaunchedEffect(Unit) { loadAdminUsers(scope, manager, query, users) }
    Scaffold(topBar = { AppTopBar(title = "Manajemen Pengguna") }) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            item { AdminUserSearchRow(query, scope, manager, users) }
            // The list starts empty, so this message also shows while the first load is running
            // and after a failed first load.
            if (users.value.isEmpty()) item { Text("Tidak ada pengguna yang cocok.", color = Ink500) }
            // Keying rows by AdminUserIdSelector keeps each row tied to its user when a reload
            // changes the order.
            items(users.value, key = AdminUserIdSelector) { user ->
                SobatCard {
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Column(Modifier.weight(1f)) {
                            Text(user.fullName, fontWeight = FontWeight.SemiBold)
                            // The department is appended only when non-blank. Example: "@user1 ·
                            // Admin · HSE", or "@user1 · Admin" without a department.
                            Text("@${user.username} · ${user.roleLabel}${if (user.department.isNotBlank()) " · " + user.department else ""}", color = Ink500)
                        }
                        AdminUserStatusText(user)
                    }
                    // A new handler is built on each composition, holding this row's user and the
                    // shared query and list.
                    OutlinedButton(onClick = AdminUserToggleClick(scope, manager, user, query, users)) {
                        Text(if (user.isActive) "Nonaktifkan" else "Aktifkan")
                    }
                }
            }
        }
    }
}

// Replaces users with the server's list for the current query; a failed call keeps the list.
internal fun loadAdminUsers(
    scope: CoroutineScope,
    sessionManager: SessionManager,
    query: MutableState<String>,
    users: MutableState<List<AdminUserItem>>
) {
    // Fire-and-forget: the caller gets no result, and later reads of users see the change.
    scope.launch {
        try {
            // The query is trimmed, so a search made only of spaces behaves like the empty query.
            val response = ApiClient.create(sessionManager).getAdminUsers(query.value.trim())
            // A successful response with no body empties the list. A non-success response leaves
            // the list as it was.
            if (response.isSuccessful) users.value = response.body()?.users.orEmpty()
        } catch (e: Exception) {
            // Offline: keep the list shown.
        }
    }
}
