/*
 * Declares a single contract for anything that reports an integer count.
 */
package app.event.navigation.calendar

interface CountProvider {
    fun count(): Int
}
