/*
 * One terms-of-use document: an id, a title, and its text under terms_of_use.
 */
package br.com.velrerix.data.network.model.termsofuse

import com.google.gson.annotations.SerializedName

data class TermsOfUseResponse(val id: Long, val title: String?, @SerializedName("terms_of_use") val termsOfUse: String?)
