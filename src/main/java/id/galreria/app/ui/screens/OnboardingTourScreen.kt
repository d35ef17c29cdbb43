/*
 * The app tour: a few steps shown one at a time with back/next; "Lewati" or the last step's
 * "Mulai" calls onFinish (the caller stores the completed flag).
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import id.galreria.app.ui.theme.SlateBgLight
import id.galreria.app.ui.theme.SlateSubtextLight
import id.galreria.app.ui.theme.TealPrimary

/**
 * Each pair is a step's title and body, in display order. The step counter, the last-step test and
 * the "n / total" label all derive from this list, so adding or removing a pair needs no other
 * edit.
 */
private val tourSteps = listOf(
    "Selamat datang di GalreRia" to "Pendamping kesehatan kerja Anda: kesiapan kerja, kelelahan dan kesejahteraan dalam satu aplikasi.",
    "Beranda" to "Lihat status Fit-to-Work, baterai vitalitas dan riwayat skrining terbaru.",
    "Triase & Skrining" to "Isi triase harian sebelum bekerja dan skrining berkala untuk menilai risiko.",
    "Asisten & Menu" to "Tanya asisten, buka konsultasi, obat, jurnal dan modul lain dari tab Menu."
)

@Composable
fun OnboardingTourScreen(onFinish: () -> Unit) {
    // rememberSaveable keeps the current step across activity recreation such as rotation. It
    // starts at 0, the first pair.
    var step by rememberSaveable { mutableIntStateOf(0) }
    // Indexing throws outside 0..lastIndex. The back button's enabled flag and the last-step
    // branch of the main button keep step inside that range.
    val (title, body) = tourSteps[step]
    // With the four pairs above, last becomes true at step 3.
    val last = step == tourSteps.lastIndex
    Column(Modifier.fillMaxSize().background(SlateBgLight).padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            // Shown one-based, so step 0 reads "1 / 4".
            Text("${step + 1} / ${tourSteps.size}", color = SlateSubtextLight)
            // Skip is hidden on the last step, where the main button already calls onFinish.
            if (!last) TextButton(onClick = onFinish) { Text("Lewati") }
        }
        // This spacer and the one below take equal shares of the leftover height, so the title and
        // body sit vertically centred.
        Spacer(Modifier.weight(1f))
        Text(title, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold, color = TealPrimary)
        Text(body, style = MaterialTheme.typography.bodyLarge)
        Spacer(Modifier.weight(1f))
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            // Disabled at step 0, so step never drops below zero.
            TextButton(onClick = { step-- }, enabled = step > 0) { Text("Kembali") }
            // On the last step this calls onFinish instead of incrementing, so step never passes
            // lastIndex.
            Button(onClick = { if (last) onFinish() else step++ }) { Text(if (last) "Mulai" else "Lanjut") }
        }
    }
}
