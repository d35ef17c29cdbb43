/*
 * Test helper: starts stubs/api_server.py once per test JVM on a free port (or uses the server named
 * by -Dgalreria.server) and points the app's SessionManager at it.
 */
package id.galreria.app

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import id.galreria.app.data.local.SessionManager
import java.net.ServerSocket

object StubServer {
    val baseUrl: String by lazy {
        System.getProperty("galreria.server") ?: run {
            val port = ServerSocket(0).use { it.localPort }
            val process = ProcessBuilder("python3", "stubs/api_server.py", port.toString())
                .redirectError(ProcessBuilder.Redirect.DISCARD).start()
            Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
            val out = process.inputStream.bufferedReader()
            check(out.readLine()?.contains("listening") == true) { "stub server did not start" }
            Thread { out.forEachLine { } }.apply { isDaemon = true }.start()
            "http://127.0.0.1:$port/"
        }
    }

    /** A SessionManager on the test application's preferences, pointed at the stub server. */
    fun session(): SessionManager =
        SessionManager(ApplicationProvider.getApplicationContext<Context>()).also { it.setBaseUrl(baseUrl) }
}
