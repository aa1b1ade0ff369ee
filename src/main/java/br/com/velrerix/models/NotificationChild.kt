/*
 * Builds a NotificationChild from deep-link parameters, with the id fixed at 1 and wasRead set to
 * false. Its info comes from NotificationInfoChild, built from the same map.
 */
package br.com.velrerix.models

import java.util.HashMap

class NotificationChild : Notification() {
    companion object {
        fun fromActivityDataUri(params: HashMap<String, String>) =
            NotificationChild()
                .also {
                    it.id = 1L
                    it.wasRead = false
                    it.notificationInfo = NotificationInfoChild.fromActivityDataUri(params)
                }
    }
}
