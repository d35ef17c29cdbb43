/*
 * The block bodies that ComposableSingletonsWorkerAssessmentsScreen wraps, one per suffix:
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

@Composable
private fun HeadingText(text: String) = Text(text, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)

internal val `ComposableSingletons$WorkerAssessmentsScreenKt$1`: @Composable () -> Unit = { Text("Burnout", fontWeight = FontWeight.Bold) }
internal val `ComposableSingletons$WorkerAssessmentsScreenKt$2`: @Composable () -> Unit = { Text("Keamanan Psikologis", fontWeight = FontWeight.Bold) }
internal val `ComposableSingletons$WorkerAssessmentsScreenKt$3`: @Composable () -> Unit = { Text("Survei Kepuasan", fontWeight = FontWeight.Bold) }
internal val `ComposableSingletons$WorkerAssessmentsScreenKt$4`: @Composable () -> Unit = { CircularProgressIndicator() }
internal val `ComposableSingletons$WorkerAssessmentsScreenKt$5`: @Composable RowScope.() -> Unit = { Text("Kirim hasil + skor NPS") }
internal val `ComposableSingletons$WorkerAssessmentsScreenKt$6`: @Composable LazyItemScope.() -> Unit = { HeadingText("Riwayat Survei Kepuasan") }
internal val `ComposableSingletons$WorkerAssessmentsScreenKt$7`: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(32.dp)) }
internal val `ComposableSingletons$WorkerAssessmentsScreenKt$8`: @Composable () -> Unit = { Text("Komentar (opsional)") }
internal val `ComposableSingletons$WorkerAssessmentsScreenKt$9`: @Composable LazyItemScope.() -> Unit = { HeadingText("Riwayat Burnout") }
internal val `ComposableSingletons$WorkerAssessmentsScreenKt$10`: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(32.dp)) }
internal val `ComposableSingletons$WorkerAssessmentsScreenKt$11`: @Composable () -> Unit = { Text("Catatan tambahan (opsional)") }
internal val `ComposableSingletons$WorkerAssessmentsScreenKt$12`: @Composable () -> Unit = { Text("Simpan jawaban") }
internal val `ComposableSingletons$WorkerAssessmentsScreenKt$13`: @Composable () -> Unit = { Text("Menyimpan...") }
internal val `ComposableSingletons$WorkerAssessmentsScreenKt$14`: @Composable LazyItemScope.() -> Unit = { HeadingText("Riwayat PSQ-8") }
internal val `ComposableSingletons$WorkerAssessmentsScreenKt$15`: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(32.dp)) }
