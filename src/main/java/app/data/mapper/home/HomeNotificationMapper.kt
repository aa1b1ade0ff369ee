/*
 * Wraps the unread count from a notification response into the domain notification, copying the
 * count as is without any default.
 */
package app.data.mapper.home

import br.com.velrerix.data.network.model.home.HomeNotificationResponse
import app.core.mapper.Mapper
import app.domain.model.home.HomeNotification

class HomeNotificationMapper : Mapper<HomeNotificationResponse, HomeNotification> {
    override fun map(input: HomeNotificationResponse): HomeNotification {
        return HomeNotification(
            totalUnread = input.totalUnread
        )
    }
}
