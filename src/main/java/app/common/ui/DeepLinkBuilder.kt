/*
 * Builds an app deep link from a notification payload. buildLink turns the payload into an
 * argument map, picks the link's section from that map's "section" entry, and then appends every
 * other entry as a query parameter. The three private fields fix the fallback section, the section
 * key and the link template. The class holds no state that changes between calls.
 */
package app.common.ui

import br.com.velrerix.presentation.utils.DeepLinkArgs
import push.notification.NotificationPayload
import java.net.URLEncoder

class DeepLinkBuilder {

    private val defaultLink = "home"

    private val sectionKey = "section"

    private val linkFormat = "app://com.example.app.%s"

    private fun formatLink(section: String) = String.format(linkFormat, section)

    /**
     * Only the values are URL-encoded and the keys are written as they are. Parameter order
     * follows HashMap iteration, so it is not fixed.
     */
    private fun appendArgs(stringBuilder: StringBuilder, args: HashMap<String, Any>): StringBuilder {
        if (stringBuilder.last() != '?') stringBuilder.append("?")
        args.keys.forEach { key ->
            if (key == sectionKey) return@forEach
            stringBuilder.append("$key=${URLEncoder.encode("${args[key]}", "UTF-8")}&")
        }
        // This trims the separator left after the last pair. If the map had only the section
        // entry, or no entries at all, the link still ends with "?".
        if (stringBuilder.last() == '&') {
            stringBuilder.deleteCharAt(stringBuilder.length - 1)
        }
        return stringBuilder
    }

    private fun payloadToArgs(payload: NotificationPayload): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        payload.data?.let { jsonObject ->
            jsonObject.keys().iterator().forEach { key ->
                map[key] = jsonObject[key]
            }
            map[DeepLinkArgs.TITLE.value] = payload.title
            map[DeepLinkArgs.CONTENT.value] = payload.body
        }
        return map
    }

    private fun linkForSection(section: Any?): String {
        // A missing or non-String section, such as a number, falls back to home.
        val target: String = (section as? String) ?: defaultLink
        return formatLink(target)
    }

    fun buildLink(payload: NotificationPayload): String {
        val link = StringBuilder()
        val args = payloadToArgs(payload)
        link.append(linkForSection(args[sectionKey]))
        return appendArgs(link, args).toString()
    }
}
