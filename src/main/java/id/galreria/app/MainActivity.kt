/*
 * Starts the app by creating one SessionManager from the application context and passing it to the
 * themed GalreRiaApp root composable.
 */
package id.galreria.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import id.galreria.app.data.local.SessionManager
import id.galreria.app.ui.theme.GalreRiaTheme

class MainActivity : ComponentActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A new SessionManager is built every time onCreate runs, for example after the activity is
    // recreated.
    val sessionManager: SessionManager = SessionManager(applicationContext)
    setContent {
      GalreRiaTheme { GalreRiaApp(sessionManager) }
    }
  }
}
