/*
 * Holds a choice answer: the option id or null, plus the other text.
 */
package app.event.ticket.model

class ChoiceSelection(val choiceValue: Int?, val otherText: String?)
