/*
 * Burnout submission body: the answers in question order, sent as {"answers": [...]}.
 */
package id.galreria.app.data.model

data class BurnoutAnswersRequest(
    val answers: List<Int> = emptyList()
)
