/*
 * Shows the cameras from a reorder config as a drag-and-drop grid and hands the resulting order to
 * the presenter when Apply is tapped. onViewCreated reads the MVTUReorderConfig from the
 * arguments, and populateRecyclerView builds the grid layout manager from the config's layout, the
 * adapter, an ItemTouchHelper driven by MVTUReorderCallback, and a spacing decoration. The adapter
 * starts drags through the touchHelper field, so dragging depends on that field being set. The
 * tutorial overlay is inflated lazily when the presenter asks to show it, and its close button
 * reports back to the presenter. Both bindings live only between onCreateView and onDestroyView.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.fragment

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.MvtuFloatingTutorialViewBinding
import com.lorvirio.alarmmobile.android.databinding.MvtuReorderFragmentBinding
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.EditCameraGroupsPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.adapter.MVTUDragAndDropReorderCamerasAdapter
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.client.MVTUCameraGroupClient
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.LayoutDisplayEnum
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.presenter.MVTUDragAndDropCamerasPresenter
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.presenter.MVTUDragAndDropCamerasPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.reorder.MVTUReorderConfig
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.MVTUDragAndDropCamerasView
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.setCloseAction
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.setSingleContent
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.setVisibility
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.helper.reorder.MVTUReorderCallback
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.helper.reorder.MVTUReorderOnStartDragListener
import com.lorvirio.alarmmobile.android.fragment.BaseVideoFragmentMvp
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager

class MVTUDragAndDropCamerasFragment : BaseVideoFragmentMvp<MVTUCameraGroupClient, MVTUDragAndDropCamerasView, MVTUDragAndDropCamerasPresenter>(), MVTUDragAndDropCamerasView {

    private var binding: MvtuReorderFragmentBinding? = null
    /**
     * Set in populateRecyclerView; the adapter's drag listener reads it at drag time, and stays a
     * no-op while it is null.
     */
    private var touchHelper: ItemTouchHelper? = null
    /**
     * Created on first showCameraReorderTutorial and reused afterwards; null means the overlay has
     * not been added to this view yet.
     */
    private var mvtuCameraReorderTutorialView: MvtuFloatingTutorialViewBinding? = null

    companion object {
        /**
         * The bundle must hold an MVTUReorderConfig under "mvtuVideoReorderConfigKey"; without it
         * the screen shows an empty list.
         */
        fun newInstance(bundle: Bundle?): MVTUDragAndDropCamerasFragment {
            val fragment = MVTUDragAndDropCamerasFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Adds spacing to the left and bottom of every item and to the top of first-row items only, so
     * rows are separated by a single gap rather than two.
     */
    class MVTUReorderItemDecoration(private val displayEnum: LayoutDisplayEnum, private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Only items in the first row of each layout get top spacing
            val spacingValue = when (displayEnum to parent.getChildAdapterPosition(view)) {
                // The when compares pairs by equality; for GRID_3, positions 0 to 2 get top
                // spacing and position 4 gets 0, and a view whose position is NO_POSITION (-1)
                // also falls to else.
                LayoutDisplayEnum.GRID_2_P to 0,
                LayoutDisplayEnum.GRID_2_L to 0,
                LayoutDisplayEnum.GRID_2_P to 1,
                LayoutDisplayEnum.GRID_2_L to 1,
                LayoutDisplayEnum.GRID_3 to 0,
                LayoutDisplayEnum.GRID_3 to 1,
                LayoutDisplayEnum.GRID_3 to 2,
                LayoutDisplayEnum.COMBO to 0,
                LayoutDisplayEnum.STACKED to 0 -> spacing
                else -> 0
            }

            outRect.top = spacingValue
            // The right offset is never set, so it stays at the value RecyclerView passes in.
            outRect.bottom = spacing
            outRect.left = spacing
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without a parent; the returned root is what the fragment uses as its view.
        binding = MvtuReorderFragmentBinding.inflate(inflater)
        return binding!!.root
    }

    /**
     * Both title hooks use the same string resource, so a change to one should be made to the
     * other.
     */
    override fun getTitleResource(): Int {
        return R.string.mvtu_edit_stream_order_text
    }

    override fun getTitleString(): String {
        return getString(R.string.mvtu_edit_stream_order_text)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mvtuCameraReorderTutorialView = null
        // Dropping both bindings keeps no views alive past the view lifecycle and makes
        // initTutorialView inflate a new overlay for the next view.
        binding = null
    }

    override fun onFinishFragment() {
        finishFragment()
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        arguments?.let { bundle ->
            val reorderConfig = BundleCompat.getParcelable(bundle, "mvtuVideoReorderConfigKey", MVTUReorderConfig::class.java)
            reorderConfig?.let { populateRecyclerView(it) }
        }
    }

    /**
     * Returns null when the binding is already gone and Unit otherwise; callers ignore the result.
     */
    private fun populateRecyclerView(reorderConfig: MVTUReorderConfig): Unit? {
        return binding?.let { binder ->
            val layoutManager: GridLayoutManager = GridLayoutManager(binder.camerasListRecycler.context, reorderConfig.currentDisplayEnum.columns).apply {
                // For example, with COMBO, item 0 spans COMBO's column count and every later item
                // spans STACKED's column count.
                if (reorderConfig.currentDisplayEnum == LayoutDisplayEnum.COMBO) {
                    // In the combo layout the first item spans the full width, the rest span like the stacked layout
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(i: Int): Int {
                            val columns = if (i == 0) {
                                reorderConfig.currentDisplayEnum
                            } else {
                                LayoutDisplayEnum.STACKED
                            }.columns

                            return columns
                        }
                    }
                }
            }
            // The listener reads touchHelper when a drag begins rather than capturing it here, so
            // the helper can be created after the adapter.
            val adapter = MVTUDragAndDropReorderCamerasAdapter(
                object : MVTUReorderOnStartDragListener {
                    override fun onDragStarted(viewHolder: RecyclerView.ViewHolder) {
                        touchHelper?.startDrag(viewHolder)
                    }
                })
            // The adapter gets a mutable copy, so drag moves reorder this copy and leave the
            // config's list unchanged.
            adapter.setCamerasList(reorderConfig.simpleCameras.toMutableList())
            binder.camerasListRecycler.adapter = adapter

            val itemTouchHelper = ItemTouchHelper(MVTUReorderCallback(adapter))
            itemTouchHelper.attachToRecyclerView(binder.camerasListRecycler)
            touchHelper = itemTouchHelper

            binder.camerasListRecycler.layoutManager = layoutManager
            // Runs after the layout manager is set, because RecyclerView delegates scrolling to it
            // and ignores the call without one.
            binder.camerasListRecycler.scrollToPosition(reorderConfig.scrollPosition)
            // The dimension is truncated to whole pixels; the decoration is added once per view
            // creation because populateRecyclerView runs only from onViewCreated.
            binder.camerasListRecycler.addItemDecoration(
                MVTUReorderItemDecoration(
                    reorderConfig.currentDisplayEnum,
                    binder.camerasListRecycler.resources.getDimension(R.dimen.video_dimen_8).toInt()
                )
            )

            return@let
        }
    }


    override fun createPresenter(): MVTUDragAndDropCamerasPresenter {
        return MVTUDragAndDropCamerasPresenterImpl(alarmApplication)
    }

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Without edit permission no Apply item is added, so the user can reorder but cannot
        // submit.
        if (MultiSystemAccessManager().hasSufficientPermissions(EditCameraGroupsPermissionsChecker())) {
            // Looked up when the menu is built; if the list was never populated this is null and
            // Apply does nothing.
            val adapter = binding?.camerasListRecycler?.adapter as? MVTUDragAndDropReorderCamerasAdapter
            super.setMenuItemEnabled(initializeMenuStringItem(menu, Menu.FIRST, R.string.mvtu_apply_button_text
            ) {
                // Sends the adapter's current list, which reflects every drag made so far.
                adapter?.cameras?.let { presenter?.onApplyClicked(it) }
            }, true)
        }
    }

    private fun initTutorialView() {
        if (mvtuCameraReorderTutorialView == null) {
            val inflater = LayoutInflater.from(context)
            // The root is passed so the layout params match it, but attaching is done explicitly
            // with addView on the next line.
            val mvtuFloatingTutorialViewBinding = MvtuFloatingTutorialViewBinding.inflate(inflater, binding?.root, false)
            binding?.root?.addView(mvtuFloatingTutorialViewBinding.root)
            mvtuCameraReorderTutorialView = mvtuFloatingTutorialViewBinding
            mvtuFloatingTutorialViewBinding.setSingleContent(getString(R.string.mvtu_tutorial_drag_any_video))
            // Closing only notifies the presenter; hiding the overlay happens if the presenter
            // calls hideCameraReorderTutorial.
            mvtuFloatingTutorialViewBinding.setCloseAction {
                presenter.onReorderCamerasTutorialClosed()
            }
        }
    }

    override fun showCameraReorderTutorial() {
        initTutorialView()
        mvtuCameraReorderTutorialView?.setVisibility(true)
    }

    /**
     * Does nothing if the tutorial was never shown for this view.
     */
    override fun hideCameraReorderTutorial() {
        mvtuCameraReorderTutorialView?.setVisibility(false)
    }

    /**
     * These three hooks answer true unconditionally, so this screen's behaviour does not depend on
     * the config or on permissions.
     */
    override fun locksToCurrentOrientation() = true

    override fun shouldUpdateForProperties() = true

    override fun showBackArrow() = true
}
