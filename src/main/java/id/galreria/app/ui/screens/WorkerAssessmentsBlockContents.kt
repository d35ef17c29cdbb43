/*
 * The block bodies that WorkerAssessmentsBlocks wraps, one per field:
 * app-bar titles, field and button labels, history headings and bottom spacers of the burnout,
 * psych safety and satisfaction lists.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Shared by the three history headings so they all use the titleMedium style at SemiBold weight.
 */
@Composable
private fun HeadingText(text: String) = Text(text, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)

internal val burnoutTitleContent: @Composable () -> Unit = { Text("Burnout", fontWeight = FontWeight.Bold) }
internal val psychSafetyTitleContent: @Composable () -> Unit = { Text("Keamanan Psikologis", fontWeight = FontWeight.Bold) }
internal val satisfactionTitleContent: @Composable () -> Unit = { Text("Survei Kepuasan", fontWeight = FontWeight.Bold) }
/**
 * Takes no progress value, so the spinner is indeterminate.
 */
internal val loadingIndicatorContent: @Composable () -> Unit = { CircularProgressIndicator() }
/**
 * The RowScope receiver lets this block fill only a slot whose content is a RowScope lambda, such
 * as a material3 Button's content.
 */
internal val submitNpsLabelContent: @Composable RowScope.() -> Unit = { Text("Kirim hasil + skor NPS") }
/**
 * The LazyItemScope receiver gives this block the type of the content of a LazyColumn item { }
 * call.
 */
internal val satisfactionHistoryHeadingContent: @Composable LazyItemScope.() -> Unit = { HeadingText("Riwayat Survei Kepuasan") }
/**
 * Each of the three bottom spacers adds 32dp of empty space and draws nothing.
 */
internal val satisfactionBottomSpacerContent: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(32.dp)) }
/**
 * Plain () -> Unit content, the same type as an OutlinedTextField's label slot.
 */
internal val commentLabelContent: @Composable () -> Unit = { Text("Komentar (opsional)") }
internal val burnoutHistoryHeadingContent: @Composable LazyItemScope.() -> Unit = { HeadingText("Riwayat Burnout") }
internal val burnoutBottomSpacerContent: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(32.dp)) }
internal val notesLabelContent: @Composable () -> Unit = { Text("Catatan tambahan (opsional)") }
/**
 * The idle and busy texts of a save button; the caller chooses which one to show.
 */
internal val saveAnswersLabelContent: @Composable () -> Unit = { Text("Simpan jawaban") }
internal val savingLabelContent: @Composable () -> Unit = { Text("Menyimpan...") }
internal val psq8HistoryHeadingContent: @Composable LazyItemScope.() -> Unit = { HeadingText("Riwayat PSQ-8") }
internal val psq8BottomSpacerContent: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(32.dp)) }
