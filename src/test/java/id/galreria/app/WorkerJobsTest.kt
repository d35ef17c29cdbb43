/*
 * Worker jobs through MainActivity against the stub server: each test logs in as the worker over
 * the API, opens the app and works one screen like a user (bottom bar tabs, Menu cards, typing,
 * submitting), then checks what the server computed from the input. Harmless mistakes the screens
 * check: a screening step with no answer, a blank sleep time, a fit check with no reaction time;
 * a dose logged with no connection shows the failure.
 */
package id.galreria.app

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.espresso.Espresso
import id.galreria.app.data.model.LoginRequest
import id.galreria.app.data.remote.ApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Every test starts from open with a user name, then works the screens only through the shared
 * helpers tap, see, field and menu, plus direct Compose and Espresso calls. The expected strings
 * are screen labels and server outputs matched as text, so a changed label or a changed stub reply
 * breaks the matching test. All tests but one log in as "pekerja". The password test uses "agus"
 * because it changes that account's password on the stub server, and that server is started only
 * once per JVM.
 */
@RunWith(RobolectricTestRunner::class)
class WorkerJobsTest : AppUiTest() {
    /** Gives the same answer to each of a screening's questions, then sends it. */
    private fun answerEach(questions: Int, answer: String) = repeat(questions) { i ->
        tap(answer)
        tap(if (i == questions - 1) "Kirim" else "Berikutnya")
    }

    @Test fun dashboardShowsWorkerData() {
        open("pekerja")
        see("Halo, Andi Saputra")
        see(" / 100 • ") // vitality battery score and level
        see("PHQ-9 Depresi")
    }

    @Test fun quickFitCheckGivesVerdict() {
        open("pekerja")
        tap("Triase")
        tap("Demam")
        tap("Simpan Evaluasi Fit-to-Work") // no mini-PVT attempt yet: nothing measured to send
        see("Kolom reaction_times_ms wajib diisi.")
        // Starting the test is what shows the button whose label the next lines wait for, so a
        // reaction time exists only after this tap.
        tap("Mulai Uji (ketuk saat tombol hijau)")
        see("TEKAN SEKARANG!")
        // The pause lets real time pass between the button appearing and the tap, so the measured
        // reaction time is not near zero.
        Thread.sleep(250)
        tap("TEKAN SEKARANG!")
        tap("Simpan Evaluasi Fit-to-Work")
        // The verdict names Demam, the complaint picked above, as the severe complaint behind the
        // temporary unfit result.
        see("Tidak Fit Sementara: keluhan berat: Demam")
        see("Keluhan: Demam")
    }

    @Test fun screeningRefusesEmptyAnswerThenScores() {
        open("pekerja")
        tap("Skrining")
        tap("GAD-7 Kecemasan")
        see("Pertanyaan 1 dari 7")
        // Tapping next with no answer picked must stay on question 1 and show the warning instead.
        tap("Berikutnya")
        see("Pilih salah satu jawaban terlebih dahulu.")
        answerEach(7, "Hampir setiap hari")
        // The total of 21 is seven equal answers of 3 each.
        see("Skor total: 21")
        see("Kategori: Berat")
    }

    @Test fun chatbotReplies() {
        open("pekerja")
        tap("Asisten")
        field("Tulis pesan...").performTextInput("Saya capek sekali setelah lembur")
        // The send button is found by its content description rather than its text.
        compose.onNodeWithContentDescription("Kirim").performClick()
        see("Kelelahan itu sinyal penting")
    }

    @Test fun journalEntryIsSaved() {
        open("pekerja")
        menu("Jurnal Refleksi Mandiri")
        field("Tulis refleksi baru").performTextInput("Shift hari ini tenang, saya bersyukur.")
        tap("Simpan Jurnal")
        see("Jurnal tersimpan.")
        see("Shift hari ini tenang, saya bersyukur.")
    }

    @Test fun pvtRunsFiveTrials() {
        open("pekerja")
        menu("Tes Kecepatan Refleks (PVT)")
        see("Riwayat PVT")
        // Tapping the waiting label starts the first trial. Later trials follow on their own.
        tap("Menunggu percobaan 1...")
        repeat(5) { see("TAP!"); Thread.sleep(250); tap("TAP!") } // each round starts by itself after a random pause
        see("Kategori: ")
    }

    @Test fun burnoutSubmitShowsScore() {
        open("pekerja")
        menu("Cek Tingkat Kejenuhan (Burnout)")
        // Nothing is answered before saving, so the score shows what the screen's starting answers
        // give.
        tap("Simpan jawaban Buun-13")
        see("Skor 1.0/7")
        see("Risiko: Rendah")
    }

    @Test fun psychSafetySubmitShowsScore() {
        open("pekerja")
        menu("Survei Kenyamanan Tim")
        tap("Simpan jawaban PSQ-8")
        see("Skor PSQ-8 4.0/5 (Tinggi)")
    }

    @Test fun satisfactionSurveySubmitShowsScore() {
        open("pekerja")
        menu("Penilaian Kepuasan Layanan (IKP)")
        tap("Kirim survei kepuasan")
        see("IKP 5.0 (Sangat Puas)")
    }

    @Test fun sleepToolkitRefusesBlankTimeThenAnalyses() {
        open("pekerja")
        menu("Cek Irama Jam Tidur (Social Jetlag)")
        see("22:30")
        val workStart = field("HH:MM")
        // Clearing this field leaves one time blank, which the screen must refuse before any
        // analysis is sent.
        workStart.performTextClearance()
        tap("Analisis Jadwal")
        see("Isi semua jam (HH:MM) untuk kedua fase.")
        // Typing into the same cleared node fills the blank again, so the second analysis has
        // every time set.
        workStart.performTextInput("23:00")
        tap("Analisis Jadwal")
        see("Tidur saat kerja: 6 j 30 m")
    }

    @Test fun guideOpens() {
        open("pekerja")
        menu("Pusat Panduan & Glosarium")
        see("Psychomotor Vigilance Task")
    }

    @Test fun consultationCreatedThenReplied() {
        open("pekerja")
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
        open("pekerja")
        menu("Jadwal Konsultasi Tatap Muka")
        see("Kontrol keluhan pusing")
        see("| Terjadwal")
    }

    @Test fun medicationDoseLoggedAndReminderNotified() {
        open("pekerja")
        menu("Resep & Catatan Terapi Dokter")
        tap("Catat Terapi Diminum Hari Ini")
        see("Paracetamol 500 mg tercatat diminum.")
        see("Sudah diminum hari ini")
        tap("Simulasikan pengingat minum obat")
        see("Notifikasi obat tersimulasikan")
        // Back returns from the medication screen, so the Notifikasi entry can be tapped from
        // there.
        Espresso.pressBack()
        tap("Notifikasi")
        see("Saatnya minum Vitamin B kompleks")
    }

    @Test fun medicationDoseOfflineShowsConnectionError() {
        // open returns the session that offline needs later.
        val session = open("pekerja")
        menu("Resep & Catatan Terapi Dokter")
        // Waiting for the button makes sure the screen has loaded while still connected, so the
        // error can only come from the tap after going offline.
        see("Catat Terapi Diminum Hari Ini")
        offline(session)
        tap("Catat Terapi Diminum Hari Ini")
        see("Gagal terhubung ke server")
    }

    @Test fun healthProfileEditIsSaved() {
        open("pekerja")
        menu("Ubah Profil Kesehatan")
        see("Plant Cilegon")
        val location = field("Lokasi Kerja")
        // The field is cleared before typing so the new location replaces the old one instead of
        // being appended to it.
        location.performTextClearance()
        location.performTextInput("Plant Merak")
        tap("Simpan")
        // The summary is opened after saving, so the new location is read back from what was
        // stored, not from the edit field.
        tap("Ringkasan Profil Kesehatan")
        see("Plant Merak")
        see("GR2019003") // NIP, read-only
    }

    @Test fun historiesList() {
        open("pekerja")
        menu("Riwayat Kesiapan Kerja Harian")
        see("Tidur: 7.0 jam")
        Espresso.pressBack()
        // The screening history is reached from the same place the readiness history was opened
        // from.
        tap("Riwayat Hasil Skrining Jiwa")
        see("Skrining lanjutan: GAD-7 Kecemasan")
    }

    @Test fun relaxationStartsFromDashboard() {
        open("pekerja")
        tap("Ruang Tenang")
        tap("Mulai Latihan")
        // exact = true matches only the whole label "Berhenti", not longer text that merely
        // contains it.
        see("Berhenti", exact = true)
        see("Siklus selesai: 1") // one 4-7-8 cycle counted
    }

    @Test fun roleModuleOpens() {
        open("pekerja")
        menu("Panduan Kualitas Tidur")
        see("Higiene Tidur")
        see("Jaga jam bangun yang sama")
    }

    @Test fun psyCapSurveyScores() {
        open("pekerja")
        menu("Survei Modal Psikologis (PsyCap)")
        answerEach(6, "Sangat tidak setuju")
        see("Kategori: Rendah")
    }

    @Test fun riskTrendAndReportShowServerData() {
        open("pekerja")
        menu("Tren Risiko Kelelahan")
        see("Hari ini: ")
        Espresso.pressBack()
        tap("Laporan Kesehatan Saya")
        see("Verdict klinisi")
    }

    @Test fun changePasswordChecksOldPasswordThenSaves() {
        open("agus")
        menu("Ganti Kata Sandi")
        // Saving with all three fields empty must be refused before any request is sent.
        tap("Simpan")
        see("Semua kolom wajib diisi.")
        field("Kata sandi lama").performTextInput("salah")
        field("Kata sandi baru").performTextInput("rahasia1")
        field("Ulangi kata sandi baru").performTextInput("rahasia1")
        tap("Simpan")
        see("Kata sandi lama salah.")
        // Replacing "salah" with "password" leaves the two new-password fields holding rahasia1,
        // so the second save differs only in the old password.
        field("Kata sandi lama").performTextReplacement("password")
        tap("Simpan")
        see("Kata sandi berhasil diganti.")
        // A fresh login straight through ApiClient with the new password checks that the server
        // itself stored the change, not just that the screen showed the success message.
        assertTrue(runBlocking { ApiClient.create(StubServer.session()).login(LoginRequest("agus", "rahasia1")) }.isSuccessful)
    }

    @Test fun feedbackNeedsTextThenGoesToMail() {
        open("pekerja")
        menu("Kirim Masukan")
        // Sending an empty message must show the warning first. The filled message is then handed
        // to the mail app, not to the server.
        tap("Kirim")
        see("Tulis masukan terlebih dahulu.")
        field("Masukan").performTextInput("Tambahkan pengingat minum air.")
        tap("Kirim")
        see("Masukan diteruskan ke aplikasi email.")
    }
}
