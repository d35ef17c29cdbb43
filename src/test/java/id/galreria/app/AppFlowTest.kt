/*
 * Login, server setting, onboarding tour, logout and the biometric reading, through MainActivity
 * against the stub server as a worker opens them.
 */
package id.galreria.app

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.LoginRequest
import id.galreria.app.data.remote.ApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppFlowTest {
    @get:Rule val compose = createEmptyComposeRule()

    private fun see(text: String) {
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
    }

    private fun tap(text: String) {
        see(text)
        compose.onAllNodesWithText(text).onFirst().performScrollTo().performClick()
    }

    private fun field(label: String): SemanticsNodeInteraction = compose.onNode(hasSetTextAction() and hasText(label))

    private fun openAsWorker(): SessionManager {
        val session = StubServer.session()
        val body = runBlocking { ApiClient.create(session).login(LoginRequest("pekerja", "password")).body() }
        session.saveSession(body!!.token!!, body.user!!)
        ActivityScenario.launch(MainActivity::class.java)
        return session
    }

    @Test fun loginSetsServerChecksInputAndOpensWorkerShell() {
        val session = StubServer.session()
        session.clearSession()
        session.setBaseUrl(SessionManager.DEFAULT_BASE_URL)
        ActivityScenario.launch(MainActivity::class.java)
        tap("Masuk Sekarang")
        see("Username dan kata sandi wajib diisi.")
        field("URL server").performTextReplacement(StubServer.baseUrl)
        tap("Simpan")
        see("Server aktif: ${StubServer.baseUrl}")
        field("Username").performTextInput("pekerja")
        field("Kata sandi").performTextInput("salah")
        tap("Masuk Sekarang")
        see(WRONG_PASSWORD)
        field("Kata sandi").performTextReplacement("password")
        tap("Masuk Sekarang")
        see("Triase")
        assertEquals(4, session.getRoleId())
    }

    @Test fun onboardingTourStoresCompletion() {
        val session = openAsWorker()
        tap("Menu")
        tap("Tur Pengenalan Aplikasi")
        repeat(3) { tap("Lanjut") }
        tap("Mulai")
        see("Triase")
        assertEquals(true, session.isOnboardingCompleted())
    }

    @Test fun logoutReturnsToLogin() {
        val session = openAsWorker()
        tap("Menu")
        tap("Keluar")
        see("Masuk Sekarang")
        assertFalse(session.isLoggedIn())
    }

    @Test fun biometricRouteNamesTheMissingModel() {
        openAsWorker()
        tap("Menu")
        tap("Sensor Wajah Edge AI")
        see("Model analisis wajah tidak dapat dimuat")
        see("face_landmarker.task")
    }

    companion object {
        const val WRONG_PASSWORD = "Username atau kata sandi salah"
    }
}
