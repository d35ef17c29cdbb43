/*
 * Builds the rows of a lazy list of SOS alerts from shared Compose state. If there are no alerts,
 * it first adds a placeholder text. It then adds one card per alert, keyed by its id, showing the
 * patient name, status, category and message. Tapping a card writes that alert into selectedAlert
 * and copies its notes into actionNotes, so any other code holding those states sees the same
 * alert and its editable notes. A fixed spacer always closes the list.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import id.galreria.app.data.model.SosAlertDetail
import id.galreria.app.ui.theme.Ink500
import id.galreria.app.ui.theme.Ink700
import id.galreria.app.ui.theme.Ink950
import id.galreria.app.ui.theme.StatusFitColor
import id.galreria.app.ui.theme.StatusRestrictionColor
import id.galreria.app.ui.theme.StatusUnfitColor

/**
 * Serves as the content lambda of a lazy list. The three MutableState fields are shared with the
 * caller, so a write made here is seen by every other holder.
 */
internal class DoctorSosAlertsListContent(
    private val alerts: MutableState<List<SosAlertDetail>>,
    private val selectedAlert: MutableState<SosAlertDetail?>,
    private val actionNotes: MutableState<String>
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        // The empty branch does not return, so the items call and the trailing spacer still run.
        // With no alerts, the list holds the placeholder and the spacer.
        if (alerts.value.isEmpty()) {
            lazyListScope.item {
                Text(
                    text = "Belum ada data",
                    color = Ink500,
                    modifier = Modifier.padding(top = 24.dp)
                )
            }
        }
        // Keys each card by alert.id so a card keeps its identity across reloads. The lazy list
        // does not accept two alerts with the same id as keys.
        lazyListScope.items(
            items = alerts.value,
            key = { alert ->
                alert.id
            },
            contentType = { alert ->
                null
            },
            itemContent = { alert ->
                val color = if (alert.status == "Active") {
                    // Status colours come from exact, case-sensitive string matches: "Active" gets
                    // the unfit colour and "Resolved" gets the fit colour.
                    StatusUnfitColor
                } else if (alert.status == "Resolved") {
                    StatusFitColor
                } else {
                    // Any other status, such as "active" or an empty string, falls through to the
                    // restriction colour.
                    StatusRestrictionColor
                }
                Card(
                    modifier = Modifier
                        .fillMaxWidth(),
                    onClick = {
                        selectedAlert.value = alert
                        actionNotes.value = alert.actionNotes
                    },
                    shape = RoundedCornerShape(14.dp),
                    content = @Composable {
                        Column(
                            modifier = Modifier.padding(14.dp),
                            verticalArrangement = Arrangement.spacedBy(6.dp),
                            content = {
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    content = {
                                        Text(
                                            text = alert.patientName,
                                            color = Ink950,
                                            style = MaterialTheme.typography.titleMedium
                                        )
                                        // The status text uses the colour chosen above.
                                        // SpaceBetween pushes it to the right edge, opposite the
                                        // patient name.
                                        Text(
                                            text = alert.status,
                                            color = color,
                                            style = MaterialTheme.typography.labelMedium
                                        )
                                    }
                                )
                                // Category and message are shown as they arrive, with no
                                // truncation or empty-value handling.
                                Text(
                                    text = alert.severityLevel,
                                    color = Ink700,
                                    style = MaterialTheme.typography.labelMedium
                                )
                                Text(
                                    text = alert.message,
                                    color = Ink700,
                                    style = MaterialTheme.typography.bodyMedium
                                )
                            }
                        )
                    }
                )
            }
        )
        lazyListScope.item {
            // This 80dp spacer is always appended, even for an empty list, leaving blank space
            // after the last row.
            Spacer(modifier = Modifier.height(80.dp))
        }
    }
}
