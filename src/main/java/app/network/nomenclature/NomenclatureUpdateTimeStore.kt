/*
 * Declares reading and writing the nomenclature last update time as a Long.
 */
package app.network.nomenclature

interface NomenclatureUpdateTimeStore {

    fun getLastUpdateTime(): Long

    fun setLastUpdateTime(lastUpdateTime: Long)
}
