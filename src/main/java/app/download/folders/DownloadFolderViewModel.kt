/*
 * Exposes folders and a has-more flag as read-only LiveData backed by private mutable ones;
 * publishFolders fills both, and hideMore lowers the flag.
 */
package app.download.folders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import br.com.velrerix.domain.model.download.DownloadFolder

class DownloadFolderViewModel : ViewModel() {

    // region Data
    private val mutableFolders = MutableLiveData<List<DownloadFolder>>()
    val folders: LiveData<List<DownloadFolder>>
        get() = mutableFolders

    private val mutableHasMore = MutableLiveData<Boolean>()
    val hasMore: LiveData<Boolean>
        get() = mutableHasMore

    // endregion

    // region Functions

    fun hideMore() {
        mutableHasMore.value = false
    }

    fun publishFolders(list: List<DownloadFolder>) {
        this.mutableFolders.value = list

        // Only ever raises the flag: a list of six or fewer leaves an earlier true in place until
        // hideMore runs.
        if (list.size > 6) {
            mutableHasMore.value = true
        }
    }

    // endregion
}
