/*
 * Login, server setting, onboarding tour, logout and the biometric reading, through MainActivity
 * against the stub server as a worker opens them.
 */
package id.galreria.app

import android.content.Context
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import id.galreria.app.data.local.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Robolectric runs MainActivity on the JVM, and AppUiTest's helpers wait up to 10 seconds for each
 * text.
 */
@RunWith(RobolectricTestRunner::class)
class AppFlowTest : AppUiTest() {
    @Test fun loginSetsServerChecksInputAndOpensWorkerShell() {
        val session = StubServer.session()
        // Clears the session and resets the server first, so the app opens logged out on the
        // default URL whatever earlier tests did.
        session.clearSession()
        session.setBaseUrl(SessionManager.DEFAULT_BASE_URL)
        ActivityScenario.launch(MainActivity::class.java)
        // Both fields are still empty here, so the app must refuse the login before sending any
        // request.
        tap("Masuk Sekarang")
        see("Username dan kata sandi wajib diisi.")
        field("URL server").performTextReplacement(StubServer.baseUrl)
        tap("Simpan")
        see("Server aktif: ${StubServer.baseUrl}")
        field("Username").performTextInput("pekerja")
        field("Kata sandi").performTextInput("salah")
        tap("Masuk Sekarang")
        // The stub server rejects the wrong password, and its error text must reach the screen.
        see(WRONG_PASSWORD)
        field("Kata sandi").performTextReplacement("password")
        tap("Masuk Sekarang")
        see("Triase")
        // The worker account's session is expected to be stored with role id 4.
        assertEquals(4, session.getRoleId())
    }

    @Test fun onboardingTourStoresCompletion() {
        open("pekerja")
        menu("Tur Pengenalan Aplikasi")
        // Three "Lanjut" taps followed by "Mulai" means the tour is expected to have four pages.
        repeat(3) { tap("Lanjut") }
        tap("Mulai")
        see("Triase")
        // Reads the app's SharedPreferences file directly, which proves the completion flag was
        // saved and not only shown.
        val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("galreria_native_prefs", Context.MODE_PRIVATE)
        assertEquals(true, prefs.getBoolean("onboarding_completed", false))
    }

    @Test fun logoutReturnsToLogin() {
        val session = open("pekerja")
        menu("Keluar")
        see("Masuk Sekarang")
        // Checks that the stored session is cleared, not only that the login screen appears.
        assertFalse(session.isLoggedIn())
    }

    @Test fun biometricRouteReadsTheFaceAndCountsBlinks() {
        open("pekerja")
        menu("Sensor Wajah Edge AI")
        see("Wajah terdeteksi: Ya")
        // Matches a node whose text is exactly "Kedipan: N" with N of 1 or more: "Kedipan: 3" and
        // "Kedipan: 10" match, while "Kedipan: 0" does not.
        val blinked = SemanticsMatcher("at least one blink") { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { Regex("Kedipan: [1-9]\\d*").matches(it.text) }
        }
        // waitUntil throws after 10 seconds without a match, which fails the test.
        compose.waitUntil(10_000) { compose.onAllNodes(blinked).fetchSemanticsNodes().isNotEmpty() }
    }

    companion object {
        const val WRONG_PASSWORD = "Username atau kata sandi salah"
    }
}
