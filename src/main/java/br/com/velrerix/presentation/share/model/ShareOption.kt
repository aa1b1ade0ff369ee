package br.com.velrerix.presentation.share.model

/** The apps a content can be shared to from the share sheet. */
enum class ShareOption {
    FACEBOOK,
    TELEGRAM,
    TWITTER,
    WHATSAPP
}
