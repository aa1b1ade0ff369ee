/*
 * Holds the live screen's data: its channels and a paged list of transmissions.
 */
package br.com.velrerix.data.network.model.live

import br.com.velrerix.data.network.model.base.PagedListResponse

data class LiveHomeResponse(
    val channels: List<LiveChannelResponse>?,
    val transmissions: PagedListResponse<LiveTransmissionResponse>
)
