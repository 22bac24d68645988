package com.lorvirio.alarmmobile.common.dashboardcard.ui.layout

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature
import com.lorvirio.alarmmobile.analytics.feature.dashboard.DashboardScreen
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.analytics.util.FirebaseAnalyticsLogger
import com.lorvirio.alarmmobile.analytics.util.getAnalyticsFeatureScreenName
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.branding.config.CoreBrandedConfigs
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCardOnChangeListener
import com.lorvirio.alarmmobile.common.dashboardcard.databinding.CardHeaderIconBinding
import com.lorvirio.alarmmobile.common.dashboardcard.databinding.DashboardCardHeaderBinding
import com.lorvirio.alarmmobile.common.dashboardcard.databinding.DashboardCardStubBinding
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.util.ActiveOverlayCardSetter
import com.lorvirio.alarmmobile.common.dashboardcard.util.CardDialogHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.ContainerListener
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardIntentSenderLauncher
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardRequestExecutor
import com.lorvirio.alarmmobile.common.dashboardcard.util.SpanCountProvider
import com.lorvirio.alarmmobile.commonui.animation.ProgressPulseAnimation
import com.lorvirio.alarmmobile.commonui.animation.PulseAnimator
import com.lorvirio.alarmmobile.commonui.polling.PollingIdProvider
import com.lorvirio.alarmmobile.commonui.util.removeClickTalkBackDescription
import com.lorvirio.alarmmobile.commonui.util.setTalkBackActionDescription
import com.lorvirio.alarmmobile.commonui.util.findViewWithAccessibilityTag
import com.lorvirio.alarmmobile.commonui.util.setButtonFade
import com.lorvirio.alarmmobile.commonui.util.wrapViewPagerPage
import com.lorvirio.alarmmobile.commonui.util.snackbar.AlarmSnackbarDisplayer
import com.lorvirio.alarmmobile.commonui.util.snackbar.showSnackbar as showAlarmSnackbar
import com.lorvirio.alarmmobile.commonui.util.snackbar.showActionableSnackbar as showAlarmActionableSnackbar
import com.lorvirio.alarmmobile.commonui.util.snackbar.AlarmSnackbarQueueManager
import com.lorvirio.alarmmobile.commonui.view.AlarmSnackbar
import com.lorvirio.alarmmobile.commonui.view.IndeterminateProgressBarView
import com.lorvirio.alarmmobile.commonui.view.card.CardOverlay
import com.lorvirio.alarmmobile.commonui.view.card.LazyCardOverlay
import com.lorvirio.alarmmobile.commonui.view.controller.DrawerController
import com.lorvirio.alarmmobile.commonui.view.controller.FooterController
import com.lorvirio.alarmmobile.commonui.view.controller.SnackbarController
import com.lorvirio.alarmmobile.commonui.view.layout.TabMediatorLayout
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.dialog.DialogDisplayer
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.metrics.MetricIdentifiable
import com.lorvirio.alarmmobile.metrics.MetricsReporter
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.R
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.controller.BackStackController
import com.lorvirio.alarmmobile.presentation.controller.DeviceSelector
import com.lorvirio.alarmmobile.presentation.feature.activityhistory.HistoryFragmentHost
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.util.getCachedResponseOrRequestNew
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager
import com.google.android.material.card.MaterialCardView

import java.util.Locale

/**
 * Base Layout class for all Android alarm dashboard cards.
 *
 *
 * This class handles layout inflation of each card, as well as displaying the title & default icon declared in each subclass.
 *
 */
abstract class AlarmCardLayout<D : DashboardCard>(
    protected val activity: BaseAlarmFragmentActivity,
    private val dashboardHost: DashboardFragmentHost,
    @JvmField protected val alarmApplication: AlarmApplication,
    @JvmField val dashboardCard: D,
    @JvmField protected val multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager()
) :
    FrameLayout(activity), ModelDelegate, DialogDisplayer, DialogListener, PollingIdProvider,
    SnackbarController, DefaultLifecycleObserver, MetricIdentifiable, AlarmSnackbarDisplayer {
    private val cardDialogHelper: CardDialogHelper = CardDialogHelper()
    private var accessibilityManager: AccessibilityManager? = null
    protected var container: ViewGroup? = null
        private set
    protected var cardContainer: LinearLayout? = null
    @JvmField
    protected var pageIconLayout: TabMediatorLayout? = null
    @JvmField
    protected var baseCardHeaderBinding: DashboardCardHeaderBinding? = null
    protected var cardHeaderIconBinding: CardHeaderIconBinding? = null
    protected var progressBarView: IndeterminateProgressBarView? = null
    protected var mainHeaderLayer: LinearLayout? = null
    @JvmField
    protected var viewPager2: ViewPager2? = null
    @JvmField
    protected var cardOverlay: CardOverlay? = null
    protected var headerAndContentLayout: FrameLayout? = null
    protected var dashboardCardStubBinding: DashboardCardStubBinding? = null
    private var onPageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    @JvmField
    protected val requestProcessor: IRequestProcessor = RequestProcessor()

    protected open val cardIconColor: Int = alarmApplication.brandingManager.accentColor

    protected open fun supportsPolling(): Boolean {
        return false
    }

    protected open fun isComposedWithChildFragments(): Boolean {
        return false
    }

    protected open fun getCardIcon(): Int {
        return 0
    }

    // The dashboard host and activity provide the controllers used by the card
    private val dialogDisplayer: DialogDisplayer = activity
    private val activeOverlayCardSetter: ActiveOverlayCardSetter = dashboardHost
    @JvmField
    protected val drawerController: DrawerController = dashboardHost
    @JvmField
    protected val footerController: FooterController = dashboardHost
    @JvmField
    protected val deviceSelector: DeviceSelector = dashboardHost
    protected val backStackController: BackStackController = dashboardHost
    protected val dashboardRequestExecutor: DashboardRequestExecutor = dashboardHost
    protected val spanCountProvider: SpanCountProvider = dashboardHost
    protected val historyFragmentHost: HistoryFragmentHost = dashboardHost

    /**
     * Kotlin runs this initializer inside the base constructor, before any subclass fields are
     * set, so an override of supportsPolling() must not read subclass state. The answer is read
     * only once: a card that does not support polling at construction never gets a pulse animator.
     */
    private val pulseAnimator =
        if (supportsPolling()) PulseAnimator(this) else null

    /**
     * This block runs after the property initializers above it. container and
     * dashboardCardStubBinding are declared earlier, so the values inflate() assigns here are
     * kept. A field declared below this block with its own initializer would overwrite whatever
     * inflate() set.
     */
    init {
        setLayoutParams(LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val inflater = LayoutInflater.from(getContext())
        inflate(inflater, this)
    }

    protected val fontScale: Float
        get() = context.resources.configuration.fontScale

    protected val isLandscapeMode: Boolean
        get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * @return `true` if the dashboard fragment is active; `false` if it is not or the check fails
     */
    protected val isActiveFragment: Boolean
        get() = try {
            // Any exception from the host is treated as not active.
            dashboardHost.isDashboardFragmentActive
        } catch (e: Exception) {
            false
        }

    /**
     * @return The footer tab selected for this card's class
     */
    protected fun getSelectedTabFooterHelper(): Int {
        return footerController.getSelectedTabbedFooterTab(javaClass)
    }

    /**
     * @return Resource ID for this card's fragment container
     */
    private val containerId: Int
        private get() = dashboardCard.getContainerId()

    /**
     * @return String resource for the title of this card
     */
    val cardTitleResource: Int
        get() = dashboardCard.getCardTitleResource()

    /**
     * @return The ID of the parent container of this card
     */
    private val containerParentId: Int
        private get() = dashboardCard.getContainerParentId()

    /**
     * @return Returns true if device settings have enabled touch exploration
     */
    protected val isAccessibilityEnabled: Boolean
        /**
         * Only touch exploration is checked; other accessibility services do not make this true.
         */
        protected get() = (activity.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).isTouchExplorationEnabled

    protected val startIntentSenderResultLauncher: DashboardIntentSenderLauncher?
        protected get() {
            val contentFragment = activity.activeContentFragment
            // This is null when the active content fragment cannot launch intent senders.
            return if (contentFragment is DashboardIntentSenderLauncher) {
                contentFragment
            } else null
        }

    fun inflate(inflater: LayoutInflater, parentLayout: ViewGroup): View {
        val dashboardCardStubBinding =
            DashboardCardStubBinding.inflate(inflater, parentLayout, true)
        // The root and the fragment container take the IDs declared by the card, replacing the IDs
        // from the stub layout.
        dashboardCardStubBinding.root.id =  containerParentId
        dashboardCardStubBinding.cardFragmentParentContainer.cardFragmentContainer.id = containerId
        dashboardCardStubBinding.root.visibility = VISIBLE
        container = dashboardCardStubBinding.root
        this.dashboardCardStubBinding = dashboardCardStubBinding
        return dashboardCardStubBinding.root
    }

    /**
     * Override point for customizing behavior when the container is measured.
     * Default calls back to [DashboardCard.onContainerSizeValid].
     */
    protected open fun onContainerSizeValid(width: Int, height: Int) {
        dashboardCard.onContainerSizeValid(width, height)
    }

    private val containerListener: ContainerListener by lazy {
        object : ContainerListener {
            override fun onContainerLayout(width: Int, height: Int) {
                onContainerSizeValid(width, height)
            }
        }
    }

    /**
     * Single listener that watches for layout completion.
     * Only called when supports incremental = true
     */
    private val containerOnGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener by lazy {
        // The same lazily created instance is used for both add and remove, which
        // removeOnGlobalLayoutListener needs in order to find it. Layout passes where the
        // container height is still 0 are ignored and the listener stays registered. After the
        // first pass with a positive height, the size is reported once and the listener removes
        // itself.
        ViewTreeObserver.OnGlobalLayoutListener {
            container?.let { container  ->
                if (container.height > 0) {
                    containerListener.onContainerLayout(container.width, container.height)
                    removeContainerOnGlobalLayoutListener()
                }
            }
        }
    }


    /**
     * Sets up the global layout listener to detect when the container is ready
     * for incremental load completion.
     */
     protected fun setContainerOnGlobalLayoutListener() {
        // Removing first means repeated calls never leave the single listener registered more than
        // once, so the size is reported only once per call.
        removeContainerOnGlobalLayoutListener() // Clean up any existing listener
        container?.let {
            val observer = it.viewTreeObserver
            if (observer != null) {
                observer.addOnGlobalLayoutListener(containerOnGlobalLayoutListener)
            }
        }
    }

    /**
     * Removes the container layout listener.
     */
     protected fun removeContainerOnGlobalLayoutListener() {
        container?.let { view ->
            val observer = view.viewTreeObserver
            if (observer != null) {
                observer.removeOnGlobalLayoutListener(containerOnGlobalLayoutListener)
            }
        }
    }

    /**
     * Sets card container height to the card's cached height, if one exists
     */
    protected fun updateCardHeightIfIncremental() {

        // Use cached height from DashboardCard itself
        val cachedHeight: Int = dashboardCard.cachedHeight
        // A cached height of 0 or less means there is no cached height, and the layout params are
        // left alone. For example, a cached height of 480 fixes the container at 480 px until
        // restoreCardHeightIfIncremental() sets it back to WRAP_CONTENT.
        if (cachedHeight > 0) {
            val cardContainerLayoutParams = dashboardCardStubBinding?.cardContainer?.layoutParams
            if (cardContainerLayoutParams != null) {
                BaseLogger.d(dashboardCard.cardDataClass.getSimpleName() + " using cached card height: " + cachedHeight)
                cardContainerLayoutParams.height = cachedHeight
                // The params are assigned back through the setter, because setLayoutParams
                // requests a new layout and changing the height field alone does not.
                dashboardCardStubBinding?.cardContainer?.layoutParams = cardContainerLayoutParams
            }
        }
    }

    /**
     * Once loaded, waits for the container layout and restores the card height if this card
     * supports incremental loading.
     */
    protected open fun updateUi(loaded: Boolean) {
        val incrementalLoadSupported: Boolean = dashboardCard.supportsIncrementalLoad
        // The listener is registered before the height goes back to WRAP_CONTENT, so the layout
        // pass caused by that change is the one that reports the content's real size.
        if (loaded && incrementalLoadSupported) {
            setContainerOnGlobalLayoutListener()
            restoreCardHeightIfIncremental()
        }
    }


    /**
     * Restores card container height to WRAP_CONTENT
     */
     protected fun restoreCardHeightIfIncremental() {
        val cardContainerLayoutParams = dashboardCardStubBinding?.cardContainer?.layoutParams
        if (cardContainerLayoutParams != null) {
            BaseLogger.d(dashboardCard.cardDataClass.getSimpleName() + " restoring card height to WRAP_CONTENT")
            cardContainerLayoutParams.height = LayoutParams.WRAP_CONTENT
            dashboardCardStubBinding?.cardContainer?.layoutParams = cardContainerLayoutParams
        }
    }


    /**
     * Called when the view is attached to the window. Registers the card as a model delegate,
     * starts its animations and makes the incremental request if needed.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration and the delegate notification happen before the request, and
        // onDetachedFromWindow undoes them in the same order.
        addDelegate(this)
        val delegate = dashboardCardDelegate
        delegate?.onDashboardCardAttached(this)
        startAnimations()
        makeIncrementalCardRequestIfNeeded(
            dashboardCard.supportsIncrementalLoad,
            dashboardCard.cardDataClass
        )
    }

    /**
     * Performs the request for data for cards that support incremental load, when no response is
     * cached or the delegate asks for an update when the card is attached.
     */
    fun <T : BaseResponse> makeIncrementalCardRequestIfNeeded(supportsIncremental: Boolean, dataClass: Class<T>) {
            BaseLogger.d("IDL makeIncrementalCardRequestIfNeeded " + supportsIncremental)
            // When nothing is cached, the request is always made and the delegate's flag is
            // cleared, so a later attach does not repeat it. When a response is cached, a request
            // is made only if the delegate asked for one, and the flag is cleared before
            // requesting, so each flag set leads to one request.
            if (supportsIncremental) {
                if (alarmApplication.getCachedResponse(dataClass) == null) {
                    makeIncrementalCardRequest()
                    val dashboardCardDelegate = dashboardCardDelegate
                    dashboardCardDelegate?.shouldUpdateWhenCardIsAttached = false
                } else {
                    val dashboardCardDelegate = dashboardCardDelegate
                    if (dashboardCardDelegate?.shouldUpdateWhenCardIsAttached == true) {
                        dashboardCardDelegate.shouldUpdateWhenCardIsAttached = false
                        makeIncrementalCardRequest()
                    }
                }
            }
        }

    /**
     * This is looked up again on every access and is null while the host has no delegate helper,
     * so every caller must use a safe call.
     */
    private val dashboardCardDelegate: DashboardCardDelegate?
        get() {
            val dashboardCardDelegateHelper = dashboardHost.dashboardCardDelegateHelper
            if (dashboardCardDelegateHelper == null) {
                return null
            }
            return dashboardCard.getDelegate(alarmApplication, dashboardCardDelegateHelper)
        }

    /**
     * Default implementation only reports the start of the incremental metric event.
     * Subclasses make their card request here.
     */
    open fun makeIncrementalCardRequest() {
        // Overrides that make the request should still start this metric. They should pass
        // incrementalBundleTag() as the request's extra data so reportMetricEventEnded can close
        // it.
        reportMetricEventStarted()
    }

    protected fun incrementalBundleTag(): Bundle {
        val bundle = Bundle()
        bundle.putString("Incremental", incrementalMetricId)
        return bundle
    }

    protected fun reportMetricEventEnded(extraData: Bundle?) {
        // Bundles without the "Incremental" key are ignored, so only requests tagged by
        // incrementalBundleTag() end the metric event.
        if (extraData != null) {
            val metricId: String? =
                extraData.getString("Incremental")
            if (metricId != null) {
                MetricsReporter.eventEnded(metricId)
            }
        }
    }

    protected fun reportMetricEventStarted() {
        MetricsReporter.eventStarted(incrementalMetricId)
    }

    /**
     * Called when the view is detached from the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This mirrors addDelegate in onAttachedToWindow, so each attach is paired with one
        // removal.
        removeDelegate(this)
        val delegate = dashboardCardDelegate
        delegate?.onDashboardCardDetached()
        stopAnimations()
    }

    /**
     * Called when the central data request is finishing and the content view of the
     * Card should be set to visible.
     */
    protected fun ensureContentIsVisible(): Boolean {
        return showContent(true)
    }

    /**
     * Called when the central data request failed and we should show the error state.
     */
    protected fun showRetryButton(): Boolean {
        return showContent(false)
    }

    /**
     * Called when the central data request has finished or failed to show the container
     * and cardFragmentContainer if there is valid data or retry button if not.
     */
    private fun showContent(isRequestFinished: Boolean): Boolean {
        val incrementalLoadSupported: Boolean = dashboardCard.supportsIncrementalLoad
        if (incrementalLoadSupported) {

            // The retry container and the content container always have opposite visibility.
            dashboardCardStubBinding?.cardFragmentParentContainer?.cardRetryContainer?.visibility =
                if (isRequestFinished) GONE else VISIBLE
            dashboardCardStubBinding?.cardFragmentParentContainer?.cardFragmentContainer?.visibility =
                if (isRequestFinished) VISIBLE else GONE

            if (!isRequestFinished) {
                // Each failure replaces the previous click listener, so the retry button keeps
                // exactly one.
                dashboardCardStubBinding?.cardFragmentParentContainer?.cardRetryButton?.setOnClickListener {
                    makeIncrementalCardRequest()
                }
            }
        }
        // Non-incremental cards are not touched here and get false back, so callers handle those
        // states themselves.
        return incrementalLoadSupported
    }

    /**
     * Unregisters the [ViewPager2] page change callback, detaches the page icon accessibility
     * listener and stops observing the lifecycle.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        viewPager2?.let { viewPager2 ->
            onPageChangeCallback?.let {
                viewPager2.unregisterOnPageChangeCallback(it)
            }
        }

        pageIconLayout?.detachAccessibilityListener()

        accessibilityManager = null

        // Stopping observation here means a later lifecycle does not deliver further events to
        // this card.
        owner.lifecycle.removeObserver(this)
    }

    override fun getListenerTag(): String? {
        return dashboardHost.dashboardFragmentTag
    }

    /**
     * Queues the request on the card's request processor.
     *
     * @param request
     */
    protected fun queueRequest(request: BaseTokenRequest<*>) {
        requestProcessor.queueRequest(request)
    }

    /**
     * Provides access in dashboard card layouts to [BaseAlarmFragmentActivity.requestAndroidPermissions]
     *
     * @param requestCode
     * @param permissions
     */
    protected fun requestPermissions(requestCode: Int, permissions: Array<String>) {
        activity.requestAndroidPermissions(requestCode, permissions)
    }

    /**
     * Wrapper method that request a single permission.
     *
     * @param requestCode
     * @param permission
     */
    protected fun requestPermission(requestCode: Int, permission: String) {
        requestPermissions(requestCode, arrayOf(permission))
    }

    /**
     * Inflates the card's views and observes the owner's lifecycle.
     */
    fun finishInflate(lifecycle:LifecycleOwner?) {
        inflateView()

        // With a null owner, onDestroy is never delivered. The page change callback and the
        // accessibility listener then stay registered.
        lifecycle?.lifecycle?.addObserver(this)
    }

    /**
     * Sets up the header and content views from the inflated stub, or only the content
     * when there is no container and the card is composed with child fragments.
     */
    protected open fun inflateView() {
        MetricsReporter.eventStarted(onCreateViewMetricId)
        val panel = container
        // Without a container, the content is inflated only for cards composed with child
        // fragments, and init() is not called for it.
        if (panel == null) {
            if (isComposedWithChildFragments()) {
                inflateContentLayoutAndInitIfNeeded(false)
            }
        } else {
            progressBarView = dashboardCardStubBinding?.cardFragmentParentContainer?.cardProgressBar
            // progressBarView is null until inflateView() runs, so showProgressIndicator() does
            // nothing before then.
            if (!hasProgressBar()) progressBarView?.visibility = GONE
            cardContainer = dashboardCardStubBinding?.cardContainer
            mainHeaderLayer = dashboardCardStubBinding?.cardMainLayer?.root
            mainHeaderLayer?.let {
                baseCardHeaderBinding = DashboardCardHeaderBinding.bind(it)
            }

            if (shouldHideCardShadow()) {
                hideCardShadow()
            }
            if (shouldShowCardHeader()) {
                val headerTitleTextView = baseCardHeaderBinding?.cardText
                if (headerTitleTextView != null) {
                    if (shouldShowCardTitle()) {
                        headerTitleTextView.setText(cardTitleResource)
                        headerTitleTextView.visibility = VISIBLE
                        setHeaderTalkBackActionDescription(mainHeaderLayer)
                    } else if (CoreBrandedConfigs.isADTDashboard()) {
                        setADTVideoHeaderTalkBackActionDescription(mainHeaderLayer)
                    } else {
                        headerTitleTextView.visibility = GONE
                    }
                }
                val lazyFragment = dashboardCard.getFragmentToLaunch()
                // A fragment to launch takes precedence over the onMainHeaderClicked listener.
                // When there is neither, the header is made non-clickable.
                if (shouldEnableHeader(lazyFragment)) {
                    mainHeaderLayer?.setOnClickListener { onMainHeaderClicked(lazyFragment) }
                } else if (onMainHeaderClicked != null) {
                    mainHeaderLayer?.setOnClickListener { v ->
                        onMainHeaderClicked?.onClick(v)
                    }
                } else {
                    mainHeaderLayer?.setClickable(false)
                }
                if (hasCardIcon()) {
                    // The inflate listener must be set before the stub becomes visible, because
                    // ViewStub inflates and calls the listener during setVisibility. That sets
                    // cardHeaderIconBinding in time for the next two lines. getCardIcon() defaults
                    // to 0, which is not a valid drawable ID, so a card returning true from
                    // hasCardIcon() must also override getCardIcon().
                    baseCardHeaderBinding?.stubImportHeaderIcon?.setOnInflateListener { _, inflated ->
                        cardHeaderIconBinding= CardHeaderIconBinding.bind(inflated)
                    }

                    baseCardHeaderBinding?.stubImportHeaderIcon?.setVisibility(VISIBLE)
                    cardHeaderIconBinding?.cardHeaderIcon?.setImageDrawable(ContextCompat.getDrawable(context, getCardIcon()))
                    cardHeaderIconBinding?.cardHeaderIcon?.let { setGlyphTintColor(it,cardIconColor) }
                }
            } else {
                mainHeaderLayer?.setVisibility(GONE)
            }
            if (!shouldShowHeaderArrow()) {
                baseCardHeaderBinding?.cardArrow?.visibility = GONE
            }
            headerAndContentLayout = dashboardCardStubBinding?.cardFrameLayout
            if (usesCardOverlay()) {
                // If there is no frame layout, cardOverlay stays null and showOverlay() does
                // nothing.
                cardOverlay = headerAndContentLayout?.let { LazyCardOverlay(context, it) }
            }
            inflateContentLayoutAndInitIfNeeded(true)
        }
        MetricsReporter.eventEnded(onCreateViewMetricId)
    }

    /**
     * Keeps initialization and inflation of the header views separately from the content
     */
    private fun inflateContentLayoutAndInitIfNeeded(initializeNeeded: Boolean) {
        // initHeader() always runs before the content is inflated. init() is skipped for
        // header-only cards, because no content view is returned for them.
        initHeader()
        val contentView: View? = inflateContentLayout()
        if (initializeNeeded && contentView != null) {
            init(contentView)
        }
    }

    /**
     * Main override point for each Android card, called with the inflated content view.
     *
     * @param view
     */
    protected abstract fun init(view: View)

    /**
     * Creates the content view and adds it to the card's fragment container.
     *
     * @return the view returned by [.createView], or `null` if [.isHeaderOnly] returns true
     */
    protected open fun inflateContentLayout(): View? {
        if (isHeaderOnly) {
            return null
        }
        // If the stub binding is missing, the view is still returned but never added to a parent.
        val view: View = createView()
        val fragmentContainer =
            dashboardCardStubBinding?.cardFragmentParentContainer?.cardFragmentContainer
        fragmentContainer?.addView(view)
        return view
    }

    /**
     * Inflates the layout from [contentLayoutResource].
     *
     * @return The View that this [AlarmCardLayout] inflates
     */
    protected open fun createView(): View {
        // Passing this as the parent gives the root element its layout params from the XML.
        // Passing false leaves adding the view to inflateContentLayout().
        return LayoutInflater.from(context).inflate(
            contentLayoutResource, this,
            false
        )
    }

    /**
     * Override point for the layout XML to be inflated for this Card.
     *
     * @return int resource directing to the XML layout to inflate and utilize for the card
     */
    protected abstract val contentLayoutResource: Int

    /**
     * Initializes child views of card header if they exist.
     */
    protected open fun initHeader() {}

    /**
     * Override point in [AlarmCardLayout.inflateView] for whether the card is only the
     * header, without content views under it.
     *
     * @return `true` if only the header is shown. The default value is `false`.
     */
    protected open val isHeaderOnly: Boolean
        protected get() = false

    /**
     * Override point for whether the card's header launches a fragment when clicked.
     *
     * @param fragment The [AlarmFragment] that this Dashboard Card should launch
     * @return `true` to enable the header click.
     */
    protected open fun shouldEnableHeader(fragment: AlarmFragment?): Boolean {
        return fragment != null
    }

    /**
     * @param requestClass The request class of the update
     * @return whether the update is relevant to this card; `false` by default.
     */
    override fun isUpdateRelevant(requestClass: String): Boolean {
        return false
    }

    /**
     * If [.shouldShowCardHeader] is `true`, this callback will be
     * triggered when the card's main header is clicked.
     *
     * @param fragment
     */
    protected open fun onMainHeaderClicked(fragment: AlarmFragment?) {
        if (fragment != null) {
            FirebaseAnalyticsLogger.logEvent(
                "open_feature_screen_from_card",
                getAnalyticsFeatureScreenName(fragment)
            )
            ADCAnalyticsUtils.logFeatureEvent(featureForAnalytics, DashboardScreen, "Header Click")
            // The analytics events are logged on every header click. The canClick check stops a
            // second launch, and it is cleared before the fragment starts.
            // dashboardCard.fragmentToLaunch is preferred over the fragment passed in when it is
            // non-null.
            if (activity.canClick) {
                activity.canClick = false
                onCardHeaderOuterButtonClicked()
                startNewFragment(dashboardCard.getFragmentToLaunch() ?: fragment, true)
            }
        }
    }

    protected open fun onCardHeaderOuterButtonClicked() {}

    /**
     * Override point for performing refresh operations when the dashboard is refreshed.
     */
    open fun onDashboardRefresh() {}

    /**
     * @return `true` if the card should be refreshed in [.doRefresh].
     */
    protected abstract fun shouldRefreshCard(): Boolean

    /**
     * Performs the card's refresh operations.
     *
     * @see .doRefresh
     */
    protected open fun doRefreshCard() {}

    /**
     * @return `true` to display the card title in the header
     */
    protected open fun shouldShowCardTitle(): Boolean {
        return true
    }

    /**
     * @return `true` to hide the card shadow
     *
     * @see .hideCardShadow
     */
    protected open fun shouldHideCardShadow(): Boolean {
        return false
    }

    /**
     * @return `false` if we do not want this card to show an arrow in the header
     */
    protected open fun shouldShowHeaderArrow(): Boolean {
        return true
    }

    /**
     * Sets whether the header should be displayed.  This should display the header by default.
     *
     * @return `true` if header should be showing
     */
    protected open fun shouldShowCardHeader(): Boolean {
        return true
    }

    /**
     * Starts a new fragment, replacing it if it exists.
     */
    protected open fun startNewFragment(fragment: AlarmFragment, addToBackStack: Boolean) {
        // By default an existing fragment is replaced.
        startNewFragment(fragment, addToBackStack, true)
    }

    /**
     * Starts a new fragment through the activity.
     */
    protected fun startNewFragment(
        fragment: AlarmFragment,
        addToBackStack: Boolean,
        replaceIfExists: Boolean
    ) {
        activity.attachFragment(fragment, addToBackStack, replaceIfExists)
    }

    /**
     * Shows the dialog through the activity, tagged with the card's tag.
     */
    override fun showFragmentDialog(dialog: DialogFragment) {
        cardDialogHelper.showFragmentDialog(dialogDisplayer, dialog, dashboardCard.getTag())
    }

    /**
     * @return Whether this card uses a card overlay
     */
    protected abstract fun usesCardOverlay(): Boolean

    /**
     * Sets the TalkBack action description of the header from the card title.
     *
     * @param view Header view
     */
    protected open fun setHeaderTalkBackActionDescription(view: View?) {
        if (view != null) {
            val headerTitle = resources.getString(cardTitleResource)
            val actionDescription = resources.getString(
                R.string.open_full_list_of_options_and_actions, headerTitle
            )
            view.setTalkBackActionDescription(actionDescription)
        }
    }

    /**
     * Applies screen reader modifications to ADT Video Dashboard Card.
     *
     * @param view Header view
     */
    private fun setADTVideoHeaderTalkBackActionDescription(view: View?) {
        val videoString =
            resources.getString(com.lorvirio.alarmmobile.commonui.R.string.accessibility_video)
        if (view != null) {
            // The header's content description becomes the video string, replacing the card title.
            view.contentDescription = videoString
        }
        if (view != null) {
            val actionDescription = resources.getString(
                R.string.open_full_list_of_options_and_actions, videoString
            )
            view.setTalkBackActionDescription(actionDescription)
        }
    }

    /**
     * Passes the fragment results to the activity.
     *
     * @param fragmentResults
     */
    protected fun setFragmentResults(fragmentResults: Bundle) {
        activity.setFragmentResults(fragmentResults)
    }

    /**
     * Sets the adapter of [viewPager2], attaches the page icons and registers a page change
     * callback, optionally wrapping the selected page.
     */
    protected fun initViewPager2(adapter: RecyclerView.Adapter<*>, shouldWrapPagerPage: Boolean = true) {
        val viewPager: ViewPager2? = viewPager2

        viewPager?.let { viewPager ->
            viewPager.adapter = adapter

            pageIconLayout?.attachToViewPager2(viewPager)
            initializePageIcons(adapter.itemCount)
            // With 0 or 1 pages there is nothing to swipe to, so the click description is removed.
            if (adapter.itemCount <= 1) {
                viewPager.removeClickTalkBackDescription()
            }

            // Any callback from an earlier call is removed first, so calling this function again
            // does not fire onPageSelected twice.
            onPageChangeCallback?.let {
                viewPager.unregisterOnPageChangeCallback(it)
            }

            val callback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    onViewPagerPageChanged(position)
                    // Pages are found by an accessibility tag equal to their position. If the page
                    // is not found, the selection hooks and the page wrapping are skipped for that
                    // change.
                    val page = viewPager.findViewWithAccessibilityTag(position)
                    if (page != null) {
                        onViewPagerSelected(page)
                        if (shouldWrapPagerPage) {
                            viewPager.wrapViewPagerPage(page)
                        }
                    }
                }
            }

            viewPager.registerOnPageChangeCallback(callback)
            onPageChangeCallback = callback
        }

    }

    /**
     * Hides the page icons when there are fewer than 2 pages.
     */
    private fun initializePageIcons(itemCount: Int) {
        // This only hides the icons. Calling it again with 2 or more pages does not make them
        // visible.
        if (itemCount < 2) {
            pageIconLayout?.setVisibility(GONE)
        }
    }

    /**
     * Announces the given string resource on the container.
     *
     * @param containerEvent
     */
    protected fun announceForAccessibilityOnContainer(containerEvent: Int) {
        val accessiblity: String = getString(containerEvent)
        // Nothing is announced while there is no container.
        container?.announceForAccessibility(accessiblity)
    }

    /**
     * To be overriden - default implementation only logs.
     */
    open fun onNestedActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        BaseLogger.d("onNestedActivityResult")
    }

    /**
     * Delegates to [BaseBrandingUtils.setImageViewTint]
     *
     * @param glyph       The [ImageView] to tint
     * @param accentColor The color to use
     */
    fun setGlyphTintColor(glyph: ImageView?, accentColor: Int) {
        BaseBrandingUtils.setImageViewTint(glyph,accentColor)
    }

    /**
     * @param stringResId The string resource to load
     * @return The loaded resource
     */
    protected fun getString(stringResId: Int): String {
        return resources.getString(stringResId)
    }

    /**
     * @param formatResId Format resource
     * @param formatArgs  Format arguments
     * @return The formatted string
     */
    fun getString(formatResId: Int, vararg formatArgs: Any?): String {
        return resources.getString(formatResId, *formatArgs)
    }

    /**
     * @param colorResource The resource id to retrieve from the context
     * @return The color
     */
    protected fun getColor(colorResource: Int): Int {
        return context.getColor(colorResource)
    }

    override fun showSnackbar(
        @StringRes messageResourceId: Int
    ) {
        activity.showAlarmSnackbar(messageResourceId)
    }

    override fun showSnackbar(message: String) {
        activity.showAlarmSnackbar(message)
    }

    override fun showActionableSnackbar(
        @StringRes messageResId: Int,
        @StringRes actionTextResId: Int,
        onClickListener: View.OnClickListener
    ) {
        activity.showAlarmActionableSnackbar(messageResId, actionTextResId, onClickListener)
    }

    protected fun keepScreenOn(on: Boolean) {
        // Anonymous and local classes have no canonical name, and for them this does nothing. The
        // key is the class name, so all instances of the same card class share one key.
        val canonicalName = javaClass.canonicalName ?: return
        if (on) {
            activity.setKeepScreenOn(canonicalName)
        } else {
            activity.clearKeepScreenOn(canonicalName)
        }
    }

    fun getCardOverlayView(): View? {
        return cardOverlay?.getView()
    }

    /**
     * Convenience method for [IMultiSystemAccessManager.hasSufficientPermissions]
     */
    protected fun hasSufficientPermissions(permissionsChecker: PermissionsChecker): Boolean {
        return multiSystemAccessManager.hasSufficientPermissions(permissionsChecker)
    }

    fun getContainerRectOnScreen(): Rect? {
        if (container == null) return null
        val containerDimensions = IntArray(2)
        // The rectangle is in screen pixels. For example, a container at (0, 300) that is 1080 ×
        // 600 gives Rect(0, 300, 1080, 900).
        container!!.getLocationOnScreen(containerDimensions)
        return Rect(
            containerDimensions[0], containerDimensions[1],
            containerDimensions[0] + container!!.width, containerDimensions[1] + container!!.height
        )
    }

    private fun addDelegate(delegate: ModelDelegate) {
        alarmApplication.addModelDelegate(delegate)
    }

    private fun removeDelegate(delegate: ModelDelegate) {
        alarmApplication.removeModelDelegate(delegate)
    }

    /**
     * Speaks the text through the activity if touch exploration is enabled.
     */
    fun speak(text: String?) {
        if (isAccessibilityEnabled) {
            activity.speak(text)
        }
    }

    /**
     * Speaks the open phrase for state 3 and the closed phrase for state 2.
     */
    fun speakOpenClose(state: Int, openPhrase: String, closedPhrase: String) {
        // Any other state speaks nothing.
        when (state) {
            3 -> speak(openPhrase)
            2 -> speak(closedPhrase)
        }
    }

    protected fun hideCardShadow() {
        // Only a MaterialCardView root loses its elevation; other roots are unchanged.
        if (container != null && container is MaterialCardView) {
            (container as MaterialCardView).cardElevation = 0f
        }
    }

    /**
     * Notifies the active content fragment, if it listens for card changes, that this card was removed.
     */
    protected fun notifyCardRemoved() {
        val contentFragment = activity.activeContentFragment
        if (contentFragment is DashboardCardOnChangeListener) {
            // This is called before the listener is notified, and nothing happens when the active
            // fragment does not listen for card changes.
            dashboardCard.overrideShouldShowCard()
            contentFragment.onDashboardCardRemoved(dashboardCard)
        }
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent) {
        // After a dialog finishes, accessibility focus moves to the view pager, if there is one.
        viewPager2?.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
    }

    fun showOverlay() {
        // Both show and hide do nothing when the dashboard fragment is not active or there is no
        // overlay.
        if (isActiveFragment && cardOverlay != null) {
            // Only one card is recorded as the active overlay card, and hideOverlay() clears it.
            activeOverlayCardSetter.setActiveOverlayCard(this)
            cardOverlay?.show()
            enableAccessibilityFlags(false)
            shouldDisableSwipe(true)
        }
    }

    fun hideOverlay() {
        if (isActiveFragment && cardOverlay != null) {
            activeOverlayCardSetter.setActiveOverlayCard(null)
            cardOverlay?.hide()
            enableAccessibilityFlags(true)
            shouldDisableSwipe(false)
        }
    }

    private fun shouldDisableSwipe(disable: Boolean) {
        // This only blocks user swipes. Setting the page from code still works while input is
        // disabled.
        viewPager2?.isUserInputEnabled = !disable
    }

    /**
     * Hides the header and content from accessibility while the overlay is shown.
     */
    private fun enableAccessibilityFlags(enable: Boolean) {
        if (container != null) {
            // Nothing changes when there is no header layer. NO_HIDE_DESCENDANTS hides the header
            // and the content container together with all their children.
            mainHeaderLayer?.let { header ->
                val importance = if (enable) {
                    IMPORTANT_FOR_ACCESSIBILITY_YES
                } else {
                    IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                }
                header.importantForAccessibility = importance
                dashboardCardStubBinding?.cardFragmentParentContainer?.root?.importantForAccessibility = importance
            }
        }
    }

    open fun onViewHolderAttachedToWindow() {}

    open fun onViewHolderDetachedFromWindow() {}


    /**
     * Subclass override to set UI updates when the page has changed.
     *
     * @param position The position of the newly selected item
     */
    protected open fun onViewPagerPageChanged(position: Int) {}

    /**
     * Subclass override for extra setup of the newly selected page.
     *
     * @param viewPagerPage The newly selected `child` page.
     */
    protected open fun onViewPagerSelected(viewPagerPage: View) {}

    /**
     * Starts or stops the progress bar animation.
     */
    fun showProgressIndicator(refreshingCard: Boolean) {
        progressBarView?.startAnimation(refreshingCard)
    }

    protected fun hideProgressIndicator() {
        activity.hideProgressIndicator()
    }

    override fun getPollingIds(): Set<Int> {
        // The default is an empty set, so isPolling() is false unless a subclass returns IDs. A
        // new set is created on every call.
        return HashSet()
    }

    override fun isPolling(): Boolean {
        // Cards can't be polling if they don't support polling!
        return supportsPolling() && !getPollingIds().isEmpty()
    }

    override fun isPollingForId(id: Int): Boolean {
        // Cards can't be polling for an id and not embrace polling
        return supportsPolling() && getPollingIds().contains(id)
    }

    override fun <T : BaseRequest<*>?> handleNoConnection(request: T) {
        activity.handleNoConnection(request)
    }

    override fun handlePollingStarted(extraData: Bundle) {
        doHandlePollingStarted(extraData)
    }

    override fun doRequestFinished(extraData: Bundle) {
        hideProgressIndicator()
    }

    override fun <T : BaseResponse?> handleUpdate(response: T, extraData: Bundle) {
        doHandleUpdate(response, extraData)
    }

    override fun <T : BaseResponse?> uberPollingTimedOut(response: T, extraData: Bundle) {
        doUberPollingTimedOut(response, extraData)
    }

    override fun <T : BaseResponse?> uberPollingSucceeded(response: T, extraData: Bundle) {}

    /**
     * To be overriden by subclasses - default implementation does nothing.
     */
    open fun <T : BaseResponse?> doUberPollingTimedOut(response: T, extraData: Bundle) {}

    /**
     * To be overriden by subclasses - default implementation does nothing.
     */
    open fun doHandlePollingStarted(extraData: Bundle?) {}

    /**
     * To be overriden by subclasses - default implementation does nothing.
     */
    open fun <T : BaseResponse?> doHandleUpdate(response: T, extraData: Bundle?) {}

    /**
     * Registers a pulse animation for the given id, if the card supports polling.
     */
    protected fun registerAnimation(id: Int, animation: ProgressPulseAnimation) {
        // This does nothing for cards without a pulse animator.
        pulseAnimator?.registerAnimation(id, animation, true)
    }

    private fun startAnimations() {
        pulseAnimator?.startAnimations()
    }

    private fun stopAnimations() {
        // Passing false asks the animator not to stop the animations immediately.
        pulseAnimator?.stopAnimations(false)
    }

    /**
     * Stops the pulse animation registered for the given id.
     */
    fun stopAnimation(id: Int, immediately: Boolean = true) {
        pulseAnimator?.stopAnimation(id, immediately)
    }

    override fun onRetryDialogConfirmed(requestClass: String) {}
    override fun runOnUiThread(action: () -> Unit) {
        activity.runOnUiThread(action)
    }

    /**
     * Applies the button fade effect to the view.
     *
     * @param view
     */
    protected fun setButtonFade(view: View?) {
        if (view != null) {
            view.setButtonFade(arrayOf(view), false, this)
        }
    }

    /**
     * Calls [.doRefreshCard] if [.shouldRefreshCard] returns `true` or the card is polling,
     * reporting the refresh metric.
     */
    open fun doRefresh() {
        // A card that is polling is refreshed even when shouldRefreshCard() returns false. The
        // metric covers only doRefreshCard().
        if (shouldRefreshCard() || isPolling()) {
            MetricsReporter.eventStarted(doRefreshMetricId)
            doRefreshCard()
            MetricsReporter.eventEnded(doRefreshMetricId)
        }
    }


     override val snackbarContext: Context
         get() = activity.snackbarContext

    override val snackbarContainer: CoordinatorLayout?
        get() = activity.snackbarContainer

    override val queueManager: AlarmSnackbarQueueManager
        get() = activity.queueManager


    override var currentActionableSnackbar: AlarmSnackbar?
        get() = activity.currentActionableSnackbar
        set(actionableSnackbar) {
            activity.currentActionableSnackbar = actionableSnackbar
        }

    protected open val featureForAnalytics: AnalyticsFeature by lazy {
        // The title string is read when this is first used, not at construction.
        AnalyticsFeature(getString(cardTitleResource))
    }

    /**
     * This is read in inflateView(), which runs from finishInflate() after construction, so a
     * subclass override is already set by then.
     */
    protected open val onMainHeaderClicked: View.OnClickListener? = null

    abstract override val metricId: String

    private val onCreateViewMetricId: String
        get() = MetricIdentifiable.appendToMetricId(this, "Card", "OnCreateView")

    private val doRefreshMetricId: String
        private get() = MetricIdentifiable.appendToMetricId(this, "Card", "DoRefresh")
    private val incrementalMetricId: String
        private get() = MetricIdentifiable.appendToMetricId(this, "Card", "Incremental")

    protected val locale: Locale
        protected get() = StringUtils.getDeviceLocale(context)

    val selectedCustomerId: Int
        get() = alarmApplication.selectedCustomerId

    val uberPollingManager: UberPollingManager
        get() = alarmApplication.uberPollingManager

    fun <T : BaseResponse> getCachedResponse(type: Class<T>): T? {
        return alarmApplication.getCachedResponse(type)
    }

    fun <T : BaseResponse, U : BaseResponse, V : BaseTokenRequest<U>> getCachedResponse(type: Class<T>, request: V): T? {
        return getCachedResponseOrRequestNew(type, request)
    }

    fun getDrawable(resId: Int): Drawable? {
        // The card context's theme is applied to the drawable.
        return ResourcesCompat.getDrawable(resources, resId, context.theme)
    }

    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, httpException: HttpException?) {}

    open fun onNestedRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {}

    protected open fun hasProgressBar(): Boolean {
        return true
    }

    protected open fun hasCardIcon(): Boolean {
        return false
    }

    companion object
}
