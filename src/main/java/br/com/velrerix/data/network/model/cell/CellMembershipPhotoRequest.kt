package br.com.velrerix.data.network.model.cell

import com.google.gson.annotations.SerializedName

/** A new person's photo: the cropped image as a base64 data URI and its file names. */
data class CellMembershipPhotoRequest(
    @SerializedName("cropped_photo") val croppedPhoto: String,
    @SerializedName("photo_name") val photoName: String,
    @SerializedName("cropped_photo_name") val croppedPhotoName: String
)
