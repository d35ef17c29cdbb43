/*
 * Assembles the worker's main menu as a fixed list of twenty MenuEntry values in four groups (plus
 * the worker-only pages), built by workerMenuCategories, then hands that list to
 * SegmentedMenuHubScaffold along with a header title, a header subtitle and the
 * caller's navigation callback. Data flows one way: the list is built once, passed down
 * unchanged, and the only way out of this screen is the onNavigate callback, given to the scaffold
 * untouched. No state is read or written here, so the screen's content depends only on the
 * literals in this file. Adding, removing or regrouping a feature means editing the list entries
 * directly.
 */
package id.galreria.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Assignment
import androidx.compose.material.icons.automirrored.outlined.FactCheck
import androidx.compose.material.icons.automirrored.outlined.MenuBook
import androidx.compose.material.icons.automirrored.outlined.TrendingUp
import androidx.compose.material.icons.outlined.AccessibilityNew
import androidx.compose.material.icons.outlined.Assessment
import androidx.compose.material.icons.outlined.Bedtime
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.material.icons.outlined.EditNote
import androidx.compose.material.icons.outlined.Explore
import androidx.compose.material.icons.outlined.FaceRetouchingNatural
import androidx.compose.material.icons.outlined.Groups
import androidx.compose.material.icons.outlined.HealthAndSafety
import androidx.compose.material.icons.outlined.History
import androidx.compose.material.icons.outlined.LocalFireDepartment
import androidx.compose.material.icons.outlined.ManageAccounts
import androidx.compose.material.icons.outlined.MedicalServices
import androidx.compose.material.icons.outlined.Medication
import androidx.compose.material.icons.outlined.Nightlight
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Psychology
import androidx.compose.material.icons.outlined.SelfImprovement
import androidx.compose.material.icons.outlined.Speed
import androidx.compose.material.icons.outlined.StarOutline
import androidx.compose.material.icons.outlined.Timer
import androidx.compose.material.icons.outlined.Videocam
import androidx.compose.runtime.Composable

/**
 * Stateless composable whose only parameter is onNavigate, a (String) -> Unit passed through
 * unchanged. Nothing is wrapped in remember, so workerMenuCategories' list is rebuilt on every recomposition;
 * its contents are only constant literals and icon references.
 */
@Composable
fun WorkerMenuHubScreen(
    onNavigate: (String) -> Unit
) {
    // Passes the header title, the header subtitle, the full list and onNavigate positionally, in
    // that order; this screen itself does no layout, grouping or click handling of the entries.
    SegmentedMenuHubScaffold(
        "Menu Insan Pekerja",
        "Seluruh Modul Skrining, Ruang Tenang & Layanan Medis",
        workerMenuCategories(),
        onNavigate
    )
}

/** The worker menu's entries, also listed by WorkerMenuScreen; the same for every userId. */
fun workerMenuCategories(userId: Int = 0): List<MenuEntry> {

    // Each MenuEntry is built positionally as group, title, subtitle, icon, route, so swapping two
    // string arguments still compiles. Group labels are repeated verbatim in every entry of their
    // group (6 under Skrining & Evaluasi Diri, 7 under Ruang Tenang, 4 under Layanan Medis, 3
    // under Riwayat Saya), so renaming a group means editing every copy. Entries of one group sit
    // next to each other in the list. Routes are opaque strings here; two of them,
    // mod:sleep_hygiene and mod:neuro_atlas, carry a prefix the others lack, and this file checks
    // none of them against a destination.
    val menus = listOf(

        // =================================
        // SKRINING & EVALUASI DIRI
        // =================================

        MenuEntry(
            "Skrining & Evaluasi Diri",
            "Cek Kesiapan Harian (Triase Kilat)",
            "Fit-to-Work (FTW) & Mini-PVT pra-shift",
            Icons.Outlined.Speed,
            "quick_fit"
        ),

        MenuEntry(
            "Skrining & Evaluasi Diri",
            "Kuesioner Skrining Jiwa Terpadu",
            "SRQ-29, PHQ-9, GAD-7, SDS-Permenaker",
            Icons.AutoMirrored.Outlined.Assignment,
            "screening"
        ),

        MenuEntry(
            "Skrining & Evaluasi Diri",
            "Sensor Wajah Edge AI",
            "Face Mesh FER & Deteksi Okulomotor (EAR/PERCLOS)",
            Icons.Outlined.FaceRetouchingNatural,
            "biometric"
        ),

        MenuEntry(
            "Skrining & Evaluasi Diri",
            "Tes Kecepatan Refleks (PVT)",
            "Psikomotor & Waktu Reaksi Kognitif",
            Icons.Outlined.Timer,
            "pvt"
        ),

        MenuEntry(
            "Skrining & Evaluasi Diri",
            "Cek Tingkat Kejenuhan (Burnout)",
            "Maslach Burnout Inventory (MBI-GS)",
            Icons.Outlined.LocalFireDepartment,
            "burnout"
        ),

        MenuEntry(
            "Skrining & Evaluasi Diri",
            "Survei Kenyamanan Tim",
            "Iklim Keselamatan Psikologis (Anonim)",
            Icons.Outlined.Groups,
            "psych_safety"
        ),

        // =================================
        // RUANG TENANG
        // =================================

        MenuEntry(
            "Ruang Tenang",
            "Asisten GalreRia (Chatbot CBT)",
            "Pendamping refleksi kognitif interaktif",
            Icons.Outlined.ChatBubbleOutline,
            "chatbot"
        ),

        MenuEntry(
            "Ruang Tenang",
            "Latihan Pernapasan (Relaksasi)",
            "Napas Diafragma 4-7-8",
            Icons.Outlined.SelfImprovement,
            "relaxation"
        ),

        MenuEntry(
            "Ruang Tenang",
            "Jurnal Refleksi Mandiri",
            "Catatan pikiran CBT terenkripsi",
            Icons.Outlined.EditNote,
            "journal"
        ),

        MenuEntry(
            "Ruang Tenang",
            "Cek Irama Jam Tidur (Social Jetlag)",
            "Irama Tidur Kerja vs Libur",
            Icons.Outlined.Bedtime,
            "sleep_toolkit"
        ),

        MenuEntry(
            "Ruang Tenang",
            "Panduan Kualitas Tidur",
            "Sleep Hygiene & manajemen kerja shift",
            Icons.Outlined.Nightlight,
            "mod:sleep_hygiene"
        ),

        MenuEntry(
            "Ruang Tenang",
            "Atlas Tubuh & Resonansi Saraf",
            "Pemetaan manifestasi somatik & relaksasi",
            Icons.Outlined.AccessibilityNew,
            "mod:neuro_atlas"
        ),

        MenuEntry(
            "Ruang Tenang",
            "Pusat Panduan & Glosarium",
            "Panduan istilah K3, FTW, FRS & UU PDP",
            Icons.AutoMirrored.Outlined.MenuBook,
            "guide"
        ),

        // =================================
        // LAYANAN MEDIS
        // =================================

        MenuEntry(
            "Layanan Medis",
            "Kirim Pesan ke Dokter Perusahaan",
            "Konsultasi asinkron & triase medis",
            Icons.Outlined.MedicalServices,
            "worker_consultations"
        ),

        MenuEntry(
            "Layanan Medis",
            "Jadwal Konsultasi Tatap Muka",
            "Agenda telemedicine dengan Dokter Perusahaan",
            Icons.Outlined.Videocam,
            "worker_telemedicine"
        ),

        MenuEntry(
            "Layanan Medis",
            "Resep & Catatan Terapi Dokter",
            "Pengingat kepatuhan terapi harian",
            Icons.Outlined.Medication,
            "worker_medications"
        ),

        MenuEntry(
            "Layanan Medis",
            "Penilaian Kepuasan Layanan (IKP)",
            "Evaluasi mutu layanan & NPS",
            Icons.Outlined.StarOutline,
            "satisfaction"
        ),

        // =================================
        // RIWAYAT SAYA
        // =================================

        MenuEntry(
            "Riwayat Saya",
            "Riwayat Kesiapan Kerja Harian",
            "Catatan Fit-to-Work (FTW) & DCU",
            Icons.AutoMirrored.Outlined.FactCheck,
            "history_dcu"
        ),

        MenuEntry(
            "Riwayat Saya",
            "Riwayat Hasil Skrining Jiwa",
            "Rekam hasil skrining & Keputusan Klinis",
            Icons.Outlined.History,
            "history_screening"
        ),

        MenuEntry(
            "Riwayat Saya",
            "Ringkasan Profil Kesehatan",
            "Identitas okupasi & jadwal kerja",
            Icons.Outlined.Person,
            "health_profile"
        )
    )

    // Worker pages that only this menu leads to.
    return menus + listOf(
        MenuEntry("Skrining & Evaluasi Diri", "Survei Modal Psikologis (PsyCap)", "Harapan, efikasi, resiliensi & optimisme", Icons.Outlined.Psychology, "pss"),
        MenuEntry("Riwayat Saya", "Tren Risiko Kelelahan", "Perkembangan skor risiko dari waktu ke waktu", Icons.AutoMirrored.Outlined.TrendingUp, "risk_trend"),
        MenuEntry("Riwayat Saya", "Laporan Kesehatan Saya", "Rekap skrining, DCU & terapi", Icons.Outlined.Assessment, "report"),
        MenuEntry("Akun", "Ubah Data Diri", "Nama, jabatan & kontak", Icons.Outlined.ManageAccounts, "edit_worker_profile"),
        MenuEntry("Akun", "Ubah Profil Kesehatan", "Data okupasi & jadwal kerja", Icons.Outlined.HealthAndSafety, "edit_health_profile"),
        MenuEntry("Akun", "Notifikasi", "Pengingat & siaran informasi", Icons.Outlined.Notifications, "notifications"),
        MenuEntry("Akun", "Tur Pengenalan Aplikasi", "Ulangi panduan penggunaan GalreRia", Icons.Outlined.Explore, "onboarding")
    )
}
