/*
 * Copies deep-link parameters into a NotificationInfoChild, reading each field under the key that
 * a DeepLinkArgs entry supplies. A missing key leaves the matching field null, and only the id is
 * converted from text.
 */
package br.com.velrerix.models

import br.com.velrerix.presentation.utils.DeepLinkArgs

import java.util.HashMap

class NotificationInfoChild : NotificationInfo() {
    companion object {
        fun fromActivityDataUri(params: HashMap<String, String>) =
            NotificationInfoChild()
                .also {
                    // toLongOrNull leaves the id null when the id value is not numeric.
                    it.id = params[DeepLinkArgs.ID.value]?.toLongOrNull()
                    it.title = params[DeepLinkArgs.TITLE.value]
                    it.image = params[DeepLinkArgs.IMAGE.value]
                    it.content = params[DeepLinkArgs.CONTENT.value]
                    it.redirectUrl = params[DeepLinkArgs.REDIRECT_URL.value]
                    // The date is kept as the raw string from the map and is not parsed or checked
                    // here.
                    it.sendDate = params[DeepLinkArgs.DATE.value]
                }
    }
}
