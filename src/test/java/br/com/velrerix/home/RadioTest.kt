/*
 * Tests the radio at three levels. The first is RadioPlayer's status sequence under Robolectric's
 * ShadowMediaPlayer. The second is RadioPlayerViewModel's choice of action for next, previous and
 * pause. The third is the home screen's radio controls through a bound RadioPlayerService fed by
 * the stub. A data source that ShadowMediaPlayer has media info for prepares, and one without info
 * fails, which is how the offline stations are made. A registered observer collects statuses in
 * order, and each step compares them as a whole list.
 */
package br.com.velrerix.home

import android.content.ComponentName
import android.view.View
import android.widget.TextView
import app.core.common.infra.util.AppInfo
import app.domain.model.home.HomeRadio
import app.home.pro.ui.RadioItem
import app.home.pro.ui.RadioPlayerViewModel
import br.com.velrerix.activities.HomeActivity
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.models.player.MediaPlayerObserver
import br.com.velrerix.models.player.MediaPlayerStatus
import br.com.velrerix.models.player.RadioPlayer
import br.com.velrerix.presentation.home.pro.HomeProRadioFragmentActions
import br.com.velrerix.presentation.service.RadioPlayerService
import br.com.velrerix.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class RadioTest {
    /**
     * Three stations. The player check gives media info only to the first two, so the third fails
     * to prepare.
     */
    private val radios = listOf(
        RadioItem(HomeRadio(1, "Rádio Louvor", null, "https://radio.service.example/louvor")),
        RadioItem(HomeRadio(2, "Rádio Palavra", null, "https://radio.service.example/palavra")),
        RadioItem(HomeRadio(3, "Rádio Muda", null, "https://radio.service.example/offline"))
    )

    @Test
    fun playerPreparesPlaysChangesAndFails() {
        radios.take(2).forEach {
            // MediaInfo(0, 10) means a duration of 0 and a preparation delay of 10 ms, which the
            // 100 ms idles below cover.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it.resource), ShadowMediaPlayer.MediaInfo(0, 10))
        }
        val seen = mutableListOf<MediaPlayerStatus>()
        val player = RadioPlayer().apply {
            radioList = radios
            registerObserver(object : MediaPlayerObserver {
                override fun onStatusChange(status: MediaPlayerStatus) {
                    seen.add(status)
                }
            })
        }
        player.prepareRadio()
        // Preparation completes only once looper time passes the 10 ms delay; without this idle,
        // PREPARED would not be seen before play.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
        player.play()
        player.pause()
        // previousRadio on the first station adds no status, since the expected list ends at
        // PAUSED.
        player.previousRadio()
        assertEquals(listOf(MediaPlayerStatus.LOADING, MediaPlayerStatus.PREPARED, MediaPlayerStatus.PLAYING, MediaPlayerStatus.PAUSED), seen)

        seen.clear()
        player.nextRadio()
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(1, player.selectedRadioPos)
        // Changing station reports CHANGED_RADIO before it loads the new one, and the position
        // becomes 1.
        assertEquals(listOf(MediaPlayerStatus.CHANGED_RADIO, MediaPlayerStatus.LOADING, MediaPlayerStatus.PREPARED), seen)

        seen.clear()
        player.nextRadio()
        // The third station has no media info, so its preparation fails without any idling, and
        // the player then reports FREE.
        assertEquals(listOf(MediaPlayerStatus.CHANGED_RADIO, MediaPlayerStatus.LOADING, MediaPlayerStatus.FAIL_PREPARED, MediaPlayerStatus.FREE), seen)
        player.nextRadio()
        // next on the last station leaves the position at 2; it does not wrap to 0.
        assertEquals(2, player.selectedRadioPos)
    }

    @Test
    fun controlsAskOnlyForARadioThatExists() {
        val vm = RadioPlayerViewModel()
        // Observing hasNext and hasPrevious keeps these LiveData active, so they follow the list
        // and position set below.
        vm.hasNext.observeForever { }
        vm.hasPrevious.observeForever { }
        vm.radioList.value = radios.take(2)
        vm.selectedRadioPos.value = 0

        vm.playPreviousRadio()
        // At position 0 there is no previous station, so no action is emitted beyond NONE.
        assertEquals(HomeProRadioFragmentActions.NONE, vm.radioActionsLiveData.value)
        vm.playNextRadio()
        assertEquals(HomeProRadioFragmentActions.NEXT_RADIO, vm.radioActionsLiveData.value)
        vm.selectedRadioPos.value = 1
        vm.pause()
        vm.playNextRadio()
        // At the last of two stations next is refused, so the previous action, PAUSE, remains.
        assertEquals(HomeProRadioFragmentActions.PAUSE, vm.radioActionsLiveData.value)
    }

    @Test
    fun theHomesRadioNamesTheNextAndThePreviousStationAndAnOfflineOneSaysSo() {
        val stub = StubServer.start(0, "stubs/data")
        GlobalContext.get().setProperty("api.base.url", stub.url())
        AppInfo.getInstance().putString("PREFERENCES_AUTHORIZATION_KEY", "ApiKey ana:5f1c9a")
        AppInfo.getInstance().setUser(BasicUserPerson().apply { id = 101; resourceUri = "/api/v1/person/101/" })
        val app = RuntimeEnvironment.getApplication()
        // bindService from the activity receives the binder of a service built here, because
        // Robolectric does not start the real service.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, RadioPlayerService::class.java),
            Robolectric.buildService(RadioPlayerService::class.java).get().onBind(null))
        // The second station, "Rádio Palavra", is offline: the player has no media for it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://stream.service.example/radio/louvor.mp3"), ShadowMediaPlayer.MediaInfo(0, 10))
        // visible() attaches the window, which isShown needs for the pause button check.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()
        // The title fills once the stub's radio list has loaded.
        waitFor { home.findViewById<TextView>(R.id.radio_title)?.text?.isNotEmpty() == true }
        val title = home.findViewById<TextView>(R.id.radio_title)
        home.findViewById<View>(R.id.play_radio_button).performClick()
        // Play hands over to the pause button once playback starts.
        waitFor { home.findViewById<View>(R.id.pause_radio_button).isShown }

        home.findViewById<View>(R.id.next_radio_button).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("Rádio Palavra", title.text.toString())
        // The title moves to the offline station even though it fails, and the failure shows the
        // player error toast.
        assertEquals(app.getString(R.string.remote_view_radio_player_error), ShadowToast.getTextOfLatestToast())
        home.findViewById<View>(R.id.previous_radio_button).performClick()
        ShadowLooper.idleMainLooper()
        // Going back returns to the station that has media.
        assertEquals("Rádio Louvor", title.text.toString())
        stub.stop()
    }
}
