/*
 * Builds the rows of a role module detail list from shared Compose state: an optional feedback
 * banner, metric cards, a CSV export button, one card per item or an empty placeholder, and a
 * final end-of-list row. An item action posts to the current module endpoint inside a coroutine. It
 * then calls loadRoleModule with the same state holders this list reads from.
 */
package id.galreria.app.ui.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.RoleMenuItem
import id.galreria.app.data.model.RoleModuleResponse
import id.galreria.app.data.remote.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Konten LazyColumn layar detail modul peran.
private class RoleModuleDetailLazyContent(
    private val feedbackMsg: MutableState<String?>,
    private val data: MutableState<RoleModuleResponse?>,
    private val context: Context,
    private val scope: CoroutineScope,
    private val selectedThresholdItem: MutableState<RoleMenuItem?>,
    private val sessionManager: SessionManager,
    private val isLoading: MutableState<Boolean>,
    private val moduleKey: String
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        with(lazyColumn) {
            if (feedbackMsg.value != null) {
                // The lambda reads the state again when it composes, so the empty-string fallback
                // covers a value that became null after the check.
                item { FeedbackBanner(message = feedbackMsg.value ?: "") }
            }
            run {
                // A missing response and a null metric list both become empty, so no metric
                // section is added.
                val metrics = data.value?.metrics ?: emptyList()
                if (metrics.isNotEmpty()) {
                    item { MetricCardSection(metrics = metrics) }
                }
            }
            run {
                val csvText = data.value?.csvContent
                // The export button is skipped when the CSV text is null, empty or only whitespace
                // such as "  ".
                if (!csvText.isNullOrBlank()) {
                    item { CsvExportButton(context = context, csvContent = csvText) }
                }
            }
            run {
                val items = data.value?.items ?: emptyList()
                if (items.isEmpty()) {
                    item { EmptyItemState() }
                    // This returns from run, not from invoke, so the end-of-list row is still added
                    // after the placeholder.
                    return@run
                }
                // Keying by id ties each card's composed state to its item across reloads, and
                // Compose rejects duplicate keys.
                items(
                    items = items,
                    key = { it.id }
                ) { item ->
                    run {
                        RoleModuleItemCard(
                            item = item,
                            onAction = { act, noteStr ->
                                scope.launch {
                                    // The card's id goes out as patient_id, together with the
                                    // chosen action and the note text.
                                    val payload = mapOf(
                                        "action" to act,
                                        "patient_id" to item.id,
                                        "notes" to noteStr
                                    )
                                    // A fresh API client is built from the session manager for
                                    // each action.
                                    try {
                                        val api = ApiClient.create(sessionManager)
                                        api.postRoleModule(moduleKey, payload).body()
                                    } catch (e: Exception) {
                                        feedbackMsg.value = "Koneksi terganggu (${e.localizedMessage ?: "offline"})."
                                    }
                                    // The reload runs in the same coroutine after the post
                                    // returns or fails, so the refetch comes after the change.
                                    loadRoleModule(
                                        scope = scope,
                                        isLoading = isLoading,
                                        sessionManager = sessionManager,
                                        moduleKey = moduleKey,
                                        data = data,
                                        feedbackMsg = feedbackMsg
                                    )
                                }
                            },
                            onUpdateThreshold = { selectedThresholdItem.value = item }
                        )
                    }
                }
            }
            // This row is added last in every case, whether or not there are items.
            item { EndOfListIndicator() }
        }
    }
}

/** Isi LazyColumn layar detail modul (lihat [RoleModuleDetailLazyContent]). */
internal fun LazyListScope.RoleModuleDetailContent(
    feedbackMsg: MutableState<String?>,
    data: MutableState<RoleModuleResponse?>,
    context: Context,
    scope: CoroutineScope,
    selectedThresholdItem: MutableState<RoleMenuItem?>,
    sessionManager: SessionManager,
    isLoading: MutableState<Boolean>,
    moduleKey: String
) = RoleModuleDetailLazyContent(
    feedbackMsg, data, context, scope, selectedThresholdItem, sessionManager, isLoading, moduleKey
).invoke(this)
