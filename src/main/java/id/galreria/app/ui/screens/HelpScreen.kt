/*
 * Static "Bantuan" page: common questions with short answers.
 */
package id.galreria.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import id.galreria.app.ui.components.SobatCard

private val faq = listOf(
    "Bagaimana cara mengisi triase harian?" to "Buka tab Triase, isi jam tidur dan gejala, lalu kirim. Hasil kesiapan kerja tampil di Beranda.",
    "Lupa kata sandi?" to "Hubungi admin K3 di unit Anda untuk mengatur ulang kata sandi, lalu ganti lewat Menu > Ganti Kata Sandi.",
    "Tidak bisa terhubung ke server?" to "Periksa jaringan dan URL server pada layar masuk.",
    "Siapa yang melihat data saya?" to "Hanya tenaga medis dan petugas berwenang sesuai peran; lihat Kebijakan Privasi."
)

@Composable
fun HelpScreen(onBack: () -> Unit) {
    BackScaffold("Bantuan", onBack) {
        faq.forEach { (q, a) ->
            SobatCard {
                Text(q, fontWeight = FontWeight.SemiBold)
                Text(a)
            }
        }
    }
}
