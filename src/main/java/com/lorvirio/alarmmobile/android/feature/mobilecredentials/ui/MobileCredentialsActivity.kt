package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.MobileCredentialsScreenBinding
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission.AccountSetupRepositoryProvider
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment.CredentialsFragment
import com.lorvirio.alarmmobile.branding.manager.AlarmBrandingManager
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfig
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfigCollection
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetMask
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetUtils
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import java.util.EnumSet

/**
 * Hosts one CredentialsFragment under a branded toolbar; the Up button shows only for a logged-in
 * user with no account setup data.
 */
class MobileCredentialsActivity : BaseAlarmFragmentActivity() {

    private lateinit var binding: MobileCredentialsScreenBinding

    /*
     * Implementation members
     */
    override fun getFragmentContainerId() = R.id.credentials_fragment
    /**
     * These base hooks do nothing here, and isUpdateRelevant rejects every message.
     */
    override fun onBackStackChanged() { /* Not used */ }
    override fun <T : BaseRequest<*>> handleNoConnection(request: T) { /* Not used */ }
    override fun setFooterVisibility(visibility: Int) { /* Not used */ }
    override fun isUpdateRelevant(message: String?): Boolean = false
    override fun updateForFragmentProperties(alarmFragment: AlarmFragment) { /* Not used */ }

    /**
     * Lazy because it reads binding, which is set only once onCreate inflates the layout; reading
     * it earlier throws.
     */
    override val insetConfigCollection: InsetConfigCollection by lazy {
        InsetConfigCollection(
            listOf(
                // Cause the root view to support Edge to Edge
                InsetConfig(
                    insetMask = EnumSet.of(
                        // bottom margin on the view to account for inset
                        InsetMask.BOTTOM_MARGIN,
                        // start and end padding to ensure elements are visible in landscape
                        InsetMask.START_END_PADDING
                    ),
                    view = binding.root
                ),
                // Additionally, configure the toolbar to contribute to the height and the padding
                // of its drawn items to set a precedent for status bar color
                InsetConfig(
                    insetMask = EnumSet.of(
                        InsetMask.TOP_PADDING,
                        InsetMask.TOP_HEIGHT
                    ),
                    view = binding.toolbarContainer.root
                )
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MobileCredentialsScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupActionBar()

        // Add our credentials fragment
        if (savedInstanceState == null) {
            // When present, the extra must hold an OpenedFrom; a missing extra defaults to
            // LAUNCHER.
            val from = (intent.getSerializableExtra("CREDENTIALS_OPENED_FROM_KEY") ?: CredentialsFragment.OpenedFrom.LAUNCHER) as CredentialsFragment.OpenedFrom
            // The enum goes through its name and fromString before it reaches the fragment.
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.credentials_fragment,
                    CredentialsFragment.newInstance(
                        intent.getStringExtra("CREDENTIALS_REQUEST_TOKEN_KEY"),
                        CredentialsFragment.OpenedFrom.fromString(from.name)
                    )
                )
                .commit()
        }
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, not just creation, so the status bar follows the toolbar color
        // whenever isVersionAtLeast15 holds.
        if (BaseVersionUtils.isVersionAtLeast15()) {
            val toolbarColor = AlarmBrandingManager().getToolbarColor(this)
            InsetUtils.setStatusBarAppearance(this, toolbarColor)
        }
    }

    /**
     * Setup the ActionBar using the toolbar of the layout.
     */
    private fun setupActionBar(): Unit = with(binding.toolbarContainer) {
        brandingTextView.brandingTextView.apply {
            text = getString(R.string.wallet_title)
            visibility = View.VISIBLE
        }
        // Must run before the supportActionBar block below, which configures this toolbar.
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            // hide the default title
            setDisplayShowTitleEnabled(false)
            val accountSetupData = AccountSetupRepositoryProvider(applicationContext).accountSetupRepository.accountSetupData
            // The account setup data is read again on each setup; any existing data hides Up even
            // for a logged-in user.
            if (alarmApplication.isUserLoggedIn && accountSetupData == null) {
                // add the home button if user is logged in and there is no account setup data
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
            } else {
                setDisplayShowHomeEnabled(false)
                // Without the home button, 16dp of start padding keeps the title away from the
                // edge.
                brandingTextView.brandingTextView.setPadding(ScreenUtils.dpToPixels(16).toInt(),0,0,0)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up closes this activity instead of navigating to a parent screen.
            android.R.id.home -> {
                // close the screen
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object
}
