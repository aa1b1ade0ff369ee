package br.com.velrerix

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import br.com.velrerix.activities.HomeActivity
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.user.login.LoginActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/**
 * The host's part of `./build.sh start`: runs the app from its launcher, follows the screens it opens, writes a
 * PNG of each (target/start-N.png) and prints the texts each shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val name = launcher.component!!.className
        val launcherClass = Class.forName(name)
        @Suppress("UNCHECKED_CAST")
        var activity: Activity = Robolectric.buildActivity(launcherClass as Class<Activity>, launcher).setup().visible().get()
        for (screen in 1..6) {
            settle()
            show(activity, screen)
            if (activity is LoginActivity) signIn(activity)
            // From the home, the person's picture opens their profile, with their name.
            if (activity is HomeActivity) activity.findViewById<View>(R.id.home_img_profile).performClick()
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
            val next = shadowOf(activity).nextStartedActivity ?: break
            @Suppress("UNCHECKED_CAST")
            val nextClass = Class.forName(next.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(nextClass, next).setup().visible().get()
        }
    }

    /** Gives the screen's server calls real time to answer, running what they post to the main thread. */
    private fun settle() = repeat(60) {
        Thread.sleep(25)
        ShadowLooper.idleMainLooper()
    }

    /** Signs in as the stub server's first person, as a user would: e-mail, password, the button. */
    private fun signIn(activity: LoginActivity) {
        activity.findViewById<EditText>(R.id.login_edt_email).setText("ana@igreja.example")
        activity.findViewById<EditText>(R.id.login_edt_password).setText("ana12345")
        println("  (signing in as ana@igreja.example)")
        activity.findViewById<Button>(R.id.login_btn_sign_in).performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }

    private fun show(activity: Activity, screen: Int) {
        ShadowLooper.idleMainLooper()
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        FileOutputStream("target/start-$screen.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen $screen: ${activity.javaClass.name} (target/start-$screen.png)")
        texts(root).forEach { println("  $it") }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() } ?: view.hint?.let { "[$it]" })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
