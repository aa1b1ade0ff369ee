package br.com.velrerix.domain.model.share

import android.content.Context
import android.content.Intent
import app.model.share.PreachShareRequest

/**
 * Shares a content the share service answered: its address ([share]), or a text with it ([setText], the whole share
 * as the series and Bible verses make it), through the system's share sheet, or straight to the one app of [packages]
 * when given one.
 */
class ShareIntentBuilder @JvmOverloads constructor(
    private val context: Context,
    private val content: PreachShareRequest,
    private val packages: List<String>? = null
) {
    private var text: String? = null

    fun setText(text: String) = apply { this.text = text }.share()

    @JvmOverloads
    fun share(title: String = "") {
        val body = listOfNotNull(text?.takeIf { it.isNotBlank() }, content.shareUrl).joinToString("\n")
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, body)
            if (title.isNotEmpty()) putExtra(Intent.EXTRA_SUBJECT, title)
        }
        val target = packages?.singleOrNull()
        val intent = if (target != null) send.setPackage(target) else Intent.createChooser(send, title.ifEmpty { null })
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
