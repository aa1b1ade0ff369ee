/*
 * Asks Google Play whether an app update exists, and if it can be installed immediately, starts
 * the immediate update flow from the given activity. Every other successful result is reported to
 * the listener.
 */
package app.payment.donation

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

class AppUpdateChecker(
    private val activity: Activity,
    private val listener: AppUpdateListener,
) {

    fun checkForUpdate() {
        val appUpdateManager = AppUpdateManagerFactory.create(activity)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // Only success is handled: if the info request fails, neither listener method is called.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                when {
                    // Flexible updates are not tried, so an available update without immediate
                    // permission goes to onUpdateNotAllowed.
                    appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) -> {
                        appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.IMMEDIATE,
                            activity,
                            700,
                        )
                    }

                    else -> {
                        // Atualização não permitida
                        listener.onUpdateNotAllowed()
                    }
                }
            } else {
                // Nenhuma atualização disponível
                listener.onNoUpdateAvailable()
            }
        }
    }
}
