/*
 * Test helper: the steps a user takes on MainActivity — open it signed in as one of the stub server's
 * seeded accounts, find a text (scrolling lists, lazy ones too, towards it), tap, fill a field.
 */
package id.galreria.app

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.LoginRequest
import id.galreria.app.data.remote.ApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.robolectric.annotation.Config
import java.net.ServerSocket

@Config(qualifiers = "w360dp-h800dp")
abstract class AppUiTest {
    @get:Rule val compose = createEmptyComposeRule()

    /** Signs in over the API (password "password") and opens the app on that account's shell. */
    fun open(username: String): SessionManager {
        val session = StubServer.session()
        val body = runBlocking { ApiClient.create(session).login(LoginRequest(username, "password")).body() }
        session.saveSession(body!!.token!!, body.user!!)
        ActivityScenario.launch(MainActivity::class.java)
        return session
    }

    private fun found(text: String, exact: Boolean) =
        compose.onAllNodesWithText(text, substring = !exact).fetchSemanticsNodes().isNotEmpty()

    fun see(text: String, exact: Boolean = false) {
        compose.waitUntil(10_000) {
            found(text, exact) || compose.onAllNodes(hasScrollAction()).fetchSemanticsNodes().indices.any { i ->
                runCatching { compose.onAllNodes(hasScrollAction())[i].performScrollToNode(hasText(text, substring = !exact)) }
                found(text, exact)
            }
        }
    }

    fun node(text: String, exact: Boolean = true): SemanticsNodeInteraction {
        see(text, exact)
        return compose.onAllNodesWithText(text, substring = !exact).onFirst().also { runCatching { it.performScrollTo() } }
    }

    fun tap(text: String, exact: Boolean = true) = node(text, exact).performClick()

    fun field(label: String, index: Int = 0): SemanticsNodeInteraction {
        see(label, exact = true)
        return compose.onAllNodes(hasText(label) and hasSetTextAction())[index].also { runCatching { it.performScrollTo() } }
    }

    /** Points the app at a port where nothing listens, as when the phone has no connection. */
    fun offline(session: SessionManager) = session.setBaseUrl("http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")

    fun menu(title: String) {
        tap("Menu")
        tap(title)
    }
}
