/*
 * Guardian home: footer naming the guardian account that watches this worker.
 */
package id.galreria.app.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import id.galreria.app.ui.theme.Ink500

@Composable
fun GuardianSign(accountId: String?) {
    Text(
        if (accountId == null) "Akun wali belum tertaut." else "Dipantau oleh akun wali $accountId",
        style = MaterialTheme.typography.bodySmall,
        color = Ink500
    )
}
