/*
 * Shows a fixed Indonesian message as a lazy list item in the theme's bodySmall style. The 12 dp
 * top padding separates it from the item above, and the LazyItemScope receiver means it can only
 * be called inside a lazy list item.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.WorkerMedicalEmptyPrescriptionText() { Text("Tidak ada resep terapi aktif saat ini.", modifier = Modifier.padding(top = 12.dp), style = MaterialTheme.typography.bodySmall) }
