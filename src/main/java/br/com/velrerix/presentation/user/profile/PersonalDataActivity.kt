package br.com.velrerix.presentation.user.profile

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.core.common.infra.util.AppInfo
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.BaseActivity

/** The signed-in person's data in its plainest form: a titled screen with their name, e-mail and church. */
class PersonalDataActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.starter_titled_screen)
        configureToolbar(findViewById<Toolbar>(R.id.toolbar))
        setTitle(R.string.menu_personal_data)
        val person = AppInfo.getInstance().getUser()
        findViewById<TextView>(R.id.starter_screen_text).text =
            listOfNotNull(person?.fullName, person?.user?.email, person?.tertiaryGroup?.name)
                .filter { it.isNotBlank() }.joinToString("\n")
    }
}
