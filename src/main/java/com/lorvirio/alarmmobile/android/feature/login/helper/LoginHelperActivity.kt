package com.lorvirio.alarmmobile.android.feature.login.helper

import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.LoginHelperActivityBinding
import com.lorvirio.alarmmobile.android.feature.login.helper.ui.fragment.LoginHelperFragment
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * Hosts the login help flows opened from the login screen: forgot user name or password, and no
 * login yet. LOGIN_HELPER_STRATEGY (1 or 2) picks the flow, as LoginHelperStrategy reads it.
 */
class LoginHelperActivity : BaseAlarmFragmentActivity() {

    private lateinit var binding: LoginHelperActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginHelperActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbarLayout.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // After recreation the fragment manager brings the shown fragment back by itself.
        if (savedInstanceState == null) {
            attachFragment(
                LoginHelperFragment.newInstance(intent.getIntExtra("LOGIN_HELPER_STRATEGY", 2)),
                false,
                false
            )
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    /**
     * The footer is hidden while the keyboard is up, so it does not cover the input.
     */
    fun handleFooterVisibility(isVisible: Boolean) {
        setFooterVisibility(if (isVisible) View.VISIBLE else View.GONE)
    }

    override fun setFooterVisibility(visibility: Int) {
        binding.footerImage.visibility = visibility
    }

    override fun showLoadingBar() {
        runOnUiThread { binding.fragmentLoadingBar.visibility = View.VISIBLE }
    }

    override fun hideLoadingBar() {
        runOnUiThread { binding.fragmentLoadingBar.visibility = View.GONE }
    }

    override fun getFragmentContainerId(): Int = R.id.fragment_login_helper_container

    override val snackbarContainer: CoordinatorLayout
        get() = binding.snackbarContainer

    override fun updateForFragmentProperties(fragment: AlarmFragment) {}

    override fun isUpdateRelevant(modelName: String?): Boolean = false

    override fun <T : BaseRequest<*>?> handleNoConnection(request: T) {
        request?.let { createNoConnectionDialog(R.string.alert_dialog_no_connection, false, it) }
    }

    override fun onBackStackChanged() {}
}
