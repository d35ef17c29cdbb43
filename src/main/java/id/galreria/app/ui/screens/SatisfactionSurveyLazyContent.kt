/*
 * Builds the satisfaction survey screen's lazy list from shared Compose state holders each time it
 * is invoked on a LazyListScope. Items are emitted in a fixed order: an optional result message,
 * five rating questions, the NPS item, feedback, the save section, then an optional history header
 * with rows and a trailing item. Questions get the score read at invocation plus a setter, while
 * the NPS, feedback and save items receive the state holders themselves.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.SatisfactionHistoryItem
import kotlinx.coroutines.CoroutineScope

internal class SatisfactionSurveyLazyContent(
    private val resultMsgState: MutableState<String?>,
    private val q1State: MutableIntState,
    private val q2State: MutableIntState,
    private val q3State: MutableIntState,
    private val q4State: MutableIntState,
    private val q5State: MutableIntState,
    private val npsState: MutableFloatState,
    private val feedbackState: MutableState<String>,
    private val isSavingState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val sessionManager: SessionManager,
    private val historyState: MutableState<List<SatisfactionHistoryItem>>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        // The result message item is emitted only while this value is non-null.
        val resultMsg = resultMsgState.value
        if (resultMsg != null) {
            lazyColumn.item {
                SatisfactionSurveyResultItem(resultMsgState)(this)
            }
        }

        // Question label, current score and score setter for each survey item
        val questions = listOf<Triple<String, Int, (Int) -> Unit>>(
            Triple("Kemudahan Penggunaan Aplikasi", q1State.intValue, { it: Int -> q1State.intValue = it }),
            Triple("Kecepatan & Kestabilan Layanan", q2State.intValue, { it: Int -> q2State.intValue = it }),
            Triple("Manfaat bagi Kesehatan & Kesiapan Kerja", q3State.intValue, { it: Int -> q3State.intValue = it }),
            Triple("Kepercayaan terhadap Privasi Data", q4State.intValue, { it: Int -> q4State.intValue = it }),
            Triple("Kepuasan Keseluruhan Layanan", q5State.intValue, { it: Int -> q5State.intValue = it }),
        )

        // Each question becomes its own item; selecting a score calls the setter, which writes
        // into the matching state holder.
        for ((q, selected, onSelect) in questions) {
            lazyColumn.item {
                ScaleQuestion(q, selected, onSelect)
            }
        }

        lazyColumn.item {
            with(SatisfactionCardItem(npsState)) { invoke() }
        }

        lazyColumn.item {
            with(SatisfactionFeedbackItem(feedbackState)) { invoke() }
        }

        // All answer holders are passed whole, not the values read above, along with the result
        // message and history holders.
        lazyColumn.item {
            with(SatisfactionSubmitItem(
                isSavingState,
                scope,
                sessionManager,
                q1State,
                q2State,
                q3State,
                q4State,
                q5State,
                npsState,
                feedbackState,
                resultMsgState,
                historyState
            )) { invoke() }
        }

        // The header and rows appear only when history is non-empty; for example, three entries
        // add one header item plus three rows.
        val list = historyState.value
        if (list.isNotEmpty()) {

            lazyColumn.item {
                WorkerAssessmentsBlocks.satisfactionHistoryHeading(this)
            }

            // Keys come from the history item; no content type is set
            lazyColumn.items(
                list.size,
                { index: Int -> historyIdSelector(list[index]) },
                { _: Int -> null },
                { index: Int -> SatisfactionHistoryItemContent(list)(this, index) },
            )
        }

        // Emitted last, whether or not any history rows were added.
        lazyColumn.item {
            WorkerAssessmentsBlocks.satisfactionBottomSpacer(this)
        }
    }
}
