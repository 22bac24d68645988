/*
 * Shows a chatbot settings screen with one switch, backed by an in-app toggle preference stored
 * through ChatbotPreferencesAdapter for the application's selected customer. When the view is
 * created, the switch is set from the stored value before its listener is attached, so that
 * initial assignment does not write the preference back or hide the chatbot. Each later toggle
 * saves the new value, and switching it off also hides the chatbot in the hosting activity.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot.ui.fragment

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.ChatbotSettingsFragmentBinding
import com.lorvirio.alarmmobile.android.feature.chatbot.ChatbotPreferencesAdapter
import com.lorvirio.alarmmobile.android.presenter.AlarmNoPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmNoPresenterImpl
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

class ChatbotSettingsFragment :
    AlarmMvpFragment<AlarmNoClient, AlarmView<AlarmNoPresenter>, AlarmNoPresenter>(R.layout.chatbot_settings_fragment),
    AlarmView<AlarmNoPresenter> {

    private val viewBinding: ChatbotSettingsFragmentBinding by viewBinding(
        ChatbotSettingsFragmentBinding::bind
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set switch state and listener.
        with (viewBinding.chatbotToggleSwitch) {
            // A new adapter is built on each read from the application's context and current
            // selectedCustomerId, so the switch shows the value for whichever customer is selected
            // when the view is created.
            isChecked = alarmApplication.run {
                ChatbotPreferencesAdapter(context, selectedCustomerId).getInAppToggle()
            }
            setOnCheckedChangeListener { _, isChecked -> handleChatbotToggleChange(isChecked) }
        }
    }

    override fun createPresenter(): AlarmNoPresenter {
        return AlarmNoPresenterImpl(alarmApplication)
    }

    /**
     * Saves the preference first, then reacts to it: false calls alarmActivity.hideChatbot(),
     * while true only stores the value and does not show the chatbot here.
     */
    fun handleChatbotToggleChange(isChecked: Boolean) {
        // Update preference.
        alarmApplication.run {
            ChatbotPreferencesAdapter(context, selectedCustomerId).setInAppToggle(isChecked)
        }

        if (!isChecked) {
            alarmActivity.hideChatbot()
        }
    }
}
