package br.com.velrerix.presentation.event.pages.detail

/** What the event detail asks its screen to open; IDLE asks nothing (and closes an open info sheet). */
enum class EventDetailNavigationOptions {
    IDLE,
    SEE_MORE_SCHEDULE_INFO,
    SEE_MORE_SPEAKER_INFO,
    ACCESS_SITE,
    ACCESS_EVENT_SITE,
    OPEN_MAP,
    CALENDAR,
    TICKET_PURCHASE,
    TICKET_PURCHASE_FAIL_USER_NOT_LOGGED_IN,
    OPEN_URL,
    OPEN_WHATSAPP_CHAT,
    SEND_EMAIL,
    PHONE_CALL
}
