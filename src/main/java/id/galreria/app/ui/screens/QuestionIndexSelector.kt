/*
 * Maps an assessment question to its index field, unchanged.
 */
package id.galreria.app.ui.screens

import id.galreria.app.data.model.AssessmentQuestionItem

internal fun questionIndexSelector(question: AssessmentQuestionItem): Int =
    question.index
