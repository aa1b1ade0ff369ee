/*
 * Declares a getter and a setter for the last answered feeling counter, stored as an Int.
 */
package app.network.feeling

interface FeelingCounterStore {

    fun getLastAnsweredCounter(): Int

    fun setLastAnsweredCounter(count: Int)

}
