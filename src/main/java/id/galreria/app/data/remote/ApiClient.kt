/*
 * Builds the Retrofit client for GalreRiaApi against the base URL saved in SessionManager and
 * attaches the stored token as a Bearer header to every call. parseErrorMessage reads the
 * message of an ApiErrorResponse error body, falling back to the caller's text.
 */
package id.galreria.app.data.remote

import com.google.gson.Gson
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.ApiErrorResponse
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object ApiClient {

    fun create(sessionManager: SessionManager): GalreRiaApi {
        val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val token = sessionManager.getToken()
                val request = if (token.isNullOrBlank()) chain.request()
                else chain.request().newBuilder().header("Authorization", "Bearer $token").build()
                chain.proceed(request)
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(sessionManager.getBaseUrl())
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(GalreRiaApi::class.java)
    }

    fun parseErrorMessage(response: Response<*>, fallback: String): String {
        val raw = try { response.errorBody()?.string() } catch (e: Exception) { null }
        val parsed = try { Gson().fromJson(raw, ApiErrorResponse::class.java) } catch (e: Exception) { null }
        return parsed?.message?.takeIf { it.isNotBlank() } ?: fallback
    }
}
