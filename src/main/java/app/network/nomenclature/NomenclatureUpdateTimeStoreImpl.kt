/*
 * Persists the last update time through AppInfo under one key shared by getter and setter. The
 * read passes no default, so an unset value is whatever AppInfo.getLong returns.
 */
package app.network.nomenclature

import app.core.common.infra.util.AppInfo

class NomenclatureUpdateTimeStoreImpl(): NomenclatureUpdateTimeStore {

    override fun getLastUpdateTime(): Long {
        return AppInfo.getInstance().getLong("br.com.velrerix.nomenclatures_update_time")
    }

    override fun setLastUpdateTime(lastUpdateTime: Long) {
        AppInfo.getInstance().putLong("br.com.velrerix.nomenclatures_update_time", lastUpdateTime)
    }
}
