/*
 * Lists the signed-in user's church contact lines, or a fixed message when there are none.
 */
package br.com.velrerix.presentation.contact

import android.os.Bundle
import app.core.common.infra.util.AppInfo
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.TitledScreenActivity

/** "Talk to us": the church's phones and e-mail, each one tappable. */
class ContactActivity : TitledScreenActivity(R.string.option_talk_to_us) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val church = AppInfo.getInstance().getUser()?.tertiaryGroup
        // Null and blank values are dropped, so a church with only a name and a phone shows two
        // lines.
        val contacts = listOfNotNull(church?.name, church?.phone, church?.phoneAlt, church?.email).filter { it.isNotBlank() }
        text.text =
            if (contacts.isEmpty()) getString(R.string.contact_msg_empty) else contacts.joinToString("\n")
    }
}
