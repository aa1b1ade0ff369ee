package br.com.velrerix.domain.model.download

import android.os.Parcel
import android.os.Parcelable
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.domain.model.subscription.SubscriptionPlan
import br.com.velrerix.presentation.base.components.CustomColor
import java.io.Serializable

/**
 * A downloadable item: its texts, the file to fetch ([file], a link) and the name it is kept under
 * ([exclusiveContentFile]), how it opens, its color, categories and related downloads. A download past the
 * person's plan limit comes with only the [subscriptionPlans] that would allow it. It goes into a Bundle whole,
 * as a Serializable written into the Parcel.
 */
class Download(
    val id: Int? = null,
    val title: String? = null,
    val description: String? = null,
    val image: String? = null,
    val totalActions: Int? = null,
    val totalRecords: Int? = null,
    val isExclusiveContent: Boolean? = null,
    val exclusiveContentFile: DownloadFile? = null,
    val extension: FileExtension = FileExtension.NONE,
    val file: DownloadFile? = null,
    val downloadType: DownloadType = DownloadType.FILE,
    val color: CustomColor? = null,
    val categories: List<DownloadCategory>? = null,
    val moreDownloadsInfo: List<Download>? = null,
    val subscriptionPlans: List<SubscriptionPlan>? = null,
    val smallGroups: List<SmallGroup>? = null,
    subscriptionsList: List<SubscriptionPlan>? = subscriptionPlans
) : Serializable, Parcelable {
    val fileName: DownloadFile? = exclusiveContentFile
    val mainColor: CustomColor? get() = color
    val moreDownloads: List<Download>? get() = moreDownloadsInfo
    val subscriptionsList: List<SubscriptionPlan>? = subscriptionsList
    val isSubscriptionLimited: Boolean get() = file == null && !subscriptionsList.isNullOrEmpty()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)

    companion object CREATOR : Parcelable.Creator<Download> {
        override fun createFromParcel(source: Parcel) = source.readSerializable() as Download
        override fun newArray(size: Int) = arrayOfNulls<Download>(size)
    }
}
