/*
 * Renders a search row: an outlined text field bound to the shared query state beside a button
 * that reloads the admin user list using that query.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.AdminUserItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun LazyItemScope.AdminUserSearchRow(
    query: MutableState<String>,
    scope: CoroutineScope,
    sessionManager: SessionManager,
    users: MutableState<List<AdminUserItem>>
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Typing only rewrites query, so nothing is fetched until the button is pressed;
        // weight(1f) gives the field whatever width the button leaves.
        OutlinedTextField(
            value = query.value,
            onValueChange = { query.value = it },
            modifier = Modifier.weight(1f),
            label = { Text("Cari pengguna") },
            singleLine = true
        )
        // Launches loadAdminUsers in the caller's scope, passing that scope plus the query and
        // users states so it can read the term and replace the list.
        Button(onClick = { scope.launch { loadAdminUsers(scope, sessionManager, query, users) } }) { Text("Cari") }
    }
}
