/*
 * "Kebijakan Privasi" page: the policy text and a consent withdrawal that, once confirmed, runs
 * onLogoutAction (the callers clear the session and return to login).
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import id.galreria.app.ui.theme.StatusUnfitColor

@Composable
fun PrivacyPolicyScreen(onBack: () -> Unit, onLogoutAction: () -> Unit) {
    // This uses plain remember, not rememberSaveable, so an open dialog is not restored after
    // activity recreation.
    var confirm by remember { mutableStateOf(false) }
    BackScaffold("Kebijakan Privasi", onBack) {
        Text("GalreRia memproses data kesehatan kerja sesuai UU No. 27/2022 tentang Pelindungan Data Pribadi.")
        Text("Data yang dikumpulkan: identitas kerja, hasil triase, skrining, tes kewaspadaan, jurnal dan konsultasi. Data dipakai untuk menilai kesiapan kerja dan dibuka hanya bagi tenaga medis serta petugas sesuai peran.")
        Text("Anda berhak meminta salinan, perbaikan atau penghapusan data melalui admin K3, dan dapat menarik persetujuan kapan saja.")
        // The button only opens the confirmation dialog; nothing is withdrawn until it is
        // confirmed there.
        OutlinedButton(onClick = { confirm = true }, modifier = Modifier.fillMaxWidth()) {
            Text("Tarik Persetujuan & Keluar", color = StatusUnfitColor)
        }
    }
    // The dialog is composed after the scaffold and is shown while confirm is true.
    if (confirm) {
        // A tap outside, the back gesture and "Batal" all just close the dialog. Only "Ya, keluar"
        // closes it and then calls onLogoutAction.
        AlertDialog(
            onDismissRequest = { confirm = false },
            title = { Text("Tarik persetujuan?") },
            text = { Text("Sesi di perangkat ini akan diakhiri.") },
            confirmButton = { TextButton(onClick = { confirm = false; onLogoutAction() }) { Text("Ya, keluar") } },
            dismissButton = { TextButton(onClick = { confirm = false }) { Text("Batal") } }
        )
    }
}
