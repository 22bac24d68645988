/*
 * Shows several live camera streams in one recycler whose grid column count the presenter changes
 * through showGridLayout and showComboViewLayout, with an extra combo recycler shown only in combo
 * mode. The layout buttons, the camera-selection dropdown, the reorder row and the tutorial card
 * all forward user actions to the MVTU presenter, which calls back through the view interface.
 * Column changes are stored in gridColumns and the layout manager's span count, which the span
 * lookup reads to size items. Footer rebuilds after layout changes go through a 500 ms debouncer.
 * A child-fragment lifecycle callback reports the result of the camera-filtering bottom sheet back
 * to the presenter.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.databinding.MvtuFloatingTutorialViewBinding
import com.lorvirio.alarmmobile.android.databinding.MvtuLayoutSelectionBarBinding
import com.lorvirio.alarmmobile.android.databinding.MvtuMainBinding
import com.lorvirio.alarmmobile.android.feature.video.common.util.ResolutionCapabilitiesHelper
import com.lorvirio.alarmmobile.android.feature.video.live.dependencyprovider.MultipleLiveVideoDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveMultipleCamerasFragment
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.actionsheet.MaximumPlayingStreamsReachedFactory
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.actionsheet.MaximumPlayingStreamsReachedPresenter
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.LayoutDisplayEnum
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.LayoutSelectionButtonManager
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.presenter.MVTUMultipleLiveViewPresenter
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.presenter.MVTUMultipleLiveViewPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.reorder.MVTUReorderConfig
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.LayoutSelectionButtonManagerCallback
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.MVTULiveMultipleCamerasView
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.setCloseAction
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.setTitleAndContent
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.setVisibility
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.adapter.helper.applyToAll
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.ui.MVTUFilteringGroupsListFragment
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.ui.base.StackableBottomSheetParentCallbacks
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.helper.VerticalTopViewSnapHelper
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenter
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.LiveCameraFragmentBindingAdapter
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.LiveCameraFragmentInterfaces
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.LiveCameraFragmentView
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManager
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.NestPropertiesManager
import com.lorvirio.alarmmobile.android.fragment.AlarmTabsFragment
import com.lorvirio.alarmmobile.commonui.util.setTalkBackRole
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.util.Debouncer
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler

class MVTULiveMultipleCamerasFragment :
    LiveMultipleCamerasFragment(),
    MVTULiveMultipleCamerasView,
    LayoutSelectionButtonManagerCallback,
    Debouncer.DebouncerListener<Any> {
    /**
     * Created on first use; the same instance is attached to or detached from the pager recycler
     * by enableSnapHelper and disableSnapHelper.
     */
    private val snapHelper by lazy {
        VerticalTopViewSnapHelper()
    }
    /**
     * Readable from outside but written only by setRecyclerLayoutManagerWithColumnsNo; starts at 1
     * and is what initRecycler uses if no layout was chosen before the view was built.
     */
    var gridColumns = 1
        private set
    private var layoutSelectionButtonManager: LayoutSelectionButtonManager? = null
    private var mvtuFragmentView: MVTUMultipleLiveCameraFragmentView? = null
    private var mvtuMainBinding: MvtuMainBinding? = null
    private var mvtuCameraReorderTutorialView: MvtuFloatingTutorialViewBinding? = null
    /**
     * Each debounce call from a layout change is handed to this debouncer with a 500 ms delay on
     * the UI thread, and this fragment, as listener, receives onDebounced to rebuild the footer.
     */
    private val recreateAdapterDebouncer = Debouncer<Any>(UiThreadHandler(), this, 500L)

    /**
     * Null until initRecycler runs, so setting the column count earlier only updates gridColumns.
     */
    private var layoutManager: GridLayoutManager? = null

    /**
     * Built with references to onCameraSelectionViewResult and onCameraSelectionFragmentDetached;
     * registered in onCreate and unregistered in onDestroy.
     */
    private val childFragmentCallbacks: FragmentManager.FragmentLifecycleCallbacks by lazy {
        StackableBottomSheetParentCallbacks(::onCameraSelectionViewResult, ::onCameraSelectionFragmentDetached)
    }

    /**
     * Returns null when the parent is not an AlarmTabsFragment or it has no binding, in which case
     * the layout buttons, dropdown and header text are all skipped.
     */
    private fun getLayoutSelectionContainerBinding(): MvtuLayoutSelectionBarBinding? {
        return (parentFragment as? AlarmTabsFragment)?.alarmTabsFragmentBinding?.mvtuLayoutSelectionBar
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The init steps depend on mvtuFragmentView, which is only set in
        // createLiveCameraFragmentView; if it is still null, initRecyclerListeners does nothing.
        initLayoutChangeButtons()
        initCameraFiltering()
        initRecyclerListeners()
        initRecycler()
    }

    private fun initRecycler() {
        layoutManager = GridLayoutManager(mViewBindingAdapter.recyclerViewPager.context, gridColumns)
        mViewBindingAdapter.recyclerViewPager.layoutManager = layoutManager
        // Example: with 6 swipe items and 3 columns, positions 6 and 7 take all 3 spans, and every
        // other position takes LayoutDisplayEnum.STACKED.columns spans. If mvtuFragmentView is
        // null the list holds only nulls, so no position matches.
        layoutManager?.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The two items right after the camera items span the full grid width
                    val swipeCount = mvtuFragmentView?.getSwipeAdapterItemsCount()
                    return if (listOf(swipeCount, swipeCount?.plus(1)).contains(position)) {
                        gridColumns
                    } else {
                        LayoutDisplayEnum.STACKED.columns
                    }
                }
            }
    }

    /**
     * Fires once the debouncer delay after layout changes have passed, so quick successive layout
     * switches lead to one footer rebuild.
     */
    override fun onDebounced(value: Any?) {
        mvtuFragmentView?.recreateFooter()
    }

    private fun initRecyclerListeners() {
        mvtuFragmentView?.initReorderClickedListener {
            (presenter as MVTUMultipleLiveViewPresenter).onReorderCamerasRowClicked()
        }
    }

    private fun initCameraFiltering() {
        getLayoutSelectionContainerBinding()?.let { container ->
            container.selectedCamerasTxt.apply {
                contentDescription = getString(R.string.mvtu_camera_selection_button_text_accessibility)
                setTalkBackRole(getString(R.string.accessibility_role_dropdown))
                setOnClickListener {
                    (presenter as MVTUMultipleLiveViewPresenter).onCameraSelection()
                }
            }
        }
    }

    private fun initLayoutChangeButtons() {
        getLayoutSelectionContainerBinding()?.let { container ->
            layoutSelectionButtonManager =
                LayoutSelectionButtonManager(
                    container,
                    this,
                    (activity as MainActivity).isTabletLandscapeMode(),
                )
        }
    }

    override fun createBindingAdapter(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): LiveCameraFragmentBindingAdapter {
        // Kept in a field because later methods reach comboPlayerRecycler, cameraRecycler and the
        // root view through it; cleared in onDestroyView.
        val mvtuBinding = MvtuMainBinding.inflate(inflater, container, false)
        this.mvtuMainBinding = mvtuBinding
        return LiveCameraFragmentBindingAdapter(
            mvtuMainBinding = mvtuBinding,
        )
    }

    override fun createLiveCameraFragmentView(): LiveCameraFragmentView {
        val interfaces =
            LiveCameraFragmentInterfaces(
                delegate = this,
                dialogDisplayer = this,
                snackbarController = this,
                mvpHandler = UiThreadHandler(),
                cardVideoView = null,
            )
        // Stored so the fragment can later drive footer, combo and reorder updates; it is created
        // with enabled set to false.
        return MVTUMultipleLiveCameraFragmentView(
            viewBindingAdapter = mViewBindingAdapter,
            multipleLiveVideoPresenter = presenter as MultipleLiveVideoPresenter,
            liveCameraFragmentInterfaces = interfaces,
            alarmApplication = alarmApplication,
            enabled = false,
        ).also {
            mvtuFragmentView = it
        }
    }

    override fun createPresenter(): MVTUMultipleLiveViewPresenterImpl {
        return MVTUMultipleLiveViewPresenterImpl(
            alarmApplication = alarmApplication,
            multiSystemAccessManager = MultiSystemAccessManager(),
            googleSignInManagerHelper = GoogleSignInManager,
            nestPropertiesManager = NestPropertiesManager,
            tag = "Feature Screen",
            dependencyProvider = MultipleLiveVideoDependencyProvider(),
            showGroupSelection = false,
            false,
            allCamerasDescription = getString(R.string.all_cameras_group),
            helper = streamHandoffHelper,
            streamProperties = getCachedOpenEyeResponses(),
            maxStreams = alarmApplication.brandingManager.getAccentColor(requireContext()),
            resolutionCapabilities = ResolutionCapabilitiesHelper(context).resolutionCapabilities,
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the tutorial binding makes initTutorialView inflate a fresh one for the next
        // view.
        mvtuCameraReorderTutorialView = null
        mvtuMainBinding = null
    }

    override fun showCameraReorderTutorial() {
        initTutorialView()
        mvtuCameraReorderTutorialView?.setVisibility(true)
    }

    override fun hideCameraReorderTutorial() {
        mvtuCameraReorderTutorialView?.setVisibility(false)
    }

    /**
     * Inflates the tutorial card only once per view, without attaching it during inflation, then
     * adds it to the main root by hand and wires its close button to the presenter.
     */
    private fun initTutorialView() {
        if (mvtuCameraReorderTutorialView == null) {
            val inflater = LayoutInflater.from(context)
            MvtuFloatingTutorialViewBinding.inflate(
                inflater,
                mvtuMainBinding?.root,
                false,
            ).also { tutorialView ->
                mvtuMainBinding?.root?.addView(tutorialView.root)
                mvtuCameraReorderTutorialView = tutorialView
                tutorialView.setTitleAndContent(
                    title = getString(R.string.mvtu_tutorial_customize_your_view),
                    content = getString(R.string.mvtu_tutorial_tap_and_hold),
                )
                tutorialView.setCloseAction { (presenter as MVTUMultipleLiveViewPresenter).onReorderCamerasTutorialClosed() }
            }
        }
    }

    /**
     * The two-column, three-column and stacked buttons all call the same grid handler; only the
     * combo button has its own.
     */
    override fun onGridTwoButtonPressed() = (presenter as MVTUMultipleLiveViewPresenter).onGridViewButtonClicked()

    override fun onGridThreeButtonPressed() = (presenter as MVTUMultipleLiveViewPresenter).onGridViewButtonClicked()

    override fun onComboButtonPressed() = (presenter as MVTUMultipleLiveViewPresenter).onComboViewButtonClicked()

    override fun onStackedButtonPressed() = (presenter as MVTUMultipleLiveViewPresenter).onGridViewButtonClicked()

    /**
     * Hides the combo recycler, applies the new column count before rebuilding the branding footer
     * adapter, and then schedules the debounced footer rebuild.
     */
    override fun showGridLayout(
        columnsNo: Int,
        cameraList: List<CameraGroupModel>,
    ) {
        mvtuMainBinding?.comboPlayerRecycler?.visibility = View.GONE
        setRecyclerLayoutManagerWithColumnsNo(columnsNo)
        mvtuFragmentView?.recreateBrandingFooterAdapter(cameraList)
        recreateAdapterDebouncer.debounce(true)
    }

    /**
     * Same flow as showGridLayout, but shows the combo recycler and passes the top camera list to
     * the combo adapter.
     */
    override fun showComboViewLayout(
        columnsNo: Int,
        topCamera: List<CameraGroupModel>,
        cameraList: List<CameraGroupModel>,
    ) {
        mvtuMainBinding?.comboPlayerRecycler?.visibility = View.VISIBLE
        setRecyclerLayoutManagerWithColumnsNo(columnsNo)
        mvtuFragmentView?.recreateComboViewBrandingFooterAdapter(topCamera, cameraList)
        recreateAdapterDebouncer.debounce(true)
    }

    /**
     * Forwards only the list size and the selected group to the presenter, not the list itself.
     */
    override fun notifyDataSetChanged(
        recyclerCameraGroups: List<CameraGroupModel>,
        selectedGroup: Int,
    ) {
        (presenter as MVTUMultipleLiveViewPresenter).notifyDataSetChanged(recyclerCameraGroups.size, selectedGroup)
    }

    override fun notifyDataSetChanged(
        topCamera: List<CameraGroupModel>,
        cameraList: List<CameraGroupModel>,
        selectedGroup: Int,
    ) {
        // Calls the base class version directly, so the presenter-forwarding override above is not
        // run for this path.
        super.notifyDataSetChanged(cameraList, selectedGroup)
        mvtuFragmentView?.updateComboRecyclerView(topCamera)
        (presenter as MVTUMultipleLiveViewPresenter).onCreateReorderConfig(topCamera, cameraList)
        // Rebuilds the footer right away with the concat adapter, unlike the layout changes, which
        // go through the debouncer.
        mvtuFragmentView?.recreateFooter(recreateConcatAdapter = true)
    }

    override fun startDragAndDropFragment(reorderConfig: MVTUReorderConfig) {
        val layoutManager = mvtuMainBinding?.cameraRecycler?.layoutManager as? GridLayoutManager
        // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible, which
        // coerceAtLeast turns into 0; a missing or non-grid layout manager also gives 0.
        reorderConfig.scrollPosition = layoutManager?.findFirstCompletelyVisibleItemPosition()?.coerceAtLeast(0) ?: 0
        val args = Bundle()
        args.putParcelable("mvtuVideoReorderConfigKey", reorderConfig)
        // The config travels as a Parcelable under the key the drag-and-drop fragment reads.
        startNewFragment(MVTUDragAndDropCamerasFragment.newInstance(args), true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on the child manager, not recursively, so only direct children such as the
        // filtering sheet shown in showCameraSelectionView trigger the callbacks.
        childFragmentManager.registerFragmentLifecycleCallbacks(childFragmentCallbacks, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        childFragmentManager.unregisterFragmentLifecycleCallbacks(childFragmentCallbacks)
    }

    override fun showCameraSelectionView(args: Bundle?) {
        // Shown in childFragmentManager so that its lifecycle reaches childFragmentCallbacks; the
        // args parameter is not used.
        MVTUFilteringGroupsListFragment.newInstance().show(
            childFragmentManager,
            "FRAGMENT_FILTERING_GROUPS_STEP_1",
        )
    }

    override fun updateHeaderText(text: String) {
        getLayoutSelectionContainerBinding()?.selectedCamerasTxt?.text = text
    }

    override fun setCameraSelectionDropdownVisibility(visible: Boolean) {
        getLayoutSelectionContainerBinding()?.apply {
            // The label and its chevron are always shown or hidden together.
            applyToAll<View>(selectedCamerasTxt, selectedCamerasChevron) {
                visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onNoCamerasAvailable() {
        // Hides the reorder tutorial before the view shows its empty state.
        mvtuCameraReorderTutorialView?.setVisibility(false)
        mvtuFragmentView?.onNoCamerasAvailable()
    }

    /**
     * Called from childFragmentCallbacks when the filtering sheet returns a result. The header
     * update runs only for an MVTU presenter, and the filtering result is always passed to the
     * base presenter afterwards.
     */
    internal fun onCameraSelectionViewResult() {
        (presenter as? MVTUMultipleLiveViewPresenter)?.onHeaderSelectionViewShouldUpdate()
        presenter.onMVTUCameraFilteringResult()
    }

    internal fun onCameraSelectionFragmentDetached() {
        (presenter as? MVTUMultipleLiveViewPresenter)?.onCameraSelectionFragmentDetached()
    }

    /**
     * Attaches the snap helper regardless of the column count passed in; attaching null in
     * disableSnapHelper detaches it.
     */
    override fun enableSnapHelper(columns: Int) {
        snapHelper.attachToRecyclerView(mViewBindingAdapter.recyclerViewPager)
    }

    override fun disableSnapHelper() {
        snapHelper.attachToRecyclerView(null)
    }

    /**
     * gridColumns must be updated too because the span lookup reads it to size the full-width
     * items.
     */
    private fun setRecyclerLayoutManagerWithColumnsNo(columnsNo: Int) {
        gridColumns = columnsNo
        layoutManager?.spanCount = columnsNo
    }

    override fun ensureCardContentIsVisible() {
        // no-op
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        (presenter as MVTUMultipleLiveViewPresenter).onViewStateRestored(savedInstanceState)
    }

    /**
     * Does nothing when the layout selection bar was not found in initLayoutChangeButtons.
     */
    override fun restoreButtonClick() {
        layoutSelectionButtonManager?.restoreButtonClick()
    }

    override fun showIncrementalRetryButton() {
    }

    /**
     * Builds a new factory and action-sheet presenter each time the sheet is shown.
     */
    override fun onShowMaximumStreamsReachedActionSheet() {
        val actionSheetFactory =
            MaximumPlayingStreamsReachedFactory(
                alarmApplication,
            )
        showFragmentDialog(
            actionSheetFactory.getActionSheetDialog(
                actionSheetPresenter =
                    MaximumPlayingStreamsReachedPresenter(
                        applicationInstance = alarmApplication,
                        msaManager = MultiSystemAccessManager(),
                        requestProcessor = RequestProcessor(),
                    ),
            ),
        )
    }

    companion object {
        fun newInstance(args: Bundle?): MVTULiveMultipleCamerasFragment {
            return MVTULiveMultipleCamerasFragment().apply {
                // A null argument bundle is replaced with an empty one, so arguments is never null
                // for this fragment.
                this.arguments = args ?: Bundle()
                removePresenterFromCacheIfPresent()
            }
        }
    }

    override fun reportMetricEventEndedOnView(webservice: Bundle?) = Unit

    /**
     * Only the fired callback, onDebounced, matters here; scheduling a value needs no work.
     */
    override fun onDebounceValueScheduled(debouncedObject: Any?) = Unit
}
