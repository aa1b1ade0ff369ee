/*
 * Carries the server's success flag for accepting terms of use.
 */
package br.com.velrerix.data.network.model.termsofuse

data class AcceptTermsOfUseResponse(val success: Boolean)
