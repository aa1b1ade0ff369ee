package br.com.velrerix.presentation.utils

/** The query keys of a notification deep link. */
enum class DeepLinkArgs(val value: String) {
    ID("id"),
    TITLE("title"),
    IMAGE("image"),
    CONTENT("content"),
    REDIRECT_URL("redirect_url"),
    DATE("send_date")
}
