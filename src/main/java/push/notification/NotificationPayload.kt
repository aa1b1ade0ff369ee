package push.notification

import org.json.JSONObject

/** A push notification as it arrives: its title, its body and its extra data. */
class NotificationPayload(val title: String, val body: String, val data: JSONObject?)
