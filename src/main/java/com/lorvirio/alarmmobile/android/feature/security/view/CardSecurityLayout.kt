/*
 * Renders the security dashboard card, which takes one of two forms. One is a pager with a page
 * per partition, plus a tabbed footer with sensors and, if permitted, local panic. The other is an
 * add-device setup prompt. init picks the form once from the security-card permutation and a debug
 * flag. Responses reach doHandleUpdate, which stores them in securityResponseDelegate; updateUi
 * then rebuilds the partition presentables, the sensors footer, the pager pages and the
 * smart-arming button from them. Tapping a page opens either an action sheet or an overlay. The
 * overlay's arming button either opens bypass-sensor selection or queues an arming command for
 * that partition. armingStateItems is indexed by the pager's current item throughout, so it must
 * stay in the pager's page order.
 */
package com.lorvirio.alarmmobile.android.feature.security.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.viewpager2.widget.ViewPager2

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardSecurityContentBinding
import com.lorvirio.alarmmobile.android.databinding.CardSecurityLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.SetupInstructionsViewBinding
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.PartitionPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.BackendImagesEnumPresentable
import com.lorvirio.alarmmobile.android.feature.nami.debug.NamiSecurityCardAddDevicePromptUI
import com.lorvirio.alarmmobile.android.feature.nami.ui.fragment.NamiInstallationGuideFragment
import com.lorvirio.alarmmobile.android.feature.security.SecurityCardUiPermutationEnum
import com.lorvirio.alarmmobile.android.feature.security.actionsheet.SecurityActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.security.actionsheet.SecurityActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.security.adapter.BypassOptionsButtonViewClickLogic
import com.lorvirio.alarmmobile.android.feature.security.adapter.CardSecurityOverlayAdapter
import com.lorvirio.alarmmobile.android.feature.security.analytics.SecurityAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum
import com.lorvirio.alarmmobile.android.feature.security.bypasssensors.BypassSensorsFragment
import com.lorvirio.alarmmobile.android.feature.security.client.ArmingClient
import com.lorvirio.alarmmobile.android.feature.security.permission.ArmingWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.security.smartarming.view.SmartArmingFragment
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingUtils
import com.lorvirio.alarmmobile.android.feature.security.util.SecurityUtils
import com.lorvirio.alarmmobile.android.feature.security.util.SensorsForBypassFragmentLogic
import com.lorvirio.alarmmobile.android.feature.security.webservice.listener.SendArmingCommandForPartitionsRequestListener
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SendArmingCommandForPartitionsRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.request.GetSensorStatusItemListRequest
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.response.GetSensorStatusItemListResponse
import com.lorvirio.alarmmobile.android.fragment.PanicAlarmCountDownFragment
import com.lorvirio.alarmmobile.android.permission.LocalPanicReadPermissionChecker
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.android.util.LocalPanicHelper
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils
import com.lorvirio.alarmmobile.android.view.CardFooter
import com.lorvirio.alarmmobile.android.view.CardFooterLayout
import com.lorvirio.alarmmobile.android.view.LocalPanicCardFooter
import com.lorvirio.alarmmobile.android.view.PartitionPresentableStateAdapter
import com.lorvirio.alarmmobile.android.webservice.response.PanicItem
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.common.actionsheet.permission.ActionSheetPermissionChecker
import com.lorvirio.alarmmobile.common.dashboardcard.card.IncrementalDashboardCardErrorHandler
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.BaseCardAdapter
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view.CardPagerPage
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.commonui.util.setTalkBackActionDescription
import com.lorvirio.alarmmobile.commonui.view.SimpleDeviceView
import com.lorvirio.alarmmobile.commonui.view.listener.CardClickListener
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.util.alarm.ApplicationAlarmStatus

/**
 * Acts as the sensors footer's bypass-options listener and as the incremental card error handler,
 * so failed requests switch the card to its retry state.
 */
@SuppressLint("ViewConstructor")
class CardSecurityLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: SecurityDashboardCard
) : AlarmCardLayout<SecurityDashboardCard>(activity, dashboardHost, alarmApplication, dashboardCard),
    SensorsSecurityCardFooter.BypassOptionsButtonFooterClickListener, IncrementalDashboardCardErrorHandler {

    /**
     * init binds this layout through CardSecurityLayoutBinding, and the default content or the
     * setup prompt is added into its root.
     */
    override val contentLayoutResource: Int
        get() = R.layout.card_security_layout
    override val metricId: String = SecurityAnalyticsFeature.featureName
    /**
     * Holds the last width passed to onContainerSizeValid; 0 means none yet. doRefreshCard updates
     * the panic footer only once this is positive.
     */
    private var viewWidth = 0
    /**
     * Assigned in init. Both lazy bindings below read binding.root, so they must not be touched
     * before init runs.
     */
    private lateinit var binding: CardSecurityLayoutBinding
    /**
     * Inflated without attaching to the root; showDefaultSecurityCard adds its root view itself.
     */
    private val setupDefaultSecurityCardViewBinding by lazy {
        CardSecurityContentBinding.inflate(LayoutInflater.from(context), binding.root, false)
    }
    /**
     * Also inflated unattached; showNamiAddDevicePrompt adds it to the root.
     */
    private val setupNamiSecurityAddDeviceViewBinding by lazy {
        SetupInstructionsViewBinding.inflate(LayoutInflater.from(context), binding.root, false)
    }
    /**
     * Stays null when the setup prompt is shown instead of the default card, which is why every
     * use is a safe call.
     */
    private var cardFooterLayout: CardFooterLayout? = null
    /**
     * Assigned only in showDefaultSecurityCard; setupSmartArming is reached from updateUi only
     * once partitions exist and a pager is set.
     */
    private lateinit var smartArmingButton: ImageView
    /**
     * Last applied sensor list. updateUi compares its size with the new list to decide between
     * rebuilding the pager and refreshing it in place.
     */
    private val sensorStatusItems = ArrayList<SensorStatusItem>()
    /**
     * Partition presentables in pager order. The panic callback, updateUi and the overlay bypass
     * path all index it with viewPager2.currentItem.
     */
    private val armingStateItems = ArrayList<PartitionPresentable>()
    /**
     * Holds the last security system list and sensor list responses, answers shouldRefreshCard,
     * and supplies the panic items and standalone-panic flag for the panic footer.
     */
    private val securityResponseDelegate = SecurityResponseDelegateImpl(
        alarmApplication, dashboardCard.dashboardToggles
    )
    /**
     * This is read once, at construction, from the delegate's last response, else the
     * application's cached one (a new card's delegate holds none yet), and never re-read. It must
     * stay declared after securityResponseDelegate, because Kotlin runs property initializers in
     * declaration order.
     */
    private val securityCardUIToShow: SecurityCardUiPermutationEnum =
        (securityResponseDelegate.lastSecuritySystemListResponse
            ?: alarmApplication.getCachedResponse(GetSecuritySystemListResponse::class.java))?.securityCardUiPermutation
            ?: SecurityCardUiPermutationEnum.DEFAULT
    /**
     * Set only when the user has local panic read permission; otherwise the panic footer calls are
     * no-ops.
     */
    private var localPanicCardFooter: LocalPanicCardFooter? = null
    /**
     * Kept so updateUi can feed it sensors and partitions, and so the panic footer setup can order
     * its accessibility traversal.
     */
    private var sensorsFooter: SensorsSecurityCardFooter? = null
    /**
     * Lazy, so uberPollingManager is first read when a bypass option is clicked, not during
     * construction.
     */
    private val bypassOptionsClickLogic by lazy { BypassOptionsButtonViewClickLogic(uberPollingManager) }

    /**
     * Refreshes the panic footer only on the change from no width to a real one, which the footer
     * needs for layout. For example, widths 0 → 360 trigger an update, but 360 → 400 only store
     * the new width.
     */
    override fun onContainerSizeValid(width: Int, height: Int) {
        super.onContainerSizeValid(width, height)
        val widthChanged = this.viewWidth == 0 && width > 0
        this.viewWidth = width

        if (widthChanged) {
            updateLocalPanicFooter()
        }
    }

    /**
     * With a DEFAULT permutation and the debug flag off, the default card is shown. The NAMI
     * add-device permutation, or the flag on, shows the prompt instead. Any other permutation with
     * the flag off adds neither view.
     */
    override fun init(content: View) {
        binding = CardSecurityLayoutBinding.bind(content)

        if ((securityCardUIToShow == SecurityCardUiPermutationEnum.DEFAULT)
            && !NamiSecurityCardAddDevicePromptUI.value) {
            showDefaultSecurityCard()
        } else if ((securityCardUIToShow == SecurityCardUiPermutationEnum.NAMI_SECURITY_ADD_DEVICE_PROMPT)
            || NamiSecurityCardAddDevicePromptUI.value) {
            showNamiAddDevicePrompt()
        }
    }

    /**
     * Adds the default content, points the inherited pager and page indicator at it, and clears
     * both item lists. Clearing them means the first updateUi sees a size change and builds a
     * fresh pager adapter. It then builds the footers, restores the saved tab and attaches the
     * footer to the card container.
     */
    fun showDefaultSecurityCard() {
        val cardFooterLayout = CardFooterLayout(context, false)
        binding.getRoot().addView(setupDefaultSecurityCardViewBinding.getRoot())

        viewPager2 = setupDefaultSecurityCardViewBinding.cardSecurityPager
        pageIconLayout = setupDefaultSecurityCardViewBinding.cardSecurityPageIndicatorLayout
        smartArmingButton = setupDefaultSecurityCardViewBinding.smartArmingIcon
        armingStateItems.clear()
        sensorStatusItems.clear()
        securityResponseDelegate.init()

        val footersToAdd = ArrayList<CardFooter>()

        // The sensors footer is always added first, so its tab sits at position 0 and the panic
        // tab, when present, at position 1.
        val sensorsFooter = SensorsSecurityCardFooter(context, cardFooterLayout.footerHeaderLayout)
        sensorsFooter.setTheOnBypassOptionsClickListener(this)
        footersToAdd.add(sensorsFooter)
        this.sensorsFooter = sensorsFooter

        // Without local panic read permission there is no panic tab, and localPanicCardFooter
        // stays null.
        if (hasSufficientPermissions(LocalPanicReadPermissionChecker())) {
            val localPanicCardFooter = LocalPanicCardFooter(context, cardFooterLayout.footerHeaderLayout)

            localPanicCardFooter.setPanicProgressBarAnimEndListener(object :
                LocalPanicHelper.PanicProgressBarAnimEndListener {
                override fun onPanicProgressBarAnimFinished(lastTouchedPanicItem: PanicItem) {
                    // The panic is tied to the partition on the pager's current page. The fourth
                    // argument is true only when the system has more than one partition.
                    viewPager2?.let { viewPager ->
                        val currentPartitionPresentable = armingStateItems[viewPager.currentItem]

                        val fragment = PanicAlarmCountDownFragment.newInstance(
                            lastTouchedPanicItem,
                            currentPartitionPresentable.id,
                            currentPartitionPresentable.deviceDescription,
                            armingStateItems.size > 1,
                            false
                        )
                        startNewFragment(fragment, true)
                    }
                }
            })
            footersToAdd.add(localPanicCardFooter)
            this.localPanicCardFooter = localPanicCardFooter

            // Keeps the sensors footer content before the panic tab header in talk back focus order.
            this.sensorsFooter?.content?.setAccessibilityTraversalBefore(R.id.panic_tab_header)
        }

        // The tab previously chosen for this card class is looked up from footerController and
        // restored when the footers are set up.
        cardFooterLayout.setUpWithFooters(footersToAdd, footerController.getSelectedTabbedFooterTab(javaClass))
        cardFooterLayout.setFooterTabClickListener(object : CardFooterLayout.FooterTabClickListener {
            override fun onTabClick(position: Int) {
                // Tapping the tab already reported as selected removes the stored selection.
                // Tapping any other tab stores its position, keyed by this card's class.
                if (selectedTab == position) {
                    footerController.removeSelectedTabbedFooterTab(this@CardSecurityLayout.javaClass)
                } else {
                    footerController.setSelectedTabbedFooterTab(this@CardSecurityLayout.javaClass, position)
                }
            }

            override fun getSelectedTab(): Int {
                return footerController.getSelectedTabbedFooterTab(this@CardSecurityLayout.javaClass)
            }
        })

        this.cardFooterLayout = cardFooterLayout
        // If there is no card container, the footer is still kept in cardFooterLayout but never
        // attached.
        cardContainer?.addView(cardFooterLayout)

        setContainerOnGlobalLayoutListener()
    }

    /**
     * Fills the setup prompt's text and button, then makes the card header non-clickable and hides
     * its arrow, so the prompt's button is the only way forward.
     */
    fun showNamiAddDevicePrompt() {
        setupNamiSecurityAddDeviceViewBinding.run {
            setupInstructions.text = getString(R.string.card_security_new_account_add_device_prompt)
            setupButton.text = getString(R.string.new_user_setup_get_started)
            setupButton.setOnClickListener { onGetStartNamiDeviceButtonClicked() }
        }

        binding.root.addView(setupNamiSecurityAddDeviceViewBinding.root)

        baseCardHeaderBinding?.apply {
            root.isClickable = false
            cardArrow.isEnabled = false
            cardArrow.visibility = View.GONE
        }
    }

    private fun onGetStartNamiDeviceButtonClicked() {
        // The get-started button opens the installation guide as a new fragment.
        startNewFragment(NamiInstallationGuideFragment(), true, true)
    }

    /**
     * The global layout listener set in showDefaultSecurityCard is removed before the base class
     * handles detachment. The card's show-override is reset afterwards.
     */
    override fun onDetachedFromWindow() {
        removeContainerOnGlobalLayoutListener()
        super.onDetachedFromWindow()
        dashboardCard.resetShouldShowCardOverride()
    }

    /**
     * Requests the security system list for the selected customer, passing the current in-alarm
     * status and the card's forced-failure setting. doHandleUpdate treats this response as the
     * card's full payload, sensors included.
     */
    override fun makeIncrementalCardRequest() {
        super.makeIncrementalCardRequest()
        val securitySystemListRequest = SecuritySystemListRequest(
            alarmApplication.selectedCustomerId, ApplicationAlarmStatus.isInAlarm, 1, true, true,
            dashboardCard.forceServerFailure
        )
        securitySystemListRequest.listener =
            BaseModelRequestListener(securitySystemListRequest, alarmApplication, incrementalBundleTag())
        queueRequest(securitySystemListRequest)
    }

    /**
     * The action sheet may return the page the user ended on; the pager then moves there. The 0
     * default is never used, because the extra's presence is checked first.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, results: Intent) {
        super.onDialogFinished(requestCode, resultCode, results)
        if (requestCode == ACTION_SHEET_REQUEST_CODE && results.hasExtra(EXTRA_ACTION_SHEET_CURRENT_PAGE)) {
            viewPager2?.let {
                it.currentItem = results.getIntExtra(EXTRA_ACTION_SHEET_CURRENT_PAGE, 0)
            }
        }
    }

    /**
     * TalkBack reads the card title together with an "open system options" action for the header.
     */
    override fun setHeaderTalkBackActionDescription(view: View?) {
        view?.setTalkBackActionDescription(
            getString(cardTitleResource),
            getString(R.string.accessibility_open_system_options)
        )
    }

    /**
     * Moves accessibility focus onto a page as soon as it is selected, so TalkBack reads the new
     * partition.
     */
    override fun onViewPagerSelected(viewPagerPage: View) {
        viewPagerPage.performAccessibilityAction(AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null)
    }

    /**
     * The delegate decides from its stored responses whether a refresh is due.
     */
    override fun shouldRefreshCard(): Boolean {
        return securityResponseDelegate.shouldRefreshCard()
    }

    /**
     * All view work is posted to the UI thread. Non-incremental cards report readiness to the
     * debouncer here; incremental ones do it in doHandleUpdate instead.
     */
    override fun doRefreshCard() {
        activity.runOnUiThread {
            updateUi()
            if (viewWidth > 0) {
                updateLocalPanicFooter()
            }

            if (!dashboardCard.supportsIncrementalLoad) {
                TimeToInteractiveDebouncer.onDashboardCardUpdated()
            }
        }
    }

    /**
     * Passes the delegate's panic items, the measured width, the selected unit's description and
     * the standalone-panic flag. It does nothing when no panic footer was created.
     */
    private fun updateLocalPanicFooter() {
        localPanicCardFooter?.updateUi(
            securityResponseDelegate.getPanicItemList(),
            viewWidth,
            multiSystemAccessManager.selectedCustomerUnitDescription,
            securityResponseDelegate.isStandalonePanic()
        )
    }

    /**
     * Only responses to these three request types, matched by canonical class name, are routed to
     * this card.
     */
    override fun isUpdateRelevant(requestClass: String): Boolean {
        return SecuritySystemListRequest::class.java.canonicalName == requestClass ||
            SendArmingCommandForPartitionsRequest::class.java.canonicalName == requestClass ||
            GetSensorStatusItemListRequest::class.java.canonicalName == requestClass
    }

    /**
     * Redraws from the stored responses when polling starts. updateUi returns at once if either
     * response is still missing.
     */
    override fun doHandlePollingStarted(bundle: Bundle?) {
        updateUi()
    }

    /**
     * An empty partition list removes the card and leaves the stored responses unchanged.
     * Otherwise the full response is stored, and a sensor list response is built from its embedded
     * sensors, using an empty list when they are null. Unlike doRefreshCard, the panic footer is
     * updated here even if viewWidth is still 0.
     */
    override fun <T : BaseResponse?> doHandleUpdate(response: T, bundle: Bundle?) {
        when (response) {
            is GetSecuritySystemListResponse -> {
                if (response.armingStateItems.isEmpty()) {
                    // We no longer have any partitions, so we don't want to show the card.
                    notifyCardRemoved()
                } else {
                    securityResponseDelegate.lastSecuritySystemListResponse = response
                    securityResponseDelegate.lastSensorListResponse =
                        GetSensorStatusItemListResponse(response.sensorStatusItems.orEmpty())
                    updateUi()
                    localPanicCardFooter?.updateUi(
                        securityResponseDelegate.getPanicItemList(),
                        viewWidth,
                        multiSystemAccessManager.selectedCustomerUnitDescription,
                        securityResponseDelegate.isStandalonePanic()
                    )

                    reportMetricEventEnded(bundle)
                }

                // Runs for both branches above, so an incremental card reports readiness even when
                // it removes itself.
                if (dashboardCard.supportsIncrementalLoad && isAttachedToWindow) {
                    TimeToInteractiveDebouncer.onDashboardCardUpdated()
                }
            }

            is GetSensorStatusItemListResponse -> {
                securityResponseDelegate.lastSensorListResponse = response
                updateUi()
            }
        }
    }

    /**
     * Both responses must be stored, otherwise this returns before even making the content
     * visible. When the card is not the active fragment, the rebuild is skipped, but the content
     * is still made visible.
     */
    fun updateUi() {
        val lastSecuritySystemListResponse = securityResponseDelegate.lastSecuritySystemListResponse ?: return
        val lastSensorListResponse = securityResponseDelegate.lastSensorListResponse ?: return

        if (isActiveFragment) {
            val hasArmingPermissions = hasSufficientPermissions(ArmingWritePermissionChecker())
            // Arming write permission decides whether the presentables allow arming. The arming
            // resources depend on whether the panel is an EBS communicator.
            val presentableParams = PresentableParams(
                hasArmingPermissions, null, null, null,
                ItemResourceUtils.getArmingResources(
                    context,
                    SecurityUtils.isPanelEbsCommunicator(lastSecuritySystemListResponse)
                ),
                false,
                null,
                false
            )
            val partitionPresentableListCreator = PresentableFactoryUtils.getPartitionPresentableListCreator(
                alarmApplication, hasArmingPermissions,
                lastSecuritySystemListResponse.armingStateItems.size
            )
            val armingStateItems = partitionPresentableListCreator.createPresentableList(
                lastSecuritySystemListResponse.armingStateItems, presentableParams
            )
            val sensorStatusItems = lastSensorListResponse.sensors

            // The footer gets a fresh copy of the sensors filtered by
            // getOpenClosedAndSAMEnabledSensors(true), plus the raw partition items rather than
            // the presentables.
            sensorsFooter?.setupFooter(
                ArrayList(
                    lastSensorListResponse.getOpenClosedAndSAMEnabledSensors(true)
                ),
                lastSecuritySystemListResponse.armingStateItems
            )

            // The pager is rebuilt only when a count changes. For example, going from 2 partitions
            // and 10 sensors to 2 and 11 builds a new adapter, while 2 and 10 again only refreshes
            // the existing pages.
            var shouldResetDataItems =
                armingStateItems.size != this.armingStateItems.size || sensorStatusItems.size != this.sensorStatusItems.size

            // The lists are val fields, so their contents are replaced in place. The adapter below
            // is built from this same list object.
            this.armingStateItems.clear()
            this.armingStateItems.addAll(armingStateItems)
            this.sensorStatusItems.clear()
            this.sensorStatusItems.addAll(sensorStatusItems)

            if (this.armingStateItems.isNotEmpty()) {
                if (shouldResetDataItems) {
                    initViewPager2(SecurityPagerAdapter(this.armingStateItems))
                } else {
                    (viewPager2?.adapter as? SecurityPagerAdapter)?.refreshPages(this.armingStateItems)
                }

                // The smart-arming button always reflects the current page after each update.
                // onViewPagerSelected in this class does not change it.
                viewPager2?.let {
                    val armingStateItem = this.armingStateItems[it.currentItem]
                    setupSmartArming(armingStateItem)
                }
            }
        }

        // Runs even when the rebuild above was skipped because the card is not the active
        // fragment.
        ensureCardContentIsVisible()
    }

    /**
     * The footer is shown only when the base class reports that the content was made visible.
     */
    override fun ensureCardContentIsVisible() {
        if (super.ensureContentIsVisible()) {
            cardFooterLayout?.showFooter()
        }
    }

    /**
     * While the retry button is showing, the footer is hidden so it does not sit under the retry
     * state.
     */
    override fun showIncrementalRetryButton() {
        if (super.showRetryButton()) {
            cardFooterLayout?.hideFooter()
        }
    }

    /**
     * Any failed request, whatever its type, puts the card into the retry state.
     */
    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, e: HttpException?) {
        showIncrementalRetryButton()
    }

    /**
     * The partition ids to poll come from the shared polling manager, not from this card's own
     * lists.
     */
    override fun getPollingIds(): Set<Int> {
        return uberPollingManager.getPollingPartitionIds()
    }

    /**
     * Speaks only when accessibility is enabled. Arm-away wording depends on the EBS-communicator
     * flag, stay and night share one message, and every other state says nothing.
     */
    private fun speakArmingCommand(desiredArmingState: ArmingStateEnum, isPanelEbsCommunicator: Boolean) {
        if (isAccessibilityEnabled) {
            when (desiredArmingState) {
                ArmingStateEnum.ARM_AWAY -> speak(
                    getString(
                        if (isPanelEbsCommunicator) R.string.arming_arm_command_sent
                        else R.string.arming_arm_away_command_sent
                    )
                )

                ArmingStateEnum.ARM_STAY, ArmingStateEnum.ARM_NIGHT -> speak(getString(R.string.arming_arm_stay_command_sent))
                ArmingStateEnum.DISARM -> speak(getString(R.string.arming_disarm_command_sent))
                else -> {}
            }
        }
    }

    /**
     * Uses the application's cached responses, keyed by fresh requests for the selected customer,
     * rather than the delegate. If either response is missing, the click does nothing. If bypass
     * is not currently allowed, a message is shown instead of the fragment.
     */
    override fun onBypassOptionsClick() {
        val securitySystemListResponse = getCachedResponse(
            GetSecuritySystemListResponse::class.java,
            SecuritySystemListRequest(selectedCustomerId, ApplicationAlarmStatus.isInAlarm)
        )
        securitySystemListResponse?.let {
            val armingStateItems = it.armingStateItems
            val sensorListResponse =
                getCachedResponse(GetSensorStatusItemListResponse::class.java, GetSensorStatusItemListRequest(
                    selectedCustomerId
                ))
            sensorListResponse?.let { sensorList ->
                if (bypassOptionsClickLogic.canStartBypassFragment(sensorList.sensors, armingStateItems)) {
                    startNewFragment(
                        BypassSensorsFragment.newInstance(
                            true,
                            SensorsForBypassFragmentLogic.getSensorsForBypassSensorsFragment(sensorList.sensors, true),
                            armingStateItems
                        ),
                        true
                    )
                } else {
                    activity.showToastOrSnackBarFromBackground(R.string.you_cannot_bypass_at_this_time_text)
                }
            }
        }
    }

    /**
     * The button is shown when the partition has a smart-arming model and either the model asks
     * for it or the smart-arming UI flag is on. The early return keeps it visible; every other
     * case hides it. Tint and spoken description follow isFeatureEnabled.
     */
    private fun setupSmartArming(partitionPresentable: PartitionPresentable) {
        val smartArmingStateModel = partitionPresentable.item.smartArmingStateModel
        if (smartArmingStateModel != null) {
            if (smartArmingStateModel.shouldShowSmartArming || Utils.isSmartArmingUIEnabled()) {
                smartArmingButton.setImageDrawable(
                    getDrawable(
                        BackendImagesEnumPresentable.image(smartArmingStateModel.editIcon)
                    )
                )
                smartArmingButton.visibility = View.VISIBLE
                smartArmingButton.setOnClickListener {
                    startNewFragment(
                        SmartArmingFragment.newInstance(smartArmingStateModel.title), true
                    )
                }
                setButtonFade(smartArmingButton)

                val statePresentable: Int

                if (partitionPresentable.item.smartArmingStateModel.isFeatureEnabled) {
                    setGlyphTintColor(
                        smartArmingButton, ContextCompat.getColor(
                            smartArmingButton.context, R.color.schedule_on
                        )
                    )
                    statePresentable = R.string.smart_arming_status_on
                } else {
                    setGlyphTintColor(
                        smartArmingButton, ContextCompat.getColor(
                            smartArmingButton.context, R.color.schedule_off
                        )
                    )
                    statePresentable = R.string.smart_arming_status_off
                }

                smartArmingButton.contentDescription = getString(statePresentable)
                return
            }
        }
        smartArmingButton.visibility = View.GONE
    }
    /**
     * Enables polling, which doHandlePollingStarted and getPollingIds rely on.
     */
    override fun supportsPolling(): Boolean {
        return true
    }

    /**
     * The overlay is what SecurityPagerPage shows when the user lacks action-sheet permission.
     */
    override fun usesCardOverlay(): Boolean {
        return true
    }

    /**
     * One page per partition. It wraps a card-style SimpleDeviceView driven by
     * PartitionPresentableStateAdapter, and handles both the page tap and the overlay callbacks.
     */
    private inner class SecurityPagerPage(private val partitionPresentable: PartitionPresentable) :
        CardPagerPage<PartitionPresentable>, CardClickListener<Int>,
        CardSecurityOverlayAdapter.SecurityOverlayClickListener {
        private val simpleDeviceView = SimpleDeviceView(context, SimpleDeviceView.ViewStyle.CARD)
        private val securityStateAdapter: PartitionPresentableStateAdapter
        /**
         * Both force-bypass values are read once from the presentable given at construction.
         * refresh(armingStateItem) does not update them.
         */
        private val hideForceBypass = partitionPresentable.item.isHideForceBypass
        private val alternateForceBypassText = partitionPresentable.item.alternateForceBypassText

        init {
            securityStateAdapter = PartitionPresentableStateAdapter(simpleDeviceView, partitionPresentable)
            // Pages whose adapter reports disabled get no click listener, so tapping them does
            // nothing.
            if (securityStateAdapter.isEnabled) {
                securityStateAdapter.setCardClickListener(this)
            }
            securityStateAdapter.updateView()
        }

        override fun getPage(): View {
            return simpleDeviceView
        }

        override fun refresh() {
            securityStateAdapter.updateView()
        }

        /**
         * Swaps in a newer presentable and redraws; updateUi uses this path through refreshPages
         * when the counts are unchanged.
         */
        override fun refresh(armingStateItem: PartitionPresentable) {
            securityStateAdapter.setItemAndUpdate(armingStateItem)
        }

        /**
         * With action-sheet permission, an action sheet is built from the delegate's latest
         * responses, which must both be present. The presenter receives every partition and the
         * index of the current page. Without that permission, an overlay opens for this page,
         * starting from the state given by the clicked id.
         */
        override fun cardClicked(id: Int) {
            if (hasSufficientPermissions(ActionSheetPermissionChecker())) {
                //Get the most recent data when we're trying to send a command.
                val lastSecuritySystemListResponse = securityResponseDelegate.lastSecuritySystemListResponse
                if (lastSecuritySystemListResponse?.armingStateItems != null) {
                    val lastSensorListResponse = securityResponseDelegate.lastSensorListResponse

                    if (lastSensorListResponse?.sensors != null) {
                        val armingStateItems = lastSecuritySystemListResponse.armingStateItems
                        val sensors = lastSensorListResponse.sensors
                        // Without a pager there is no page index to open the sheet at, so nothing
                        // is shown.
                        val selectedPartitionIndex = viewPager2?.currentItem ?: return

                        val actionSheetFactory: ActionSheetFactory<ArmingClient> = SecurityActionSheetFactory(
                            alarmApplication, listenerTag, ACTION_SHEET_REQUEST_CODE
                        )
                        val securityActionSheetPresenter = SecurityActionSheetPresenter(
                            alarmApplication, MultiSystemAccessManager(), RequestProcessor(), armingStateItems, sensors,
                            selectedPartitionIndex
                        )

                        showFragmentDialog(actionSheetFactory.getActionSheetDialog(securityActionSheetPresenter))
                    }
                }
            } else {
                val securityOverlayAdapter = CardSecurityOverlayAdapter(
                    cardOverlay, context, securityStateAdapter, ArmingStateEnum.fromInt(id), hideForceBypass,
                    alternateForceBypassText
                )
                securityOverlayAdapter.setSecurityOverlayClickListener(this)
                securityOverlayAdapter.update()

                showOverlay()
            }
        }

        override fun onOverlayTitleClick() {
            hideOverlay()
        }

        /**
         * The command targets only the overlay's partition id. With selective bypass chosen, no
         * command is sent. Instead, bypass selection opens for the partition on the pager's
         * current page, using the cached sensor list; if none is cached, nothing opens and the
         * overlay stays up.
         */
        override fun onOverlayArmingStateButtonClick(
            partitionId: Int, desiredArmingState: ArmingStateEnum,
            selectedArmingOptions: Set<ArmingOptionEnum>
        ) {
            val partitionIdsToCall = arrayListOf(partitionId)

            if (selectedArmingOptions.contains(ArmingOptionEnum.SELECTIVELY_BYPASS_SENSORS)) {
                // The chosen options are passed on as their int values, so the bypass fragment can
                // apply them later.
                val selectedOptions = selectedArmingOptions
                    .map { armingOptionEnum -> armingOptionEnum.value }
                    .toIntArray()

                viewPager2?.let {
                    val selectedPartition = armingStateItems[it.currentItem]
                    val partitions = arrayListOf(selectedPartition.item)
                    val sensors = getCachedResponse(GetSensorStatusItemListResponse::class.java)

                    sensors?.let { sensorListResponse ->
                        this@CardSecurityLayout.startNewFragment(
                            BypassSensorsFragment.newInstance(
                                false,
                                desiredArmingState,
                                SensorsForBypassFragmentLogic.getSensorsForBypassSensorsFragment(sensorListResponse.sensors, false),
                                partitions,
                                selectedOptions
                            ),
                            true
                        )
                    }
                }
                return
            }

            // The loading token shows the state the user asked for, taking the chosen arming options into account.
            val loadingToken = ArmingUtils.getDesiredStateForStateAndOptions(desiredArmingState, selectedArmingOptions)
            // Sends the raw desired state together with the options; the listener below is given
            // the derived loading token.
            val sendArmingCommandForPartitionsRequest = SendArmingCommandForPartitionsRequest(
                selectedCustomerId, partitionIdsToCall, desiredArmingState, selectedArmingOptions
            )
            // The listener receives the same partition ids and the loading token, and uses
            // "Dashboard" as its source label, matching the analytics call below.
            sendArmingCommandForPartitionsRequest.listener = SendArmingCommandForPartitionsRequestListener(
                sendArmingCommandForPartitionsRequest, alarmApplication, partitionIdsToCall, loadingToken,
                "Dashboard"
            )
            queueRequest(sendArmingCommandForPartitionsRequest)
            // After queueing, a progress indicator is shown and the overlay is closed. The
            // analytics and spoken feedback both use the loading token rather than the raw desired
            // state.
            showProgressIndicator(false)
            hideOverlay()
            ArmingUtils.logSendArmingCommandAnalytics(loadingToken, selectedArmingOptions, "Dashboard")
            speakArmingCommand(loadingToken, partitionPresentable.isPanelEbsCommunicator)
        }

    }

    /**
     * Builds a SecurityPagerPage for each partition presentable, in list order.
     */
    private inner class SecurityPagerAdapter(items: List<PartitionPresentable>) :
        BaseCardAdapter<SecurityPagerPage, PartitionPresentable>(items) {
        override fun createPageForItem(context: Context, item: PartitionPresentable): SecurityPagerPage {
            return SecurityPagerPage(item)
        }
    }

    companion object {
        /**
         * Passed to the action sheet factory, and used in onDialogFinished to recognise that
         * sheet's result.
         */
        private const val ACTION_SHEET_REQUEST_CODE = 10001
        /**
         * Intent extra in which the action sheet returns the page index that the pager should move
         * to.
         */
        private const val EXTRA_ACTION_SHEET_CURRENT_PAGE = "EXTRA_ACTION_SHEET_CURRENT_PAGE"
    }
}
