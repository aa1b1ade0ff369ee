package br.com.velrerix.domain.model.download

/** Where a download's file stands on this device. */
enum class DownloadStatus { AVAILABLE_TO_DOWNLOAD, ALREADY_DOWNLOADED, DOWNLOADING }

/** How a download opens: a file fetched and opened here, or a link opened in a browser. */
enum class DownloadType { FILE, LINK }

/** A download file's extension, as the server names it. */
enum class FileExtension { NONE, PDF, DOC, DOCX, XLS, XLSX, PPT, PPTX, TXT, ZIP, MP3, MP4, JPG, JPEG, PNG }
