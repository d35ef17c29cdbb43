/*
 * Builds three role-specific menu screens, for the company doctor, the K3 committee and the system
 * administrator, on one shared scaffold. Each role screen supplies only a title, a subtitle and a
 * fixed list of MenuEntry values, and passes its onNavigate callback straight through. The shared
 * scaffold groups the entries by group name and shows the title and subtitle in a top app bar.
 * Below the bar it lays out one scrolling list in which every group gets a header followed by its
 * entries. GroupedMenuItem receives each entry together with onNavigate, so what a tap does is
 * settled there and by the caller. No state is kept in this file.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Assignment
import androidx.compose.material.icons.automirrored.outlined.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.outlined.MenuBook
import androidx.compose.material.icons.automirrored.outlined.ReceiptLong
import androidx.compose.material.icons.automirrored.outlined.TrendingUp
import androidx.compose.material.icons.outlined.AccessibilityNew
import androidx.compose.material.icons.outlined.AccountTree
import androidx.compose.material.icons.outlined.Analytics
import androidx.compose.material.icons.outlined.Assessment
import androidx.compose.material.icons.outlined.BarChart
import androidx.compose.material.icons.outlined.Campaign
import androidx.compose.material.icons.outlined.Dns
import androidx.compose.material.icons.outlined.Download
import androidx.compose.material.icons.outlined.FaceRetouchingNatural
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.FolderShared
import androidx.compose.material.icons.outlined.Groups
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Inbox
import androidx.compose.material.icons.outlined.LocalFireDepartment
import androidx.compose.material.icons.outlined.MedicalServices
import androidx.compose.material.icons.outlined.Menu
import androidx.compose.material.icons.outlined.MonitorHeart
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.People
import androidx.compose.material.icons.outlined.Psychology
import androidx.compose.material.icons.outlined.Security
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material.icons.outlined.StarOutline
import androidx.compose.material.icons.outlined.Timer
import androidx.compose.material.icons.outlined.Tune
import androidx.compose.material.icons.outlined.Videocam
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.WarningAmber
import androidx.compose.material.icons.outlined.Watch
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import id.galreria.app.ui.components.SobatCard
import id.galreria.app.ui.theme.Ink500
import id.galreria.app.ui.theme.Ink950
import id.galreria.app.ui.theme.SlateBgLight
import id.galreria.app.ui.theme.TealPrimary

/**
 * Menu Dokter Perusahaan, Komite K3, dan Administrator disusun sebagai
 * tabel pintasan (hub) per peran, dikelompokkan per segmen.
 */

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SegmentedMenuHubScaffold(
    title: String,
    subtitle: String,
    entries: List<MenuEntry>,
    onNavigate: (String) -> Unit
) {
    // groupBy returns a map that keeps keys in the order they first appear, and each group's list
    // keeps the entries' original order. So section order follows the first entry of each group.
    // An entry listed later under an earlier group name is pulled up into that earlier section
    // instead of starting a new one. Example: DoctorMenuHubScreen yields Utama (2), Pelayanan &
    // Tindak Lanjut (5), Pemantauan & Diagnostik (9) and Pusat Laporan & Ekspor (5). An empty
    // entries list gives an empty map, so only the top bar is shown.
    val groups = entries.groupBy { it.group }
    // The scaffold and the top bar both use SlateBgLight, so the bar sits on the same background
    // as the list instead of standing out as a separate band.
    Scaffold(
        containerColor = SlateBgLight,
        topBar = {
            TopAppBar(
                title = {
                    Column {
                        // Title and subtitle are stacked in a Column inside the bar's title slot.
                        // The 15sp bold ink line over the 11sp muted line sets the visual
                        // hierarchy, so a long subtitle should stay short enough to fit one
                        // compact line under it.
                        Text(title, fontWeight = FontWeight.Bold, fontSize = 15.sp, color = Ink950)
                        Text(
                            subtitle,
                            fontWeight = FontWeight.Normal,
                            fontSize = 11.sp,
                            color = Ink500
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = SlateBgLight
                )
            )
        }
    ) { padding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Each group emits one header item followed by its entries, all as siblings in the
            // same LazyColumn. As a result spacedBy(10.dp) puts the same gap between a header and
            // its first entry as between two entries. Example: the doctor hub produces 4 headers
            // plus 21 entries, which is 25 lazy items.
            groups.forEach { (groupName, groupEntries) ->
                item(key = "hdr_$groupName") {
                    // The header key carries the hdr_ prefix so it stays distinct from entry keys,
                    // which are bare titles. LazyColumn throws if two items share a key, so a
                    // group named like an entry title would otherwise collide.
                    HubSectionHeader(groupName)
                }
                // The entry key is the title, so titles must be unique across the whole screen,
                // not just within a group, and must not equal hdr_ plus a group name. Routes may
                // repeat freely because they are not keys. In DoctorMenuHubScreen, for example,
                // three entries lead to mod:dynamic_report and two to mod:facial_analytics. Stable
                // keys keep each row's composition tied to its entry when entries are added,
                // removed or reordered.
                items(groupEntries, key = { it.title }) { entry ->
                    GroupedMenuItem(entry, onNavigate)
                }
            }
        }
    }
}

/**
 * Company doctor hub with 21 entries in 4 groups. Its route strings come in two shapes: ones with
 * a mod: prefix and bare names such as doc_sos, doc_guide or k3_analytics_shared. The hub does not
 * interpret them; each is handed on unchanged inside its MenuEntry. Whatever finally receives them
 * through onNavigate therefore has to recognise both forms.
 */
@Composable
fun DoctorMenuHubScreen(onNavigate: (String) -> Unit) {
    // The order of entries in this list sets both section order and row order within a section. A
    // new entry must use a title not already used on this screen, or the lazy list's key check
    // fails. It can, however, reuse an existing route or group name.
    SegmentedMenuHubScaffold(
        title = "Menu Dokter Perusahaan",
        subtitle = "Seluruh Modul Klinis & Diagnostik",
        entries = doctorMenuCategories(),
        onNavigate = onNavigate
    )
}

/** The entries of [DoctorMenuHubScreen], also listed by WorkerMenuScreen; they are the same for every userId. */
fun doctorMenuCategories(userId: Int = 0): List<MenuEntry> = listOf(
            MenuEntry(
                "Utama",
                "Triase Medis Dokter",
                "Antrean triase & Keputusan Klinis (Clinician Verdict)",
                Icons.Outlined.MedicalServices,
                "doc_triage"
            ),
            MenuEntry(
                "Utama",
                "Alert Kedaruratan (SOS)",
                "Manajemen kasus darurat closed-loop",
                Icons.Outlined.WarningAmber,
                "doc_sos"
            ),

            MenuEntry(
                "Pelayanan & Tindak Lanjut",
                "Jadwal Konsultasi Video",
                "Daftar sesi telemedicine pekerja",
                Icons.Outlined.Videocam,
                "doc_analytics"
            ),
            MenuEntry(
                "Pelayanan & Tindak Lanjut",
                "Kotak Masuk Pesan Pekerja",
                "Balas konsultasi asinkron pekerja",
                Icons.Outlined.Inbox,
                "doc_inbox"
            ),
            MenuEntry(
                "Pelayanan & Tindak Lanjut",
                "Berkas Rekam Medis Pekerja",
                "Daftar rekam medis & FTW pasien",
                Icons.Outlined.FolderShared,
                "mod:medical_records"
            ),
            MenuEntry(
                "Pelayanan & Tindak Lanjut",
                "Hasil Pemeriksaan Berkala (MCU)",
                "Rekam medis MCU tahunan",
                Icons.AutoMirrored.Outlined.Assignment,
                "mod:mcu_records"
            ),
            MenuEntry(
                "Pelayanan & Tindak Lanjut",
                "Kalibrasi Ambang Batas Klinis",
                "Atur ambang batas TD, HR, SpO2, PVT & tidur",
                Icons.Outlined.Tune,
                "mod:calibrate_thresholds"
            ),
            MenuEntry(
                "Pemantauan & Diagnostik",
                "Panduan Rekomendasi Medis (CDSS)",
                "Prioritas intervensi & skor risiko FRS",
                Icons.Outlined.Psychology,
                "mod:cdss"
            ),
            MenuEntry(
                "Pemantauan & Diagnostik",
                "Analisis Prediktif Kelelahan (72 Jam)",
                "Proyeksi risiko fatigue 72 jam",
                Icons.AutoMirrored.Outlined.TrendingUp,
                "mod:predictive_72h"
            ),
            MenuEntry(
                "Pemantauan & Diagnostik",
                "Pemantauan Kebugaran Harian (DCU)",
                "Evaluasi Fit-to-Work harian",
                Icons.Outlined.MonitorHeart,
                "mod:dcu_analytics"
            ),
            MenuEntry(
                "Pemantauan & Diagnostik",
                "Analisis Tren Skrining Jiwa",
                "Distribusi hasil per instrumen",
                Icons.Outlined.Analytics,
                "mod:screening_analytics"
            ),
            MenuEntry(
                "Pemantauan & Diagnostik",
                "Deteksi Kelelahan Terselubung (EDI)",
                "Emotional Dissonance Index",
                Icons.Outlined.Visibility,
                "mod:facial_analytics"
            ),
            MenuEntry(
                "Pemantauan & Diagnostik",
                "Analisis Mimik Wajah Saat Skrining",
                "Face Mesh FER & Okulomotor",
                Icons.Outlined.FaceRetouchingNatural,
                "mod:facial_analytics"
            ),
            MenuEntry(
                "Pemantauan & Diagnostik",
                "Analisis Waktu Reaksi & Irama Tidur",
                "Agregasi PVT & Social Jetlag",
                Icons.Outlined.Timer,
                "mod:pvt_sjl_analytics"
            ),
            MenuEntry(
                "Pemantauan & Diagnostik",
                "Peta Hubungan Antar-Skrining",
                "Korelasi multi-dimensi stresor & risiko",
                Icons.Outlined.AccountTree,
                "mod:tree_mapping"
            ),
            MenuEntry(
                "Pemantauan & Diagnostik",
                "Atlas Tubuh & Resonansi Saraf 3D",
                "Manifestasi somatik & sistem saraf",
                Icons.Outlined.AccessibilityNew,
                "mod:neuro_atlas"
            ),

            MenuEntry(
                "Pusat Laporan & Ekspor",
                "Laporan Resmi K3 Siap Cetak (PDF)",
                "Ringkasan laporan K3 eksekutif",
                Icons.Outlined.Assessment,
                "mod:dynamic_report"
            ),
            MenuEntry(
                "Pusat Laporan & Ekspor",
                "Pusat Laporan Dinamis",
                "Statistik lintas unit kerja",
                Icons.Outlined.BarChart,
                "mod:dynamic_report"
            ),
            MenuEntry(
                "Pusat Laporan & Ekspor",
                "Analisis Risiko Burnout Divisi",
                "Pemetaan risiko kejenuhan per unit",
                Icons.Outlined.LocalFireDepartment,
                "k3_analytics_shared"
            ),
            MenuEntry(
                "Pusat Laporan & Ekspor",
                "Unduh Data Medis (Excel/CSV)",
                "Ekspor & bagikan dataset CSV",
                Icons.Outlined.Download,
                "mod:dynamic_report"
            ),
            MenuEntry(
                "Pusat Laporan & Ekspor",
                "Pusat Panduan & Glosarium",
                "Istilah baku, formula FRS/EDI & UU PDP",
                Icons.AutoMirrored.Outlined.MenuBook,
                "doc_guide"
            )
)

/**
 * K3 committee hub with 10 entries in 3 groups: Utama (1), Pengawasan Iklim K3 (5) and Pusat
 * Laporan (4). Together with the headers that gives 13 lazy items. Three differently titled
 * entries here share the k3_analytics route, and two share mod:dynamic_report, so several rows can
 * open the same destination.
 */
@Composable
fun CommitteeMenuHubScreen(onNavigate: (String) -> Unit) {
    // Some titles repeat ones on the doctor and administrator screens, such as Pusat Panduan &
    // Glosarium and Analisis Prediktif Kelelahan (72 Jam). This is allowed, since keys only need
    // to be unique within one LazyColumn and each hub builds its own list.
    SegmentedMenuHubScaffold(
        title = "Menu Komite K3",
        subtitle = "Seluruh Modul Pengawasan & Laporan K3",
        entries = committeeMenuCategories(),
        onNavigate = onNavigate
    )
}

/** The entries of [CommitteeMenuHubScreen], also listed by WorkerMenuScreen; they are the same for every userId. */
fun committeeMenuCategories(userId: Int = 0): List<MenuEntry> = listOf(
            MenuEntry(
                "Utama",
                "Dashboard Pemantauan K3",
                "Pemantauan anonim lintas unit (UU PDP)",
                Icons.Outlined.Shield,
                "k3_home"
            ),
            MenuEntry(
                "Pengawasan Iklim K3",
                "Iklim Keselamatan Psikologis Tim",
                "Indeks keamanan psikologis agregat",
                Icons.Outlined.Groups,
                "k3_analytics"
            ),
            MenuEntry(
                "Pengawasan Iklim K3",
                "Pemetaan Risiko Burnout Unit Kerja",
                "Distribusi burnout per departemen",
                Icons.Outlined.LocalFireDepartment,
                "k3_analytics"
            ),
            MenuEntry(
                "Pengawasan Iklim K3",
                "Survei Kepuasan Pekerja (IKP)",
                "Indeks Kepuasan Pengguna agregat",
                Icons.Outlined.StarOutline,
                "k3_analytics"
            ),
            MenuEntry(
                "Pengawasan Iklim K3",
                "Peta Hubungan Faktor Risiko K3",
                "Korelasi stresor kerja & kelelahan",
                Icons.Outlined.AccountTree,
                "mod:tree_mapping"
            ),
            MenuEntry(
                "Pengawasan Iklim K3",
                "Notifikasi & Alarm K3",
                "Siaran informasi & alert operasional",
                Icons.Outlined.Notifications,
                "k3_notif"
            ),
            MenuEntry(
                "Pusat Laporan",
                "Laporan Resmi K3 Siap Cetak (PDF)",
                "Ringkasan laporan K3 resmi",
                Icons.Outlined.Assessment,
                "mod:dynamic_report"
            ),
            MenuEntry(
                "Pusat Laporan",
                "Pusat Laporan Dinamis & Ekspor CSV",
                "Statistik unit kerja & bagikan CSV",
                Icons.Outlined.Download,
                "mod:dynamic_report"
            ),
            MenuEntry(
                "Pusat Laporan",
                "Analisis Prediktif Kelelahan (72 Jam)",
                "Proyeksi fatigue populasi (anonim)",
                Icons.AutoMirrored.Outlined.TrendingUp,
                "mod:predictive_72h"
            ),
            MenuEntry(
                "Pusat Laporan",
                "Pusat Panduan & Glosarium",
                "SOP Komite K3, istilah & UU PDP",
                Icons.AutoMirrored.Outlined.MenuBook,
                "k3_guide"
            )
)

/**
 * System administrator hub with 16 entries in 4 groups: Utama (1), Tata Kelola Pengguna (5),
 * Konfigurasi Sistem (6) and Pusat Laporan (4). With the headers that makes 20 lazy items. Like
 * the other hubs, it only describes the menu and leaves navigation to onNavigate.
 */
@Composable
fun AdminMenuHubScreen(onNavigate: (String) -> Unit) {
    // Pusat Laporan is also a group name on the committee screen, so both screens get a header
    // keyed hdr_Pusat Laporan. That causes no clash because the two lists are separate
    // compositions. The k3_analytics_shared route here is the same string the doctor hub uses for
    // its burnout entry, so both rows hand on an identical route.
    SegmentedMenuHubScaffold(
        title = "Menu Administrator Sistem",
        subtitle = "Seluruh Modul Tata Kelola & Konfigurasi",
        entries = adminMenuCategories(),
        onNavigate = onNavigate
    )
}

/** The entries of [AdminMenuHubScreen], also listed by WorkerMenuScreen; they are the same for every userId. */
fun adminMenuCategories(userId: Int = 0): List<MenuEntry> = listOf(
            MenuEntry(
                "Utama",
                "Dashboard Administrator",
                "KPI sistem, distribusi RBAC & AI aktif",
                Icons.Outlined.Home,
                "adm_home"
            ),
            MenuEntry(
                "Tata Kelola Pengguna",
                "Manajemen Akun Pekerja",
                "Cari, aktivasi & nonaktifkan akun",
                Icons.Outlined.People,
                "adm_users"
            ),
            MenuEntry(
                "Tata Kelola Pengguna",
                "Hak Akses & Peran (RBAC)",
                "Matriks 7 peran resmi GALRERIA",
                Icons.Outlined.Security,
                "mod:admin_rbac"
            ),
            MenuEntry(
                "Tata Kelola Pengguna",
                "Siaran Informasi (Broadcast)",
                "Publikasikan pengumuman ke seluruh peran",
                Icons.Outlined.Campaign,
                "adm_broadcast"
            ),
            MenuEntry(
                "Tata Kelola Pengguna",
                "Notifikasi Sistem & Alert K3",
                "Pantau pesan siaran aktif",
                Icons.Outlined.Notifications,
                "adm_notif"
            ),
            MenuEntry(
                "Tata Kelola Pengguna",
                "Audit Trail & Log Keamanan",
                "Riwayat aktivitas & keamanan sistem",
                Icons.AutoMirrored.Outlined.ReceiptLong,
                "adm_logs"
            ),
            MenuEntry(
                "Konfigurasi Sistem",
                "Pengaturan Menu & Navigasi",
                "Daftar menu terkonfigurasi DB",
                Icons.Outlined.Menu,
                "mod:admin_menus"
            ),
            MenuEntry(
                "Konfigurasi Sistem",
                "Master Instrumen Skrining",
                "Aktif/nonaktifkan kuesioner klinis",
                Icons.AutoMirrored.Outlined.Assignment,
                "mod:admin_instruments"
            ),
            MenuEntry(
                "Konfigurasi Sistem",
                "Master Rekomendasi Terapi",
                "Katalog intervensi & Ruang Tenang",
                Icons.Outlined.FavoriteBorder,
                "mod:admin_recommendations"
            ),
            MenuEntry(
                "Konfigurasi Sistem",
                "Uji Akurasi Model & Sensor (QA)",
                "Pilih model AI aktif sistem",
                Icons.Outlined.Visibility,
                "mod:admin_model_qa"
            ),
            MenuEntry(
                "Konfigurasi Sistem",
                "Integrasi Sensor & IoT K3",
                "Perangkat wearable & sensor K3",
                Icons.Outlined.Watch,
                "mod:admin_wearables"
            ),
            MenuEntry(
                "Konfigurasi Sistem",
                "Pengaturan Server & DB Sandbox",
                "Status environment, MySQL & AI Engine",
                Icons.Outlined.Dns,
                "mod:admin_environment"
            ),
            MenuEntry(
                "Pusat Laporan",
                "Laporan Resmi & Pusat Laporan Dinamis",
                "Statistik K3 terpadu & ekspor CSV",
                Icons.Outlined.BarChart,
                "mod:dynamic_report"
            ),
            MenuEntry(
                "Pusat Laporan",
                "Analisis Prediktif Kelelahan (72 Jam)",
                "Proyeksi risiko fatigue populasi",
                Icons.AutoMirrored.Outlined.TrendingUp,
                "mod:predictive_72h"
            ),
            MenuEntry(
                "Pusat Laporan",
                "Survei Kepuasan Pekerja (IKP)",
                "Agregat kepuasan layanan",
                Icons.Outlined.StarOutline,
                "k3_analytics_shared"
            ),
            MenuEntry(
                "Pusat Laporan",
                "Pusat Panduan & Glosarium",
                "Dokumentasi & baku mutu sistem",
                Icons.AutoMirrored.Outlined.MenuBook,
                "adm_guide"
            )
)

/** Judul segmen pada hub menu. */
@Composable
fun HubSectionHeader(title: String) {
    Text(
        title,
        fontWeight = FontWeight.Bold,
        fontSize = 13.sp,
        color = Ink500,
        modifier = Modifier.padding(top = 8.dp)
    )
}

/** Kartu satu entri menu; ketukan menyerahkan rute entri ke onNavigate. */
@Composable
fun GroupedMenuItem(entry: MenuEntry, onNavigate: (String) -> Unit) {
    SobatCard(onClick = { onNavigate(entry.route) }) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(entry.icon, contentDescription = null, tint = TealPrimary)
            Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
                Text(entry.title, fontWeight = FontWeight.SemiBold, fontSize = 14.sp, color = Ink950)
                Text(entry.subtitle, fontSize = 12.sp, color = Ink500)
            }
            Icon(Icons.AutoMirrored.Outlined.KeyboardArrowRight, contentDescription = null, tint = Ink500)
        }
    }
}
