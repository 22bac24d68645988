/*
 * Shows a login-help screen whose texts and visible buttons come from a strategy chosen by an
 * integer fragment argument. The fragment forwards the typed username and button clicks to a
 * presenter and carries out the navigation and loading or warning display the presenter asks for
 * through the view interface. The strategy integer is read back from the arguments in both
 * getPresenterKey and createPresenter, so the presenter's cache key and the strategy it receives
 * match. Between onResume and onStop, a global layout listener tracks the keyboard to scroll the
 * username field into view and toggle the host activity's footer.
 */
package com.lorvirio.alarmmobile.android.feature.login.helper.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import com.lorvirio.alarmmobile.android.AlarmMobileSettings
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.AlarmWebViewActivity
import com.lorvirio.alarmmobile.android.databinding.LoginHelperFragmentBinding
import com.lorvirio.alarmmobile.android.feature.login.helper.LoginHelperActivity
import com.lorvirio.alarmmobile.android.feature.login.helper.client.LoginHelperClient
import com.lorvirio.alarmmobile.android.feature.login.helper.presenter.LoginHelperPresenter
import com.lorvirio.alarmmobile.android.feature.login.helper.presenter.LoginHelperPresenterImpl
import com.lorvirio.alarmmobile.android.feature.login.helper.sealed.LoginHelperStrategy
import com.lorvirio.alarmmobile.android.feature.login.helper.strategy.LoginHelperStrategyContract
import com.lorvirio.alarmmobile.android.feature.login.helper.ui.view.LoginHelperView
import com.lorvirio.alarmmobile.android.feature.login.helper.util.EmailValidator
import com.lorvirio.alarmmobile.android.feature.tour.TourActivity
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class LoginHelperFragment(): AlarmMvpFragment<LoginHelperClient, LoginHelperView, LoginHelperPresenter>(R.layout.login_helper_fragment),
    LoginHelperView {

    companion object {
        /**
         * Stores the strategy under the same key that getPresenterKey and createPresenter read; a
         * fragment built without this factory has no arguments and falls back to strategy 0.
         */
        fun newInstance(strategy: Int): LoginHelperFragment {
            val fragment = LoginHelperFragment()
            val bundle = Bundle()

            bundle.putInt("LOGIN_HELPER_STRATEGY", strategy)
            fragment.arguments = bundle

            return fragment
        }
    }

    private val binding by viewBinding(LoginHelperFragmentBinding::bind)
    /**
     * Kept in a field so the exact instance that was added can later be passed to
     * removeOnGlobalLayoutListener.
     */
    private var mGlobalLayoutListener: OnGlobalLayoutListener? = null

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED.
     */
    private val startTourActivityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            // Tour result code 5 closes the hosting activity as well
            if (result.resultCode == 5) {
                alarmActivity.finish()
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
    }

    override fun setupView(strategy: LoginHelperStrategyContract) {
        binding.run {
            // Each strategy getter returns a nullable resource id; null leaves the text null,
            // otherwise getString resolves the id.
            loginHelperTitle.text = strategy.getTitle()?.let(::getString)
            loginHelperDescription.text = strategy.getDescription()?.let(::getString)
            loginHelperTextviewHint.text = strategy.getInputHintText()?.let(::getString)
            btnLoginHelperFirstAction.text = strategy.getFirstActionButtonText()?.let(::getString)
            btnLoginHelperSecondAction.text = strategy.getSecondActionButtonText()?.let(::getString)
            loginHelperActionButtonTitle.isVisible = strategy.getShowActionButtonsTitle()
            btnLoginHelperFirstAction.isVisible = strategy.getShowFirstActionButton()
            btnLoginHelperSecondAction.isVisible = strategy.getShowSecondActionButton()
            logoTop.isVisible = strategy.getShowTopLogo()
        }
    }

    private fun setupClickListeners() {
        binding.run {
            btnLoginHelperNext.setOnClickListener {
                // Passes the raw field text; any validation is up to the presenter, which is built
                // with an EmailValidator.
                presenter.onNextClicked(loginHelperEdittextUsername.text.toString())
                hideKeyboard()
            }
            btnLoginHelperFirstAction.setOnClickListener {
                presenter.onFirstActionButtonClicked()
                hideKeyboard()
            }
            btnLoginHelperSecondAction.setOnClickListener {
                presenter.onSecondActionButtonClicked()
                hideKeyboard()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        addGlobalLayoutListener()
    }

    private fun addGlobalLayoutListener() {
        // Removing first stops listeners from piling up when onResume runs again after onPause
        // without an intervening onStop.
        removeGlobalLayoutListener()
        mGlobalLayoutListener = OnGlobalLayoutListener {
            // A null result skips both steps; otherwise a shown keyboard scrolls to the username
            // field and hides the footer, and a hidden keyboard shows it again.
            isKeyboardShown(binding.root)?.let { isShown ->
                if (isShown) {
                    binding.loginScreenScrollview.smoothScrollTo(0, binding.loginHelperEdittextUsername.top)
                }
                (alarmActivity as? LoginHelperActivity)?.handleFooterVisibility(!isShown)
            }
        }
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(mGlobalLayoutListener)
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the add in onResume, so the listener does not react to layout passes while
        // the fragment is stopped.
        removeGlobalLayoutListener()
    }

    private fun removeGlobalLayoutListener() {
        if (mGlobalLayoutListener != null) {
            binding.root.viewTreeObserver.removeOnGlobalLayoutListener(mGlobalLayoutListener)
        }
    }

    override fun navigateToGetASystemScreen() {
        // Opens the web view screen at the URL held in AlarmMobileSettings.clsUrl.
        val intent: Intent = AlarmWebViewActivity.createIntent(
            alarmActivity,
            Uri.parse(AlarmMobileSettings.clsUrl),
            false,
            false
        )
        alarmActivity.startActivity(intent)
    }

    override fun navigateToGetATourScreen() {
        val intent = Intent(alarmActivity, TourActivity::class.java)
        // Launched through the registered launcher so the tour's result code reaches the callback
        // above.
        startTourActivityForResult.launch(intent)
    }

    override fun navigateToEmailSentScreen() {
        startNewFragment(LoginHelperEmailSentFragment(), false)
    }

    override fun navigateToDoesNotHaveALoginYetScreen() {
        // Pushes another instance of this fragment with strategy 2; because the presenter key
        // includes the strategy class name, it gets its own presenter unless both strategies map
        // to the same class.
        startNewFragment(newInstance(2), true)
    }

    override fun showLoading() {
        showLoadingBar()
    }

    override fun hideLoading() {
        hideLoadingBar()
    }

    override fun showLoginWarning(resId: Int) {
        showSnackbar(resId)
    }

    override fun getPresenterKey(): String {
        // Appending the strategy class name keeps fragments with different strategies from sharing
        // one presenter under the base key; with no argument, strategy 0 is used.
        val strategy = LoginHelperStrategy.provideStrategy(arguments?.getInt("LOGIN_HELPER_STRATEGY") ?: 0)
        return super.getPresenterKey() + strategy.javaClass.name
    }

    /**
     * Builds fresh dependencies for the presenter, and resolves the strategy exactly as
     * getPresenterKey does so that the key and the presenter's strategy agree.
     */
    override fun createPresenter(): LoginHelperPresenterImpl {
        val multiSystemAccessManager = MultiSystemAccessManager()
        val requestProcessor = RequestProcessor()
        val emailValidator = EmailValidator()
        val strategy = LoginHelperStrategy.provideStrategy(arguments?.getInt("LOGIN_HELPER_STRATEGY") ?: 0)

        return LoginHelperPresenterImpl(
            alarmApplication,
            multiSystemAccessManager,
            requestProcessor,
            emailValidator,
            strategy
        )
    }
}
