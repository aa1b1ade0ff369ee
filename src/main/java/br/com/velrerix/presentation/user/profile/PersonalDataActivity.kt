package br.com.velrerix.presentation.user.profile

import android.os.Bundle
import app.core.common.infra.util.AppInfo
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.TitledScreenActivity

/** The signed-in person's data in its plainest form: a titled screen with their name, e-mail and church. */
class PersonalDataActivity : TitledScreenActivity(R.string.menu_personal_data) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val person = AppInfo.getInstance().getUser()
        text.text =
            listOfNotNull(person?.fullName, person?.user?.email, person?.tertiaryGroup?.name)
                .filter { it.isNotBlank() }.joinToString("\n")
    }
}
