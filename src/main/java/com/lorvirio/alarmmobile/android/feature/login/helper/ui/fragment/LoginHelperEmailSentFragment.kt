/*
 * Displays a screen with one back button and an info icon. The button only notifies the presenter.
 * navigateBackToLogin is the view callback, and it ends the screen by finishing the hosting
 * activity. createPresenter builds the presenter from the application plus new
 * MultiSystemAccessManager and RequestProcessor instances. The icon tint depends on the current
 * theme, checked once when the view is created.
 */
package com.lorvirio.alarmmobile.android.feature.login.helper.ui.fragment

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.LoginHelperEmailSentFragmentBinding
import com.lorvirio.alarmmobile.android.feature.login.helper.client.LoginHelperClient
import com.lorvirio.alarmmobile.android.feature.login.helper.presenter.LoginHelperEmailSentPresenter
import com.lorvirio.alarmmobile.android.feature.login.helper.presenter.LoginHelperEmailSentPresenterImpl
import com.lorvirio.alarmmobile.android.feature.login.helper.ui.view.LoginHelperEmailSentView
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils
import com.lorvirio.alarmmobile.commonui.util.setTint
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class LoginHelperEmailSentFragment :
    AlarmMvpFragment<LoginHelperClient, LoginHelperEmailSentView, LoginHelperEmailSentPresenter>(R.layout.login_helper_email_sent_fragment),
    LoginHelperEmailSentView {

    private val binding by viewBinding(LoginHelperEmailSentFragmentBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        // In light theme the info icon is tinted black; in dark theme it keeps its default tint.
        if (!DarkThemeUtils.runIsDarkThemeActive(resources)) {
            binding.imgInfo.setTint(R.color.black)
        }
    }

    private fun setupClickListeners() {
        binding.btnLoginHelperBackToLogin.setOnClickListener {
            // No navigation happens here; any return to login comes through navigateBackToLogin.
            presenter.onBackToLoginClicked()
        }
    }

    override fun navigateBackToLogin() {
        // Finishes the whole hosting activity rather than only this fragment, so anything else
        // shown in that activity closes too.
        alarmActivity.finish()
    }

    override fun createPresenter(): LoginHelperEmailSentPresenterImpl {
        // A new MultiSystemAccessManager and RequestProcessor are constructed for each presenter
        // created here.
        return LoginHelperEmailSentPresenterImpl(
            alarmApplication, MultiSystemAccessManager(), RequestProcessor()
        )
    }
}
