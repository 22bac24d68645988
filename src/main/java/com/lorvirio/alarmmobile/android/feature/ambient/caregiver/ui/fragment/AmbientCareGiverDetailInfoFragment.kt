/*
 * Shows the caregiver detail screen for one care receiver: a user card, a call button and a grid
 * of tiles. The presenter is built from the care receiver id in the arguments and pushes data back
 * through the view methods. The tile adapter is created on the first tile update and dropped with
 * the view binding in onDestroyView. Lifecycle callbacks reach the location tile view only while
 * its holder is bound. Microphone permission work goes to MicrophoneRequestViewHelper, and dialog
 * results are passed back to the presenter.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.AmbientCareGiverDetailInfoFragmentBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverDetailInfoClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientTileCallback
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientCardItem
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverDetailInfoPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverDetailInfoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.AmbientTilesAdapter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.callback.AmbientTilesDiffCallback
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder.AmbientLocationTileViewHolder
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientCareGiverViewHelper
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientInitialSizeModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientTileModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareReceiverDetailInfoView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets.AmbientCareGiverLocationTileView
import com.lorvirio.alarmmobile.android.feature.ambient.voice.common.VoiceIntentProvider
import com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter.MicrophonePermissionPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.fragment.MicrophoneRequestViewHelper
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view.MicrophoneRequestView
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class AmbientCareGiverDetailInfoFragment :
    AlarmMvpFragment<AmbientCareGiverDetailInfoClient, AmbientCareReceiverDetailInfoView, AmbientCareGiverDetailInfoPresenter>(),
    AmbientCareReceiverDetailInfoView, MicrophoneRequestView {

    /**
     * Set in onCreateView and cleared after super.onDestroyView; every use goes through ?. so
     * presenter calls that arrive without a view do nothing.
     */
    private var viewBinding: AmbientCareGiverDetailInfoFragmentBinding? = null
    /**
     * Null until the first updateTiles and reset in onDestroyView, so a recreated view gets a
     * fresh adapter attached to its new RecyclerView.
     */
    private var tilesAdapter: AmbientTilesAdapter? = null
    private val microphoneRequestViewHelper = MicrophoneRequestViewHelper(this)

    /**
     * Handed to AmbientCareGiverViewHelper on each card update; it is never cleared, so entries
     * outlive view recreation.
     */
    private var drawableCache: MutableMap<Int, Drawable?> = mutableMapOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        viewBinding = AmbientCareGiverDetailInfoFragmentBinding.inflate(inflater, container, false).apply {
            // The column count comes from resources, so it can differ by device configuration.
            tilesRecyclerView.layoutManager = AmbientTileGridLayoutManager(
                context,
                resources.getInteger(R.integer.ambient_tile_columns),
            )
            tilesRecyclerView.addItemDecoration(
                AmbientTileItemDecoration(spacing = resources.getDimension(R.dimen.ambient_tile_margin).toInt()),
            )
        }
        return viewBinding?.root
    }

    override fun onStart() {
        super.onStart()
        // Forwarded only if the location tile is currently bound; before tiles load, or while its
        // holder is not laid out, getLocationTile returns null and the call is skipped.
        getLocationTile()?.onStart()
    }

    override fun onResume() {
        super.onResume()

        getLocationTile()?.onResume()
        // Runs after the tile has resumed, so any tile update the presenter triggers finds the map
        // already resumed.
        presenter.onResumeCalled()
    }

    override fun onPause() {
        super.onPause()

        getLocationTile()?.onPause()
    }

    override fun onStop() {
        super.onStop()

        getLocationTile()?.onStop()
    }

    override fun onDestroyView() {
        // This cleanup must run before tilesAdapter and viewBinding are nulled, because
        // getLocationTile needs both to find the tile.
        getLocationTile()?.apply {
            clearMap()
            removeTileCallback()
        }

        tilesAdapter = null

        super.onDestroyView()

        viewBinding = null
    }

    override fun getRefreshableView(): SwipeRefreshLayout? {
        // Only a root layout that is a SwipeRefreshLayout enables pull to refresh; any other root
        // yields null.
        return view as? SwipeRefreshLayout
    }

    override fun getTitleResource(): Int = R.string.ambient_my_circle

    override fun getMenuTitleResource(): Int = R.string.ambient_my_circle

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val order = 1
        initializeMenuGlyphButton(
            menu,
            com.lorvirio.alarmmobile.commonui.R.id.settings_menu_item,
            R.string.ambient_profile_settings,
            R.string.ambient_profile_settings,
            GlyphConstants.COG,
            order,
        ) { presenter.profileSettingClicked() }
    }

    override fun createPresenter(): AmbientCareGiverDetailInfoPresenter {
        // A fragment created without newInstance gets -1 as the care receiver id.
        val careReceiverId = arguments?.getInt("care_receiver_id_key") ?: -1
        val initialSizeModel = AmbientInitialSizeModel(
            letterSizeResId = com.lorvirio.alarmmobile.commonui.R.dimen.text_size_extra_large,
        )
        return AmbientCareGiverDetailInfoPresenterImpl(
            application = alarmApplication,
            nickNameInitialSizeModel = initialSizeModel,
            careReceiverId = careReceiverId,
        )
    }

    override fun updateCallButton(visible: Boolean, enabled: Boolean) {
        viewBinding?.startCallButton?.apply {
            setVisibility(if (visible) View.VISIBLE else View.GONE)
            setEnabled(enabled)
            // When disabled the click listener is removed. When enabled, a click starts the
            // microphone permission flow rather than the call, and the presenter later calls
            // startCall.
            setOnClickListener(
                if (enabled) {
                    { presenter.startMicrophonePermissionRequestFlow() }
                } else {
                    null
                },
            )
        }
    }

    override fun startCall(calleeId: String) {
        // If the fragment is detached, activity is null and no call service is started.
        activity?.let {
            it.startService(VoiceIntentProvider().getStartCallServiceAction(it, calleeId))
        }
    }

    override fun goToAndroidSettings() {
        microphoneRequestViewHelper.goToAndroidSettings()
    }

    override fun requestMicrophonePermissions() {
        microphoneRequestViewHelper.requestMicrophonePermissions()
    }

    override fun updateCareReceiverInfo(ambientCardItem: AmbientCardItem) {
        // The receiver's own profile shows a fixed title instead of the nickname.
        alarmActivity.setActionBarText(
            if (ambientCardItem.isClient) {
                getString(R.string.family_circle_my_profile)
            } else {
                ambientCardItem.nickName
            },
        )
        viewBinding?.let { binding ->
            AmbientCareGiverViewHelper.updateSingleUserCard(binding.userInfoContainer, ambientCardItem, drawableCache)
        }
    }

    override fun showLoading() {
        super.showLoadingBar()
    }

    override fun goToActivityHistoryFragment(careReceiverId: Int, careReceiverNickname: String) {
        startNewFragment(AmbientCareGiverActivityHistoryFragment.newInstance(careReceiverId, careReceiverNickname), true)
    }

    override fun goToBatteryHistoryFragment() {
        startNewFragment(AmbientCareGiverBatteryHistoryFragment(), true)
    }

    override fun goToFeelingHistoryFragment(careReceiverId: Int) {
        startNewFragment(AmbientCareGiverFeelingHistoryFragment.newInstance(careReceiverId), true)
    }

    override fun goToLocationHistoryFragment() {
        startNewFragment(AmbientCareGiverLocationHistoryFragment(), true)
    }

    override fun goToPrimaryLocationFragment(careReceiverId: Int) {
        startNewFragment(AmbientPrimaryLocationFragment.newInstance(careReceiverId), true)
    }

    override fun goToProfileSettings(careReceiverId: Int) {
        startNewFragment(FamilyCircleSettingsFragment.newInstance(careReceiverId), true)
    }

    override fun exitScreen() {
        finishFragment()
    }

    override fun updateTiles(tiles: List<AmbientTileModel>) {
        // The diff is computed from the adapter's current list to the new one before setTiles
        // replaces it. dispatchUpdatesTo then sends only the changed positions, so if the callback
        // finds both lists equal, no updates are sent.
        tilesAdapter?.let {
            val diffResult = DiffUtil.calculateDiff(AmbientTilesDiffCallback(it.getTiles(), tiles))
            it.setTiles(tiles)
            diffResult.dispatchUpdatesTo(it)
        } ?: AmbientTilesAdapter(tiles, presenter as AmbientTileCallback).run {
            tilesAdapter = this
            viewBinding?.tilesRecyclerView?.adapter = this
        }
        // Both branches end here, so the loading bar and the refresh spinner stop after every tile
        // update.
        hideLoadingBar()
        clearRefreshing()
    }

    override fun updateLocationTile(fences: List<GeoFenceItem>) {
        // Before the first updateTiles there is no adapter, so the fences are dropped.
        tilesAdapter?.updateLocationTile {
            it.geoFences = fences
            it.dynamicMapReady = true
        }
    }

    /**
     * Finds the first tile of type 1 in the adapter list, then asks the RecyclerView for the
     * holder at that position. findViewHolderForAdapterPosition gives null when nothing is laid
     * out there. A bound holder of any other class makes the cast throw.
     */
    private fun getLocationTile(): AmbientCareGiverLocationTileView? {
        // Tile type 1 is the location tile
        val index = tilesAdapter?.getTiles()?.indexOfFirst {
            it.getType() == 1
        } ?: -1

        return if (index != -1) {
            (viewBinding?.tilesRecyclerView?.findViewHolderForAdapterPosition(index) as AmbientLocationTileViewHolder?)?.locationTile
        } else {
            null
        }
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, intent: Intent?) {
        // The intent is not used; only the request and result codes are passed on.
        microphoneRequestViewHelper.onDialogFinished(requestCode, resultCode, presenter as MicrophonePermissionPresenter)
    }

    override fun canRefresh(): Boolean = true

    override fun hasTitle(): Boolean = true

    override fun showBackArrow(): Boolean = true

    override fun showHistory(): Boolean = false

    companion object {
        /**
         * Stores the id under the same key that createPresenter reads.
         */
        fun newInstance(careReceiverId: Int): AmbientCareGiverDetailInfoFragment {
            return AmbientCareGiverDetailInfoFragment().apply {
                arguments = Bundle().apply {
                    putInt("care_receiver_id_key", careReceiverId)
                }
            }
        }
    }

    /**
     * Vertical scrolling is turned off, so the grid does not scroll on its own.
     */
    class AmbientTileGridLayoutManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {

        override fun canScrollVertically() = false
    }

    class AmbientTileItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

        /**
         * The same spacing goes on all four sides, so neighbours are twice as far apart as the
         * outer edges. With spacing 8 px, adjacent tiles are 16 px apart and the grid border is 8
         * px.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            spacing.apply {
                outRect.set(this, this, this, this)
            }
        }
    }
}
