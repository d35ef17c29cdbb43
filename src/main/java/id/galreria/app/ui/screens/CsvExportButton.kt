/*
 * Exports a role module's CSV: writes it to a file in the app's files folder and offers it to
 * other apps through the share sheet; a toast names the saved file.
 */
package id.galreria.app.ui.screens

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FileDownload
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import java.io.File

@Composable
fun CsvExportButton(context: Context, csvContent: String) {
    OutlinedButton(onClick = {
        val file = File(context.getExternalFilesDir(null) ?: context.filesDir, "galreria_${System.currentTimeMillis()}.csv")
        val saved = runCatching { file.writeText(csvContent) }.isSuccess
        Toast.makeText(context, if (saved) "CSV disimpan: ${file.absolutePath}" else "Gagal menyimpan CSV.", Toast.LENGTH_LONG).show()
        val send = Intent(Intent.ACTION_SEND).setType("text/csv").putExtra(Intent.EXTRA_SUBJECT, file.name).putExtra(Intent.EXTRA_TEXT, csvContent)
        runCatching { context.startActivity(Intent.createChooser(send, "Bagikan CSV")) }
    }, modifier = Modifier.fillMaxWidth()) {
        Icon(Icons.Outlined.FileDownload, contentDescription = null)
        Text("  Ekspor CSV")
    }
}
