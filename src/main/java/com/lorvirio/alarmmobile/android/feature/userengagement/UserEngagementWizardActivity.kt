/*
 * Runs a multi-step setup wizard inside one activity. On first creation it reads the launch extras
 * and places one starting fragment in a single container: an ambient onboarding page, a
 * settings-migration start page or a new-user setup page. If the wizard type matches none of
 * these, it finishes. The companion builders write the same extra keys that onCreate reads, so the
 * two must change together. Afterwards, fragments drive the toolbar, cancel button, loading bar,
 * snackbars and login redirects through the ToolbarView and AlarmDelegate callbacks, and both the
 * back key and the home arrow go through goBack.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import com.lorvirio.alarmmobile.analytics.preferences.FirebaseAnalyticsPreferencesAdapter
import com.lorvirio.alarmmobile.analytics.util.FirebaseAnalyticsLogger
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.UserEngagementWizardActivityBinding
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingFlowModel
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingPageEnum
import com.lorvirio.alarmmobile.android.feature.userengagement.common.businessobject.UserEngagementStateEnum
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.ToolbarView
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.AppSettingsMigrationFlowController
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.PushGeoDevice
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.fragment.AppSettingsMigrationStartPageFragment
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.businessobject.NewUserSetupData
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.ui.fragment.NewUserSetupFragmentMVP
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.ui.view.LocationSettingRequestView
import com.lorvirio.alarmmobile.android.util.BrandingUtils
import com.lorvirio.alarmmobile.branding.manager.AlarmBrandingManager
import com.lorvirio.alarmmobile.commonui.util.snackbar.showSnackbar
import com.lorvirio.alarmmobile.commonui.view.ActionBarItem
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.AlarmDelegate
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfig
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfigCollection
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetMask
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetUtils
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.util.HttpRequestFailMessageProvider
import com.lorvirio.alarmmobile.util.intent.createLoginIntentWithAction
import java.util.EnumSet
import kotlin.LazyThreadSafetyMode

class UserEngagementWizardActivity : BaseAlarmFragmentActivity(), AlarmDelegate, ToolbarView {

    /**
     * Inflated once on first access with no locking. Every view reference in the class goes
     * through this one binding, so setContentView, the inset rules and later callbacks all see the
     * same views.
     */
    private val userEngagementWizardActivityBinding by lazy(LazyThreadSafetyMode.NONE) {
        UserEngagementWizardActivityBinding.inflate(layoutInflater)
    }

    /**
     * Pixel padding read with getDimension and truncated by toInt (16.7 becomes 16). It is applied
     * to the toolbar's start only when neither the cancel button nor the back arrow is shown.
     */
    private val toolbarLeftPadding by lazy {
        resources.getDimension(R.dimen.user_engagement_toolbar_left_padding).toInt()
    }
    private val fragmentContainerId = R.id.fragment_container
    /**
     * Holds two inset rules: the toolbar layout root gets the top padding and top height masks,
     * and the whole content root gets the bottom margin and start/end padding masks. It is lazy,
     * so the binding is read only when the base class first asks for the collection.
     */
    override val insetConfigCollection: InsetConfigCollection by lazy {
        InsetConfigCollection(
            listOf(
                InsetConfig(
                    EnumSet.of(InsetMask.TOP_PADDING, InsetMask.TOP_HEIGHT),
                    userEngagementWizardActivityBinding.toolbarLayout.root
                ),
                InsetConfig(
                    EnumSet.of(InsetMask.BOTTOM_MARGIN, InsetMask.START_END_PADDING),
                    userEngagementWizardActivityBinding.root
                )
            )
        )
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(userEngagementWizardActivityBinding.root)
        setSupportActionBar(userEngagementWizardActivityBinding.toolbarLayout.toolbar)

        // One toolbar colour fills both trailing colour arguments of brandWindow, while the
        // notification bar gets its own colour.
        val brandingManager = alarmApplication.brandingManager
        val toolbarColor = brandingManager.getToolbarColor(this)
        BrandingUtils.brandWindow(
            this,
            window,
            supportActionBar,
            resources,
            brandingManager.getNotificationBarColor(this),
            toolbarColor,
            toolbarColor
        )

        // The branding text colour is set only when setSupportActionBar actually produced an
        // action bar.
        if (supportActionBar != null) {
            userEngagementWizardActivityBinding.toolbarLayout.brandingTextView.brandingTextView.setTextColor(
                brandingManager.getToolbarTextColor(this)
            )
        }

        setSystemUiVisibility()

        // Runs only on a fresh start. On recreation the fragment manager restores the current
        // page, and skipping this keeps that page instead of restarting the wizard.
        if (savedInstanceState == null) {
            // A missing status reads as 0 and falls through to the wizard type branch. A missing
            // type reads as -1 and is handed to fromInt, whose result may be null.
            val launchStatus = intent.getIntExtra("AMBIENT_DEVICE_REGISTER_STATUS", 0)
            val wizardType = UserEngagementStateEnum.fromInt(
                intent.getIntExtra(
                    "EXTRA_WIZARD_TYPE",
                    -1
                )
            )
            // Ambient register status: 1 = onboarding, 2 = stay logged in, 3 = welcome back
            when (launchStatus) {
                // All three ambient branches need EXTRA_WIZARD_TYPE to map to an enum value,
                // because the !! throws NullPointerException when fromInt returns null.
                1 -> startAmbientOnBoardingFlow(
                    wizardType!!,
                    AmbientOnboardingPageEnum.WELCOME,
                    null
                )

                2 -> startAmbientOnBoardingFlow(
                    wizardType!!,
                    AmbientOnboardingPageEnum.STAY_LOGGED_IN,
                    null
                )

                // Only the welcome-back page gets the full extras bundle, which also holds the
                // caregiver name written by getAmbientLaunchIntent. The other two pages get null.
                3 -> startAmbientOnBoardingFlow(
                    wizardType!!,
                    AmbientOnboardingPageEnum.WELCOME_BACK,
                    intent.extras
                )

                else -> when (wizardType) {
                    // Migration start: an absent device list becomes an empty list, while the
                    // setup data may stay null. The analytics-enabled flag is read once here, when
                    // the controller is built.
                    UserEngagementStateEnum.MIGRATE_READY -> {
                        // The version check picks the class-typed getters where available and the
                        // deprecated untyped ones otherwise. Both branches return null for a
                        // missing key.
                        val pushGeoDevices = (if (BaseVersionUtils.isVersionAtLeast13()) {
                            intent.getParcelableArrayListExtra("EXTRA_PUSH_GEO_DEVICE", PushGeoDevice::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            intent.getParcelableArrayListExtra<PushGeoDevice>("EXTRA_PUSH_GEO_DEVICE")
                        }) ?: ArrayList()
                        val newUserSetupData = if (BaseVersionUtils.isVersionAtLeast13()) {
                            intent.getParcelableExtra("EXTRA_NEW_USER_SETUP_DATA", NewUserSetupData::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            intent.getParcelableExtra<NewUserSetupData>("EXTRA_NEW_USER_SETUP_DATA")
                        }
                        val controller = AppSettingsMigrationFlowController.Builder(
                            alarmApplication,
                            FirebaseAnalyticsLogger.isFirebaseAnalyticsEnabled()
                        )
                            .withNewUserSetupData(newUserSetupData)
                            .withPushGeoDevices(pushGeoDevices)
                            .withAnalyticsPreferencesAdapter(FirebaseAnalyticsPreferencesAdapter(applicationContext))
                            .build()
                        attachFragment(AppSettingsMigrationStartPageFragment.newInstance(controller))
                    }

                    // New-user setup gets the possibly null setup data and a false flag, and it
                    // builds no controller.
                    UserEngagementStateEnum.ONBOARDING -> {
                        val newUserSetupData = if (BaseVersionUtils.isVersionAtLeast13()) {
                            intent.getParcelableExtra("EXTRA_NEW_USER_SETUP_DATA", NewUserSetupData::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            intent.getParcelableExtra<NewUserSetupData>("EXTRA_NEW_USER_SETUP_DATA")
                        }
                        attachFragment(NewUserSetupFragmentMVP.newInstance(newUserSetupData, false))
                    }

                    else -> {
                        // Unknown types are logged and the activity closes through onFinish, so
                        // the caller still receives RESULT_OK.
                        BaseLogger.e("UserEngagementWizardActivity launched but UserEngagementStateEnum found was: $wizardType")
                        onFinish()
                    }
                }
            }
        }
    }

    /**
     * The base class uses this id as the container for every fragment it attaches.
     */
    override fun getFragmentContainerId() = fragmentContainerId

    override fun getToolBarCancelButton(): ActionBarItem {
        return userEngagementWizardActivityBinding.toolbarLayout.cancelButton
    }

    override fun onStart() {
        super.onStart()
        // Status bar appearance is reapplied on each start, and only on the newer versions, using
        // the toolbar colour from a newly created branding manager.
        if (BaseVersionUtils.isVersionAtLeast15()) {
            InsetUtils.setStatusBarAppearance(this, AlarmBrandingManager().getToolbarColor(this))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, returnData: Intent?) {
        // Results are routed to the active fragment only when both conditions hold. A request code
        // 20 result that arrives while a different kind of fragment is showing goes to super
        // instead.
        val activeFragment = activeContentFragment
        // 20 is the location settings request code
        if (requestCode == 20 && activeFragment is LocationSettingRequestView) {
            (activeFragment as LocationSettingRequestView).notifyLocationSettingResult(
                resultCode
            )
        } else {
            super.onActivityResult(requestCode, resultCode, returnData)
        }
    }

    override fun showToolBarCancelButton(
        showCancelButton: Boolean,
        showSenioriteCancelButton: Boolean
    ) {
        // Button visibility and start padding move together. A visible button gets zero start
        // padding, and a hidden one gets toolbarLeftPadding.
        userEngagementWizardActivityBinding.toolbarLayout.cancelButton.visibility =
            if (showCancelButton) View.VISIBLE else View.GONE

        userEngagementWizardActivityBinding.toolbarLayout.toolbar.also {
            // The end and bottom padding are reset to 0 each time, and only the top padding is
            // kept.
            it.setPadding(
                if (showCancelButton) 0 else toolbarLeftPadding,
                it.paddingTop,
                0,
                0
            )
        }
    }

    /**
     * The fragment's canonical class name (its listener tag) is used as its tag. A null fragment
     * attaches nothing.
     */
    fun attachFragment(alarmFragment: Fragment?) {
        // Forwards to the base overload with this activity's container and the fixed false and
        // true flags.
        attachFragment(
            alarmFragment,
            fragmentContainerId,
            false,
            true
        )
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With false, goBack never pops the back stack itself. It only lets the active
            // fragment react through handleBackButton, and its result is discarded.
            goBack(false)

            // Always return false here so the key press is not consumed.
            false
        } else {
            false
        }
    }

    /**
     * Non-empty text is set and shown. Null or empty text hides the view but leaves the old text
     * in place. For example, setToolbarInfo("", false) hides the title and the back arrow and
     * restores toolbarLeftPadding.
     */
    override fun setToolbarInfo(text: String?, showBackButton: Boolean) {
        val brandingTextView =
            userEngagementWizardActivityBinding.toolbarLayout.brandingTextView.brandingTextView

        if (!text.isNullOrEmpty()) {
            brandingTextView.text = text
        }

        brandingTextView.visibility = if (!text.isNullOrEmpty()) View.VISIBLE else View.GONE

        // The built-in title is switched off so that only the branding text view shows a label.
        // The home button and the up indicator are always enabled or disabled together.
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            supportActionBar!!.setHomeButtonEnabled(showBackButton)
            supportActionBar!!.setDisplayHomeAsUpEnabled(showBackButton)
            supportActionBar!!.setHomeActionContentDescription(com.lorvirio.alarmmobile.commonui.R.string.back_button)
        }

        userEngagementWizardActivityBinding.toolbarLayout.toolbar.also {
            it.setPadding(
                if (showBackButton) 0 else toolbarLeftPadding,
                it.paddingTop,
                0,
                0
            )
        }
    }

    fun onFinish() {
        // RESULT_OK is set before finish so that the launching screen receives it with the close.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onBackStackChanged() {
        // no implementation
    }

    override fun updateForFragmentProperties(alarmFragment: AlarmFragment) {
        // Each time fragment properties are updated, the orientation is locked to whatever the
        // base class computes for that fragment.
        requestedOrientation = getOrientationForFragment(alarmFragment)
    }

    override fun notifyAccountSetupRequired(seamlessLoginData: SeamlessLoginData) {
        // no implementation
    }

    override fun <T : BaseRequest<*>> handleNoConnection(request: T?) {
        // no implementation
    }

    override fun clearRefreshing() {
        // no implementation
    }

    override fun isUpdateRelevant(className: String): Boolean {
        // Returns false for every class name.
        return false
    }

    override fun doRequestFinished() {
        // no implementation
    }

    override fun setFooterVisibility(visibility: Int) {
        // no implementation
    }

    override fun notifyVersionTooOld(upgradeUrl: String) {
        // no implementation
    }

    override fun notifyInsufficientPermissions() {
        // Opens the login screen with action number 102 on top of this activity, which is not
        // finished and stays in the task.
        startActivity(
            createLoginIntentWithAction(
                this,
                102
            )
        )
    }

    override fun <T : BaseRequest<*>> notifyUnexpectedError(request: T, exception: HttpException?) {
        // The message comes from HttpRequestFailMessageProvider and is based on the exception,
        // which may be null.
        showSnackbar(HttpRequestFailMessageProvider.getRequestFailedErrorMessage(exception, this))
    }

    override fun <T : BaseRequest<*>> notifyServerError(request: T) {
        // Every server error shows the same generic text with a fixed suffix, whatever the request
        // was.
        showSnackbar(getString(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_token_error) + " (Error code: 10)")
    }

    override fun notifySessionExpired() {
        // Same login redirect as notifyInsufficientPermissions, but with action number 100.
        startActivity(
            createLoginIntentWithAction(
                this,
                100
            )
        )
    }

    override fun setActionBarText(text: String?) {
        // Unlike setToolbarInfo, this always shows the view, even for null or empty text.
        userEngagementWizardActivityBinding.toolbarLayout.brandingTextView.brandingTextView.also {
            it.text = text
            it.visibility = View.VISIBLE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId

        if (itemId == android.R.id.home) {
            // The home arrow passes true, which lets goBack pop the back stack when the fragment
            // does not take the arrow.
            goBack(true)
        }

        // Returns false even after handling home, so normal menu processing still continues.
        return false
    }

    @Suppress("ReturnCount")
    private fun goBack(isHomeOption: Boolean): Boolean {
        if (!shouldAttemptFragmentTransaction()) {
            return false
        }

        val fragment = activeContentFragment
        if (fragment == null) {
            return true
        }

        if (fragment.handleBackButton()) {
            return true
        }

        if (isHomeOption && !fragment.handleBackArrow()) {
            supportFragmentManager.popBackStack()
        }

        return true
    }

    private fun startAmbientOnBoardingFlow(
        userEngagementStateEnum: UserEngagementStateEnum,
        page: AmbientOnboardingPageEnum,
        bundle: Bundle?
    ) {
        // Clears the toolbar title and back arrow before the ambient page is attached.
        setToolbarInfo("", false)
        // The flow model is built from the page and the engagement state, and it creates the
        // fragment from the bundle, which may be null.
        attachFragment(
            AmbientOnboardingFlowModel.Builder(alarmApplication)
                .withPage(page)
                .withEngagement(userEngagementStateEnum)
                .build().getFragment(bundle)
        )
    }

    override fun showLoadingBar() {
        super.showLoadingBar()
        // Shows the activity's own loading bar in addition to whatever the base implementation
        // does.
        userEngagementWizardActivityBinding.loadingBar.visibility = View.VISIBLE
    }

    override fun hideLoadingBar() {
        super.hideLoadingBar()
        // INVISIBLE rather than GONE keeps the bar's layout space, so the content does not shift
        // when loading ends.
        userEngagementWizardActivityBinding.loadingBar.visibility = View.INVISIBLE
    }

    /**
     * Carries the input for getLaunchIntent. The defaults are NOT_SET, an empty device list and
     * null setup data.
     */
    data class LaunchIntentExtras(
        val userEngagementStateEnum: UserEngagementStateEnum = UserEngagementStateEnum.NOT_SET,
        val pushGeoDevices: java.util.ArrayList<PushGeoDevice>? = ArrayList(),
        val newUserSetupData: NewUserSetupData? = null
    )

    companion object {

        /**
         * Initializes the wizard for migration and new user setup flows.
         *
         * @param context               Application context
         * @param launchIntentExtras    extras used to determine which view of the wizard to start with.
         * @return Intent to launch the wizard.
         */
        @JvmStatic
        fun getLaunchIntent(
            context: Context,
            launchIntentExtras: LaunchIntentExtras
        ): Intent {
            // Builds an explicit intent for this activity.
            val intent = Intent(context, UserEngagementWizardActivity::class.java)
            // The device list is written only for MIGRATE_READY, which is the only branch of
            // onCreate that reads it.
            if (launchIntentExtras.userEngagementStateEnum == UserEngagementStateEnum.MIGRATE_READY) {
                intent.putParcelableArrayListExtra(
                    "EXTRA_PUSH_GEO_DEVICE",
                    launchIntentExtras.pushGeoDevices
                )
            }
            // Setup data is written for every type, even when it is null.
            intent.putExtra(
                "EXTRA_NEW_USER_SETUP_DATA",
                launchIntentExtras.newUserSetupData
            )
            // Stored as the enum's int value, which onCreate turns back into the enum with
            // fromInt.
            intent.putExtra("EXTRA_WIZARD_TYPE", launchIntentExtras.userEngagementStateEnum.value)
            return intent
        }

        @JvmStatic
        @Suppress("LongParameterList")
        fun getAmbientLaunchIntent(
            context: Context,
            status: Int,
            careGiverName: String?,
            launchIntentExtras: LaunchIntentExtras
        ): Intent {
            // Builds on getLaunchIntent, so ambient intents also carry the wizard type that the !!
            // in onCreate needs.
            val intent = getLaunchIntent(context, launchIntentExtras)
            intent.apply {
                // Statuses 1, 2 and 3 pick the ambient start page. Any other value falls back to
                // the flow chosen by the wizard type.
                putExtra("AMBIENT_DEVICE_REGISTER_STATUS", status)
                putExtra("EXTRA_AMBIENT_CARE_GIVER_NAME", careGiverName)
            }
            return intent
        }
    }
}
