/*
 * Lists the ids of the terms of use being accepted.
 */
package br.com.velrerix.data.network.model.termsofuse

data class AcceptTermsOfUseBody(val ids: List<Long>)
