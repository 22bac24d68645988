package com.lorvirio.alarmmobile.feature.audio.ui.fragment

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.DeviceScreens
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.fragment.openCard
import com.lorvirio.alarmmobile.android.fragment.openMenuItem
import com.lorvirio.alarmmobile.android.fragment.view
import com.lorvirio.alarmmobile.uberpolling.UberPollingManagerHolder
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowWifiInfo
import java.net.InetAddress

/**
 * Whole-home audio from the dashboard's audio card: pause, another source, a favourite,
 * mute and casting to another zone at the stand-in's controller; provisioning a controller that
 * the app finds on the phone's network.
 */
@RunWith(AppTestRunner::class)
class AudioJobTest {

    /**
     * Robolectric keeps the app's classes from one test to the next, and with them the polling
     * manager that UberPollingManagerHolder took from an earlier test's Application (its session,
     * system and caches): the holder takes this test's, as in a new process.
     */
    @Before
    fun takeThisAppsPollingManager() {
        val holder = UberPollingManagerHolder
        val provider = holder.javaClass.getDeclaredField("provider").apply { isAccessible = true }
        val lazy = holder.javaClass.getDeclaredField("uberPollingManager\$delegate").apply { isAccessible = true }.get(null)
        val initializer: () -> Any? = { (provider.get(holder) as () -> Any?).invoke() }
        lazy.javaClass.getDeclaredField("initializer").apply { isAccessible = true }.set(lazy, initializer)
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }
            .set(lazy, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null))
    }

    @Test
    fun playsSourcesAndFavouritesOnTheSystemsZones() {
        val main = StandIn.logIn()
        main.openCard(CardAudioLayout::class.java)
        StandIn.await { main.view("Morning Song")?.takeIf { main.activeFragment() is AudioPlaybackFragment } }
        // Pause the kitchen's radio, play Bluetooth there instead, then the Jazz Station favourite:
        // the source's details sheet, expanded over the list, folds down to show the sources.
        StandIn.tap(main.findViewById<View>(R.id.audio_play_button)!!)
        main.showSources()
        // The row shows its Options button once the pause has completed.
        StandIn.await { (main.view("Jazz Station")!!.parent.parent as View).findViewById<View>(R.id.audio_source_favorite_more_button)!!.takeIf { it.isShown } }
        main.tapWhenReady("Bluetooth")
        main.awaitPlaying("Evening Song")
        main.showSources()
        main.tapWhenReady("Jazz Station")
        main.awaitPlaying("Jazz Station")
        // The kitchen was on: it keeps its volume (40).
        assertEquals(40, main.findViewById<View>(R.id.audio_all_zones_volume)!!.findViewById<SeekBar>(R.id.audio_volume_seekbar)!!.progress)

        // Casting: the speakers button lists the zones; the patio joins (muted), and when the
        // screen goes idle the app sends the changes.
        main.leavePlayback { StandIn.tap(main.findViewById<View>(R.id.audio_speaker_button)!!) }
        main.awaitZonesStandStill()
        StandIn.tap(StandIn.await { main.view("Patio")?.let(::tapTarget)?.takeIf { main.activeFragment() is AudioCastingFragment } })
        val patio = StandIn.await { main.view("Patio")?.parent?.parent as? View }
        StandIn.tap(StandIn.await { patio.findViewById<View>(R.id.audio_mute_button_container)?.takeIf { it.isShown } })
        StandIn.await { main.view("Patio")?.let(::tapTarget)?.takeIf { main.activeFragment() is AudioCastingFragment } }
        // The patio was off: it came on at its turn-on volume (20), not its last one (25).
        assertEquals(20, (main.view("Patio")!!.parent.parent as View).findViewById<SeekBar>(R.id.audio_volume_seekbar)!!.progress)
        // The kitchen leaves (off, at 40); on its page the favourite turns it on at its turn-on volume (35), the bar of its two zones showing the louder.
        StandIn.tap(main.view("Kitchen")!!.let(::tapTarget)!!)
        StandIn.await { main.view("Kitchen")?.let(::tapTarget)?.takeIf { main.activeFragment() is AudioCastingFragment } }
        main.onBackPressedDispatcher.onBackPressed()
        StandIn.await { main.view(main.getString(R.string.audio_zone_off_press_play))?.takeIf { main.activeFragment() is AudioPlaybackFragment } }
        main.showSources()
        main.tapWhenReady("Jazz Station")
        val volume = StandIn.await { main.findViewById<View>(R.id.audio_all_zones_volume)?.takeIf { it.findViewById<TextView>(R.id.audio_zones_playing_source_count)!!.text.toString() == "2" } }
        assertEquals(35, volume.findViewById<SeekBar>(R.id.audio_volume_seekbar)!!.progress)
        // The expanded sheet shows the favourite's song again, above the artist.
        val song = main.findViewById<TextView>(R.id.audio_source_text_line_1)!!
        assertEquals(true to "Jazz Station", song.isShown to song.text.toString())

        // Back on the dashboard, the stand-in's state: the kitchen plays the favourite on
        // Bluetooth, and the patio too.
        // The card is at the foot of the dashboard: scroll to it.
        main.leavePlayback { main.onBackPressedDispatcher.onBackPressed() }
        val card = DeviceScreens.card(main, CardAudioLayout::class.java)
        StandIn.await { main.view("Jazz Station") }
        StandIn.await { card.findViewById<TextView>(R.id.audio_item_text)?.takeIf { it.text.toString() == "Kitchen + 1" } }
        assertEquals("Bluetooth", card.findViewById<TextView>(R.id.audio_source_text)!!.text.toString())
    }

    @Test
    fun provisionsTheControllerFoundOnTheNetwork() {
        val main = StandIn.logIn("sam.rivera", "Harbor-7788")
        // The phone is on Wi-Fi, its address this machine's loopback, where the controller answers.
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(
            ShadowWifiInfo.newInstance().also { shadowOf(it).setInetAddress(InetAddress.getLoopbackAddress()) })

        AudioControllerStandIn("00:0D:A4:0A:0B:0C", "Office Audio", listOf("Lobby", "Meeting Room")).use {
            main.openMenuItem(main.getString(R.string.menu_audio))
            main.tapWhenReady(main.getString(R.string.audio_provisioning_button_start))
            StandIn.await { main.view(main.getString(R.string.audio_provisioning_success_with_zones)) }
        }
        // The system has the controller and its zones: Continue opens them.
        main.tapWhenReady(main.getString(R.string.audio_provisioning_button_continue))
        StandIn.await { main.view("Lobby")?.takeIf { main.activeFragment() is AudioPlaybackFragment } }
    }

    /**
     * Waits until the playback screen shows [song] playing, as the stand-in answered, and the
     * app polls for no command (the sources' rows take taps again, the volumes' fade is over).
     */
    private fun MainActivity.awaitPlaying(song: String) = StandIn.await {
        val row = generateSequence(view("Bluetooth")) { it.parent as? View }.firstOrNull { it.parent is RecyclerView }
        findViewById<TextView>(R.id.audio_source_name_collapsed)?.takeIf {
            it.text.toString() == song && row?.hasOnClickListeners() == true &&
                findViewById<View>(R.id.audio_single_zone_volumes_recycler_view)!!.animation == null
        }
    }

    /** Folds the source's details sheet down to the sources list once it stands expanded, as a user does. */
    private fun MainActivity.showSources() {
        val sheet = BottomSheetBehavior.from(findViewById<View>(R.id.audio_bottom_sheet_container)!!)
        StandIn.tap(StandIn.await { findViewById<View>(R.id.audio_change_source_button)?.takeIf { it.isShown && sheet.state == BottomSheetBehavior.STATE_EXPANDED } })
        StandIn.await { sheet.takeIf { it.state == BottomSheetBehavior.STATE_COLLAPSED } }
    }

    /**
     * The view, or its nearest parent, that has a click listener, or null: a list's row that has
     * none (the app takes its listener away while it polls for a command) is no target.
     */
    private fun tapTarget(view: View): View? {
        var target: View? = view
        while (target != null && !target.hasOnClickListeners() && target.parent !is RecyclerView) target = target.parent as? View
        return target?.takeIf { it.hasOnClickListeners() }
    }

    /**
     * Leaves the playback screen by [leave]. Robolectric runs a view's animation to its end even once its screen
     * is gone (a device draws no view of a gone screen), and the end of the zones' volume list's fade then finds
     * the screen's views cleared. The screen takes the stand-in's answers, each starting such a fade, until its
     * view is destroyed, and the list forgets its fade when it leaves the window, before that: so when the view
     * is destroyed, every fade that Robolectric ran on the list is dropped.
     */
    private fun MainActivity.leavePlayback(leave: () -> Unit) {
        val volumes = findViewById<View>(R.id.audio_single_zone_volumes_recycler_view)!!
        activeFragment()!!.viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) shadowOf(volumes).animations.forEach { it.setAnimationListener(null) }
        })
        leave()
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * Waits until the casting screen's zones list has stood still for a second, as a finger meets a settled
     * row: once the screen opens, the app's answers rebind the list every tenth of a second or so for a while,
     * and a tap whose click came right after such a rebind found its row unbound (adapter position -1).
     */
    private fun MainActivity.awaitZonesStandStill() {
        val zones = StandIn.await { findViewById<RecyclerView>(R.id.audio_zones_recycler_view)?.adapter?.takeIf { activeFragment() is AudioCastingFragment } }
        var changed = System.currentTimeMillis()
        zones.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() { override fun onChanged() { changed = System.currentTimeMillis() } })
        StandIn.await { zones.takeIf { System.currentTimeMillis() - changed > 1_000 } }
    }

    /**
     * Waits until the view showing [text] takes taps (the app binds its listener), then taps it; a
     * row past the shown part of the sources list is scrolled to, as a user does.
     */
    private fun MainActivity.tapWhenReady(text: String) = StandIn.tap(StandIn.await {
        view(text)?.let(::tapTarget) ?: null.also {
            val list = findViewById<RecyclerView>(R.id.audio_sources_recycler_view)
            if (view(text) == null && list?.isShown == true) if (list.canScrollVertically(1)) list.scrollBy(0, list.height / 2) else list.scrollToPosition(0)
        }
    })
}
