/*
 * Worker jobs through MainActivity against the stub server: each test logs in as the worker over
 * the API, opens the app and works one screen like a user (bottom bar tabs, Menu cards, typing,
 * submitting), then checks what the server computed from the input. Harmless mistakes the screens
 * check: a screening step with no answer, a blank sleep time.
 */
package id.galreria.app

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.espresso.Espresso
import id.galreria.app.data.model.LoginRequest
import id.galreria.app.data.remote.ApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class WorkerJobsTest {
    @get:Rule val compose = createEmptyComposeRule()

    private fun open() {
        val session = StubServer.session()
        val body = runBlocking { ApiClient.create(session).login(LoginRequest("pekerja", "password")).body() }
        session.saveSession(body!!.token!!, body.user!!)
        session.setOnboardingCompleted()
        ActivityScenario.launch(MainActivity::class.java)
    }

    private fun found(text: String, exact: Boolean) =
        compose.onAllNodesWithText(text, substring = !exact).fetchSemanticsNodes().isNotEmpty()

    /** Waits for the text, scrolling lists (lazy ones too) towards it while it is not composed. */
    private fun see(text: String, exact: Boolean = false) {
        compose.waitUntil(10_000) {
            found(text, exact) || compose.onAllNodes(hasScrollAction()).fetchSemanticsNodes().indices.any { i ->
                runCatching { compose.onAllNodes(hasScrollAction())[i].performScrollToNode(hasText(text, substring = !exact)) }
                found(text, exact)
            }
        }
    }

    private fun node(text: String, exact: Boolean = true): SemanticsNodeInteraction {
        see(text, exact)
        return compose.onAllNodesWithText(text, substring = !exact).onFirst().also { runCatching { it.performScrollTo() } }
    }

    private fun tap(text: String, exact: Boolean = true) = node(text, exact).performClick()

    private fun field(label: String, index: Int = 0): SemanticsNodeInteraction {
        see(label, exact = true)
        return compose.onAllNodes(hasText(label) and hasSetTextAction())[index].also { runCatching { it.performScrollTo() } }
    }

    private fun menu(title: String) {
        tap("Menu")
        tap(title)
    }

    @Test fun dashboardShowsWorkerData() {
        open()
        see("Halo, Andi Saputra")
        see(" / 100 • ") // vitality battery score and level
        see("PHQ-9 Depresi")
    }

    @Test fun quickFitCheckGivesVerdict() {
        open()
        tap("Triase")
        tap("Demam")
        tap("Simpan Evaluasi Fit-to-Work")
        see("Tidak Fit Sementara: keluhan berat: Demam")
        see("Keluhan: Demam")
    }

    @Test fun screeningRefusesEmptyAnswerThenScores() {
        open()
        tap("Skrining")
        tap("GAD-7 Kecemasan")
        see("Pertanyaan 1 dari 7")
        tap("Berikutnya")
        see("Pilih salah satu jawaban terlebih dahulu.")
        repeat(7) { i ->
            tap("Hampir setiap hari")
            tap(if (i == 6) "Kirim" else "Berikutnya")
        }
        see("Skor total: 21")
        see("Kategori: Berat")
    }

    @Test fun chatbotReplies() {
        open()
        tap("Asisten")
        field("Tulis pesan...").performTextInput("Saya capek sekali setelah lembur")
        compose.onNodeWithContentDescription("Kirim").performClick()
        see("Kelelahan itu sinyal penting")
    }

    @Test fun journalEntryIsSaved() {
        open()
        menu("Jurnal Refleksi Mandiri")
        field("Tulis refleksi baru").performTextInput("Shift hari ini tenang, saya bersyukur.")
        tap("Simpan Jurnal")
        see("Jurnal tersimpan.")
        see("Shift hari ini tenang, saya bersyukur.")
    }

    @Test fun pvtRunsFiveTrials() {
        open()
        menu("Tes Kecepatan Refleks (PVT)")
        see("Riwayat PVT")
        tap("Menunggu percobaan 1...")
        repeat(5) { tap("TAP!") } // each round starts by itself after a random pause
        runCatching { see("Kategori: ") }.onFailure { println(compose.onRoot().printToString()); throw it }
    }

    @Test fun burnoutSubmitShowsScore() {
        open()
        menu("Cek Tingkat Kejenuhan (Burnout)")
        tap("Simpan jawaban Buun-13")
        see("Skor 1.0/7")
        see("Risiko: Rendah")
    }

    @Test fun psychSafetySubmitShowsScore() {
        open()
        menu("Survei Kenyamanan Tim")
        tap("Simpan jawaban PSQ-8")
        see("Skor PSQ-8 4.0/5 (Tinggi)")
    }

    @Test fun satisfactionSurveySubmitShowsScore() {
        open()
        menu("Penilaian Kepuasan Layanan (IKP)")
        tap("Kirim survei kepuasan")
        see("IKP 5.0 (Sangat Puas)")
    }

    @Test fun sleepToolkitRefusesBlankTimeThenAnalyses() {
        open()
        menu("Cek Irama Jam Tidur (Social Jetlag)")
        see("22:30")
        val workStart = field("HH:MM")
        workStart.performTextClearance()
        tap("Analisis Jadwal")
        see("Isi semua jam (HH:MM) untuk kedua fase.")
        workStart.performTextInput("23:00")
        tap("Analisis Jadwal")
        see("Tidur saat kerja: 6 j 30 m")
    }

    @Test fun guideOpens() {
        open()
        menu("Pusat Panduan & Glosarium")
        see("Psychomotor Vigilance Task")
    }

    @Test fun consultationCreatedThenReplied() {
        open()
        menu("Kirim Pesan ke Dokter Perusahaan")
        field("Topik konsultasi").performTextInput("Nyeri punggung")
        field("Pertanyaan kesehatan").performTextInput("Punggung nyeri setelah angkat palet.")
        tap("Kirim")
        see("Konsultasi terkirim")
        see("Topik: Nyeri punggung | Status: open")
        field("Balas konsultasi").performTextInput("Sudah dikompres, masih nyeri.")
        tap("Balas")
        see("Respons terkirim")
        see("worker: Sudah dikompres, masih nyeri.")
    }

    @Test fun telemedicineListsSessions() {
        open()
        menu("Jadwal Konsultasi Tatap Muka")
        see("Kontrol keluhan pusing")
        see("| Terjadwal")
    }

    @Test fun medicationDoseLoggedAndReminderNotified() {
        open()
        menu("Resep & Catatan Terapi Dokter")
        tap("Catat Terapi Diminum Hari Ini")
        see("Paracetamol 500 mg tercatat diminum.")
        see("Sudah diminum hari ini")
        tap("Simulasikan pengingat minum obat")
        see("Notifikasi obat tersimulasikan")
        Espresso.pressBack()
        tap("Notifikasi")
        see("Saatnya minum Vitamin B kompleks")
    }

    @Test fun healthProfileEditIsSaved() {
        open()
        menu("Ubah Profil Kesehatan")
        see("Plant Cilegon")
        val location = field("Lokasi Kerja")
        location.performTextClearance()
        location.performTextInput("Plant Merak")
        tap("Simpan")
        tap("Ringkasan Profil Kesehatan")
        see("Plant Merak")
        see("GR2019003") // NIP, read-only
    }

    @Test fun historiesList() {
        open()
        menu("Riwayat Kesiapan Kerja Harian")
        see("Tidur: 7.0 jam")
        Espresso.pressBack()
        tap("Riwayat Hasil Skrining Jiwa")
        see("Skrining lanjutan: GAD-7 Kecemasan")
    }

    @Test fun relaxationStartsFromDashboard() {
        open()
        tap("Ruang Tenang")
        tap("Mulai Latihan")
        see("Tarik napas")
        see("Berhenti", exact = true)
    }

    @Test fun roleModuleOpens() {
        open()
        menu("Panduan Kualitas Tidur")
        see("Higiene Tidur")
        see("Jaga jam bangun yang sama")
    }
}
