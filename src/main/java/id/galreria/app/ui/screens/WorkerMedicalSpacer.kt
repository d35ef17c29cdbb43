/*
 * Adds a fixed 16 dp vertical gap inside a lazy list item; only the height is set, so the gap
 * takes no width of its own.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.WorkerMedicalSpacer() { Spacer(Modifier.height(16.dp)) }
