/*
 * Gives alert lists one shared key function that joins the worker code and the date with an
 * underscore.
 */
package id.galreria.app.ui.screens

import id.galreria.app.data.model.AnonymizedAlertItem

// List key for an alert row, built from the worker code and the date.
internal object AlertItemKey : (AnonymizedAlertItem) -> String {
    override fun invoke(alert: AnonymizedAlertItem) = alert.workerCode + "_" + alert.date
}
