/*
 * "Kirim Masukan" page. The API has no feedback endpoint and the callers pass no session, so the
 * typed message is handed to the device's e-mail app addressed to the support mailbox.
 */
package id.galreria.app.ui.screens

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

@Composable
fun FeedbackScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    var text by remember { mutableStateOf("") }
    var info by remember { mutableStateOf<String?>(null) }
    BackScaffold("Kirim Masukan", onBack) {
        Text("Saran Anda membantu kami memperbaiki GalreRia.")
        OutlinedTextField(text, { text = it; info = null }, label = { Text("Masukan") }, modifier = Modifier.fillMaxWidth().heightIn(min = 140.dp))
        Button(onClick = {
            if (text.isBlank()) { info = "Tulis masukan terlebih dahulu."; return@Button }
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@galreria.id"))
                .putExtra(Intent.EXTRA_SUBJECT, "Masukan GalreRia")
                .putExtra(Intent.EXTRA_TEXT, text.trim())
            info = runCatching { context.startActivity(intent) }
                .fold({ text = ""; "Masukan diteruskan ke aplikasi email." }, { "Tidak ada aplikasi email di perangkat ini." })
        }, modifier = Modifier.fillMaxWidth()) { Text("Kirim") }
        info?.let { FeedbackBanner(it) }
    }
}
