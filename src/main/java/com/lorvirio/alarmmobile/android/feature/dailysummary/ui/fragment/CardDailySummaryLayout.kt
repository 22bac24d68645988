/*
 * Dashboard card view for the daily summary, acting as the view half of an MVP pair whose
 * presenter comes from the dashboard card. Clicks, retry taps and slide-animation ends are
 * forwarded to the presenter, which calls back the show, hide and update methods to change
 * visibility, clickability and alpha. The content view is built either lazily, on first use of the
 * slide animation helper, or eagerly through inflateContentLayout, depending on
 * supportLazyContentInflator. Content updates go through a nullable binding, so calls that arrive
 * before the content is inflated do nothing.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.CardDailySummaryFragmentBinding
import com.lorvirio.alarmmobile.android.feature.dailysummary.analytics.HighlightsAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.dailysummary.client.DailySummaryClient
import com.lorvirio.alarmmobile.android.feature.dailysummary.presenter.CardDailySummaryPresenter
import com.lorvirio.alarmmobile.android.feature.dailysummary.ui.dialog.MakeDailySummaryBetterDialogFragment
import com.lorvirio.alarmmobile.android.util.SlideUpDownAnimationHelper
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.databinding.CardHeaderInnerImageBinding
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.commonui.util.setTalkBackActionDescription
import com.lorvirio.alarmmobile.dailysummary.DSManager
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.mvp.view.ViewProperties
import com.lorvirio.alarmmobile.util.FlippingBoolean
import com.lorvirio.alarmmobile.util.intent.createTextShareIntent
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** Dashboard card that shows the daily summary player with its download and share controls. */
@SuppressLint("ViewConstructor")
open class CardDailySummaryLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: DailySummaryDashboardCard,
    properties: ViewProperties?
) : AlarmMvpCardLayout<DailySummaryClient, CardDailySummaryView, CardDailySummaryPresenter, DailySummaryDashboardCard>(
    activity,
    dashboardHost,
    alarmApplication,
    dashboardCard,
    properties = properties),
    CardDailySummaryView {
    /**
     * Assigned only in bindContentView and null until then, which turns every content update
     * method into a no-op before inflation.
     */
    private var cardDailySummaryFragmentBinding: CardDailySummaryFragmentBinding? = null
    /**
     * Assigned by the inflate listener registered in initHeader, so it stays null until the header
     * image stub has been inflated.
     */
    private var imageStubBinding: CardHeaderInnerImageBinding? = null

    /**
     * Its value is the third condition read by forceServerFailureDS.
     */
    private var dailySummaryBoolean = FlippingBoolean()

    /**
     * True only when toggles exist, they report a request failure for this card's type, and
     * dailySummaryBoolean's value is true. The result goes with the expand, previous-day and retry
     * requests.
     */
    private val forceServerFailureDS: Boolean
        get() {
            val dashboardToggles = dashboardCard.dashboardToggles
            return dashboardToggles != null &&
                dashboardToggles.getCardRequestFailure(dashboardCard.cardTypeEnum) &&
                dailySummaryBoolean.value
        }

    /**
     * The first access inflates the content and builds the helper. In lazy mode it then tells the
     * presenter the content exists, so that notice comes after inflation and at most once. The
     * first access comes from a header click or animateContent.
     */
    private val animationHelper: SlideUpDownAnimationHelper by lazy {
        inflateContentViewAndInitAnimation().also {
            if (supportLazyContentInflator()) {
                presenter.onContentViewInflated()
            }
        }
    }

    /**
     * Registering the stub listener here is what later fills imageStubBinding. The click listener
     * is attached through the private overload, which acts only in lazy mode.
     */
    override fun initHeader() {
        baseCardHeaderBinding?.apply {
            cardArrow.setImageDrawable(ContextCompat.getDrawable(context, GlyphConstants.CHEVRON_DOWN))
            stubImportHeaderImage.setOnInflateListener { _, inflated ->
                imageStubBinding = CardHeaderInnerImageBinding.bind(inflated)
            }
        }
        mainHeaderLayer?.background = null
        setCollapseExpandClickListener()
    }

    /**
     * In lazy mode the whole main header toggles expand and collapse. Otherwise nothing is
     * attached here, and a subclass can pass its own view to the protected overload.
     */
    private fun setCollapseExpandClickListener() {
        if (supportLazyContentInflator()) {
            mainHeaderLayer?.also { headerLayer ->
                setCollapseExpandClickListener(headerLayer)
            }
        }
    }

    /**
     * Reading animationHelper.isExpanded on the first click triggers the lazy inflation before the
     * presenter is asked to expand, so the expand request always finds the content bound.
     */
    protected fun setCollapseExpandClickListener(view: View) {
        view.setOnClickListener {
            if (animationHelper.isExpanded) {
                presenter.collapseClicked()
            } else {
                presenter.expandClicked(dashboardCard.supportsIncrementalLoad, forceServerFailureDS)
            }
        }
    }

    /**
     * Open switch. True keeps the content uninflated until the animation helper is first needed. A
     * subclass returning false gets the content bound eagerly through inflateContentLayout.
     */
    open fun supportLazyContentInflator() = true

    /**
     * Returning null in lazy mode gives the base layout no content view here, leaving binding to
     * the animation helper.
     */
    override fun inflateContentLayout(): View? =
        if (supportLazyContentInflator()) {
            null
        } else {
            bindContentView()
        }

    /**
     * In lazy mode the content is bound at this point and animated against the main header layer.
     * In eager mode the already bound root is animated against the card's root view. Each mode
     * therefore reaches bindContentView once, from one place.
     */
    open fun inflateContentViewAndInitAnimation(): SlideUpDownAnimationHelper =
        if (supportLazyContentInflator()) {
            setSlideUpDownAnimation(bindContentView(), mainHeaderLayer)
        } else {
            setSlideUpDownAnimation(cardDailySummaryFragmentBinding?.root, getRootView())
        }

    /**
     * Marks the footer closed for this card class, inflates the content, wires click handlers and
     * accessibility action descriptions, adds the root to the card fragment container, then stores
     * the binding for the update methods.
     */
    private fun bindContentView(): View {
        footerController.setFooterOpen(CardDailySummaryLayout::class.java, false)

        // Passing false for attachToRoot means the content is not added to this layout. It is
        // added to the fragment container below instead.
        val dailySummaryFragmentBinding =
            CardDailySummaryFragmentBinding.inflate(LayoutInflater.from(context), this, false).also { binding ->
                binding.dsPreviousDay.apply {
                    setOnClickListener { presenter.goToPreviousDayClicked(forceServerFailureDS) }
                    setTalkBackActionDescription(getString(
                        R.string.accessibility_daily_summary_rewind_action_description))
                }
                binding.dsDownloadShareLayout.apply {
                    replayContainer.setTalkBackActionDescription(getString(
                        R.string.accessibility_action_description))
                    replayButton.setOnClickListener { presenter.replayButtonClicked() }
                    getMoreLink.setOnClickListener { presenter.getMoreClicked() }
                    downloadContainer.setTalkBackActionDescription(getString(
                        R.string.accessibility_action_description))
                    downloadButton.setOnClickListener { presenter.downloadClicked() }
                    shareContainer.setTalkBackActionDescription(getString(
                        R.string.accessibility_action_description))
                    shareButton.setOnClickListener { presenter.shareClicked() }
                }

                // If the stub binding or its containers are null, the content is still inflated
                // and stored but never shown.
                dashboardCardStubBinding?.cardFragmentParentContainer?.cardFragmentContainer?.addView(binding.root)
            }.apply {
                // The qualified this is needed because inside apply plain this is the binding.
                this@CardDailySummaryLayout.cardDailySummaryFragmentBinding = this
            }

        return dailySummaryFragmentBinding.root
    }

    /**
     * Only animation ends matter. The presenter hears openAnimationEnded or closeAnimationEnded
     * after each slide finishes, and start and repeat events are ignored.
     */
    private fun setSlideUpDownAnimation(view: View?, headerView: View?): SlideUpDownAnimationHelper =
        SlideUpDownAnimationHelper(view, headerView, baseCardHeaderBinding?.cardArrow, null).apply {
            setOpenAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) = Unit
                override fun onAnimationEnd(animation: Animation) {
                    presenter.openAnimationEnded()
                }

                override fun onAnimationRepeat(animation: Animation) = Unit
            })
            setCloseAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) = Unit
                override fun onAnimationEnd(animation: Animation) {
                    presenter.closeAnimationEnded()
                }

                override fun onAnimationRepeat(animation: Animation) = Unit
            })
        }

    /**
     * All content setup happens in bindContentView, so the base init hook is left empty.
     */
    override fun init(content: View) = Unit

    override fun shouldRefreshCard() = true

    /**
     * Base refresh work runs first, and the presenter is told afterwards.
     */
    override fun doRefreshCard() {
        super.doRefreshCard()
        presenter.doRefreshCalled()
    }

    override val metricId = HighlightsAnalyticsFeature.featureName

    override fun usesCardOverlay() = false

    override fun createPresenter() = dashboardCard.createPresenter(alarmApplication)

    override val contentLayoutResource = R.layout.card_daily_summary_fragment

    /**
     * Swaps the retry container out and the content container in, and restores the header arrow.
     * showIncrementalRetryButton does the reverse.
     */
    override fun ensureCardContentIsVisible() {
        dashboardCardStubBinding?.cardFragmentParentContainer?.apply {
            cardRetryContainer.visibility = View.GONE
            cardFragmentContainer.visibility = View.VISIBLE

            showHeaderArrow()
        }
    }

    override fun showIncrementalRetryButton() {
        dashboardCardStubBinding?.cardFragmentParentContainer?.apply {
            cardRetryContainer.visibility = View.VISIBLE
            cardFragmentContainer.visibility = View.GONE

            hideHeaderArrow()

            // The content container is made visible before the progress bar is shown, because the
            // progress bar lives in content added to that container.
            cardRetryButton.setOnClickListener {
                ensureCardContentIsVisible()
                showProgressBar()
                presenter.doDailySummaryRequest(true, forceServerFailureDS)
            }
        }
    }

    /**
     * Setting the stub visible inflates it, and its listener fills imageStubBinding before the
     * next line reads it. Before this call, updateActivityLevel and hideActivityLevel do nothing.
     */
    override fun showActivityLevel() {
        baseCardHeaderBinding?.stubImportHeaderImage?.visibility = View.VISIBLE
        imageStubBinding?.cardHeaderInnerImage?.visibility = View.VISIBLE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dashboardCard.resetShouldShowCardOverride()
    }

    /**
     * Uses the card's own forceServerFailure, not the toggle-derived forceServerFailureDS, along
     * with the incremental bundle tag.
     */
    override fun makeIncrementalCardRequest() {
        super.makeIncrementalCardRequest()
        presenter.onCacheEmpty(dashboardCard.forceServerFailure, incrementalBundleTag())
    }

    override fun removeCard() {
        notifyCardRemoved()
    }

    override fun reportMetricEventEndedOnView(args: Bundle?) = reportMetricEventEnded(args)

    override fun updateActivityLevel(imageResource: Int) {
        // This is skipped until showActivityLevel has inflated the header image stub.
        imageStubBinding?.let { loadActivityLevelImage(imageResource, it.cardHeaderInnerImage) }
    }

    override fun hideActivityLevel() {
        imageStubBinding?.let { it.cardHeaderInnerImage?.visibility = View.GONE }
    }

    override fun updateKeepScreen(keepOn: Boolean) {
        keepScreenOn(keepOn)
    }

    /**
     * Initialization and initListener both run only when the content binding exists. The player
     * and scrubber views come from that binding, and the presenter fills both listener parameters.
     */
    override fun initializeDSManager(dsManager: DSManager, url: String?, initListener: () -> Unit) {
        cardDailySummaryFragmentBinding?.apply {
            val bundle = Bundle()
            bundle.putBoolean("VIDEO_CLIP_PREFETCH", true)

            dsManager.initialize(
                url,
                dsPlayerView,
                dsScrubberView,
                presenter,
                presenter,
                bundle
            )

            initListener.invoke()
        }
    }

    override fun setMainHeaderClickable(clickable: Boolean) {
        mainHeaderLayer?.isClickable = clickable
    }

    override fun setPreviousDayClickable(clickable: Boolean) {
        cardDailySummaryFragmentBinding?.dsPreviousDay?.isClickable = clickable
    }

    override fun showProgressBar() {
        cardDailySummaryFragmentBinding?.dsProgressBar?.visibility = View.VISIBLE
    }

    override fun showPreviousDayCard() {
        cardDailySummaryFragmentBinding?.dsPreviousDayCard?.visibility = View.VISIBLE
    }

    override fun showPreviousDayProgress() {
        cardDailySummaryFragmentBinding?.apply {
            dsPreviousDay.visibility = View.GONE
            dsPreviousDayLoading.visibility = View.VISIBLE
        }
    }

    /**
     * Download and share are always shown or hidden together.
     */
    override fun updateDownloadShareButtonsVisibility(visible: Boolean) {
        cardDailySummaryFragmentBinding?.dsDownloadShareLayout?.apply {
            downloadContainer.visibility = if (visible) {
                View.VISIBLE
            } else {
                View.GONE
            }
            shareContainer.visibility = if (visible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun updateGetMoreLinkVisible(visible: Boolean) {
        cardDailySummaryFragmentBinding?.dsDownloadShareLayout?.getMoreLink?.visibility =
            if (visible) { View.VISIBLE } else { View.GONE }
    }

    override fun hidePreviousDayProgress() {
        cardDailySummaryFragmentBinding?.apply {
            dsPreviousDay.visibility = View.VISIBLE
            dsPreviousDayLoading.visibility = View.GONE
        }
    }

    override fun hideErrorMessage() {
        cardDailySummaryFragmentBinding?.dsErrorTextView?.visibility = View.GONE
    }

    override fun hideProgressBar() {
        cardDailySummaryFragmentBinding?.dsProgressBar?.visibility = View.GONE
    }

    override fun hidePreviousDayCard() {
        cardDailySummaryFragmentBinding?.dsPreviousDayCard?.visibility = View.GONE
    }

    open fun hideHeaderArrow() {
        baseCardHeaderBinding?.cardArrow?.visibility = View.GONE
    }

    override fun showHeaderArrow() {
        baseCardHeaderBinding?.cardArrow?.visibility = View.VISIBLE
    }

    override fun updateDSPlayerVisibility(visibility: Int) {
        cardDailySummaryFragmentBinding?.dsPlayerView?.visibility = visibility
    }

    override fun updateDSScrubberVisibility(visibility: Int) {
        cardDailySummaryFragmentBinding?.dsScrubberView?.visibility = visibility
    }

    override fun updateDSShareDownloadLayoutVisibility(visibility: Int) {
        cardDailySummaryFragmentBinding?.dsDownloadShareLayout?.highlightsDownloadShareLayout?.visibility = visibility
    }

    /**
     * Only landscape on screens that are not XLARGE is changed: the player gets a 2:1 ratio and
     * both the player and the download/share layout are capped at 80% of screen height. A 2000 px
     * tall screen gives a 1600 px cap. In other configurations the layout params are left as they
     * are.
     */
    override fun checkDSPlayerDimensionRatio() {
        val matchConstraintMaxHeight =
            (resources.displayMetrics.heightPixels * .80).toInt()

        // Masking keeps only the screen-size bits of screenLayout so it can be compared against
        // SCREENLAYOUT_SIZE_XLARGE.
        val screenLayout = (context.resources.configuration.screenLayout) and Configuration.SCREENLAYOUT_SIZE_MASK
        val layoutParams =
            cardDailySummaryFragmentBinding?.dsPlayerView?.layoutParams as ConstraintLayout.LayoutParams

        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE &&
            screenLayout != Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            // ConstraintLayout reads this as width to height, so the width is twice the height.
            layoutParams.dimensionRatio = "2:1"
            layoutParams.matchConstraintMaxHeight = matchConstraintMaxHeight
            (cardDailySummaryFragmentBinding?.dsDownloadShareLayout?.highlightsDownloadShareLayout?.layoutParams as
                ConstraintLayout.LayoutParams).matchConstraintMaxHeight = matchConstraintMaxHeight
        }
    }

    override fun showGetMoreDialog(messageBody: String) {
        showFragmentDialog(MakeDailySummaryBetterDialogFragment.newInstance(messageBody))
    }

    override fun startShareUrlActivity(accessUrl: String, header: String) {
        // The shared text is the header, a newline, then the URL, and the header is also set as
        // the subject.
        val shareIntent = createTextShareIntent("$header\n$accessUrl").apply {
            putExtra(Intent.EXTRA_SUBJECT, header)
        }
        activity.startActivity(Intent.createChooser(shareIntent, getString(R.string.highlights_share_highlights)))
    }

    /**
     * While sharing, previous-day, download, share and replay are disabled and dimmed to half
     * alpha, and an overlay covers the scrubber. The share icon is cleared so the sharing progress
     * bar shows in its place. hideShareInProgress restores each of these, including the share
     * icon.
     */
    override fun showShareInProgress() {
        cardDailySummaryFragmentBinding?.apply {
            dsPreviousDay.isEnabled = false
            dsPreviousDay.alpha = .5F
            dsScrubberView.alpha = .5F
            scrubberOverlay.visibility = View.VISIBLE

            dsDownloadShareLayout.apply {
                downloadButton.isEnabled = false
                shareButton.isEnabled = false
                replayButton.isEnabled = false

                downloadButton.alpha = .5F
                shareButton.alpha = .5F
                replayButton.alpha = .5F

                sharingProgressBar.visibility = View.VISIBLE
                shareButton.setImageDrawable(null)
            }
        }
    }

    override fun hideShareInProgress() {
        cardDailySummaryFragmentBinding?.apply {
            dsPreviousDay.isEnabled = true
            dsPreviousDay.alpha = 1F
            dsScrubberView.alpha = 1F
            scrubberOverlay.visibility = View.GONE

            dsDownloadShareLayout.apply {
                downloadButton.isEnabled = true
                shareButton.isEnabled = true
                replayButton.isEnabled = true

                downloadButton.alpha = 1F
                shareButton.alpha = 1F
                replayButton.alpha = 1F

                sharingProgressBar.visibility = View.GONE
                shareButton.setImageResource(R.drawable.icn_share)
            }
        }
    }

    override fun requestWritePermissionForDownload() {
        // The code differs from the share request's code while the permission is the same.
        requestPermission(1001, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override fun requestWritePermissionForShare() {
        requestPermission(1002, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * The footer flag and the animation change only when their state differs from the requested
     * one, so repeated calls with the same value do nothing. The first call can trigger lazy
     * inflation.
     */
    override fun animateContent(visible: Boolean) {
        if (footerController.getFooterOpen(CardDailySummaryLayout::class.java) != visible) {
            footerController.setFooterOpen(CardDailySummaryLayout::class.java, visible)
        }
        if (animationHelper.isExpanded != visible) {
            animationHelper.performAnimation()
        }
    }

    /**
     * The header is made unclickable so the card cannot be expanded or collapsed. The content
     * views are set INVISIBLE rather than GONE, which keeps their layout space around the error
     * text.
     */
    override fun setupErrorViewState() {
        mainHeaderLayer?.isClickable = false

        imageStubBinding?.cardHeaderInnerImage?.visibility = View.GONE
        cardDailySummaryFragmentBinding?.apply {
            dsErrorTextView.visibility = View.VISIBLE

            dsPreviousDayCard.visibility = View.INVISIBLE
            dsProgressBar.visibility = View.INVISIBLE
            dsPlayerView.visibility = View.INVISIBLE
            dsScrubberView.visibility = View.INVISIBLE
            dsDownloadShareLayout.highlightsDownloadShareLayout.visibility = View.INVISIBLE
        }
    }

    override fun setDSPlayerClickable(clickable: Boolean) {
        cardDailySummaryFragmentBinding?.dsPlayerView?.isClickable = clickable
    }

    /**
     * Labels and the get-more link are dimmed along with the buttons. Alpha is 1 when enabled and
     * 0.5 when disabled.
     */
    override fun setDSButtonsClickable(enabled: Boolean) {
        cardDailySummaryFragmentBinding?.dsDownloadShareLayout?.apply {
            replayButton.isEnabled = enabled
            getMoreLink.isEnabled = enabled

            downloadButton.isEnabled = enabled
            shareButton.isEnabled = enabled

            val alpha = if (enabled) 1F else .5F

            replayButton.alpha = alpha
            replayLabel.alpha = alpha
            getMoreLink.alpha = alpha
            downloadButton.alpha = alpha
            downloadLabel.alpha = alpha
            shareButton.alpha = alpha
            shareLabel.alpha = alpha
        }
    }

    override fun onViewHolderAttachedToWindow() {
        super.onViewHolderAttachedToWindow()
        // The presenter is notified after the base class has handled the attach. The detach path
        // below uses the same order.
        presenter?.onViewHolderAttachedToWindow()
    }

    override fun onViewHolderDetachedFromWindow() {
        super.onViewHolderDetachedFromWindow()
        presenter?.onViewHolderDetachedFromWindow()
    }

    /**
     * A null view skips the load. The resource is loaded by Glide as a GIF with disk caching off,
     * into a custom target that sets the drawable itself.
     */
    private fun loadActivityLevelImage(imageResource: Int, view: ImageView?) {
        view?.let {
            Glide.with(view)
                .asGif()
                .load(imageResource)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .into(object : CustomTarget<GifDrawable>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    // Plays the activity level animation once
                    override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
                        view.setImageDrawable(resource)
                        resource.setLoopCount(1)
                        resource.start()
                    }
                })
        }
    }

    companion object
}
