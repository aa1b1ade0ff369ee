package br.com.velrerix.domain.model.termsofuse

/** A term the person must accept before using the app. */
data class TermsOfUse(val id: Long, val title: String, val termsOfUse: String)
