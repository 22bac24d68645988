/*
 * Shows a caregiver's detail screen for one family member. It has a Compose location tile that
 * redraws from the presenter's state flow, and a RecyclerView grid of tiles that the presenter
 * fills through updateFamilyMemberInfo. The presenter is built with the care receiver id taken
 * from the fragment arguments. It drives the screen by calling back into the view methods here,
 * which set the title, update tiles or open other screens. For location,
 * navigateToLocationSettings hands off to LocationSettingsHelper, which reports a resolvable
 * problem through onLocationRequired. That launches the system resolution dialog, and its result
 * returns to presenter.onLocationModeChanged.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.R.id
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.FamilyMemberDetailInfoFragmentBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverDetailInfoClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.FamilyMemberDetailInfoPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.FamilyMemberDetailInfoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.AmbientTilesAdapter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.callback.AmbientTilesDiffCallback
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.compose.FamilyMemberLocationTileView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment.AmbientCareGiverDetailInfoFragment.AmbientTileGridLayoutManager
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment.AmbientCareGiverDetailInfoFragment.AmbientTileItemDecoration
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientTileModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.FamilyMemberDetailInfoView
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper
import com.lorvirio.alarmmobile.commonui.compose.theme.setContentAndTheme
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.util.LocationSettingsHelper
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.google.android.gms.common.api.ResolvableApiException

class FamilyMemberDetailInfoFragment : AlarmMvpFragment<AmbientCareGiverDetailInfoClient, FamilyMemberDetailInfoView, FamilyMemberDetailInfoPresenter>(
    R.layout.family_member_detail_info_fragment
), FamilyMemberDetailInfoView, LocationSettingsHelper.LocationSettingsListener {
    private val detailInfoViewBinding by viewBinding(FamilyMemberDetailInfoFragmentBinding::bind)
    /**
     * Null until the first updateFamilyMemberInfo call creates it, and reset to null in
     * onDestroyView. A recreated view then gets a new adapter attached to its new RecyclerView
     * instead of keeping the old one.
     */
    private var tilesAdapter: AmbientTilesAdapter? = null
    private val locationSettingsHelper = LocationSettingsHelper()
    /**
     * Registered as a field so it exists before the fragment is created, as the Activity Result
     * API requires. The callback ignores the result code, so the presenter re-checks location mode
     * whether the user accepted or dismissed the dialog.
     */
    private val locationSettingResolutionLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) {
        presenter.onLocationModeChanged()
    }

    override fun createPresenter(): FamilyMemberDetailInfoPresenter =
        FamilyMemberDetailInfoPresenterImpl(
            alarmApplication,
            careReceiverId = arguments?.getInt(KEY_CARE_RECEIVER_ID)?: -1
        )

    override fun canRefresh(): Boolean = true

    override fun hasTitle() = true

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        detailInfoViewBinding.locationTileComposeView.setContentAndTheme {
            val state = presenter.state.collectAsStateWithLifecycle().value
            FamilyMemberLocationTileView(
                state = state,
                onTimelineClicked = presenter::onLocationTileHeaderClicked,
                onCheckPhoneSettingsClicked = presenter::onCheckPhoneSettingsClicked,
                onMapTouchChanged = { enabled ->
                    detailInfoViewBinding.swipeRefreshLayout.isEnabled = !enabled
                    detailInfoViewBinding.scrollView.requestDisallowInterceptTouchEvent(enabled)
                }
            )
        }

        detailInfoViewBinding.tilesRecyclerView.apply {
            // The column count comes from a resource integer, so it can differ between device
            // configurations.
            layoutManager = AmbientTileGridLayoutManager(
                context, resources.getInteger(R.integer.ambient_tile_columns)
            )
            addItemDecoration(AmbientTileItemDecoration(resources.getDimension(R.dimen.ambient_tile_margin).toInt()))
        }

        // Lets the helper report back to this fragment through onLocationRequired. It is undone in
        // onDestroyView.
        locationSettingsHelper.setListener(this)
    }

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        initializeMenuGlyphButton(
            menu, com.lorvirio.alarmmobile.commonui.R.id.settings_menu_item, R.string.ambient_profile_settings, R.string.ambient_profile_settings, GlyphConstants.COG, 1
        ) {
            // Tapping the cog menu button only forwards the click to the presenter, which chooses
            // where to navigate.
            presenter.onProfileSettingClicked()
        }
    }

    override fun onDestroyView() {
        tilesAdapter = null
        // Detaches the helper so a late settings check cannot call back into a destroyed view.
        locationSettingsHelper.setListener(null)
        super.onDestroyView()
    }

    /**
     * Left empty because the real title is set later from the nickname in updateFamilyMemberInfo.
     */
    override fun getTitleString(): String = ""

    override fun getRefreshableView(): SwipeRefreshLayout = detailInfoViewBinding.swipeRefreshLayout

    override fun updateFamilyMemberInfo(nickName: String, tiles: List<AmbientTileModel>) {
        clearRefreshing()
        // An empty nickname falls back to the generic profile string. For example, "" shows
        // family_circle_my_profile, while "Ann" shows "Ann".
        getAlarmActivity().setActionBarText(nickName.takeIf { it.isNotEmpty() } ?: getString(R.string.family_circle_my_profile))
        tilesAdapter?.apply {
            // The diff must be computed from the adapter's current tiles before setTiles replaces
            // them. Done afterwards, it would compare the new list with itself and dispatch no
            // changes. Dispatching after setTiles keeps the notifications in line with the data
            // the adapter then holds.
            val diff = DiffUtil.calculateDiff(AmbientTilesDiffCallback(this.getTiles(), tiles))
            setTiles(tiles)
            diff.dispatchUpdatesTo(this)
        } ?: apply {
            tilesAdapter = AmbientTilesAdapter(tiles = tiles, tileCallback = presenter)
            detailInfoViewBinding.tilesRecyclerView.adapter = tilesAdapter
        }
    }

    override fun navigateToFeelingHistoryScreen(careReceiverId: Int) {
        startNewFragment(
            AmbientCareGiverFeelingHistoryFragment.newInstance(
                careReceiverId
            ), true
        )
    }

    override fun navigateToBatteryHistoryScreen() {
        startNewFragment(AmbientCareGiverBatteryHistoryFragment(), true)
    }

    override fun navigateToActivityHistoryScreen(careReceiverId: Int, careReceiverNickname: String) {
        startNewFragment(
            AmbientCareGiverActivityHistoryFragment.newInstance(
                careReceiverId,
                careReceiverNickname
            ), true
        )
    }

    override fun navigateToLocationHistoryScreen() {
        startNewFragment(AmbientCareGiverLocationHistoryFragment(), true)
    }

    override fun navigateToLocationProfileSettingsScreen(careReceiverId: Int) {
        startNewFragment(
            FamilyCircleSettingsFragment.newInstance(
                careReceiverId
            ), true
        )
    }

    override fun navigateToSettingsScreen() {
        // Opens the Android settings screen built by LocationRequestFragmentHelper.
        startActivity(LocationRequestFragmentHelper.getGoToAndroidSettingsIntent(alarmApplication.context), null)
    }

    override fun navigateToLocationSettings() {
        // If the fragment has no activity, nothing happens and no callback follows.
        activity?.let { locationSettingsHelper.checkLocationSettings(it) }
    }

    override fun navigateToProfileSettings(careReceiverId: Int) {
        startNewFragment(
            FamilyCircleSettingsFragment.newInstance(
                careReceiverId,
                shouldScrollToBottom = true
            ), true
        )
    }

    override fun showLoading(showLoading: Boolean) {
        if (showLoading) showLoadingBar() else hideLoadingBar()
    }

    override fun onLocationRequired(resolvableApiException: ResolvableApiException) {
        // Wraps the exception's resolution PendingIntent so the system dialog can run through the
        // launcher registered above.
        locationSettingResolutionLauncher.launch(
            IntentSenderRequest.Builder(resolvableApiException.resolution).build()
        )
    }

    companion object {
        private const val KEY_CARE_RECEIVER_ID = "care_receiver_id_key"

        /**
         * Stores the id in the arguments Bundle, which createPresenter reads, so the id is still
         * available after the fragment is recreated.
         */
        fun newInstance(careReceiverId: Int): FamilyMemberDetailInfoFragment {
            return FamilyMemberDetailInfoFragment().apply {
                arguments = Bundle().apply { putInt(KEY_CARE_RECEIVER_ID, careReceiverId) }
            }
        }
    }
}
