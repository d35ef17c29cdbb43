/*
 * Returns a ticket's id unchanged, so two tickets with equal ids get the same key.
 */
package id.galreria.app.ui.screens

import id.galreria.app.data.model.ConsultationTicket

// Item key for the ticket list.
internal object TicketIdSelector : (ConsultationTicket) -> Int {
    override fun invoke(ticket: ConsultationTicket): Int {
        return ticket.id
    }
}
