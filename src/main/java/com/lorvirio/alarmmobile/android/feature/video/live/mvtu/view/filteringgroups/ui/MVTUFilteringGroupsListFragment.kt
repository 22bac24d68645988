/*
 * Bottom-sheet fragment that lets the user narrow live video to camera groups or single cameras.
 * On view creation it registers itself with a CamerasGroupsManager and asks it to load groups,
 * unless the state is being restored. The onCamerasGroupsLoaded callback then fills a groups
 * recycler and a cameras recycler and wires the search bar and buttons. After that, the manager
 * drives the UI through the listener overrides: visibility, alpha, scroll positions and refresh.
 * In portrait, recycler heights are worked out from the row counts, fixed chrome and the screen
 * height left to the app. binding is non-null only between onCreateView and onDestroyView, so
 * every callback reaches views through binding?.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.ui

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.databinding.MvtuFilteringGroupsViewBinding
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.camerasLayoutManagerOrNull
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.groupsLayoutManagerOrNull
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.setGroupVisibility
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.adapter.FilteringCameraAdapter
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.adapter.FilteringGroupAdapter
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.adapter.helper.BottomSheetBehaviorScrollableRecyclerViewOnTouchListener
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.adapter.helper.OnScrollableRecyclerChangedListener
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.manager.CamerasGroupsManager
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.manager.listener.ICamerasGroupsManagerListener
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.ui.base.StackableBottomSheetDialogFragment
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.ui.helper.adjustRecyclerViewsHeight
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.ui.helper.initActions
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.ui.helper.initKeyboardListener
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.ui.helper.measureFilteringGroupsViewHeight
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.helper.RecyclerHeightHelper
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.helper.RecyclerHeightParams
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoFilterSearchAction
import com.lorvirio.alarmmobile.branding.config.CoreBrandedConfigs
import com.lorvirio.alarmmobile.commonui.util.hideKeyboard
import com.lorvirio.alarmmobile.commonui.util.isKeyboardVisible
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Implements both listener interfaces so the manager and the shared recycler touch listener can
 * call back into this fragment.
 */
class MVTUFilteringGroupsListFragment: StackableBottomSheetDialogFragment(), ICamerasGroupsManagerListener,
    OnScrollableRecyclerChangedListener {

    // region Properties

    private val cameraManager: CamerasGroupsManager by lazy {
        // Lazy, so the activity is read on first use after attachment; the cast throws if the
        // fragment is not hosted by a MainActivity.
        val mainActivity = activity as MainActivity
        val alarmApplication = mainActivity.alarmApplication
        CamerasGroupsManager(this, alarmApplication)
    }
    /**
     * Built in populateRecyclers and unregistered in onDestroyView.
     */
    private var bottomSheetBehaviourTouchListener: BottomSheetBehaviorScrollableRecyclerViewOnTouchListener? = null
    private var newGroupsActionSheet: MVTUFilteringSaveGroupFragment? = null

    /**
     * Filled by getActionbarHeight only once it resolves a positive height.
     */
    private var cachedActionBarHeight: Int? = null
    /**
     * Written by RecyclerHeightHelper through saveExtraSpaceHeight; the keyboard listener falls
     * back to 1 while it is still null.
     */
    private var extraSpaceHeight: Int? = null
    /**
     * Measured once per fragment instance and passed to the height helper as the fixed, non-list
     * part of the sheet.
     */
    private val staticHeight: Int
            by lazy {
                val mainActivity = activity as MainActivity
                mainActivity.alarmApplication.context.measureFilteringGroupsViewHeight()
            }

    private val recyclerResizeHelper : RecyclerHeightHelper by lazy {
        RecyclerHeightHelper()
    }

    private var binding: MvtuFilteringGroupsViewBinding? = null

    // endregion

    companion object {
        /**
         * A null argument bundle is replaced with an empty one, so arguments is never null for
         * this fragment.
         */
        fun newInstance(args: Bundle? = null) = MVTUFilteringGroupsListFragment().apply {
            arguments = args ?: Bundle()
        }
    }

    // region Fragment Lifecycle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        // Inflates with FragmentTheme by cloning the inflater over a themed context instead of
        // using the activity theme directly.
        val themeWrapperContext = ContextThemeWrapper(requireActivity(), R.style.FragmentTheme)
        val inflaterWithContext = inflater.cloneInContext(themeWrapperContext)
        return MvtuFilteringGroupsViewBinding.inflate(inflaterWithContext, container, false).also {
            // Kept until onDestroyView, which clears it so the fragment does not hold a destroyed
            // view tree.
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers before loading so that load results and later callbacks reach this fragment.
        cameraManager.registerAsDelegate()
        // First height pass; before loading the manager's counts may still be zero, so
        // onCamerasGroupsLoaded runs it again.
        setViewHeightBasedOnContentSize()
        // On recreation nothing is reloaded; the manager gets its saved state in
        // onViewStateRestored instead.
        if (savedInstanceState == null) {
            cameraManager.loadCameraGroups()
        }
        // The root's parent is the sheet container; the cast fails if binding is null, and from
        // throws if that parent carries no BottomSheetBehavior.
        val bottomSheet = BottomSheetBehavior.from(binding?.root?.parent as View)
        // Non-draggable and fully expanded, so drags inside the recyclers scroll the lists rather
        // than moving the sheet.
        bottomSheet.isDraggable = false
        bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
        setFooterHeight()
    }

    private fun setFooterHeight() {
        // When branding hides the footer, its image is cleared and its height shrinks from the 24
        // dimen to the 8 dimen; getDimension gives float pixels, truncated by toInt, and 0 is used
        // if there is no context.
        binding?.brandedFooter?.let { branding ->
            val paramFooter = branding.root.layoutParams
            paramFooter.height =  context?.resources?.getDimension(
                if (CoreBrandedConfigs.hidePoweredByFooterInApp) {
                    branding.root.setImageDrawable(null)
                    R.dimen.video_dimen_8
                } else {
                    R.dimen.video_dimen_24
                }
            )?.toInt() ?: 0
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Touch listener and manager are detached before binding is dropped, so no later callback
        // works on views from the old tree.
        bottomSheetBehaviourTouchListener?.unregister()
        cameraManager.unregisterFromDelegates()
        binding = null
    }

    override fun showLoading(isLoading: Boolean) {
        binding?.loadingBar?.visibility = if (isLoading)
            View.VISIBLE else View.GONE
    }

    // endregion

    // region ICameraGroupsManagerListener

    override fun onCamerasGroupsLoaded() {
        populateRecyclers()
        initSearchBar()
        binding?.let {
            // Apply closes the whole sheet stack only when saveSelection returns true; otherwise
            // the sheet stays open.
            it.initActions(
                btnNewGroupAction = {
                    showCreateNewGroupActionSheet()
                },
                imgCancelAction = {
                    dismiss()
                },
                clearSelectionAction = {
                    cameraManager.clearSelection()
                },
                btnApplyAction = {
                    if (cameraManager.saveSelection()) {
                        dismissStack()
                    }
                }
            )
            // The height is read through a lambda, so the keyboard listener sees the latest
            // extraSpaceHeight rather than its value now.
            it.initKeyboardListener(
                fetchHeightMethod = {
                    extraSpaceHeight ?: 1
                }
            )
        }
        // Recomputes heights now that group and camera counts are known.
        setViewHeightBasedOnContentSize()
    }

    private fun showCreateNewGroupActionSheet() {
        // The manager's lists are copied into ArrayLists for newInstance.
        val fragment = MVTUFilteringSaveGroupFragment.newInstance(
            ArrayList(cameraManager.provideGroupsList()),
            ArrayList(cameraManager.provideSelectedCameraIds())
        )
        // Shown through childFragmentManager, so the save-group sheet stacks on top of this one.
        fragment.show(childFragmentManager, "FRAGMENT_FILTERING_GROUPS_STEP_2")
        newGroupsActionSheet = fragment
    }

    override fun onSearchFinished() {
        (binding?.camerasRecycler?.adapter as? FilteringCameraAdapter)?.onSearchFinished()
        (binding?.groupsRecycler?.adapter as? FilteringGroupAdapter)?.onSearchFinished()
    }

    override fun onNoCamerasPlaceholderVisibilityChange(isVisible: Boolean) {
        binding?.noCamerasText?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onSearchCancelVisibilityChange(isVisible: Boolean) {
        binding?.mvtuSearchBar?.imgCancel?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onHideKeyboard() {
        binding?.root?.let {
            // Passes whether the keyboard is currently shown to hideKeyboard.
            it.hideKeyboard(it.isKeyboardVisible())
        }
    }

    override fun onQueryTextUpdated(newQuery: String) {
        // Once initSearchListener has run, setText also fires the TextWatcher, so the new query
        // comes back to the manager through onQueryStringUpdated.
        binding?.mvtuSearchBar?.edtSearch?.setText(newQuery)
    }

    private fun populateRecyclers() {
        val localBinding = binding ?: return
        // Both recyclers share one touch listener, which reports scroll changes back through
        // onScrollableRecyclerChanged.
        val recyclers = mutableListOf(localBinding.groupsRecycler, localBinding.camerasRecycler)
        bottomSheetBehaviourTouchListener = BottomSheetBehaviorScrollableRecyclerViewOnTouchListener(
            recyclersList = recyclers,
            listener = this
        )
        recyclers.forEach { recycler ->
            recycler.addOnItemTouchListener(bottomSheetBehaviourTouchListener!!)
            recycler.layoutManager = LinearLayoutManager(context)
        }
        // A group tap selects, saves and closes the stack at once, while a camera tap only toggles
        // that row until Apply is pressed.
        localBinding.groupsRecycler.adapter = FilteringGroupAdapter(cameraManager.provideGroupsList()) { index ->
            cameraManager.onGroupRowClicked(index)
            cameraManager.saveSelection()
            dismissStack()
        }
        localBinding.camerasRecycler.adapter = FilteringCameraAdapter(cameraManager.provideCamerasList()) { index ->
            cameraManager.onCameraRowClicked(index)
        }
    }

    override fun onScrollableRecyclerChanged() {
        // A relayout of the root lets the sheet react after one of the recyclers changes.
        binding?.root?.requestLayout()
    }

    private fun initSearchBar() {
        binding?.let {
            // The container binding is nullable; a missing container is skipped, and the listener
            // is attached only when search is shown.
            it.mvtuSearchBarContainer?.visibility = if (cameraManager.shouldShowSearch()) View.VISIBLE else View.GONE
        }

        if (cameraManager.shouldShowSearch())
            initSearchListener()
    }

    override fun onRefresh() {
        val localBinding = binding ?: return
        // Rebinds rows 0 up to the current sizes without structural changes, so selection and
        // filter state redraw in place.
        localBinding.groupsRecycler.adapter?.notifyItemRangeChanged(0, cameraManager.getGroupsSize())
        localBinding.camerasRecycler.adapter?.notifyItemRangeChanged(0, cameraManager.getCamerasSize())
    }

    override fun findCamerasScrollPosition(): Int {
        // Gives 0 when there is no binding or layout manager; the layout manager itself returns -1
        // when no row is fully visible.
        return binding?.camerasLayoutManagerOrNull()?.findFirstCompletelyVisibleItemPosition() ?: 0
    }

    override fun findGroupsScrollPosition(): Int {
        return binding?.groupsLayoutManagerOrNull()?.findFirstCompletelyVisibleItemPosition() ?: 0
    }

    override fun setCamerasScrollPosition(position: Int) {
        // An offset of 0 puts the given row at the top of the list.
        binding?.camerasLayoutManagerOrNull()?.scrollToPositionWithOffset(position, 0)
    }

    override fun setGroupsScrollPosition(position: Int) {
        binding?.groupsLayoutManagerOrNull()?.scrollToPositionWithOffset(position, 0)
    }

    override fun setApplyVisibility(isVisible: Boolean) {
        val localBinding = binding ?: return
        // In portrait Apply is always shown; the manager's flag only takes effect in other
        // orientations, so false there hides it.
        val finalVisibility =
                isVisible || context?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT

        localBinding.btnApply.visibility = if (finalVisibility) View.VISIBLE else View.GONE
    }

    override fun setApplyAlpha(alpha: Float) {
        binding?.btnApply?.alpha = alpha
    }

    override fun setGroupsVisibility(isVisible: Boolean) {
        val localBinding = binding ?: return
        localBinding.setGroupVisibility(isVisible)
        // Showing or hiding the groups section changes the needed height.
        setViewHeightBasedOnContentSize()
    }

    override fun setSaveVisibility(isVisible: Boolean) {
        binding?.btnNewGroup?.visibility = if (isVisible) View.VISIBLE else View.GONE
        setViewHeightBasedOnContentSize()
    }

    private fun initSearchListener() {
        binding?.mvtuSearchBar?.let {
            it.edtSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int)
                {
                    // Logged on every edit of the field, not once per search.
                    ADCAnalyticsUtils.logFeatureEvent(VideoAnalyticsFeature, VideoFilterSearchAction.eventName)
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // The whole current text is forwarded to the manager on each change.
                    cameraManager.onQueryStringUpdated(s.toString())
                }
            })
            it.imgCancel.setOnClickListener {
                cameraManager.onQueryCancelled()
            }
        }
    }

    private fun setViewHeightBasedOnContentSize() {
        // Heights are only fitted to the content in portrait; other orientations keep the layout's
        // own sizes.
        if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            return
        }

        // Adds the 72 dimen only when the search container exists and is not visible; a visible or
        // absent container gives 0.
        val searchbarSize = if (binding?.mvtuSearchBarContainer?.let { it.visibility != View.VISIBLE } == true) {
            context?.resources?.getDimensionPixelSize(R.dimen.video_dimen_72) ?: 0
        } else {
            0
        }

        // Adds the 56 dimen only while the new-group button is visible.
        val newFolderButtonSize = if (binding?.btnNewGroup?.visibility == View.VISIBLE) {
            context?.resources?.getDimensionPixelSize(R.dimen.video_dimen_56) ?: 0
        } else {
            0
        }

        // sizes to adjust view height

        binding?.let {
            val cameraGroupsSize = cameraManager.getGroupsSize()
            val camerasSize = cameraManager.getCamerasSize()
            // Row height used for both lists, from the 48 dimen.
            val itemHeight = context?.resources?.getDimensionPixelSize(R.dimen.video_dimen_48) ?: 0
            val screenSize = getScreenSizeAvailableToApp()

            // Bundles counts and fixed heights so the helper can split the free screen height
            // between the two recyclers.
            val recyclerHeightParams = RecyclerHeightParams(
                groupsNo = cameraGroupsSize,
                camerasNo = camerasSize,
                itemHeight,
                staticHeight,
                newFolderButtonSize,
                searchbarSize,
                screenSize
            )

            // Inside saveExtraSpaceHeight, it is the helper's Int value, not the binding captured
            // by the outer let.
            recyclerResizeHelper.calculateAndSetRecyclerHeights(
                params = recyclerHeightParams,
                adjustRecyclerViewsHeight = it::adjustRecyclerViewsHeight,
                saveExtraSpaceHeight = { extraSpaceHeight = it }
            )
        }
    }

    // endregion

    // region Instance State Preservation

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The manager restores its own saved state after the views have restored theirs.
        cameraManager.onViewStateRestored(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The manager writes its state into the same bundle after the fragment's own state.
        cameraManager.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tied to the fragment's destruction, not the view's, so the manager outlives view
        // recreation.
        cameraManager.onDestroy()
    }

    // endregion

    // region Helpers

    private fun getScreenSizeAvailableToApp(): Int {
        // Returns 0 when the host is not a MainActivity.
        if (activity !is MainActivity) return 0
        val screenSize: Int
        val statusNavigationBarSize: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From API 30, window bounds give the height, and the navigation-bar inset is read
            // even while the bars are hidden.
            val windowMetrics = (activity as MainActivity).windowManager.getCurrentWindowMetrics()

            val insets = windowMetrics.windowInsets
                .getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars())

            statusNavigationBarSize = insets.bottom

            val bounds = windowMetrics.getBounds()

            screenSize = bounds.height()
        } else {
            val decorView = (activity as MainActivity).window.decorView
            val insets = decorView.rootWindowInsets
            // Before API 30, the bottom inset is 0 while the decor view has no insets yet; API 29
            // uses gesture insets and older releases use stable insets.
            statusNavigationBarSize = if (insets == null) {
                0
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                insets.systemGestureInsets.bottom
            } else {
                insets.stableInsetBottom
            }

            // Older path: full display height from DisplayMetrics.
            val dm = DisplayMetrics();
            (activity as MainActivity).windowManager.defaultDisplay.getMetrics(dm);
            screenSize = dm.heightPixels
        }

        // For example, 2400 px screen, 154 px action bar and 126 px bottom inset give 2120 px for
        // the app.
        return screenSize - getActionbarHeight() - statusNavigationBarSize
    }

    private fun getActionbarHeight(): Int {
        // Returns the cached value without resolving the theme again.
        cachedActionBarHeight?.let { return it }

        var actionBarHeight = 0
        val tv = TypedValue()
        // Resolves the theme's actionBarSize and converts the complex dimension into pixels.
        if (requireActivity().theme.resolveAttribute(androidx.appcompat.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
        } else if (activity is MainActivity) {
            // Falls back to the live action bar height, which is 0 when the bar is missing or not
            // yet measured.
            actionBarHeight = (activity as MainActivity).supportActionBar?.height ?: 0
        }

        // Zero is not cached, so a later call tries again.
        if (actionBarHeight > 0) {
            cachedActionBarHeight = actionBarHeight
        }

        return actionBarHeight
    }

    // endregion
}
