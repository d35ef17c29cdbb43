/*
 * Starts MainActivity under Robolectric the way a user opens the app and prints what the first
 * screen shows. `mvn test -Dtest=AppStartTest -Dgalreria.server=http://127.0.0.1:8000/` runs it
 * against an already running stub server.
 */
package id.galreria.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    init { StubServer.session().clearSession() }

    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    @Test fun opensOnTheLoginScreen() {
        println(compose.onRoot(useUnmergedTree = true).printToString())
        compose.onNodeWithText("Masuk Sekarang").assertExists()
    }
}
