package br.com.velrerix.domain.model.share

/** The part of the app a shared content belongs to; [value] is how the share service names it. */
enum class ShareSection(val value: String) {
    APP("app"),
    LIVE("live"),
    NEWS("news"),
    DALLATIX("dallatix"),
    DALLATIX_SERIES("dallatix_series"),
    DONATION("donation"),
    DOWNLOAD("download")
}
