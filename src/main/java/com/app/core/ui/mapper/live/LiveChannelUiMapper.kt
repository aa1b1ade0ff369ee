package com.app.core.ui.mapper.live

import android.content.res.Resources
import app.core.mapper.Mapper
import app.domain.model.live.LiveChannel
import br.com.velrerix.domain.model.live.LiveType
import br.com.velrerix.presentation.live.ChannelType
import br.com.velrerix.presentation.live.LiveChannelUI

/**
 * A channel as the live screens show it: a stream plays its stream address (or its page address), a YouTube channel
 * its page address; a channel of unknown type has no player type, so it can't be opened. Only a shareable channel
 * carries a link.
 */
class LiveChannelUiMapper(
    resources: Resources,
    private val transmissionMapper: Mapper<app.domain.model.live.LiveTransmission, br.com.velrerix.presentation.live.home.LiveTransmissionUI> =
        LiveTransmissionUiMapper(resources)
) : Mapper<LiveChannel, LiveChannelUI> {

    override fun map(input: LiveChannel): LiveChannelUI {
        val type = when (input.type) {
            LiveType.STREAMING -> ChannelType.STEAMING
            LiveType.YOUTUBE -> ChannelType.YOUTUBE
            LiveType.UNKNOWN -> null
        }
        val url = if (type == ChannelType.STEAMING) input.streamUrl ?: input.url else input.url
        return LiveChannelUI(
            id = input.id,
            title = input.name,
            url = url,
            type = type,
            transmission = input.ongoingTransmission?.let { transmissionMapper.map(it) },
            smallGroups = input.smallGroupsNames,
            shareText = null,
            link = if (input.canShare) input.url else null
        )
    }
}
