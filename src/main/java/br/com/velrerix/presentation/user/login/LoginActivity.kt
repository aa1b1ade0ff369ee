/*
 * A sign-in form. signIn checks the two fields, builds a UserService client against the base
 * address from the Koin properties and calls it in lifecycleScope. On success the person and keys
 * go into the AppInfo session and the app's launcher activity restarts as a new task; on failure
 * an error shows and the form stays.
 */
package br.com.velrerix.presentation.user.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.core.common.infra.util.AppInfo
import app.network.ApiClient
import br.com.velrerix.data.network.service.UserService
import br.com.velrerix.jesuscopy.R
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext

/**
 * Sign-in stand-in: the real sign-in service is not rebuilt. This screen signs a person in against the server's
 * user endpoint, stores the person and its authorization key in the session and restarts the app at its launcher,
 * which then goes on to the home.
 */
class LoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        findViewById<Button>(R.id.login_btn_sign_in).setOnClickListener { signIn() }
    }

    private fun signIn() {
        // The e-mail is trimmed, so a blank one counts as empty below; the password is taken
        // exactly as typed.
        val email = findViewById<EditText>(R.id.login_edt_email).text.toString().trim()
        val password = findViewById<EditText>(R.id.login_edt_password).text.toString()
        val error = findViewById<TextView>(R.id.login_txt_error)
        val loading = findViewById<ProgressBar>(R.id.login_pgb_loading)
        if (email.isEmpty() || password.isEmpty()) {
            error.setText(R.string.login_msg_fill_fields)
            return
        }
        error.text = null
        loading.visibility = View.VISIBLE
        // The default is used when no "api.base.url" property is set; DownloadFileManagement reads
        // the same key.
        val baseUrl = GlobalContext.get().getProperty(API_BASE_URL, DEFAULT_API_BASE_URL)
        val service = ApiClient(baseUrl).createService(UserService::class.java)
        lifecycleScope.launch {
            // runCatching turns any exception from the call into null, which shows the generic
            // error.
            val person = runCatching { service.signIn(SignInRequest(email, password)) }.getOrNull()
            // The loader is hidden before both outcomes.
            loading.visibility = View.GONE
            if (person == null) {
                error.setText(R.string.login_msg_error)
                return@launch
            }
            val appInfo = AppInfo.getInstance()
            appInfo.setUser(person)
            // DownloadFileManagement reads this same key to authorize files on the app's server.
            appInfo.putString("PREFERENCES_AUTHORIZATION_KEY", person.authorizationKey)
            // Written only when the person has a tertiary group; otherwise a previously stored id
            // is left as it was.
            person.tertiaryGroup?.let { group -> appInfo.putString("PREFERENCES_TERTIARY_GROUP_ID", group.id.toString()) }
            packageManager.getLaunchIntentForPackage(packageName)?.let {
                // makeRestartActivityTask clears the task and starts the launcher at its root;
                // with no launch intent, this activity just finishes.
                startActivity(Intent.makeRestartActivityTask(it.component))
            }
            finish()
        }
    }

    companion object {
        const val API_BASE_URL = "api.base.url"
        const val DEFAULT_API_BASE_URL = "https://www.service.example"

        @JvmStatic
        @JvmOverloads
        fun start(activity: Activity, extras: Bundle? = null) {
            val intent = Intent(activity, LoginActivity::class.java)
            // Extras, if any, are copied into the intent as they are.
            extras?.let { intent.putExtras(it) }
            activity.startActivity(intent)
        }
    }
}
