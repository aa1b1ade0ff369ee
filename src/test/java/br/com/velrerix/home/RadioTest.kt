package br.com.velrerix.home

import app.domain.model.home.HomeRadio
import app.home.pro.ui.RadioItem
import app.home.pro.ui.RadioPlayerViewModel
import br.com.velrerix.models.player.MediaPlayerObserver
import br.com.velrerix.models.player.MediaPlayerStatus
import br.com.velrerix.models.player.RadioPlayer
import br.com.velrerix.presentation.home.pro.HomeProRadioFragmentActions
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class RadioTest {
    private val radios = listOf(
        RadioItem(HomeRadio(1, "Rádio Louvor", null, "https://radio.service.example/louvor")),
        RadioItem(HomeRadio(2, "Rádio Palavra", null, "https://radio.service.example/palavra")),
        RadioItem(HomeRadio(3, "Rádio Muda", null, "https://radio.service.example/offline"))
    )

    @Test
    fun playerPreparesPlaysChangesAndFails() {
        radios.take(2).forEach {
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
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
        player.play()
        player.pause()
        player.previousRadio()
        assertEquals(listOf(MediaPlayerStatus.LOADING, MediaPlayerStatus.PREPARED, MediaPlayerStatus.PLAYING, MediaPlayerStatus.PAUSED), seen)

        seen.clear()
        player.nextRadio()
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(1, player.selectedRadioPos)
        assertEquals(listOf(MediaPlayerStatus.CHANGED_RADIO, MediaPlayerStatus.LOADING, MediaPlayerStatus.PREPARED), seen)

        seen.clear()
        player.nextRadio()
        assertEquals(listOf(MediaPlayerStatus.CHANGED_RADIO, MediaPlayerStatus.LOADING, MediaPlayerStatus.FAIL_PREPARED, MediaPlayerStatus.FREE), seen)
        player.nextRadio()
        assertEquals(2, player.selectedRadioPos)
    }

    @Test
    fun controlsAskOnlyForARadioThatExists() {
        val vm = RadioPlayerViewModel()
        vm.hasNext.observeForever { }
        vm.hasPrevious.observeForever { }
        vm.radioList.value = radios.take(2)
        vm.selectedRadioPos.value = 0

        vm.playPreviousRadio()
        assertEquals(HomeProRadioFragmentActions.NONE, vm.radioActionsLiveData.value)
        vm.playNextRadio()
        assertEquals(HomeProRadioFragmentActions.NEXT_RADIO, vm.radioActionsLiveData.value)
        vm.selectedRadioPos.value = 1
        vm.pause()
        vm.playNextRadio()
        assertEquals(HomeProRadioFragmentActions.PAUSE, vm.radioActionsLiveData.value)
    }
}
