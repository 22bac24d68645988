/*
 * Hosts a voice call screen that can appear over the lock screen, turning the display on and
 * asking for the keyguard to be dismissed. The view model drives it. onResume hands the launching
 * intent's action to the view model once. The view model's navigation events choose which fragment
 * fills the single container, and its service events start the accept-incoming-call service. When
 * the requested fragment type is already showing, a fresh instance is built only to pass its
 * arguments to the showing one, and is never attached. Several base activity hooks do nothing
 * here.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.activity

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.VoiceCallActivityBinding
import com.lorvirio.alarmmobile.android.feature.ambient.voice.common.VoiceIntentProvider
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.fragment.VoiceCallFragment
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.fragment.VoiceIncomingCallFragment
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view.NewArgumentsHandler
import com.lorvirio.alarmmobile.android.feature.ambient.voice.viewmodel.VoiceCallActivityViewModel
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfigCollection
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class VoiceCallActivity: BaseAlarmFragmentActivity() {

    private lateinit var binding: VoiceCallActivityBinding
    override fun getFragmentContainerId() = R.id.fragment_container

    private val voiceCallActivityViewModel: VoiceCallActivityViewModel by viewModels()

    /**
     * No inset configuration is supplied; the lazy block always yields null.
     */
    override val insetConfigCollection: InsetConfigCollection? by lazy { null }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window may show over the lock screen and turn the screen on; requestDismissKeyguard
        // with a null callback asks the system to dismiss the keyguard without reporting back.
        setShowWhenLocked(true)
        setTurnScreenOn(true)
        val keyguardManager = applicationContext.getSystemService(Context.KEYGUARD_SERVICE)
                as KeyguardManager
        keyguardManager.requestDismissKeyguard(this, null)
        super.onCreate(savedInstanceState)

        binding = VoiceCallActivityBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Each event is unwrapped through getContentIfNotHandled; a null event or a null result
        // skips navigation.
        voiceCallActivityViewModel.navigationActionLiveData.observe(this) {
            it?.getContentIfNotHandled()?.let(::interpretNavigationEvent)
        }

        voiceCallActivityViewModel.serviceActionLiveData.observe(this) {
            it?.getContentIfNotHandled()?.let {
                // The event payload is ignored: every delivered service event starts the same
                // accept-incoming-call service intent.
                startService(VoiceIntentProvider().getAcceptIncomingCallServiceAction(alarmApplication.context))
            }
        }

    }

    private fun interpretNavigationEvent(
            navigationEvent: VoiceCallActivityViewModel.NavigationEvent){
        when (navigationEvent){
            VoiceCallActivityViewModel.NavigationEvent.VOICE_CALL_FRAGMENT -> {
                val voiceCallFragment = VoiceCallFragment()
                // Looks up whatever fragment currently occupies the container, which may be null.
                val fragment = getFragmentById(getFragmentContainerId())
                // If a call fragment is already shown, the new instance is discarded after its
                // arguments are forwarded; the safe cast means a fragment without
                // NewArgumentsHandler receives nothing.
                if(fragment is VoiceCallFragment){
                    BaseLogger.d("Fragment already shown: $fragment")
                    (fragment as? NewArgumentsHandler)?.onNewArgumentsHandler(voiceCallFragment.arguments)
                } else {
                    // Otherwise the new fragment goes into the container, tagged with its class's
                    // simple name.
                    attachFragment(getFragmentContainerId(), voiceCallFragment, false,
                            true, VoiceCallFragment::class.java.simpleName, false)
                }
            }
            VoiceCallActivityViewModel.NavigationEvent.VOICE_INCOMING_CALL_FRAGMENT -> {
                val voiceIncomingCallFragment = VoiceIncomingCallFragment()
                val fragment = getFragmentById(getFragmentContainerId())
                // Same reuse rule as the call branch, applied to the incoming call fragment.
                if(fragment is VoiceIncomingCallFragment){
                    BaseLogger.d("Fragment already shown: $fragment")
                    (fragment as NewArgumentsHandler).onNewArgumentsHandler(voiceIncomingCallFragment.arguments)
                } else {
                    attachFragment(getFragmentContainerId(), voiceIncomingCallFragment, false,
                            true, VoiceIncomingCallFragment::class.java.simpleName, false)
                }
            }
            VoiceCallActivityViewModel.NavigationEvent.VOICE_INCOMING_CALL_FRAGMENT_NO_MIC_PERMISSION -> {
                // newInstance(true) builds the no-microphone-permission variant; if an incoming
                // call fragment is already showing, only these arguments reach it.
                val voiceIncomingCallFragment = VoiceIncomingCallFragment.newInstance(true)
                val fragment = getFragmentById(getFragmentContainerId())
                if(fragment is VoiceIncomingCallFragment){
                    BaseLogger.d("Fragment already shown: $fragment")
                    (fragment as NewArgumentsHandler).onNewArgumentsHandler(voiceIncomingCallFragment.arguments)
                } else {
                    attachFragment(getFragmentContainerId(), voiceIncomingCallFragment, false,
                            true, VoiceIncomingCallFragment::class.java.simpleName, false)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val intent = this.intent
        BaseLogger.d("onResume Action= ${intent?.action}")
        // A missing intent, or one with no action, forwards nothing and is kept as is.
        if(intent != null){
            val action = intent.action
            if(action!= null) {
                voiceCallActivityViewModel.onResumeWithIntentAction(action)
                // Clear the intent so its action is handled only once
                this.intent = null
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        BaseLogger.d("onNewIntent Action= ${intent.action}")
        // The new intent is only stored here; onResume, which runs after it, forwards its action.
        this.intent = intent
    }

    //region: AlarmFragmentActivity
    override fun onBackStackChanged() {
        // Not Supported
    }

    override fun updateForFragmentProperties(alarmFragment: AlarmFragment) {
        // The orientation follows whatever the base activity derives for the fragment being shown.
        requestedOrientation = getOrientationForFragment(alarmFragment)
    }

    override fun isUpdateRelevant(providerName: String?): Boolean {
        // Reports every provider name, including null, as not relevant.
        return false
    }

    override fun setFooterVisibility(visible: Int) {
        // Not Supported
    }

    override fun <T : BaseRequest<*>> handleNoConnection(request: T) {
        // Not Supported
    }
    //endregion: AlarmFragmentActivity

}
