/*
 * Doctor, committee, admin and guardian jobs through GalreRiaApp against the stub server: each test
 * logs in as that role over the API, opens MainActivity and works one screen, including a harmless
 * mistake the screen checks (empty broadcast, blank reply, blank SOS notes); the doctor's SOS and
 * module actions also run with no connection.
 */
package id.galreria.app

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class RoleShellsTest : AppUiTest() {
    @Test fun doctorGivesVerdict() {
        open(DOCTOR)
        see("Antrean Triase")
        tap("Verdict: Belum ada", exact = false)
        tap("Rujuk Konseling")
        see("Verdict: Rujuk Konseling")
    }

    // Dialogs with a text field: on the taller screen Robolectric's dialog window keeps remeasuring them.
    @Config(qualifiers = "w320dp-h470dp")
    @Test fun doctorResolvesSosWithDefaultNotes() {
        open(DOCTOR)
        tap("SOS")
        tap("Active")
        tap("Selesai") // notes left blank: the default note is sent
        see("Resolved")
    }

    @Config(qualifiers = "w320dp-h470dp")
    @Test fun doctorSosSaveOfflineClosesDialogAndKeepsStatus() {
        val session = open(DOCTOR)
        tap("SOS")
        tap("Active")
        offline(session)
        tap("Selesai")
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Catatan tindakan").fetchSemanticsNodes().isEmpty() }
        see("Active")
    }

    @Test fun doctorRepliesInInbox() {
        open(DOCTOR)
        tap("Pesan")
        tap("Urgensi", exact = false)
        tap("Kirim") // blank reply is ignored
        compose.onNode(hasSetTextAction()).performTextInput("Silakan istirahat cukup.")
        tap("Kirim")
        see("Silakan istirahat cukup.")
    }

    @Test fun doctorSeesAnalytics() {
        open(DOCTOR)
        tap("Diagnostik")
        see("Kasus EDI ditandai")
    }

    @Config(qualifiers = "w320dp-h470dp")
    @Test fun doctorCalibratesThresholdInModule() {
        open(DOCTOR)
        tap("Menu")
        tap("Kalibrasi Ambang Batas Klinis")
        tap("Andi Saputra")
        tap("Kalibrasi")
        field("Minimal tidur (jam)").performTextReplacement("7.5")
        tap("Simpan")
        see("Tidur min 7.5 j")
    }

    @Config(qualifiers = "w320dp-h470dp")
    @Test fun doctorModuleActionsOfflineShowConnectionError() {
        val session = open(DOCTOR)
        tap("Menu")
        tap("Kalibrasi Ambang Batas Klinis")
        tap("Andi Saputra")
        offline(session)
        tap("Selesai")
        see("Koneksi terganggu")
        // Scrolling up to the banner may drop the card from the lazy list, which folds it again.
        if (compose.onAllNodesWithText("Kalibrasi").fetchSemanticsNodes().isEmpty()) tap("Andi Saputra")
        tap("Kalibrasi")
        tap("Simpan")
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Minimal tidur (jam)").fetchSemanticsNodes().isEmpty() }
    }

    @Test fun committeeApprovesPlacement() {
        open(COMMITTEE)
        see("Total Pekerja")
        tap("Persetujuan")
        tap("Setujui")
        see("Disetujui")
    }

    @Test fun committeeSeesClimateAndNotifications() {
        open(COMMITTEE)
        tap("Iklim K3")
        see("Iklim Keselamatan Psikologis")
        tap("Notifikasi")
        see("Inspeksi APD seluruh area produksi Jumat pagi.") // broadcast to the committee
    }

    @Test fun adminBroadcastRefusesEmptyThenSends() {
        open(ADMIN)
        see("Pengguna:")
        tap("Siaran")
        tap("Kirim Siaran")
        see("Judul dan pesan wajib diisi.")
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Uji siaran")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("Pesan uji untuk semua.")
        tap("Kirim Siaran")
        see("Pesan uji untuk semua.")
        tap("Audit Log")
        see(ADMIN)
    }

    @Test fun adminDeactivatesUser() {
        open(ADMIN)
        tap("Pengguna")
        compose.onNode(hasSetTextAction()).performTextInput(WORKER)
        tap("Cari")
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Nonaktifkan").fetchSemanticsNodes().size == 1 }
        tap("Nonaktifkan")
        tap("Aktifkan") // and back, so the worker can still log in
        see("Nonaktifkan")
    }

    @Test fun guardianSeesWorkerAndGuide() {
        open(GUARDIAN)
        see("Runtunan Latihan Napas")
        compose.onNodeWithText("Laporan Harian").assertExists()
        tap("Panduan")
        see("Psychomotor Vigilance Task")
    }

    companion object {
        const val DOCTOR = "dokter"
        const val COMMITTEE = "k3"
        const val ADMIN = "admin"
        const val GUARDIAN = "wali"
        const val WORKER = "pekerja"
    }
}
