/*
 * Fetches the worker's health profile through a session-bound API client and writes it into the
 * shared state.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState

import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.HealthProfileData
import id.galreria.app.data.remote.ApiClient

/** Loader profil kesehatan pekerja. */
suspend fun loadHealthProfile(
    sessionManager: SessionManager,
    profile: MutableState<HealthProfileData?>,
) {
    // A failed response or any exception leaves profile unchanged; a success without a body or
    // profile sets it to null.
    try {
        val resp = ApiClient.create(sessionManager).getHealthProfile()
        if (resp.isSuccessful) {
            profile.value = resp.body()?.profile
        }
    } catch (e: Exception) {
        // silently fail
    }
}
