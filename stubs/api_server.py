#!/usr/bin/env python3
"""Stand-in for the GalreRia app's PHP mobile API (modules/api/mobile/*.php).

A small in-memory replacement, Python standard library only, for the app's tests and for local
tries: every endpoint the Retrofit interface GalreRiaApi declares, with seeded accounts
(admin, dokter, pekerja, wali, k3 and a few more workers, all with password "password"),
Bearer-token sessions, role checks and state that POSTs change and later GETs read back.
Nothing is persisted; a restart starts again from the seed.

Usage: python3 stubs/api_server.py [port]      (default 8000, binds 127.0.0.1)
"""
import json
import platform
import secrets
import sys
import threading
from datetime import datetime, timedelta
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

PASSWORD = "password"
PREFIX = "/modules/api/mobile/"
ADMIN, DOCTOR, WORKER, GUARDIAN, COMMITTEE = {1}, {2, 3, 7}, {4}, {5}, {6}
ROLE_LABELS = {1: "Administrator", 2: "Dokter Perusahaan", 3: "Verifikator Medis", 4: "Insan Pekerja",
               5: "Wali Pekerja", 6: "Komite K3", 7: "Psikolog Klinis"}
ROLE_KEYS = {1: "admin", 2: "doctor", 3: "doctor", 7: "doctor", 4: "worker", 5: "guardian", 6: "committee"}
BROADCAST_TARGETS = {"all", "worker", "doctor", "committee", "guardian"}
VERDICTS = ["Layak Kerja", "Layak dengan Pembatasan", "Tidak Layak Sementara", "Rujuk Konseling"]
SOS_STATUSES = {"Active", "In Progress", "Resolved"}
HAPPY_FACES = {"happy", "senang", "joy", "gembira", "smile"}
CRISIS_WORDS = ["bunuh diri", "ingin mati", "mengakhiri hidup", "tidak ingin hidup", "menyakiti diri", "putus asa"]
POSITIVE_WORDS = ["senang", "bahagia", "syukur", "tenang", "semangat", "lega", "baik", "puas", "nyaman", "gembira"]
NEGATIVE_WORDS = ["sedih", "lelah", "capek", "stres", "marah", "cemas", "takut", "kesal", "pusing", "sakit",
                  "tertekan", "kecewa", "bosan", "putus asa", "sendiri"]
LOCK = threading.RLock()


class ApiError(Exception):
    def __init__(self, status, message, code="error"):
        super().__init__(message)
        self.status, self.message, self.code = status, message, code


def now():
    return datetime.now()


def ago(days=0, hours=0):
    return now() - timedelta(days=days, hours=hours)


def ts(dt):
    return dt.strftime("%Y-%m-%d %H:%M:%S")


def ymd(dt):
    return dt.strftime("%Y-%m-%d")


def is_today(dt):
    return dt.date() == now().date()


def clamp(value, lo=0, hi=100):
    return max(lo, min(hi, value))


def mean(values, default=0.0):
    values = list(values)
    return sum(values) / len(values) if values else default


def as_int(body, key, lo=None, hi=None, required=True, default=None):
    raw = body.get(key)
    if raw is None or raw == "":
        if required:
            raise ApiError(422, f"Kolom {key} wajib diisi.", "validation")
        return default
    try:
        value = float(raw)
        if value != int(value):
            raise ValueError
        value = int(value)
    except (TypeError, ValueError):
        raise ApiError(422, f"Kolom {key} harus berupa bilangan bulat.", "validation")
    if (lo is not None and value < lo) or (hi is not None and value > hi):
        raise ApiError(422, f"Kolom {key} harus di antara {lo} dan {hi}.", "validation")
    return value


def as_text(body, key, required=True):
    value = str(body.get(key) or "").strip()
    if required and not value:
        raise ApiError(422, f"Kolom {key} wajib diisi.", "validation")
    return value


def int_list(body, key, count, lo, hi):
    values = body.get(key)
    if not isinstance(values, list) or len(values) != count:
        raise ApiError(422, f"Kolom {key} harus berisi {count} jawaban.", "validation")
    return [as_int({key: v}, key, lo, hi) for v in values]


# ── Instruments and assessments ─────────────────────────────────────────────

FREQ = [("Tidak sama sekali", 0), ("Beberapa hari", 1), ("Lebih dari separuh hari", 2), ("Hampir setiap hari", 3)]
AGREE = [("Sangat tidak setuju", 1), ("Tidak setuju", 2), ("Agak tidak setuju", 3), ("Agak setuju", 4),
         ("Setuju", 5), ("Sangat setuju", 6)]
INSTRUMENTS = {
    1: {"name": "PHQ-9 Depresi", "description": "Skrining gejala depresi dua minggu terakhir.", "options": FREQ,
        "follow": "GAD-7 Kecemasan", "invert": False,
        "bands": [(0, "Minimal", 0), (5, "Ringan", 1), (10, "Sedang", 2), (15, "Sedang-Berat", 3), (20, "Berat", 3)],
        "questions": [("minat", "Kurang berminat atau bergairah melakukan apa pun"),
                      ("suasana", "Merasa murung, sedih, atau putus asa"),
                      ("tidur", "Sulit tidur, tidak nyenyak, atau tidur terlalu banyak"),
                      ("energi", "Merasa lelah atau kurang bertenaga"),
                      ("nafsu makan", "Nafsu makan berkurang atau berlebihan"),
                      ("harga diri", "Merasa buruk tentang diri sendiri atau gagal"),
                      ("konsentrasi", "Sulit berkonsentrasi saat bekerja"),
                      ("psikomotor", "Bergerak/berbicara sangat lambat atau justru gelisah"),
                      ("risiko", "Berpikir lebih baik mati atau ingin menyakiti diri")]},
    2: {"name": "GAD-7 Kecemasan", "description": "Skrining gejala kecemasan umum.", "options": FREQ,
        "follow": "PHQ-9 Depresi", "invert": False,
        "bands": [(0, "Minimal", 0), (5, "Ringan", 1), (10, "Sedang", 2), (15, "Berat", 3)],
        "questions": [("gugup", "Merasa gugup, cemas, atau tegang"),
                      ("kontrol", "Tidak mampu menghentikan atau mengendalikan rasa khawatir"),
                      ("khawatir", "Terlalu mengkhawatirkan berbagai hal"),
                      ("rileks", "Sulit untuk rileks"),
                      ("gelisah", "Sangat gelisah sehingga sulit duduk diam"),
                      ("iritabel", "Mudah kesal atau tersinggung"),
                      ("firasat", "Merasa takut seolah sesuatu yang buruk akan terjadi")]},
    3: {"name": "PsyCap PCQ-6 Modal Psikologis", "description": "Harapan, efikasi, resiliensi dan optimisme.",
        "options": AGREE, "follow": "PHQ-9 Depresi", "invert": True,
        "bands": [(0, "Rendah", 2), (18, "Sedang", 1), (27, "Baik", 0)],
        "questions": [("efikasi", "Saya yakin mampu menyelesaikan masalah pekerjaan"),
                      ("efikasi", "Saya percaya diri menyampaikan pendapat dalam rapat K3"),
                      ("harapan", "Saya bisa menemukan banyak cara untuk mencapai target kerja"),
                      ("harapan", "Saat ini saya melihat diri saya cukup berhasil"),
                      ("resiliensi", "Saya bisa bangkit kembali setelah mengalami kesulitan"),
                      ("optimisme", "Saya selalu melihat sisi baik dari pekerjaan saya")]},
}
BURNOUT_QUESTIONS = [("exhaustion", "Saya merasa terkuras secara emosional oleh pekerjaan"),
                     ("exhaustion", "Saya merasa lelah saat bangun dan harus menghadapi hari kerja"),
                     ("cynicism", "Saya menjadi kurang peduli terhadap hasil pekerjaan saya"),
                     ("cynicism", "Saya ragu pekerjaan saya bermakna"),
                     ("inefficacy", "Saya merasa tidak efektif menyelesaikan tugas")]
PSQ_QUESTIONS = [("kesalahan", "Kesalahan di tim ini tidak dipakai untuk menyalahkan seseorang"),
                 ("masalah", "Anggota tim bisa mengangkat masalah dan isu sulit"),
                 ("perbedaan", "Orang di tim ini menerima perbedaan pendapat"),
                 ("risiko", "Aman untuk mengambil risiko di tim ini"),
                 ("bantuan", "Mudah meminta bantuan anggota tim lain"),
                 ("integritas", "Tidak ada yang sengaja merusak usaha saya"),
                 ("keahlian", "Keahlian saya dihargai dan dimanfaatkan"),
                 ("lapor", "Saya berani melaporkan kondisi tidak aman tanpa takut sanksi")]
GLOSSARY = [("Fit to Work", "Kesiapan kerja harian", "Status hasil Quick Fit Check: Fit, Fit dengan Catatan, atau Tidak Fit Sementara."),
            ("PVT", "Psychomotor Vigilance Task", "Tes waktu reaksi; rata-rata di atas 500 ms dihitung sebagai lapse dan menandakan kelelahan."),
            ("SJL", "Social Jetlag", "Selisih titik tengah tidur hari kerja dan hari libur, dalam jam."),
            ("FRS", "Fusion Risk Score", "Skor 0-100 gabungan hasil kuesioner dan sinyal biometrik wajah."),
            ("EDI", "Emotional Dissonance Index", "Penanda ketika ekspresi wajah tampak senang padahal skor skrining menunjukkan distres."),
            ("PSQ-8", "Keamanan psikologis tim", "Delapan butir skala 1-5; rata-rata di bawah 3 berarti iklim tim kurang aman."),
            ("IKP", "Indeks Kepuasan Pekerja", "Rerata lima butir survei kepuasan layanan kesehatan kerja (1-5) ditambah NPS."),
            ("Burnout", "Kelelahan kerja", "Kelelahan emosional, sinisme dan rasa tidak efektif; skala 1-7."),
            ("UU PDP", "Perlindungan Data Pribadi", "Data kesehatan pekerja ditampilkan anonim untuk Komite K3.")]
SLEEP_TIPS = ["Jaga jam bangun yang sama, termasuk hari libur", "Hindari kafein 6 jam sebelum tidur",
              "Redupkan layar 1 jam sebelum tidur", "Tidur siang maksimal 20 menit sebelum shift malam"]
BODY_MAP = {"Pusing": "Kepala", "Mengantuk berat": "Sistem saraf pusat", "Nyeri otot": "Muskuloskeletal",
            "Sesak napas": "Dada & paru", "Demam": "Sistemik", "Mual": "Pencernaan"}


def band(inst, score):
    label, rank = inst["bands"][0][1:]
    for low, name, r in inst["bands"]:
        if score >= low:
            label, rank = name, r
    return label, rank


def burnout_stage(overall):
    return "Tinggi" if overall >= 5 else "Sedang" if overall >= 3.5 else "Rendah"


def psq_level(score):
    return "Tinggi" if score >= 4 else "Sedang" if score >= 3 else "Rendah"


def ikp_category(score):
    return "Sangat Puas" if score >= 4.2 else "Puas" if score >= 3.4 else "Cukup Puas" if score >= 2.6 else "Kurang Puas"


def pvt_category(mean_rt, lapses):
    if mean_rt <= 300 and lapses <= 1:
        return "Optimal"
    return "Normal" if mean_rt <= 400 and lapses <= 3 else "Kelelahan"


def pvt_score(rec):
    return int(clamp(round(100 - (rec["mean_rt"] - 250) / 3.5 - 8 * rec["lapses"] - 3 * rec["false_starts"])))


def sentiment(text):
    low = text.lower()
    pos = sum(low.count(w) for w in POSITIVE_WORDS)
    neg = sum(low.count(w) for w in NEGATIVE_WORDS)
    score = round((pos - neg) / max(1, pos + neg), 2)
    label = "Positif" if score > 0.2 else "Negatif" if score < -0.2 else "Netral"
    return label, score, any(w in low for w in CRISIS_WORDS)


def holding(*checks):
    """The reasons of the (condition, reason) pairs whose condition holds."""
    return [reason for found, reason in checks if found]


def fit_decision(sleep, readiness, symptoms, reaction_times):
    real = [s for s in symptoms if s and s != "Tidak ada keluhan"]
    mean_rt = round(mean(reaction_times))
    score = int(clamp(round(min(sleep, 8) / 8 * 40 + readiness / 5 * 30 + clamp((600 - mean_rt) / 10, 0, 30)
                            - 10 * len(real))))
    severe = [s for s in real if s in ("Sesak napas", "Demam")]
    unfit = holding((severe, f"keluhan berat: {', '.join(severe)}"), (sleep < 4, "tidur kurang dari 4 jam"),
                    (mean_rt > 500, f"reaksi lambat ({mean_rt} ms)"), (readiness <= 1, "kesiapan sangat rendah"))
    if unfit:
        return "Tidak Fit Sementara", "temp_unfit", score, "Tidak Fit Sementara: " + "; ".join(unfit) + ". Lapor ke dokter perusahaan."
    notes = holding((real, f"keluhan: {', '.join(real)}"), (sleep < 6, "tidur kurang dari 6 jam"),
                    (mean_rt > 350, f"reaksi melambat ({mean_rt} ms)"), (readiness <= 2, "kesiapan rendah"))
    if notes:
        return "Fit dengan Catatan", "fit_with_note", score, "Boleh bekerja dengan pengawasan: " + "; ".join(notes) + "."
    return "Fit to Work", "fit", score, "Kondisi baik untuk bekerja hari ini."


def parse_hhmm(value, key):
    try:
        hours, minutes = (int(p) for p in str(value).strip().split(":"))
        if not (0 <= hours < 24 and 0 <= minutes < 60):
            raise ValueError
        return hours * 60 + minutes
    except (TypeError, ValueError):
        raise ApiError(422, f"Kolom {key} harus berformat HH:MM.", "validation")


def sleep_analysis(ws, we, fs, fe, history):
    work_dur, free_dur = (we - ws) % 1440, (fe - fs) % 1440
    mid_work, mid_free = (ws + work_dur / 2) % 1440, (fs + free_dur / 2) % 1440
    diff = abs(mid_free - mid_work)
    sjl = round(min(diff, 1440 - diff) / 60, 2)
    category = "Rendah" if sjl < 1 else "Sedang" if sjl < 2 else "Tinggi"
    chronotype = "Pagi (Lark)" if mid_free < 180 or mid_free > 1200 else "Menengah" if mid_free <= 300 else "Malam (Owl)"
    predisposition = int(clamp(round(sjl * 25 + max(0, 420 - work_dur) / 4)))
    sjls = [r["sjl_hours"] for r in history] + [sjl]
    trend = "membaik" if len(sjls) > 1 and sjls[-1] < sjls[-2] else "memburuk" if len(sjls) > 1 and sjls[-1] > sjls[-2] else "stabil"
    analysis = (f"Rata-rata social jetlag {mean(sjls):.1f} jam dari {len(sjls)} catatan; tren {trend}. "
                f"Tidur hari kerja {work_dur // 60} j {work_dur % 60} m.")
    if work_dur < 360:
        tip = "Tidur hari kerja kurang dari 6 jam: majukan jam tidur 30 menit mulai malam ini."
    elif sjl >= 2:
        tip = "Selisih jam tidur besar: pertahankan jam bangun yang sama di hari libur."
    else:
        tip = "Pola tidur cukup selaras, pertahankan rutinitas ini."
    return {"sjl_hours": sjl, "category": category, "work_sleep_duration_minutes": work_dur,
            "free_sleep_duration_minutes": free_dur, "long_term_analysis": analysis, "chronotype_type": chronotype,
            "predisposition_score": predisposition, "immediate_suggestion_text": tip,
            "user_harmonization_score": 100 - predisposition}


def chatbot_reply(text):
    low = text.lower()
    if any(w in low for w in CRISIS_WORDS):
        return ("Terima kasih sudah jujur bercerita. Kamu tidak sendiri; dokter perusahaan sudah diberi tahu dan akan "
                "menghubungimu. Jika keadaan darurat, hubungi 119 ext 8."), True, 3, "safety_protocol"
    rules = [(("lelah", "capek", "ngantuk"), "Kelelahan itu sinyal penting. Coba istirahat 10 menit dan isi Quick Fit Check sebelum lanjut bekerja.", 1),
             (("tidur", "insomnia", "begadang"), "Coba Sleep Toolkit untuk melihat social jetlag-mu, dan jaga jam bangun tetap sama.", 1),
             (("stres", "cemas", "panik", "tegang"), "Ayo tarik napas 4 detik, tahan 7, hembuskan 8. Latihan napas di menu Relaksasi bisa membantu.", 2),
             (("sedih", "kecewa", "sendiri"), "Perasaan itu valid. Menuliskannya di Jurnal bisa membantu; aku juga siap mendengarkan.", 2),
             (("halo", "hai", "pagi", "siang", "malam"), "Halo! Aku Sobat. Bagaimana perasaanmu hari ini?", 0)]
    for words, reply, state in rules:
        if any(w in low for w in words):
            return reply, False, state, "ai_engine"
    return "Terima kasih sudah bercerita. Bisa ceritakan lebih lanjut apa yang paling kamu rasakan?", False, 1, "ai_engine"


# ── In-memory state ─────────────────────────────────────────────────────────

class Store:
    def __init__(self):
        self.counters, self.tokens = {}, {}
        self.users = {}
        for uid, username, name, role, dept, schedule, extra in [
            (1, "admin", "Admin Sistem", 1, "Teknologi Informasi", "Non-shift 08:00-16:00", {}),
            (2, "dokter", "dr. Rina Kusuma", 2, "Klinik Perusahaan", "Non-shift 08:00-16:00", {}),
            (3, "pekerja", "Andi Saputra", 4, "Produksi", "Shift Pagi 07:00-15:00", {"occupation": "Operator Mesin"}),
            (4, "wali", "Siti Aminah", 5, "", "", {"guardian_of": 3}),
            (5, "k3", "Budi Hartono", 6, "HSSE", "Non-shift 08:00-16:00", {"occupation": "Ketua Komite K3"}),
            (6, "rudi", "Rudi Hermawan", 4, "Pemeliharaan", "Shift Malam 23:00-07:00", {"occupation": "Teknisi Listrik"}),
            (7, "dewi", "Dewi Lestari", 4, "Logistik", "Shift Siang 15:00-23:00", {"occupation": "Staf Gudang"}),
            (8, "agus", "Agus Salim", 4, "Produksi", "Shift Malam 23:00-07:00", {"occupation": "Operator Forklift"}),
            (9, "fajar", "Fajar Nugroho", 4, "Logistik", "Shift Pagi 07:00-15:00", {"active": False}),
        ]:
            self.users[uid] = {"id": uid, "username": username, "password": PASSWORD, "full_name": name, "role_id": role,
                               "department": dept, "work_schedule": schedule, "is_active": extra.get("active", True),
                               "guardian_of": extra.get("guardian_of"), "nip": f"GR{2019000 + uid:07d}",
                               "occupation": extra.get("occupation", ROLE_LABELS[role]),
                               "work_location": "Plant Cilegon", "work_environment": "Area Produksi" if role == 4 else "Kantor",
                               "email": f"{username}@galreria.example", "phone": f"0812000000{uid:02d}"}
        self.counters["user"] = len(self.users)
        self.screenings, self.dcu, self.pvt, self.sleep, self.journals, self.chats = [], [], [], [], [], []
        self.burnout, self.psq, self.satisfaction, self.sos, self.tickets, self.messages = [], [], [], [], [], []
        self.notifications, self.broadcasts, self.logs, self.med_logs = [], [], [], []
        self.instrument_active = {iid: True for iid in INSTRUMENTS}
        self.ai_models = [{"id": 1, "name": "FER MobileNetV2 (ekspresi wajah)", "is_active": True},
                          {"id": 2, "name": "FaceMesh Okulomotor (PERCLOS)", "is_active": True},
                          {"id": 3, "name": "IndoBERT-lite Sentimen Jurnal", "is_active": False}]
        self.menus = [{"id": i + 1, "title": t, "roles": r, "active": True} for i, (t, r) in enumerate([
            ("Beranda", "Pekerja"), ("Triase Kilat", "Pekerja"), ("Skrining", "Pekerja"), ("Asisten", "Pekerja"),
            ("Triase Klinis", "Dokter"), ("Peringatan SOS", "Dokter"), ("Beranda K3", "Komite K3"),
            ("Dashboard Admin", "Administrator"), ("Beranda Regu", "Wali")])]
        self.recommendations = [{"id": 1, "title": "Latihan napas 4-7-8", "area": "Stres akut"},
                                {"id": 2, "title": "Ruang Tenang 15 menit", "area": "Kelelahan emosional"},
                                {"id": 3, "title": "Konseling psikolog", "area": "Depresi sedang-berat"},
                                {"id": 4, "title": "Rotasi shift sementara", "area": "Social jetlag tinggi"}]
        self.wearables = [{"id": 1, "title": "Gelang HR Polar (12 unit)", "status": "Terhubung"},
                          {"id": 2, "title": "Sensor gas H2S area tangki", "status": "Terhubung"},
                          {"id": 3, "title": "Kamera kelelahan forklift", "status": "Perlu kalibrasi"}]
        self.placements = {8: {"target": "Operator Crane", "status": "Menunggu"},
                           7: {"target": "Supervisor Gudang", "status": "Menunggu"},
                           9: {"target": "Operator Forklift", "status": "Ditolak"}}
        self.thresholds, self.module_notes, self.module_done = {}, {}, set()
        self.mcu = [{"id": i + 1, "user": uid, "year": year, "bp": bp, "bmi": bmi, "conclusion": concl}
                    for i, (uid, year, bp, bmi, concl) in enumerate([
                        (3, 2024, "118/76", 23.4, "Fit"), (6, 2024, "142/92", 27.9, "Fit dengan catatan: hipertensi st. 1"),
                        (7, 2024, "110/70", 21.2, "Fit"), (8, 2024, "128/84", 25.1, "Fit")])]
        self.prescriptions = [
            {"id": 1, "user": 3, "medicine_name": "Paracetamol 500 mg", "dosage": "1 tablet", "frequency": "3x sehari",
             "instructions": "Sesudah makan, bila pusing", "doctor": 2, "status": "aktif"},
            {"id": 2, "user": 3, "medicine_name": "Vitamin B kompleks", "dosage": "1 tablet", "frequency": "1x sehari",
             "instructions": "Pagi hari sesudah sarapan", "doctor": 2, "status": "aktif"},
            {"id": 3, "user": 6, "medicine_name": "Amlodipin 5 mg", "dosage": "1 tablet", "frequency": "1x sehari",
             "instructions": "Malam hari", "doctor": 2, "status": "aktif"}]
        self.telemedicine = [
            {"id": 1, "doctor": 2, "patient": 3, "at": (now() + timedelta(days=1)).replace(hour=10, minute=0, second=0),
             "status": "Terjadwal", "link": "https://meet.galreria.example/tele-1", "notes": "Kontrol keluhan pusing"},
            {"id": 2, "doctor": 2, "patient": 7, "at": ago(2).replace(hour=14, minute=0, second=0),
             "status": "Selesai", "link": "https://meet.galreria.example/tele-2", "notes": "Konsultasi pola tidur"}]
        self.breathing = [{"user": 3, "at": ago(d, 2), "breaths": 24 + 2 * d} for d in (0, 1, 2, 3, 5, 8, 9, 10, 12)]
        self._seed_activity()

    def new_id(self, kind):
        self.counters[kind] = self.counters.get(kind, 0) + 1
        return self.counters[kind]

    def _seed_activity(self):
        for uid, iid, score, emotion, verdict, days in [(3, 1, 11, "Happy", None, 3), (6, 2, 16, "Happy", None, 1),
                                                        (7, 1, 6, "Neutral", "Layak Kerja", 10), (8, 2, 12, "Neutral", None, 0)]:
            self.add_screening(uid, iid, score, {"objective_emotion": emotion, "perclos_percent": 18.0}, ago(days, 1))["verdict"] = verdict
        for uid, sleep, ready, symptoms, rts, days in [(3, 7.0, 4, ["Tidak ada keluhan"], [285, 300, 310], 1),
                                                      (6, 3.5, 2, ["Mengantuk berat", "Pusing"], [540, 610, 580], 0),
                                                      (7, 7.5, 5, ["Tidak ada keluhan"], [260, 275, 270], 0)]:
            self.add_dcu(uid, sleep, ready, symptoms, rts, ago(days, 3))
        for uid, answers, days in [(3, [4, 4, 3, 2, 3], 14), (6, [6, 6, 5, 5, 4], 5), (7, [2, 3, 2, 1, 2], 9)]:
            self.add_burnout(uid, answers, ago(days))
        for uid, answers, days in [(3, [4, 4, 4, 3, 4, 4, 4, 4], 12), (6, [3, 2, 3, 2, 3, 3, 2, 3], 6),
                                   (7, [5, 4, 4, 4, 5, 4, 4, 4], 8)]:
            self.add_psq(uid, answers, "", ago(days))
        for uid, qs, nps, days in [(3, [4, 5, 4, 4, 4], 8, 20), (7, [4, 3, 4, 3, 4], 7, 15)]:
            self.add_satisfaction(uid, qs, nps, "", ago(days))
        for uid, text, days in [(3, "Hari ini shift lancar, saya senang dan tenang bisa pulang tepat waktu.", 2),
                                (3, "Capek sekali, kepala pusing setelah lembur dan agak stres.", 1),
                                (6, "Lelah dan kesal, shift malam terus membuat saya tertekan.", 1)]:
            self.add_journal(uid, text, ago(days, 4))
        for uid, mean_rt, min_rt, lapses, fs, days in [(3, 312, 241, 1, 0, 4), (3, 298, 236, 0, 1, 1), (6, 455, 320, 4, 2, 0)]:
            self.pvt.append({"id": self.new_id("pvt"), "user": uid, "test_type": "pvt-classic", "mean_rt": mean_rt,
                             "min_rt": min_rt, "lapses": lapses, "false_starts": fs, "at": ago(days, 5)})
        rec = sleep_analysis(22 * 60 + 30, 5 * 60, 60, 9 * 60, [])
        self.sleep.append(dict(rec, id=self.new_id("sleep"), user=3, work_sleep_start="22:30", work_sleep_end="05:00",
                               free_sleep_start="01:00", free_sleep_end="09:00", at=ago(3)))
        for uid, severity, category, message, status, notes, hours in [
                (6, "Tinggi", "Medis", "Sesak napas dan pusing di area panel listrik", "Active", "", 1),
                (8, "Sedang", "Psikologis", "Serangan panik setelah hampir tertabrak forklift", "Active", "", 3),
                (7, "Rendah", "Medis", "Terkilir saat memindahkan palet", "In Progress", "Kompres dingin, observasi", 26)]:
            self.sos.append({"id": self.new_id("sos"), "user": uid, "severity": severity, "category": category,
                             "message": message, "status": status, "notes": notes, "at": ago(0, hours)})
        t1 = self.add_ticket(3, "Sering pusing saat shift pagi", "Sudah tiga hari pusing setelah jam 10 pagi, apakah perlu periksa?",
                             "Keluhan Fisik", "tinggi", ago(0, 5))
        t2 = self.add_ticket(7, "Konsultasi pola tidur", "Saya sulit tidur setelah pindah ke shift siang.", "Tidur", "normal", ago(3))
        self.add_message(t2, 2, "Coba tidur di jam yang sama dan hindari kopi sore hari. Kita pantau lewat Sleep Toolkit.", ago(2))
        t2["status"] = "replied"
        assert t1
        self.broadcasts += [{"id": self.new_id("broadcast"), "title": "Pemeliharaan sistem", "message": "Aplikasi akan diperbarui Sabtu pukul 22:00.",
                             "target_role": "all", "is_active": True, "at": ago(2)},
                            {"id": self.new_id("broadcast"), "title": "Inspeksi K3 Jumat", "message": "Inspeksi APD seluruh area produksi Jumat pagi.",
                             "target_role": "committee", "is_active": True, "at": ago(1)}]
        self.audit(1, "login", "Masuk ke aplikasi", "10.0.0.5", ago(1))
        self.audit(1, "broadcast_create", "Siaran 'Pemeliharaan sistem' untuk all", "10.0.0.5", ago(1))

    # Recorders shared by the seed and the POST handlers.
    def add_screening(self, uid, iid, score, bio, at):
        inst = INSTRUMENTS[iid]
        severity, rank = band(inst, score)
        max_score = len(inst["questions"]) * max(v for _, v in inst["options"])
        pct = score / max_score * 100
        risk = 100 - pct if inst["invert"] else pct
        fusion = round(risk, 1)
        if bio:
            face = clamp(0.5 * float(bio.get("perclos_percent") or 0) + 30 * float(bio.get("brow_tension_score") or 0)
                         + 20 * (1 - float(bio.get("smile_score") or 0.5)))
            fusion = round(0.7 * risk + 0.3 * face, 1)
        rec = {"id": self.new_id("screening"), "user": uid, "instrument": iid, "score": score, "severity": severity,
               "rank": rank, "emotion": str((bio or {}).get("objective_emotion") or ""), "fusion": fusion,
               "verdict": None, "recommended": inst["follow"] if rank >= 2 else None, "at": at}
        self.screenings.append(rec)
        return rec

    def add_dcu(self, uid, sleep, readiness, symptoms, rts, at):
        status, level, score, notes = fit_decision(sleep, readiness, symptoms, rts)
        rec = {"id": self.new_id("dcu"), "user": uid, "sleep_hours": float(sleep), "readiness": readiness,
               "symptoms": ", ".join(symptoms) or "Tidak ada keluhan", "fit_status": status, "fit_level": level,
               "score": score, "notes": notes, "mean_rt": round(mean(rts)), "min_rt": min(rts), "at": at}
        self.dcu.append(rec)
        return rec

    def add_burnout(self, uid, answers, at):
        exhaustion, cynicism = mean(answers[0:2]), mean(answers[2:4])
        rec = {"id": self.new_id("burnout"), "user": uid, "exhaustion": round(exhaustion, 2), "cynicism": round(cynicism, 2),
               "inefficacy": float(answers[4]), "overall_index": round(mean(answers), 2), "at": at}
        rec["stage"] = burnout_stage(rec["overall_index"])
        self.burnout.append(rec)
        return rec

    def add_psq(self, uid, answers, notes, at):
        score = round(mean(answers), 2)
        level = psq_level(score)
        feedback = {"Tinggi": "Tim terasa aman untuk bersuara.", "Sedang": "Beberapa hal masih sulit dibicarakan di tim.",
                    "Rendah": "Iklim tim kurang aman; pertimbangkan bicara dengan Komite K3 secara anonim."}[level]
        rec = {"id": self.new_id("psq"), "user": uid, "score": score, "level": level, "feedback": feedback, "notes": notes, "at": at}
        self.psq.append(rec)
        return rec

    def add_satisfaction(self, uid, qs, nps, feedback, at):
        score = round(mean(qs), 2)
        rec = {"id": self.new_id("satisfaction"), "user": uid, "ikp_score": score, "category": ikp_category(score),
               "nps": nps, "feedback": feedback, "at": at}
        self.satisfaction.append(rec)
        return rec

    def add_journal(self, uid, text, at):
        label, score, flagged = sentiment(text)
        rec = {"id": self.new_id("journal"), "user": uid, "content": text, "sentiment": label, "score": score,
               "is_flagged": flagged, "at": at}
        self.journals.append(rec)
        if flagged:
            self.raise_sos(uid, "Jurnal berisi ungkapan risiko menyakiti diri", "Psikologis")
        return rec

    def add_ticket(self, uid, title, message, category, urgency, at):
        ticket = {"id": self.new_id("ticket"), "user": uid, "title": title, "category": category, "urgency": urgency,
                  "status": "open", "at": at}
        self.tickets.append(ticket)
        self.add_message(ticket, uid, message, at)
        return ticket

    def add_message(self, ticket, sender, text, at=None):
        msg = {"id": self.new_id("message"), "ticket": ticket["id"], "sender": sender, "message": text, "at": at or now()}
        self.messages.append(msg)
        ticket["at"] = msg["at"]
        return msg

    def raise_sos(self, uid, message, category):
        self.sos.append({"id": self.new_id("sos"), "user": uid, "severity": "Tinggi", "category": category,
                         "message": message, "status": "Active", "notes": "", "at": now()})

    def audit(self, uid, action, details, ip, at=None):
        self.logs.append({"id": self.new_id("log"), "user": uid, "action": action, "details": details,
                          "ip": ip, "at": at or now()})

    # Small queries.
    def of(self, rows, uid):
        return sorted((r for r in rows if r["user"] == uid), key=lambda r: r["at"], reverse=True)

    def latest(self, rows, uid):
        mine = self.of(rows, uid)
        return mine[0] if mine else None

    def workers(self, active_only=True):
        return [u for u in self.users.values() if u["role_id"] in WORKER and (u["is_active"] or not active_only)]


S = Store()


# ── JSON shapes ─────────────────────────────────────────────────────────────

def profile(u):
    return {"id": u["id"], "role_id": u["role_id"], "full_name": u["full_name"], "role_label": ROLE_LABELS[u["role_id"]],
            "department": u["department"], "work_schedule": u["work_schedule"]}


def worker_code(uid):
    return f"PKJ-{uid:03d}"


def name_of(uid):
    return S.users[uid]["full_name"] if uid in S.users else "Sistem"


def screening_json(r):
    return {"id": r["id"], "instrument_name": INSTRUMENTS[r["instrument"]]["name"], "date": ymd(r["at"]),
            "severity_category": r["severity"], "objective_emotion": r["emotion"], "clinician_verdict": r["verdict"],
            "recommended_screening": r["recommended"]}


def triage_json(r):
    u = S.users[r["user"]]
    return {"history_id": r["id"], "patient_id": u["id"], "patient_name": u["full_name"], "department": u["department"],
            "instrument_name": INSTRUMENTS[r["instrument"]]["name"], "date": ymd(r["at"]),
            "severity_category": r["severity"], "fusion_risk_score": r["fusion"], "clinician_verdict": r["verdict"]}


def sos_json(a, detail=True):
    u = S.users[a["user"]]
    out = {"id": a["id"], "patient_id": u["id"], "patient_name": u["full_name"], "department": u["department"],
           "severity_level": a["severity"], "created_at": ts(a["at"])}
    if detail:
        out.update(status=a["status"], action_notes=a["notes"], category=a["category"], message=a["message"])
    return out


def ticket_json(t):
    u = S.users[t["user"]]
    return {"id": t["id"], "category": t["category"], "urgency": t["urgency"], "title": t["title"], "status": t["status"],
            "patient_name": u["full_name"], "department": u["department"], "updated_at": ts(t["at"])}


def message_json(m):
    sender = S.users[m["sender"]]
    return {"id": m["id"], "sender_role": "doctor" if sender["role_id"] in DOCTOR else "worker",
            "sender_name": sender["full_name"], "message": m["message"], "created_at": ts(m["at"])}


def thread(ticket_id):
    return [message_json(m) for m in S.messages if m["ticket"] == ticket_id]


def tele_json(t):
    u = S.users[t["patient"]]
    return {"id": t["id"], "doctor_name": name_of(t["doctor"]), "patient_name": u["full_name"], "department": u["department"],
            "scheduled_at": ts(t["at"]), "status": t["status"], "meeting_link": t["link"], "notes": t["notes"]}


def dcu_json(r):
    return {"id": r["id"], "date": ts(r["at"]), "sleep_hours": r["sleep_hours"], "symptoms": r["symptoms"],
            "fit_status": r["fit_status"], "fit_level": r["fit_level"], "notes": r["notes"]}


def sleep_json(r):
    keys = ["id", "work_sleep_start", "work_sleep_end", "free_sleep_start", "free_sleep_end", "sjl_hours",
            "work_sleep_duration_minutes", "free_sleep_duration_minutes", "long_term_analysis", "chronotype_type",
            "predisposition_score", "immediate_suggestion_text", "user_harmonization_score"]
    return dict({k: r[k] for k in keys}, created_at=ts(r["at"]))


def questions_json(items):
    return [{"index": i, "num": i + 1, "dim": dim, "text": text} for i, (dim, text) in enumerate(items)]


def is_edi(r):
    return r["rank"] >= 2 and r["emotion"].lower() in HAPPY_FACES


def ok(**fields):
    return dict({"status": "ok"}, **fields)


# ── Endpoints: session ──────────────────────────────────────────────────────

def login(ctx):
    username, password = str(ctx.body.get("username") or "").strip(), str(ctx.body.get("password") or "")
    if not username or not password:
        raise ApiError(422, "Username dan kata sandi wajib diisi.", "validation")
    user = next((u for u in S.users.values() if u["username"] == username), None)
    if user is None or user["password"] != password:
        raise ApiError(401, "Username atau kata sandi salah", "invalid_credentials")
    if not user["is_active"]:
        raise ApiError(403, "Akun dinonaktifkan. Hubungi administrator.", "account_disabled")
    token, expires = secrets.token_hex(24), now() + timedelta(hours=24)
    S.tokens[token] = (user["id"], expires)
    S.audit(user["id"], "login", "Masuk ke aplikasi", ctx.ip)
    return ok(token=token, expires_at=int(expires.timestamp()), user=profile(user), message="Berhasil masuk.")


def change_password(ctx):
    old, new = as_text(ctx.body, "old_password"), as_text(ctx.body, "new_password")
    if ctx.user["password"] != old:
        raise ApiError(400, "Kata sandi lama salah.", "wrong_password")
    if len(new) < 6:
        raise ApiError(422, "Kata sandi baru minimal 6 karakter.", "validation")
    ctx.user["password"] = new
    S.audit(ctx.user["id"], "change_password", "Kata sandi diganti", ctx.ip)
    return ok(message="Kata sandi berhasil diganti.")


# ── Endpoints: worker ───────────────────────────────────────────────────────

def fit_info(uid):
    last, pvt = S.latest(S.dcu, uid), S.latest(S.pvt, uid)
    info = {"status": "Belum Diperiksa", "level": "fit_with_note", "reason": "Belum mengisi Quick Fit Check hari ini.",
            "checked_today": False, "today_sleep_hours": None, "today_symptoms": None,
            "score": last["score"] if last else 0, "last_pvt_score": pvt_score(pvt) if pvt else None}
    if last and is_today(last["at"]):
        info.update(status=last["fit_status"], level=last["fit_level"], reason=last["notes"], checked_today=True,
                    today_sleep_hours=last["sleep_hours"], today_symptoms=last["symptoms"])
    return info


def vitality(uid):
    dcu, pvt, sleep = S.latest(S.dcu, uid), S.latest(S.pvt, uid), S.latest(S.sleep, uid)
    sleep_score = int(clamp(round((dcu["sleep_hours"] if dcu else 6) / 8 * 100 - (sleep["sjl_hours"] * 10 if sleep else 0))))
    p_score = pvt_score(pvt) if pvt else 50
    parts = []
    if S.latest(S.burnout, uid):
        parts.append((7 - S.latest(S.burnout, uid)["overall_index"]) / 6 * 100)
    if S.latest(S.psq, uid):
        parts.append(S.latest(S.psq, uid)["score"] / 5 * 100)
    moods = [j["score"] for j in S.of(S.journals, uid)[:5]]
    if moods:
        parts.append((mean(moods) + 1) / 2 * 100)
    lifestyle = int(round(mean(parts, 60)))
    score = int(round(0.4 * sleep_score + 0.3 * p_score + 0.3 * lifestyle))
    level = "Penuh" if score >= 75 else "Sedang" if score >= 50 else "Rendah" if score >= 25 else "Kritis"
    weakest = min([("sleep", sleep_score), ("pvt", p_score), ("life", lifestyle)], key=lambda p: p[1])[0]
    tip = {"sleep": "Prioritaskan tidur 7-8 jam dan cek Sleep Toolkit.", "pvt": "Ulangi tes PVT setelah istirahat singkat.",
           "life": "Luangkan waktu untuk latihan napas dan menulis jurnal."}[weakest]
    return {"score": score, "level": level, "sleep_score": sleep_score, "pvt_score": p_score, "lifestyle_score": lifestyle,
            "recommendation": tip}


def dashboard(ctx):
    uid = ctx.user["id"]
    mine = S.of(S.screenings, uid)
    recent = [(r["at"], dict(screening_json(r), type="screening", total_score=r["score"], is_urgent=r["rank"] >= 3)) for r in mine]
    recent += [(r["at"], {"id": r["id"], "instrument_name": "Quick Fit Check", "date": ts(r["at"]), "severity_category": r["fit_status"],
                "clinician_verdict": None, "type": "quick_fit_check", "total_score": r["score"],
                "is_urgent": r["fit_level"] == "temp_unfit"}) for r in S.of(S.dcu, uid)]
    recent += [(r["at"], {"id": r["id"], "instrument_name": "Reaction Time PVT", "date": ts(r["at"]),
                "severity_category": pvt_category(r["mean_rt"], r["lapses"]), "clinician_verdict": None, "type": "pvt",
                "total_score": pvt_score(r), "is_urgent": False}) for r in S.of(S.pvt, uid)]
    recent.sort(key=lambda pair: pair[0], reverse=True)
    fit = fit_info(uid)
    return ok(user=profile(ctx.user), fit_to_work=fit, vitality_battery=vitality(uid),
              compliance={"semester_completed": any(r["at"] > ago(183) for r in mine),
                          "pre_onsite_ok": fit["checked_today"] and fit["level"] != "temp_unfit"},
              total_screenings=len(mine), recent_screenings=[item for _, item in recent[:6]])


def screening_get(ctx):
    if "type_id" not in ctx.q:
        return ok(instruments=[{"id": iid, "name": i["name"], "description": i["description"],
                                "question_count": len(i["questions"])}
                               for iid, i in INSTRUMENTS.items() if S.instrument_active[iid]])
    iid = as_int(ctx.q, "type_id")
    inst = INSTRUMENTS.get(iid)
    if inst is None or not S.instrument_active[iid]:
        raise ApiError(404, "Instrumen tidak ditemukan.", "not_found")
    questions = [{"id": iid * 100 + n + 1, "question_text": text, "dimension": dim,
                  "options": [{"label": label, "value": value} for label, value in inst["options"]]}
                 for n, (dim, text) in enumerate(inst["questions"])]
    return ok(instrument={"id": iid, "name": inst["name"], "description": inst["description"],
                          "question_count": len(questions)}, questions=questions)


def screening_post(ctx):
    iid = as_int(ctx.body, "type_id")
    inst = INSTRUMENTS.get(iid)
    if inst is None or not S.instrument_active[iid]:
        raise ApiError(404, "Instrumen tidak ditemukan.", "not_found")
    responses = ctx.body.get("responses")
    if not isinstance(responses, dict):
        raise ApiError(422, "Kolom responses wajib diisi.", "validation")
    allowed = {v for _, v in inst["options"]}
    total = 0
    for n in range(len(inst["questions"])):
        value = as_int(responses, str(iid * 100 + n + 1), required=False)
        if value is None:
            raise ApiError(422, f"Pertanyaan nomor {n + 1} belum dijawab.", "validation")
        if value not in allowed:
            raise ApiError(422, f"Jawaban pertanyaan nomor {n + 1} tidak valid.", "validation")
        total += value
    bio = ctx.body.get("biometrics") if isinstance(ctx.body.get("biometrics"), dict) else None
    rec = S.add_screening(ctx.user["id"], iid, total, bio, now())
    if iid == 1 and as_int(responses, "109", required=False):
        S.raise_sos(ctx.user["id"], "PHQ-9 butir 9 (pikiran menyakiti diri) dijawab positif", "Psikologis")
    return ok(history_id=rec["id"], instrument_name=inst["name"], total_score=total, severity_category=rec["severity"],
              recommended_screening=rec["recommended"], message="Skrining tersimpan dan masuk antrean triase dokter.")


def sleep_get(ctx):
    return ok(records=[sleep_json(r) for r in S.of(S.sleep, ctx.user["id"])])


def sleep_post(ctx):
    keys = ["work_sleep_start", "work_sleep_end", "free_sleep_start", "free_sleep_end"]
    minutes = [parse_hhmm(as_text(ctx.body, k), k) for k in keys]
    history = list(reversed(S.of(S.sleep, ctx.user["id"])))
    rec = dict(sleep_analysis(*minutes, history), id=S.new_id("sleep"), user=ctx.user["id"], at=now(),
               **{k: ctx.body[k].strip() for k in keys})
    S.sleep.append(rec)
    out = {k: v for k, v in sleep_json(rec).items() if k not in keys and k != "created_at"}
    return ok(category=rec["category"], message=f"Social jetlag {rec['sjl_hours']} jam ({rec['category']}).", **out)


def chat_get(ctx):
    return ok(messages=[{"id": m["id"], "sender": m["sender"], "text": m["text"], "created_at": ts(m["at"])}
                        for m in S.chats if m["user"] == ctx.user["id"]])


def chat_post(ctx):
    text = as_text(ctx.body, "message")
    reply, flagged, state, source = chatbot_reply(text)
    n = S.new_id("chat")
    S.chats += [{"id": f"u{n}", "user": ctx.user["id"], "sender": "user", "text": text, "at": now()},
                {"id": f"b{n}", "user": ctx.user["id"], "sender": "bot", "text": reply, "at": now()}]
    if flagged:
        S.raise_sos(ctx.user["id"], "Percakapan asisten menandai risiko menyakiti diri", "Psikologis")
    return ok(response=reply, is_flagged=flagged, next_state=state, source=source)


def pvt_get(ctx):
    return ok(records=[{"id": r["id"], "test_type": r["test_type"], "mean_rt": r["mean_rt"], "lapses": r["lapses"],
                        "false_starts": r["false_starts"], "min_rt": r["min_rt"], "created_at": ts(r["at"])}
                       for r in S.of(S.pvt, ctx.user["id"])])


def pvt_post(ctx):
    b = ctx.body
    rec = {"id": S.new_id("pvt"), "user": ctx.user["id"], "test_type": str(b.get("test_type") or "pvt-classic"),
           "mean_rt": as_int(b, "mean_rt", 50, 5000), "min_rt": as_int(b, "min_rt", 50, 5000),
           "lapses": as_int(b, "lapses", 0, 1000), "false_starts": as_int(b, "false_starts", 0, 1000), "at": now()}
    if rec["min_rt"] > rec["mean_rt"]:
        raise ApiError(422, "min_rt tidak boleh lebih besar dari mean_rt.", "validation")
    S.pvt.append(rec)
    return ok(id=rec["id"], mean_rt=rec["mean_rt"], min_rt=rec["min_rt"], lapses=rec["lapses"],
              category=pvt_category(rec["mean_rt"], rec["lapses"]), message="Hasil PVT tersimpan.")


def quick_fit(ctx):
    b = ctx.body
    try:
        sleep = float(b.get("sleep_hours"))
    except (TypeError, ValueError):
        raise ApiError(422, "Kolom sleep_hours wajib diisi.", "validation")
    if not 0 <= sleep <= 24:
        raise ApiError(422, "Jam tidur harus di antara 0 dan 24.", "validation")
    readiness = as_int(b, "readiness_score", 1, 5)
    symptoms = [str(s) for s in b.get("symptoms") or []]
    rts = b.get("reaction_times_ms")
    if not isinstance(rts, list) or not rts:
        raise ApiError(422, "Kolom reaction_times_ms wajib diisi.", "validation")
    rts = [as_int({"rt": v}, "rt", 50, 5000) for v in rts]
    rec = S.add_dcu(ctx.user["id"], sleep, readiness, symptoms, rts, now())
    return ok(fit_status=rec["fit_status"], fit_level=rec["fit_level"], mean_reaction_ms=rec["mean_rt"],
              min_reaction_ms=rec["min_rt"], sleep_hours=rec["sleep_hours"], readiness_score=readiness,
              symptoms=rec["symptoms"], notes=rec["notes"], message=f"Skor kesiapan {rec['score']}/100.")


def journal_get(ctx):
    return ok(journals=[{"id": j["id"], "journal_date": ts(j["at"]), "content": j["content"], "sentiment": j["sentiment"],
                         "score": j["score"], "is_flagged": j["is_flagged"]} for j in S.of(S.journals, ctx.user["id"])])


def journal_post(ctx):
    text = as_text(ctx.body, "content")
    if len(text) < 3:
        raise ApiError(422, "Isi jurnal terlalu pendek.", "validation")
    rec = S.add_journal(ctx.user["id"], text, now())
    return ok(id=rec["id"], sentiment=rec["sentiment"], message="Jurnal tersimpan.")


def guide(ctx):
    return ok(glossary=[{"term": t, "subtitle": s, "description": d} for t, s, d in GLOSSARY])


def consultations(ctx):
    uid, tid = ctx.user["id"], as_int(ctx.q, "ticket_id", required=False, default=0)
    tickets = S.of(S.tickets, uid)
    if tid and not any(t["id"] == tid for t in tickets):
        raise ApiError(404, "Konsultasi tidak ditemukan.", "not_found")
    return ok(tickets=[ticket_json(t) for t in tickets], messages=thread(tid) if tid else [])


def consultation_create(ctx):
    title, message = as_text(ctx.body, "title"), as_text(ctx.body, "message")
    urgent = any(w in (title + " " + message).lower() for w in ("sesak", "nyeri dada", "pingsan", "darah", "darurat"))
    urgency = str(ctx.body.get("urgency") or ("tinggi" if urgent else "normal"))
    ticket = S.add_ticket(ctx.user["id"], title, message, str(ctx.body.get("category") or "Umum"), urgency, now())
    return ok(message="Konsultasi terkirim ke dokter perusahaan.", ticket=ticket_json(ticket),
              messages=thread(ticket["id"]), ticket_id=ticket["id"])


def find_ticket(ctx, owner=None):
    tid = as_int(ctx.body, "ticket_id", 1)
    ticket = next((t for t in S.tickets if t["id"] == tid and owner in (None, t["user"])), None)
    if ticket is None:
        raise ApiError(404, "Konsultasi tidak ditemukan.", "not_found")
    return ticket


def consultation_reply(ctx):
    ticket = find_ticket(ctx, ctx.user["id"])
    S.add_message(ticket, ctx.user["id"], as_text(ctx.body, "message"))
    ticket["status"] = "open"
    return ok(message="Balasan terkirim.", ticket=ticket_json(ticket), messages=thread(ticket["id"]), ticket_id=ticket["id"])


def dcu_history(ctx):
    return ok(records=[dcu_json(r) for r in S.of(S.dcu, ctx.user["id"])])


def taken_today(pid):
    return any(l["prescription"] == pid and is_today(l["at"]) for l in S.med_logs)


def medications(ctx):
    out = []
    for p in (p for p in S.prescriptions if p["user"] == ctx.user["id"]):
        taken = taken_today(p["id"])
        out.append({"id": p["id"], "medicine_name": p["medicine_name"], "dosage": p["dosage"], "frequency": p["frequency"],
                    "instructions": p["instructions"], "doctor_name": name_of(p["doctor"]), "taken_today": taken,
                    "reminder_text": "Sudah diminum hari ini." if taken else f"Minum {p['dosage']} {p['frequency']}.",
                    "status": p["status"]})
    return ok(prescriptions=out)


def medication_log(ctx):
    pid = as_int(ctx.body, "prescription_id", 1)
    p = next((p for p in S.prescriptions if p["id"] == pid and p["user"] == ctx.user["id"]), None)
    if p is None:
        raise ApiError(404, "Resep tidak ditemukan.", "not_found")
    already = taken_today(pid)
    S.med_logs.append({"prescription": pid, "user": ctx.user["id"], "at": now()})
    return ok(message=f"{p['medicine_name']}: dosis tambahan tercatat." if already else f"{p['medicine_name']} tercatat diminum.")


def medication_reminder(ctx):
    pending = [p for p in S.prescriptions if p["user"] == ctx.user["id"] and p["status"] == "aktif" and not taken_today(p["id"])]
    for p in pending:
        S.notifications.append({"id": 100000 + S.new_id("notification"), "user": ctx.user["id"], "title": "Pengingat obat",
                                "message": f"Saatnya minum {p['medicine_name']} ({p['dosage']}, {p['frequency']}).",
                                "type": "reminder", "at": now()})
    return ok(message=f"{len(pending)} pengingat obat dijadwalkan." if pending else "Semua obat hari ini sudah diminum.")


def telemedicine_worker(ctx):
    return ok(sessions=[tele_json(t) for t in sorted(S.telemedicine, key=lambda t: t["at"], reverse=True)
                        if t["patient"] == ctx.user["id"]])


PROFILE_KEYS = ["full_name", "department", "occupation", "work_schedule", "work_location", "work_environment", "email", "phone"]


def health_profile_get(ctx):
    u = ctx.user
    return ok(profile={k: u[k] for k in PROFILE_KEYS + ["username", "nip"]})


def health_profile_post(ctx):
    changes = {k: str(v).strip() for k, v in ctx.body.items() if k in PROFILE_KEYS and v is not None}
    if not changes:
        raise ApiError(422, "Tidak ada kolom profil yang dikirim.", "validation")
    if "full_name" in changes and not changes["full_name"]:
        raise ApiError(422, "Nama wajib diisi.", "validation")
    if changes.get("email") and "@" not in changes["email"]:
        raise ApiError(422, "Format email tidak valid.", "validation")
    ctx.user.update(changes)
    S.audit(ctx.user["id"], "profile_update", "Kolom: " + ", ".join(sorted(changes)), ctx.ip)
    return ok(message="Profil tersimpan.")


def screening_history(ctx):
    return ok(records=[screening_json(r) for r in S.of(S.screenings, ctx.user["id"])])


def history_json(rows, keys):
    return [dict({k: r[k] for k in keys}, created_at=ts(r["at"])) for r in rows]


def burnout_get(ctx):
    keys = ["id", "exhaustion", "cynicism", "inefficacy", "overall_index", "stage"]
    return ok(questions=questions_json(BURNOUT_QUESTIONS), history=history_json(S.of(S.burnout, ctx.user["id"]), keys))


def burnout_post(ctx):
    rec = S.add_burnout(ctx.user["id"], int_list(ctx.body, "answers", len(BURNOUT_QUESTIONS), 1, 7), now())
    return ok(message=f"Indeks burnout {rec['overall_index']}/7 ({rec['stage']}).", stage=rec["stage"],
              score=rec["overall_index"], level=rec["stage"])


def psq_get(ctx):
    keys = ["id", "score", "level", "feedback"]
    return ok(questions=questions_json(PSQ_QUESTIONS), history=history_json(S.of(S.psq, ctx.user["id"]), keys))


def psq_post(ctx):
    answers = int_list(ctx.body, "answers", len(PSQ_QUESTIONS), 1, 5)
    rec = S.add_psq(ctx.user["id"], answers, str(ctx.body.get("notes") or "").strip(), now())
    return ok(message=f"Skor PSQ-8 {rec['score']}/5 ({rec['level']}). {rec['feedback']}", score=rec["score"], level=rec["level"])


def satisfaction_get(ctx):
    return ok(history=history_json(S.of(S.satisfaction, ctx.user["id"]), ["id", "ikp_score", "category", "nps"]))


def satisfaction_post(ctx):
    qs = [as_int(ctx.body, f"q{i}", 1, 5) for i in range(1, 6)]
    rec = S.add_satisfaction(ctx.user["id"], qs, as_int(ctx.body, "nps", 0, 10), str(ctx.body.get("feedback") or "").strip(), now())
    return ok(message=f"Terima kasih! IKP {rec['ikp_score']} ({rec['category']}).", ikp_score=rec["ikp_score"],
              category=rec["category"], score=rec["ikp_score"])


def notifications(ctx):
    role = ROLE_KEYS[ctx.user["role_id"]]
    items = [{"id": b["id"], "title": b["title"], "message": b["message"], "created_at": ts(b["at"]), "type": "broadcast",
              "is_read": False, "at": b["at"]} for b in S.broadcasts
             if b["is_active"] and (role == "admin" or b["target_role"] in ("all", role))]
    items += [{"id": n["id"], "title": n["title"], "message": n["message"], "created_at": ts(n["at"]), "type": n["type"],
               "is_read": False, "at": n["at"]} for n in S.notifications if n["user"] == ctx.user["id"]]
    items.sort(key=lambda n: n["at"], reverse=True)
    return ok(notifications=[{k: v for k, v in n.items() if k != "at"} for n in items])


# ── Endpoints: guardian, doctor, committee, admin ───────────────────────────

def guardian_dashboard(ctx):
    wid = ctx.user["guardian_of"]
    worker = S.users.get(wid)
    if worker is None:
        return ok(guardian_name=ctx.user["full_name"], message="Belum terhubung dengan pekerja.")
    sessions = S.of(S.breathing, wid)
    days = {s["at"].date() for s in sessions}
    today = now().date()
    streak, cursor = 0, today if today in days else today - timedelta(days=1)
    while cursor in days:
        streak, cursor = streak + 1, cursor - timedelta(days=1)
    monday = today - timedelta(days=today.weekday())
    current = sum(1 for i in range((today - monday).days + 1) if monday + timedelta(days=i) not in days)
    previous = sum(1 for i in range(7) if monday - timedelta(days=7 - i) not in days)
    fit = fit_info(wid)
    member = {"id": wid, "full_name": worker["full_name"], "relationship": "Keluarga", "department": worker["department"],
              "work_schedule": worker["work_schedule"], "fit_status": fit["status"], "fit_level": fit["level"]}
    return ok(guardian_name=ctx.user["full_name"], total_connected=1, attention_needed=int(fit["level"] != "fit"),
              members=[member], worker_name=worker["full_name"], account_id=worker["nip"], role="Anggota",
              guardian_status="Terverifikasi", streak_days=streak, total_breaths=sum(s["breaths"] for s in sessions),
              current_meninggalkan=current, previous_meninggalkan=previous,
              sessions=[s["at"].strftime("%Y-%m-%d %H:%M") for s in sessions if s["at"] > ago(7)])


def doctor_dashboard(ctx):
    queue = sorted(S.screenings, key=lambda r: r["at"], reverse=True)
    queue.sort(key=lambda r: r["verdict"] is not None)
    return ok(doctor_name=ctx.user["full_name"], active_sos=[sos_json(a, False) for a in reversed(S.sos) if a["status"] != "Resolved"],
              triage_queue=[triage_json(r) for r in queue[:30]])


def doctor_verdict(ctx):
    hid, verdict = as_int(ctx.body, "history_id", 1), as_text(ctx.body, "verdict")
    if verdict not in VERDICTS:
        raise ApiError(422, "Verdict tidak dikenal. Pilihan: " + ", ".join(VERDICTS) + ".", "validation")
    rec = next((r for r in S.screenings if r["id"] == hid), None)
    if rec is None:
        raise ApiError(404, "Riwayat skrining tidak ditemukan.", "not_found")
    rec["verdict"] = verdict
    S.audit(ctx.user["id"], "clinician_verdict", f"Riwayat #{hid} ({name_of(rec['user'])}): {verdict}", ctx.ip)
    return ok(history_id=hid, verdict=verdict, message="Verdict tersimpan.")


def doctor_analytics(ctx):
    today = [r for r in S.dcu if is_today(r["at"])]
    edi = sorted((r for r in S.screenings if is_edi(r)), key=lambda r: r["at"], reverse=True)
    latest_burnout = [S.latest(S.burnout, u["id"]) for u in S.workers(False)]
    summary = {"dcu_today": len(today), "dcu_attention": sum(r["fit_level"] != "fit" for r in today),
               "edi_flagged_total": len(edi), "burnout_high_total": sum(1 for b in latest_burnout if b and b["stage"] == "Tinggi"),
               "mcu_records_total": len(S.mcu)}
    cases = [{"id": r["id"], "patient_name": name_of(r["user"]), "department": S.users[r["user"]]["department"],
              "severity_category": r["severity"], "objective_emotion": r["emotion"], "fusion_risk_score": r["fusion"],
              "date": ymd(r["at"])} for r in edi]
    return ok(summary=summary, edi_cases=cases)


def doctor_sos(ctx):
    order = {"Active": 0, "In Progress": 1, "Resolved": 2}
    return ok(alerts=[sos_json(a) for a in sorted(reversed(S.sos), key=lambda a: order.get(a["status"], 3))])


def doctor_sos_update(ctx):
    aid, status = as_int(ctx.body, "alert_id", 1), as_text(ctx.body, "status")
    if status not in SOS_STATUSES:
        raise ApiError(422, "Status SOS tidak dikenal.", "validation")
    alert = next((a for a in S.sos if a["id"] == aid), None)
    if alert is None:
        raise ApiError(404, "Peringatan SOS tidak ditemukan.", "not_found")
    alert.update(status=status, notes=as_text(ctx.body, "action_notes"))
    S.audit(ctx.user["id"], "sos_update", f"SOS #{aid} ({name_of(alert['user'])}) -> {status}", ctx.ip)
    return ok(message=f"SOS #{aid} diperbarui: {status}.")


def doctor_inbox(ctx):
    tid = as_int(ctx.q, "ticket_id", required=False, default=0)
    if tid and not any(t["id"] == tid for t in S.tickets):
        raise ApiError(404, "Konsultasi tidak ditemukan.", "not_found")
    tickets = sorted(S.tickets, key=lambda t: t["at"], reverse=True)
    return ok(tickets=[ticket_json(t) for t in tickets], messages=thread(tid) if tid else [])


def doctor_inbox_reply(ctx):
    ticket = find_ticket(ctx)
    S.add_message(ticket, ctx.user["id"], as_text(ctx.body, "message"))
    ticket["status"] = str(ctx.body.get("status") or "replied")
    S.audit(ctx.user["id"], "inbox_reply", f"Balasan konsultasi #{ticket['id']}", ctx.ip)
    return ok(message="Balasan terkirim.", ticket=ticket_json(ticket), messages=thread(ticket["id"]), ticket_id=ticket["id"])


def worker_at_risk(uid):
    last = S.latest(S.screenings, uid)
    dcu = S.latest(S.dcu, uid)
    return bool((last and last["rank"] >= 2) or (dcu and dcu["fit_level"] == "temp_unfit"))


def committee_dashboard(ctx):
    workers = S.workers()
    depts = {}
    for u in workers:
        depts[u["department"]] = depts.get(u["department"], 0) + 1
    alerts = [{"worker_code": worker_code(r["user"]), "department": S.users[r["user"]]["department"],
               "work_environment": S.users[r["user"]]["work_environment"], "severity_category": r["severity"],
               "date": ymd(r["at"])} for r in sorted(S.screenings, key=lambda r: r["at"], reverse=True) if r["rank"] >= 2]
    pending = sum(p["status"] == "Menunggu" for p in S.placements.values())
    return ok(officer_name=ctx.user["full_name"], role_label=ROLE_LABELS[ctx.user["role_id"]], total_workers=len(workers),
              at_risk_count=sum(worker_at_risk(u["id"]) for u in workers),
              departments=[{"department": d, "worker_count": n} for d, n in sorted(depts.items())],
              anonymized_alerts=alerts, message=f"{pending} pengajuan penempatan menunggu persetujuan.")


def committee_analytics(ctx):
    workers = S.workers(False)
    by_dept = {}
    for b in S.burnout:
        by_dept.setdefault(S.users[b["user"]]["department"], []).append(b["overall_index"])
    moods = {}
    for j in S.journals:
        moods[j["sentiment"].upper()] = moods.get(j["sentiment"].upper(), 0) + 1
    levels = {"level0": 0, "level1": 0, "level2": 0}
    for p in S.psq:
        levels[{"Tinggi": "level0", "Sedang": "level1", "Rendah": "level2"}[p["level"]]] += 1
    return ok(psych_safety_avg=round(mean(p["score"] for p in S.psq), 2),
              ikp_avg=round(mean(s["ikp_score"] for s in S.satisfaction), 2),
              dcu_today_count=sum(is_today(r["at"]) for r in S.dcu),
              burnout_by_dept=[{"department": d, "total_assessments": len(v), "avg_burnout": round(mean(v), 2)}
                               for d, v in sorted(by_dept.items())],
              summary={"total": len(workers), "active": sum(u["is_active"] for u in workers),
                       "completed": sum(any(r["user"] == u["id"] for r in S.screenings) for u in workers),
                       "high_risk": sum(worker_at_risk(u["id"]) for u in workers)},
              mood_distribution=[{"mood": {"id": m}, "count": c} for m, c in sorted(moods.items())],
              sharing_levels=levels)


def admin_user_json(u):
    return {"id": u["id"], "username": u["username"], "full_name": u["full_name"], "role_id": u["role_id"],
            "role_label": ROLE_LABELS[u["role_id"]], "department": u["department"], "is_active": u["is_active"]}


def admin_overview(ctx):
    month = now().strftime("%Y-%m")
    roles = {}
    for u in S.users.values():
        roles[u["role_id"]] = roles.get(u["role_id"], 0) + 1
    return ok(admin_name=ctx.user["full_name"], total_users=len(S.users), total_screenings=len(S.screenings),
              month_screenings=sum(r["at"].strftime("%Y-%m") == month for r in S.screenings),
              total_instruments=sum(S.instrument_active.values()), today_logs=sum(is_today(l["at"]) for l in S.logs),
              role_distribution=[{"role_id": r, "name": ROLE_LABELS[r], "total": n} for r, n in sorted(roles.items())],
              ai_models=[dict(m) for m in S.ai_models])


def admin_users(ctx):
    q = str(ctx.q.get("q") or "").strip().lower()
    return ok(users=[admin_user_json(u) for u in S.users.values()
                     if not q or q in u["username"].lower() or q in u["full_name"].lower()])


def admin_user_toggle(ctx):
    uid = as_int(ctx.body, "user_id", 1)
    user = S.users.get(uid)
    if user is None:
        raise ApiError(404, "Pengguna tidak ditemukan.", "not_found")
    if uid == ctx.user["id"]:
        raise ApiError(400, "Tidak dapat menonaktifkan akun sendiri.", "self_toggle")
    user["is_active"] = not user["is_active"]
    state = "diaktifkan" if user["is_active"] else "dinonaktifkan"
    S.audit(ctx.user["id"], "user_toggle", f"Akun @{user['username']} {state}", ctx.ip)
    return ok(message=f"Akun @{user['username']} {state}.")


def admin_broadcasts(ctx):
    return ok(broadcasts=[{"id": b["id"], "title": b["title"], "message": b["message"], "target_role": b["target_role"],
                           "is_active": b["is_active"], "created_at": ts(b["at"])} for b in reversed(S.broadcasts)])


def admin_broadcast_create(ctx):
    title, message = as_text(ctx.body, "title"), as_text(ctx.body, "message")
    target = str(ctx.body.get("target_role") or "all")
    if target not in BROADCAST_TARGETS:
        raise ApiError(422, "Target siaran tidak dikenal.", "validation")
    S.broadcasts.append({"id": S.new_id("broadcast"), "title": title, "message": message, "target_role": target,
                         "is_active": True, "at": now()})
    S.audit(ctx.user["id"], "broadcast_create", f"Siaran '{title}' untuk {target}", ctx.ip)
    return ok(message="Siaran terkirim.")


def admin_logs(ctx):
    return ok(logs=[{"id": l["id"], "username": S.users[l["user"]]["username"] if l["user"] in S.users else "Sistem",
                     "action": l["action"], "details": l["details"], "ip_address": l["ip"], "created_at": ts(l["at"])}
                    for l in reversed(S.logs)][:200])


# ── Role menus (role_menus.php?module=...) ──────────────────────────────────

def item(iid, title, subtitle="", badge="", detail=""):
    return {"id": iid, "title": title, "subtitle": subtitle, "badge": badge, "detail": detail}


def metric(label, value):
    return {"label": label, "value": str(value)}


def who(uid, ctx):
    return S.users[uid]["full_name"] if ctx.user["role_id"] in DOCTOR else worker_code(uid)


def corr(pairs):
    if len(pairs) < 3:
        return None
    xs, ys = zip(*pairs)
    mx, my = mean(xs), mean(ys)
    sx, sy = sum((x - mx) ** 2 for x in xs) ** 0.5, sum((y - my) ** 2 for y in ys) ** 0.5
    return round(sum((x - mx) * (y - my) for x, y in pairs) / (sx * sy), 2) if sx and sy else None


def mod_sleep_hygiene(ctx):
    last = S.latest(S.sleep, ctx.user["id"])
    metrics = [metric("SJL terakhir", f"{last['sjl_hours']} jam" if last else "-"),
               metric("Kronotipe", last["chronotype_type"] if last else "-")]
    return "Higiene Tidur", "Kebiasaan tidur sehat untuk pekerja shift", metrics, [item(i + 1, t) for i, t in enumerate(SLEEP_TIPS)], None


def mod_neuro_atlas(ctx):
    rows = S.dcu if ctx.user["role_id"] in DOCTOR else S.of(S.dcu, ctx.user["id"])
    counts = {}
    for r in rows:
        for s in r["symptoms"].split(", "):
            if s in BODY_MAP:
                counts[BODY_MAP[s]] = counts.get(BODY_MAP[s], 0) + 1
    items = [item(i + 1, area, f"{n} keluhan tercatat", "Perhatian" if n >= 2 else "") for i, (area, n)
             in enumerate(sorted(counts.items(), key=lambda p: -p[1]))]
    return "Atlas Tubuh & Resonansi Saraf", "Sebaran keluhan somatik dari Quick Fit Check", [metric("Area", len(items))], items, None


def mod_medical_records(ctx):
    items = []
    for u in S.workers(False):
        fit, last = fit_info(u["id"]), S.latest(S.screenings, u["id"])
        items.append(item(u["id"], u["full_name"], f"{u['department']} · {fit['status']}", fit["level"],
                          f"Skrining terakhir: {INSTRUMENTS[last['instrument']]['name']} {last['severity']} · verdict "
                          f"{last['verdict'] or 'belum ada'}" if last else "Belum ada skrining"))
    return "Rekam Medis Pekerja", "Status FTW dan skrining terakhir", [metric("Pekerja", len(items))], items, None


def mod_mcu_records(ctx):
    items = [item(m["id"], name_of(m["user"]), f"MCU {m['year']} · TD {m['bp']} · IMT {m['bmi']}", m["conclusion"].split(":")[0])
             for m in S.mcu]
    return "Hasil MCU", "Pemeriksaan kesehatan berkala tahunan", [metric("Rekam MCU", len(items))], items, None


DEFAULT_THRESHOLDS = {"min_sleep_hours": 5.5, "max_sys_bp": 140, "max_pvt_lapses": 3}


def mod_calibrate_thresholds(ctx):
    items = []
    for u in S.workers(False):
        t = S.thresholds.get(u["id"], DEFAULT_THRESHOLDS)
        items.append(item(u["id"], u["full_name"], u["department"], "Kustom" if u["id"] in S.thresholds else "Bawaan",
                          f"Tidur min {t['min_sleep_hours']} j · sistolik maks {t['max_sys_bp']} · lapses maks {t['max_pvt_lapses']}"))
    return "Kalibrasi Ambang Batas", "Ambang klinis per pekerja", [metric("Kustom", len(S.thresholds))], items, None


def mod_cdss(ctx):
    rows = [(r["fusion"], r) for r in (S.latest(S.screenings, u["id"]) for u in S.workers()) if r]
    items = [item(r["user"], name_of(r["user"]), f"FRS {f} · {INSTRUMENTS[r['instrument']]['name']} {r['severity']}",
                  "Prioritas Tinggi" if f >= 60 else "Prioritas Sedang" if f >= 35 else "Rutin",
                  "Rujuk konseling dan evaluasi shift." if f >= 60 else "Pantau dan ulangi skrining 2 minggu." if f >= 35 else "Edukasi mandiri.")
             for f, r in sorted(rows, key=lambda p: -p[0])]
    return "Panduan Rekomendasi Medis (CDSS)", "Prioritas intervensi berdasarkan FRS", [metric("Kasus", len(items))], items, None


def fatigue_risk(uid):
    dcu, pvt, sleep = S.latest(S.dcu, uid), S.latest(S.pvt, uid), S.latest(S.sleep, uid)
    risk = 20 + (max(0, 7 - dcu["sleep_hours"]) * 12 if dcu else 10) + (max(0, pvt["mean_rt"] - 300) / 5 if pvt else 10)
    return int(clamp(round(risk + (sleep["sjl_hours"] * 8 if sleep else 0))))


def mod_predictive_72h(ctx):
    rows = sorted(((fatigue_risk(u["id"]), u) for u in S.workers()), key=lambda p: -p[0])
    items = [item(u["id"], who(u["id"], ctx), u["department"], f"{r}%",
                  "Tinggi: jadwalkan istirahat dan hindari lembur 72 jam ke depan." if r >= 60 else
                  "Sedang: pantau DCU harian." if r >= 35 else "Rendah.") for r, u in rows]
    return "Analisis Prediktif Kelelahan (72 Jam)", "Proyeksi dari tidur, PVT dan social jetlag", \
        [metric("Rata-rata risiko", f"{round(mean(r for r, _ in rows))}%")], items, None


def mod_dcu_analytics(ctx):
    today = [r for r in S.dcu if is_today(r["at"])]
    metrics = [metric("DCU hari ini", len(today))] + [metric(label, sum(r["fit_level"] == lvl for r in today)) for lvl, label in
                                                     [("fit", "Fit"), ("fit_with_note", "Dengan catatan"), ("temp_unfit", "Tidak fit")]]
    items = [item(r["id"], name_of(r["user"]), f"Tidur {r['sleep_hours']} j · {r['symptoms']}", r["fit_status"], r["notes"]) for r in today]
    return "Pemantauan DCU Harian", "Evaluasi Fit-to-Work hari ini", metrics, items, None


def mod_screening_analytics(ctx):
    items = []
    for iid, inst in INSTRUMENTS.items():
        rows = [r for r in S.screenings if r["instrument"] == iid]
        dist = {}
        for r in rows:
            dist[r["severity"]] = dist.get(r["severity"], 0) + 1
        items.append(item(iid, inst["name"], f"{len(rows)} skrining · rerata skor {mean(r['score'] for r in rows):.1f}",
                          "", ", ".join(f"{k}: {v}" for k, v in dist.items())))
    return "Analisis Tren Skrining", "Distribusi hasil per instrumen", [metric("Total skrining", len(S.screenings))], items, None


def mod_facial_analytics(ctx):
    rows = [r for r in S.screenings if r["emotion"]]
    items = [item(r["id"], name_of(r["user"]), f"Emosi {r['emotion']} · {r['severity']} · FRS {r['fusion']}",
                  "EDI" if is_edi(r) else "", ymd(r["at"])) for r in sorted(rows, key=lambda r: r["at"], reverse=True)]
    return "Analisis Mimik Wajah", "Ekspresi saat skrining dan penanda EDI", [metric("EDI", sum(is_edi(r) for r in rows))], items, None


def mod_pvt_sjl_analytics(ctx):
    items = []
    for u in S.workers(False):
        pvts, sleep = S.of(S.pvt, u["id"]), S.latest(S.sleep, u["id"])
        if pvts or sleep:
            items.append(item(u["id"], u["full_name"],
                              f"PVT rerata {round(mean(p['mean_rt'] for p in pvts))} ms ({len(pvts)} tes)" if pvts else "Belum ada PVT",
                              f"SJL {sleep['sjl_hours']} j" if sleep else ""))
    return "Waktu Reaksi & Irama Tidur", "Agregasi PVT dan social jetlag", [metric("Tes PVT", len(S.pvt))], items, None


def mod_tree_mapping(ctx):
    def pairs(fa, fb):
        out = []
        for u in S.workers(False):
            a, b = fa(u["id"]), fb(u["id"])
            if a is not None and b is not None:
                out.append((a, b))
        return out
    last = lambda rows, key: (lambda uid: S.latest(rows, uid)[key] if S.latest(rows, uid) else None)
    links = [("Jam tidur ↔ Waktu reaksi", last(S.dcu, "sleep_hours"), last(S.dcu, "mean_rt")),
             ("Burnout ↔ Keamanan psikologis", last(S.burnout, "overall_index"), last(S.psq, "score")),
             ("Kesiapan ↔ Skor FTW", last(S.dcu, "readiness"), last(S.dcu, "score"))]
    items = []
    for i, (title, fa, fb) in enumerate(links):
        data = pairs(fa, fb)
        r = corr(data)
        items.append(item(i + 1, title, f"{len(data)} pekerja", "data kurang" if r is None else f"r = {r}",
                          "" if r is None else "kuat" if abs(r) >= 0.7 else "sedang" if abs(r) >= 0.4 else "lemah"))
    return "Peta Hubungan Faktor Risiko", "Korelasi antar hasil pemeriksaan", [], items, None


def mod_dynamic_report(ctx):
    rows, items = [], []
    for i, dept in enumerate(sorted({u["department"] for u in S.workers(False)})):
        ids = [u["id"] for u in S.workers(False) if u["department"] == dept]
        burn = [b["overall_index"] for b in S.burnout if b["user"] in ids]
        unfit = sum(r["fit_level"] == "temp_unfit" for r in S.dcu if r["user"] in ids)
        scr = sum(r["user"] in ids for r in S.screenings)
        rows.append(f"{dept},{len(ids)},{scr},{mean(burn):.2f},{unfit}")
        items.append(item(i + 1, dept, f"{len(ids)} pekerja · {scr} skrining", f"burnout {mean(burn):.1f}", f"DCU tidak fit: {unfit}"))
    csv = "departemen,pekerja,skrining,rerata_burnout,dcu_tidak_fit\n" + "\n".join(rows) + "\n"
    metrics = [metric("Pekerja", len(S.workers())), metric("Skrining", len(S.screenings)), metric("DCU", len(S.dcu))]
    return "Pusat Laporan Dinamis", "Statistik lintas unit kerja", metrics, items, csv


def mod_doc_my_roster(ctx):
    items = [item(t["id"], name_of(t["patient"]), ts(t["at"]), t["status"], t["notes"])
             for t in sorted(S.telemedicine, key=lambda t: t["at"]) if t["doctor"] == ctx.user["id"]]
    return "Roster Saya", "Jadwal telemedicine dokter", [metric("Sesi", len(items))], items, None


def mod_admin_rbac(ctx):
    items = [item(r, label, ROLE_KEYS[r], f"{sum(u['role_id'] == r for u in S.users.values())} akun") for r, label in ROLE_LABELS.items()]
    return "Hak Akses & Peran (RBAC)", "Matriks 7 peran", [metric("Peran", len(items))], items, None


def mod_admin_menus(ctx):
    items = [item(m["id"], m["title"], m["roles"], "Aktif" if m["active"] else "Nonaktif") for m in S.menus]
    return "Pengaturan Menu", "Selesai = aktif/nonaktifkan menu", [metric("Menu aktif", sum(m["active"] for m in S.menus))], items, None


def mod_admin_instruments(ctx):
    items = [item(i, inst["name"], f"{len(inst['questions'])} butir", "Aktif" if S.instrument_active[i] else "Nonaktif", inst["description"])
             for i, inst in INSTRUMENTS.items()]
    return "Master Instrumen Skrining", "Selesai = aktif/nonaktifkan instrumen", [], items, None


def mod_admin_recommendations(ctx):
    return "Master Rekomendasi Terapi", "Katalog intervensi", [], [item(r["id"], r["title"], r["area"]) for r in S.recommendations], None


def mod_admin_model_qa(ctx):
    items = [item(m["id"], m["name"], "Model AI", "Aktif" if m["is_active"] else "Nonaktif") for m in S.ai_models]
    return "Uji Akurasi Model & Sensor", "Selesai = aktif/nonaktifkan model", [], items, None


def mod_admin_wearables(ctx):
    return "Integrasi Sensor & IoT", "Perangkat terdaftar", [], [item(w["id"], w["title"], "", w["status"]) for w in S.wearables], None


def mod_admin_environment(ctx):
    metrics = [metric("Python", platform.python_version()), metric("Pengguna", len(S.users)), metric("Sesi aktif", len(S.tokens))]
    items = [item(1, "API stand-in (memori)", "Tanpa MySQL", "Aktif"), item(2, "AI Engine", "Aturan kata kunci", "Aktif")]
    return "Pengaturan Server", "Lingkungan sandbox", metrics, items, None


def mod_placement_approvals(ctx):
    items = [item(uid, name_of(uid), f"{S.users[uid]['department']} → {p['target']}", p["status"],
                  p.get("notes", "")) for uid, p in S.placements.items()]
    pending = sum(p["status"] == "Menunggu" for p in S.placements.values())
    return "Persetujuan Penempatan", f"{pending} pengajuan menunggu keputusan", [metric("Menunggu", pending)], items, None


ANY = None
MODULES = {"sleep_hygiene": (mod_sleep_hygiene, ANY), "neuro_atlas": (mod_neuro_atlas, ANY),
           "predictive_72h": (mod_predictive_72h, ANY), "tree_mapping": (mod_tree_mapping, ANY),
           "dynamic_report": (mod_dynamic_report, ANY), "medical_records": (mod_medical_records, DOCTOR),
           "mcu_records": (mod_mcu_records, DOCTOR), "calibrate_thresholds": (mod_calibrate_thresholds, DOCTOR),
           "cdss": (mod_cdss, DOCTOR), "dcu_analytics": (mod_dcu_analytics, DOCTOR),
           "screening_analytics": (mod_screening_analytics, DOCTOR), "facial_analytics": (mod_facial_analytics, DOCTOR),
           "pvt_sjl_analytics": (mod_pvt_sjl_analytics, DOCTOR), "doc_my_roster": (mod_doc_my_roster, DOCTOR),
           "admin_rbac": (mod_admin_rbac, ADMIN), "admin_menus": (mod_admin_menus, ADMIN),
           "admin_instruments": (mod_admin_instruments, ADMIN), "admin_recommendations": (mod_admin_recommendations, ADMIN),
           "admin_model_qa": (mod_admin_model_qa, ADMIN), "admin_wearables": (mod_admin_wearables, ADMIN),
           "admin_environment": (mod_admin_environment, ADMIN), "placement_approvals": (mod_placement_approvals, COMMITTEE)}
TOGGLES = {"admin_menus": lambda i: next(m for m in S.menus if m["id"] == i),
           "admin_model_qa": lambda i: next(m for m in S.ai_models if m["id"] == i)}


def module_for(ctx):
    key = str(ctx.q.get("module") or "")
    if key not in MODULES:
        raise ApiError(404, f"Modul '{key}' tidak dikenal.", "not_found")
    builder, roles = MODULES[key]
    if roles is not None and ctx.user["role_id"] not in roles:
        raise ApiError(403, "Modul ini tidak tersedia untuk peran Anda.", "forbidden")
    return key, builder


def role_menu_get(ctx):
    key, builder = module_for(ctx)
    title, subtitle, metrics, items, csv = builder(ctx)
    for it in items:
        notes = S.module_notes.get((key, it["id"]))
        if notes:
            it["detail"] = (it["detail"] + " · " if it["detail"] else "") + "Catatan: " + notes[-1]
        if (key, it["id"]) in S.module_done:
            it["badge"] = "Selesai"
    hint = "Ketuk kartu untuk menambah catatan atau menandai selesai."
    return ok(title=title, subtitle=subtitle, action_hint=hint, csv_content=csv, metrics=metrics, items=items)


def role_menu_post(ctx):
    key, builder = module_for(ctx)
    b, who_ = ctx.body, ctx.user["id"]
    pid = as_int(b, "patient_id", 1)
    if key == "calibrate_thresholds":
        if pid not in S.users or S.users[pid]["role_id"] not in WORKER:
            raise ApiError(404, "Pekerja tidak ditemukan.", "not_found")
        try:
            t = {"min_sleep_hours": float(b.get("min_sleep_hours", 5.5)), "max_sys_bp": as_int(b, "max_sys_bp", 90, 220),
                 "max_pvt_lapses": as_int(b, "max_pvt_lapses", 0, 50)}
        except (TypeError, ValueError):
            raise ApiError(422, "Nilai ambang tidak valid.", "validation")
        S.thresholds[pid] = t
        S.audit(who_, "calibrate_thresholds", f"Ambang {name_of(pid)}: {t}", ctx.ip)
        return ok(message=f"Ambang batas {name_of(pid)} tersimpan.")
    action = as_text(b, "action")
    ids = {it["id"] for it in builder(ctx)[3]}
    if pid not in ids:
        raise ApiError(404, "Item modul tidak ditemukan.", "not_found")
    notes = str(b.get("notes") or "").strip()
    if key == "placement_approvals" and action in ("approve", "reject"):
        placement = S.placements[pid]
        if placement["status"] != "Menunggu":
            raise ApiError(409, "Pengajuan ini sudah diputuskan.", "conflict")
        placement.update(status="Disetujui" if action == "approve" else "Ditolak", notes=notes)
        message = f"Penempatan {name_of(pid)} {placement['status'].lower()}."
    elif action == "note":
        if not notes:
            raise ApiError(422, "Catatan wajib diisi.", "validation")
        S.module_notes.setdefault((key, pid), []).append(notes)
        message = "Catatan tersimpan."
    elif action == "resolve" and (key in TOGGLES or key == "admin_instruments"):
        if key == "admin_instruments":
            S.instrument_active[pid] = not S.instrument_active[pid]
        else:
            entry = TOGGLES[key](pid)
            entry["is_active" if "is_active" in entry else "active"] ^= True
        message = "Konfigurasi tersimpan."
    elif action == "resolve":
        S.module_done.add((key, pid))
        if notes:
            S.module_notes.setdefault((key, pid), []).append(notes)
        message = "Ditandai selesai."
    else:
        raise ApiError(422, f"Aksi '{action}' tidak dikenal.", "validation")
    S.audit(who_, f"{key}:{action}", f"Item #{pid}{' · ' + notes if notes else ''}", ctx.ip)
    return ok(message=message)


# ── Routing and HTTP ────────────────────────────────────────────────────────

DOCTOR_OR_STAFF = DOCTOR | COMMITTEE | ADMIN
ROUTES = {  # (method, script, type) -> (handler, roles; ANY = any signed-in user)
    ("POST", "login", None): (login, "public"), ("POST", "login", "change_password"): (change_password, ANY),
    ("GET", "dashboard", None): (dashboard, ANY),
    ("GET", "role_menus", None): (role_menu_get, ANY), ("POST", "role_menus", None): (role_menu_post, ANY),
    ("GET", "screening", None): (screening_get, ANY), ("POST", "screening", None): (screening_post, ANY),
    ("GET", "sleep_toolkit", None): (sleep_get, ANY), ("POST", "sleep_toolkit", None): (sleep_post, ANY),
    ("GET", "chat", None): (chat_get, ANY), ("POST", "chat", None): (chat_post, ANY),
    ("GET", "pvt", None): (pvt_get, ANY), ("POST", "pvt", None): (pvt_post, ANY),
    ("POST", "quick_fit_check", None): (quick_fit, ANY),
    ("GET", "journal", None): (journal_get, ANY), ("POST", "journal", None): (journal_post, ANY),
    ("GET", "guide", None): (guide, ANY),
    ("GET", "guardian_dashboard", None): (guardian_dashboard, GUARDIAN),
    ("GET", "doctor_dashboard", None): (doctor_dashboard, DOCTOR), ("POST", "doctor_dashboard", None): (doctor_verdict, DOCTOR),
    ("GET", "worker_medical", "consultations"): (consultations, ANY),
    ("POST", "worker_medical", "consultation_create"): (consultation_create, ANY),
    ("POST", "worker_medical", "consultation_reply"): (consultation_reply, ANY),
    ("GET", "worker_medical", "history_dcu"): (dcu_history, ANY),
    ("GET", "worker_medical", "medications"): (medications, ANY),
    ("POST", "worker_medical", "medication_log"): (medication_log, ANY),
    ("POST", "worker_medical", "medication_reminder"): (medication_reminder, ANY),
    ("GET", "worker_medical", "telemedicine"): (telemedicine_worker, ANY),
    ("GET", "worker_medical", "health_profile"): (health_profile_get, ANY),
    ("POST", "worker_medical", "health_profile"): (health_profile_post, ANY),
    ("GET", "worker_medical", "history_screening"): (screening_history, ANY),
    ("GET", "worker_assessments", "burnout"): (burnout_get, ANY), ("POST", "worker_assessments", "burnout"): (burnout_post, ANY),
    ("GET", "worker_assessments", "satisfaction"): (satisfaction_get, ANY),
    ("POST", "worker_assessments", "satisfaction"): (satisfaction_post, ANY),
    ("GET", "worker_assessments", "psych_safety"): (psq_get, ANY), ("POST", "worker_assessments", "psych_safety"): (psq_post, ANY),
    ("GET", "admin_dashboard", "overview"): (admin_overview, ADMIN), ("GET", "admin_dashboard", "users"): (admin_users, ADMIN),
    ("POST", "admin_dashboard", "user_toggle"): (admin_user_toggle, ADMIN),
    ("GET", "admin_dashboard", "broadcasts"): (admin_broadcasts, ADMIN),
    ("POST", "admin_dashboard", "broadcast_create"): (admin_broadcast_create, ADMIN),
    ("GET", "admin_dashboard", "logs"): (admin_logs, ADMIN),
    ("GET", "committee_dashboard", None): (committee_dashboard, COMMITTEE),
    # The app also opens the climate analytics from the doctor and admin menus (k3_analytics_shared),
    # and every shell's notification tab reads committee_features?type=notifications.
    ("GET", "committee_features", "analytics"): (committee_analytics, DOCTOR_OR_STAFF),
    ("GET", "committee_features", "notifications"): (notifications, ANY),
    ("GET", "doctor_features", "analytics"): (doctor_analytics, DOCTOR), ("GET", "doctor_features", "sos"): (doctor_sos, DOCTOR),
    ("GET", "doctor_features", "inbox"): (doctor_inbox, DOCTOR),
    ("POST", "doctor_features", "inbox_reply"): (doctor_inbox_reply, DOCTOR),
    ("POST", "doctor_features", "sos_update"): (doctor_sos_update, DOCTOR),
}


class Ctx:
    def __init__(self, q, body, ip):
        self.q, self.body, self.ip, self.user = q, body, ip, None


def authenticate(header):
    token = header[7:].strip() if header.lower().startswith("bearer ") else ""
    session = S.tokens.get(token)
    if session is None or session[1] < now():
        S.tokens.pop(token, None)
        raise ApiError(401, "Sesi tidak valid atau kedaluwarsa. Silakan masuk kembali.", "unauthorized")
    user = S.users[session[0]]
    if not user["is_active"]:
        raise ApiError(403, "Akun dinonaktifkan. Hubungi administrator.", "account_disabled")
    return user


def dispatch(method, path, headers, raw, ip):
    url = urlsplit(path)
    q = {k: v[-1] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
    if not url.path.startswith(PREFIX) or not url.path.endswith(".php"):
        raise ApiError(404, "Endpoint tidak ditemukan.", "not_found")
    script = url.path[len(PREFIX):-4]
    route = ROUTES.get((method, script, q.get("type"))) or ROUTES.get((method, script, None))
    if route is None:
        known = any(k[1] == script for k in ROUTES)
        raise ApiError(405 if known else 404, "Metode atau tipe tidak didukung." if known else "Endpoint tidak ditemukan.", "not_found")
    body = {}
    if raw:
        text = raw.decode("utf-8", "replace")
        if "json" in headers.get("Content-Type", "") or text.lstrip().startswith(("{", "[")):
            try:
                body = json.loads(text)
            except ValueError:
                raise ApiError(400, "Body JSON tidak valid.", "bad_json")
        else:
            body = {k: v[-1] for k, v in parse_qs(text, keep_blank_values=True).items()}
        if not isinstance(body, dict):
            raise ApiError(400, "Body harus berupa objek JSON.", "bad_json")
    handler, roles = route
    ctx = Ctx(q, body, ip)
    with LOCK:
        if roles != "public":
            ctx.user = authenticate(headers.get("Authorization", ""))
            if roles is not None and ctx.user["role_id"] not in roles:
                raise ApiError(403, "Akses ditolak untuk peran ini.", "forbidden")
        return handler(ctx)


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def _serve(self, method):
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        try:
            status, payload = 200, dispatch(method, self.path, self.headers, raw, self.client_address[0])
        except ApiError as e:
            status, payload = e.status, {"status": "error", "code": e.code, "message": e.message}
        except Exception as e:  # keep the server up and tell the client
            status, payload = 500, {"status": "error", "code": "server_error", "message": f"Kesalahan server: {e}"}
        data = json.dumps(payload, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self._serve("GET")

    def do_POST(self):
        self._serve("POST")

    def log_message(self, fmt, *args):
        pass


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8000
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    server.daemon_threads = True
    print(f"listening on http://127.0.0.1:{port}/", flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
