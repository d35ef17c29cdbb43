/*
 * Keeps the signed-in user's token and profile fields, plus a server base URL, in one private
 * SharedPreferences file. saveSession writes the session in a single batched edit. The getters
 * read it back and fall back to defaults when a key is missing. clearSession removes only the
 * session keys, so a custom server URL stays in place after logout. The base URL is given a
 * trailing slash both when it is written and when it is read.
 */
package id.galreria.app.data.local

import android.content.Context
import android.content.SharedPreferences

import id.galreria.app.data.model.UserProfile

class SessionManager(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences("galreria_native_prefs", Context.MODE_PRIVATE)

    companion object {
        private const val KEY_TOKEN          = "auth_token"
        private const val KEY_USER_ID        = "user_id"
        private const val KEY_ROLE_ID        = "role_id"
        private const val KEY_FULL_NAME      = "full_name"
        private const val KEY_ROLE_LABEL     = "role_label"
        private const val KEY_DEPARTMENT     = "department"
        private const val KEY_WORK_SCHEDULE  = "work_schedule"
        private const val KEY_BASE_URL       = "server_base_url"
        private const val KEY_ONBOARDING     = "onboarding_completed"
        private const val KEY_WALLET_ADDRESS = "wallet_address"
        const val DEFAULT_BASE_URL            = "https://api-server.example/"
    }

    // ── Session ─────────────────────────────────────────────────────────────

    fun saveSession(token: String, user: UserProfile) {
        // All values go through one editor and one apply(), so they are committed together;
        // apply() writes to disk in the background but updates the in-memory values at once.
        prefs.edit()
            .putString(KEY_TOKEN, token)
            .putInt(KEY_USER_ID, user.id)
            .putInt(KEY_ROLE_ID, user.roleId)
            .putString(KEY_FULL_NAME, user.fullName)
            .putString(KEY_ROLE_LABEL, user.roleLabel)
            .putString(KEY_DEPARTMENT, user.department)
            .putString(KEY_WORK_SCHEDULE, user.workSchedule)
            .apply()
    }

    fun getToken(): String?       = prefs.getString(KEY_TOKEN, null)
    /**
     * A token that is stored but blank or whitespace-only counts as logged out, the same as a
     * missing token.
     */
    fun isLoggedIn(): Boolean     = !getToken().isNullOrBlank()
    /**
     * Falls back to 4 whenever no role is stored, for example after clearSession.
     */
    fun getRoleId(): Int          = prefs.getInt(KEY_ROLE_ID, 4)
    /**
     * The default only covers a missing key; the elvis also turns a stored null into the same
     * fallback name.
     */
    fun getFullName(): String     = prefs.getString(KEY_FULL_NAME, "Insan Pekerja") ?: "Insan Pekerja"
    fun getRoleLabel(): String    = prefs.getString(KEY_ROLE_LABEL, "Insan Pekerja") ?: "Insan Pekerja"
    fun getDepartment(): String   = prefs.getString(KEY_DEPARTMENT, "") ?: ""
    fun getUserId(): Int          = prefs.getInt(KEY_USER_ID, 0)
    /** Doctors and verifiers: role ids 2, 3 and 7. */
    fun isProfessionalRole(): Boolean = getRoleId() in setOf(2, 3, 7)
    val walletAddress: String?    get() = prefs.getString(KEY_WALLET_ADDRESS, null)

    fun setOnboardingCompleted() {
        prefs.edit().putBoolean(KEY_ONBOARDING, true).apply()
    }

    // ── Configurable server base URL ────────────────────────────────────────

    fun getBaseUrl(): String {
        // Values set through setBaseUrl already end in a slash, so this step only matters for
        // values written some other way.
        val raw = prefs.getString(KEY_BASE_URL, DEFAULT_BASE_URL) ?: DEFAULT_BASE_URL
        return if (raw.endsWith("/")) raw else "$raw/"
    }

    fun setBaseUrl(url: String) {
        val trimmed = url.trim()
        // Empty or whitespace-only input is ignored, so the previously saved URL stays in use.
        if (trimmed.isNotEmpty()) {
            val normalized = if (trimmed.endsWith("/")) trimmed else "$trimmed/"
            prefs.edit().putString(KEY_BASE_URL, normalized).apply()
        }
    }

    // ── Clear ───────────────────────────────────────────────────────────────

    fun clearSession() {
        // Removes exactly the seven keys that saveSession writes; getters then return their
        // fallback values.
        prefs.edit()
            .remove(KEY_TOKEN)
            .remove(KEY_USER_ID)
            .remove(KEY_ROLE_ID)
            .remove(KEY_FULL_NAME)
            .remove(KEY_ROLE_LABEL)
            .remove(KEY_DEPARTMENT)
            .remove(KEY_WORK_SCHEDULE)
            .apply()
        // KEY_BASE_URL is kept.
    }
}
