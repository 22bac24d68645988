/*
 * Shows the full-screen doorbell call screen, which hosts one DoorbellCallScreenFragment built
 * from the DoorbellCallData carried in its intent. getIntent stores the data under a private
 * extra, and getDoorbellCallData reads it back. onCreate adds the fragment once, and onNewIntent
 * swaps it when another call arrives while the activity is alive. The window is set to show over
 * the lock screen and to turn the display on.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbellcall.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager

import androidx.fragment.app.commit

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.DoorbellCallScreenActivityBinding
import com.lorvirio.alarmmobile.android.feature.video.doorbellcall.model.DoorbellCallData
import com.lorvirio.alarmmobile.android.feature.video.doorbellcall.ui.fragment.DoorbellCallScreenFragment
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class DoorbellCallScreenActivity : BaseAlarmFragmentActivity() {

    private lateinit var binding: DoorbellCallScreenActivityBinding

    override fun getFragmentContainerId(): Int = R.id.fragment_container

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window setup runs before super.onCreate and the layout inflation, so the lock-screen
        // and screen-on behaviour is in place before any content is created.
        setUpWindow()
        super.onCreate(savedInstanceState)
        binding = DoorbellCallScreenActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val fragmentManager = supportFragmentManager
        val fragment = fragmentManager.findFragmentById(getFragmentContainerId())
        // After recreation, the fragment manager restores the existing fragment, so adding another
        // would stack a duplicate. If the intent carries no data, the container stays empty.
        if(fragment == null) {
            val data = intent.getDoorbellCallData()
            if(data != null) {
                fragmentManager.commit {
                    add(getFragmentContainerId(), DoorbellCallScreenFragment.newInstance(data))
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val data = intent.getDoorbellCallData()
        // Committing after the state is saved throws IllegalStateException, so a call that arrives
        // at that point is ignored.
        if(data != null && !supportFragmentManager.isStateSaved) {
            supportFragmentManager.commit {
                replace(getFragmentContainerId(), DoorbellCallScreenFragment.newInstance(data))
            }
        }
    }

    override fun onBackStackChanged() {
        // override not needed
    }

    override fun updateForFragmentProperties(alarmFragment: AlarmFragment) {
        // override not needed
    }

    override fun isUpdateRelevant(updateType: String): Boolean {
        // override not needed
        return false
    }

    override fun <E : BaseRequest<*>?> handleNoConnection(request: E) {
        // override not needed
    }

    override fun setFooterVisibility(visibility: Int) {
        // override not needed
    }

    private fun setUpWindow() {
        setShowWhenLocked(true)
        setTurnScreenOn(true)
        // Keeps the display on while the call screen is visible, while still letting the device
        // lock with the screen on.
        val windowFlags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
        window.addFlags(windowFlags)
    }

    companion object {

        fun getIntent(context: Context, data: DoorbellCallData) =
            Intent(context, DoorbellCallScreenActivity::class.java)
                .putData(data)

        private fun Intent.putData(data: DoorbellCallData) = putExtra(EXTRA_DATA, data)

        /**
         * When the version check passes, the typed getParcelableExtra overload is used; otherwise
         * the deprecated untyped one is used. Both return null when the extra is absent.
         */
        private fun Intent.getDoorbellCallData(): DoorbellCallData? = if (BaseVersionUtils.isVersionAtLeast13()) {
            getParcelableExtra(EXTRA_DATA, DoorbellCallData::class.java)
        } else {
            @Suppress("DEPRECATION")
            getParcelableExtra(EXTRA_DATA)
        }

        private const val EXTRA_DATA = "DoorbellCallData"
    }
}
