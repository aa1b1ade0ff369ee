/*
 * Persists the last answered counter through AppInfo, and a read returns 0 until a value has been
 * written.
 */
package app.network.feeling

import app.core.common.infra.util.AppInfo

class FeelingCounterStoreImpl: FeelingCounterStore {

    override fun getLastAnsweredCounter(): Int {
        // The getter and setter repeat the same key literal, so changing one without the other
        // would split reads from writes.
        return AppInfo.getInstance().getInt("br.com.velrerix.feeling_last_answered_counter", 0)
    }

    override fun setLastAnsweredCounter(count: Int) {
        AppInfo.getInstance().putInt("br.com.velrerix.feeling_last_answered_counter", count)
    }

}
