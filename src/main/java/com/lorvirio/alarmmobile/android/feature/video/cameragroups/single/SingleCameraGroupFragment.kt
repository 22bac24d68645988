/*
 * Displays the cameras of one camera group as a vertical list. newInstance stores the group's id
 * and name in the fragment arguments; the name becomes the screen title and the id is handed to
 * the presenter created by the MVP base. The presenter then drives the screen through the view
 * methods here, toggling between the progress indicator and the list and submitting the finished
 * items to the adapter.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.single

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.SingleCameraGroupLayoutBinding
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.PaddedLineItemDecoration
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.single.adapter.SingleCameraGroupCameraItem
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.single.adapter.SingleCameraGroupCameraItemAdapter
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

/**
 * A Page that shows all cameras in a camera group
 */
class SingleCameraGroupFragment : AlarmMvpFragment<SingleCameraGroupClient, SingleCameraGroupView, SingleCameraGroupPresenter>(
    R.layout.single_camera_group_layout), SingleCameraGroupView {

    companion object {

        private const val EXTRA_CAMERA_GROUP_ID = "EXTRA_CAMERA_GROUP_ID"
        private const val EXTRA_CAMERA_GROUP_NAME = "EXTRA_CAMERA_GROUP_NAME"

        /**
         * Use this factory rather than the constructor, because createPresenter needs the group id
         * in the arguments bundle.
         */
        fun newInstance(cameraGroup: CameraGroupItem): SingleCameraGroupFragment =
            SingleCameraGroupFragment().apply {
                arguments = bundleOf(
                    EXTRA_CAMERA_GROUP_ID to cameraGroup.id,
                    EXTRA_CAMERA_GROUP_NAME to cameraGroup.name
                )
            }
    }

    private val binding by viewBinding(SingleCameraGroupLayoutBinding::bind)

    /**
     * Created once per fragment instance and reattached to the RecyclerView in setUp, so items
     * submitted earlier stay in it.
     */
    private val adapter: SingleCameraGroupCameraItemAdapter = SingleCameraGroupCameraItemAdapter()

    /**
     * Falls back to an empty title when arguments or the name entry are absent.
     */
    override fun getTitleString(): String = arguments?.getString(EXTRA_CAMERA_GROUP_NAME) ?: ""
    override fun hasTitle(): Boolean = true

    override fun createPresenter(): SingleCameraGroupPresenter {
        // Only a null arguments bundle throws; if the bundle exists but lacks the key,
        // Bundle.getLong returns 0 and that id is passed on.
        val cameraGroupId = arguments?.getLong(EXTRA_CAMERA_GROUP_ID) ?: throw IllegalArgumentException("CameraGroupId not provided")

        return SingleCameraGroupPresenterImpl(
            alarmApplication,
            RequestProcessor(),
            MultiSystemAccessManager(),
            cameraGroupId
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Configured after super.onViewCreated so the binding refers to the newly inflated view.
        binding.recyclerView.setUp()
    }

    private fun RecyclerView.setUp() {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The qualified this is needed because inside this extension the bare name adapter refers
        // to the RecyclerView's own property.
        adapter = this@SingleCameraGroupFragment.adapter
        // Draws dividers between rows using the shared list_divider colour from the common UI
        // resources.
        addItemDecoration(PaddedLineItemDecoration(ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.list_divider)))
    }

    override fun showCameraItems(items: List<SingleCameraGroupCameraItem>) {
        // submitList lets the list adapter compute the differences against the previous list
        // instead of rebinding everything.
        adapter.submitList(items)
    }

    override fun toggleItemListVisibility(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden list takes no layout space while the progress
        // indicator shows.
        binding.recyclerView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun toggleProgressBarVisibility(visible: Boolean) {
        // Maps the boolean onto the base fragment's separate show and hide progress calls.
        if (visible) showProgressIndicator(true) else hideProgressIndicator()
    }
}
