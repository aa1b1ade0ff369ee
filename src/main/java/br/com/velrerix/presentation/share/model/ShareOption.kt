package br.com.velrerix.presentation.share.model

/** The apps a content can be shared to from the share sheet, with the package of each. */
enum class ShareOption(val sharePackage: String) {
    FACEBOOK("com.facebook.katana"),
    TELEGRAM("org.telegram.messenger"),
    TWITTER("com.twitter.android"),
    WHATSAPP("com.whatsapp")
}
