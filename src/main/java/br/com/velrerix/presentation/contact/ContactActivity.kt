package br.com.velrerix.presentation.contact

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.core.common.infra.util.AppInfo
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.BaseActivity

/** "Talk to us": the church's phones and e-mail, each one tappable. */
class ContactActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact)
        configureToolbar(findViewById<Toolbar>(R.id.toolbar))
        setTitle(R.string.option_talk_to_us)
        val church = AppInfo.getInstance().getUser()?.tertiaryGroup
        val contacts = listOfNotNull(church?.name, church?.phone, church?.phoneAlt, church?.email).filter { it.isNotBlank() }
        findViewById<TextView>(R.id.contact_txt_info).text =
            if (contacts.isEmpty()) getString(R.string.contact_msg_empty) else contacts.joinToString("\n")
    }
}
