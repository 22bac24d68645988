/*
 * Shows camera arming rules as a sectioned RecyclerView and serves as the view its presenter
 * drives. The presenter adds, replaces or removes sections through this fragment. Rule sections
 * are keyed by the rule state's toString(), and info panels use fixed string keys. The presenter
 * also toggles loading and a pulse animation while polling. Clicks inside rows go back to the
 * presenter through lambdas, and action sheet results, matched on request and result codes, become
 * disarm or resume calls. Scroll state is saved when the view is destroyed and restored when the
 * list is set up again.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.FragmentCameraArmingBinding
import com.lorvirio.alarmmobile.android.feature.cameraarming.actionsheet.CameraArmingActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.cameraarming.actionsheet.CameraArmingActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.cameraarming.actionsheet.CameraArmingActionSheetState
import com.lorvirio.alarmmobile.android.feature.cameraarming.client.CameraArmingClient
import com.lorvirio.alarmmobile.android.feature.cameraarming.mappers.toClipLimitSectionItems
import com.lorvirio.alarmmobile.android.feature.cameraarming.mappers.toRulesSectionItems
import com.lorvirio.alarmmobile.android.feature.cameraarming.mappers.toSectionItem
import com.lorvirio.alarmmobile.android.feature.cameraarming.presenter.CameraArmingPresenter
import com.lorvirio.alarmmobile.android.feature.cameraarming.presenter.CameraArmingPresenterImpl
import com.lorvirio.alarmmobile.android.feature.cameraarming.view.model.RvmRuleSectionItemUiModel
import com.lorvirio.alarmmobile.android.feature.cameraarming.view.model.RvmRuleState
import com.lorvirio.alarmmobile.android.feature.cameraarming.view.model.RvmSectionInfoItem
import com.lorvirio.alarmmobile.android.feature.cameraarming.view.recyclerview.adapter.CameraArmingSectionAdapter
import com.lorvirio.alarmmobile.android.feature.cameraarming.view.recyclerview.util.RVMFeatureScreenRecyclerViewHelper
import com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler.SectionAdapter
import com.lorvirio.alarmmobile.commonui.animation.ProgressPulseAnimation
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class CameraArmingFragment() :
    AlarmMvpFragment<CameraArmingClient, CameraArmingView, CameraArmingPresenter>(R.layout.fragment_camera_arming),
    CameraArmingView {
    companion object {
        fun newInstance(): CameraArmingFragment =
            CameraArmingFragment().apply {
                removePresenterFromCacheIfPresent()
            }
    }

    private val binding by viewBinding(FragmentCameraArmingBinding::bind)
    /**
     * Created once per fragment and passed, together with requestProcessor, to the screen
     * presenter and to every action sheet presenter, so all of them share the same instances.
     */
    private val msaManager: IMultiSystemAccessManager = MultiSystemAccessManager()
    private val requestProcessor: IRequestProcessor = RequestProcessor()
    /**
     * Lazy and held by the fragment rather than the view, so the same adapter and its sections are
     * reattached when the view is recreated.
     */
    private val mainAdapter: SectionAdapter by lazy { CameraArmingSectionAdapter() }
    private val recyclerViewHelper: RVMFeatureScreenRecyclerViewHelper by lazy { RVMFeatureScreenRecyclerViewHelper() }
    /**
     * Assigned in onViewCreated; calling showPolling or stopPolling before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pulseAnimation: ProgressPulseAnimation

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerViews()
        pulseAnimation = ProgressPulseAnimation(binding.recyclerView)
    }

    override fun getRefreshableView(): AlarmSwipeRefreshLayout = binding.swipeRefreshLayout

    /**
     * Pull-to-refresh lands here, and the spinner is only cleared later by hideLoading.
     */
    override fun onRefresh() {
        presenter.doRefreshCalled()
    }

    override fun canRefresh(): Boolean = true

    override fun createPresenter(): CameraArmingPresenter =
        CameraArmingPresenterImpl(getAlarmApplication(), msaManager, requestProcessor)

    private fun initRecyclerViews() =
        with(binding.recyclerView) {
            // With no item animator, replacing a whole section redraws in place without change
            // animations.
            itemAnimator = null
            adapter = mainAdapter
            layoutManager = LinearLayoutManager(requireContext())
            recyclerViewHelper.addDecorations(this)
            // Runs after the adapter and layout manager are set, so the state saved in
            // onDestroyView is applied to a list that is ready for it.
            recyclerViewHelper.restoreState(this)
        }

    override fun updateRules(
        ruleUiModel: RvmRuleSectionItemUiModel,
        ruleState: RvmRuleState,
        isClipInfo: Boolean
    ) {
        // Both branches key the section by ruleState.toString(), so clip info for a state takes
        // the same slot as that state's rule rows and replaces them.
        if (isClipInfo) {
            updateClipInfoSection(ruleUiModel, ruleState)
        } else {
            updateRulesSection(ruleUiModel, ruleState)
        }
    }

    /**
     * Each call makes a new action sheet presenter from the shared manager, the shared request
     * processor and the given state, and passes position and listenerTag to the factory that
     * builds the dialog.
     */
    override fun showBottomSheet(actionSheetState: CameraArmingActionSheetState, position: Int) =
        showFragmentDialog(
            CameraArmingActionSheetFactory(getAlarmApplication(), listenerTag, position)
                .getActionSheetDialog(
                    CameraArmingActionSheetPresenter(
                        getAlarmApplication(),
                        msaManager,
                        requestProcessor,
                        actionSheetState
                    )
                )
        )

    override fun showPolling() {
        // Stops first so a repeated call doesn't start over a running pulse. stop(false)
        // leaves the pulse where it is.
        pulseAnimation.stop(false)
        pulseAnimation.start()
    }

    override fun stopPolling() {
        pulseAnimation.stop(false)
    }

    /**
     * Exactly one of the loading icon and the list is visible at a time; hideLoading reverses this
     * and also stops the pull-to-refresh spinner.
     */
    override fun showLoading() =
        with(binding) {
            loadingIcon.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        }

    override fun hideLoading() =
        with(binding) {
            loadingIcon.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            swipeRefreshLayout.isRefreshing = false
        }

    override fun showClipLimit() {
        val featureInfoSectionItems = RvmSectionInfoItem.ClipLimitReached.toSectionItem()
        mainAdapter.updateSection("CLIP_LIMIT_INFO", featureInfoSectionItems)
    }

    override fun showNoRulesAddedInfo() {
        val featureInfoSectionItems = RvmSectionInfoItem.NoRulesFound.toSectionItem()
        // These literal keys must equal the toString() of the rule states used as keys in
        // updateRulesSection, or old rule sections stay on screen beside the empty-state info.
        mainAdapter.removeSection("ARMED")
        mainAdapter.removeSection("DISARMED")
        mainAdapter.removeSection("DISABLED")
        mainAdapter.updateSection("NO_RULES_INFO", featureInfoSectionItems)
    }

    override fun showFeatureInfo() {
        // Dismissing the panel calls the presenter instead of removing the section here;
        // removeFeatureInfo drops the same FEATURE_INFO key.
        val featureInfoSectionItems = RvmSectionInfoItem.FeatureInfo.toSectionItem { presenter.onFeatureInfoDismissed() }
        mainAdapter.updateSection("FEATURE_INFO", featureInfoSectionItems)
    }

    override fun showRuleStateChangeError() =
        Toast.makeText(context, R.string.camera_arming_error, Toast.LENGTH_SHORT).show()

    override fun removeRules(ruleState: RvmRuleState) {
        // Removes whatever updateRules stored under this state's key, whether rule rows or clip
        // info.
        mainAdapter.removeSection(ruleState.toString())
    }

    override fun removeFeatureInfo() {
        mainAdapter.removeSection("FEATURE_INFO")
    }

    private fun updateRulesSection(
        model: RvmRuleSectionItemUiModel,
        state: RvmRuleState,
    ) {
        // Each listener captures state, so the presenter learns which section a select-all,
        // checkbox or button click came from.
        val sectionItemList =
            model.toRulesSectionItems(
                selectAllListener = { presenter.onSelectAllRulesClicked(state) },
                onCheckBoxClicked = { rule, checked -> presenter.onRuleChecked(state, rule, checked) },
                onButtonClicked = { presenter.onRuleButtonClicked(state) },
            )
        mainAdapter.updateSection(state.toString(), sectionItemList)
    }

    private fun updateClipInfoSection(
        model: RvmRuleSectionItemUiModel,
        state: RvmRuleState,
    ) {
        // Clip info rows get no listeners, unlike the rule rows.
        val sectionItemList = model.toClipLimitSectionItems()
        mainAdapter.updateSection(state.toString(), sectionItemList)
    }

    override fun onDialogFinished(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onDialogFinished(requestCode, resultCode, data)
        // Disarm result codes carry the chosen duration as an offset from 19200
        if (requestCode == 19242 &&
            resultCode in 19200..20640
        ) {
            // handle bottomSheet for arming rule
            val duration = resultCode - 19200
            // For example, resultCode 19260 gives a duration of 60. The accepted range yields 0 to
            // 1440, and any other result code for this request is ignored.
            presenter.disarmRules(RvmRuleState.ARMED, duration)
        }
        // The two request codes differ, so at most one block runs. Here 19100 resumes the disarmed
        // rules, an offset code disarms them with a new duration, and any other result does
        // nothing.
        if (requestCode == 19243) {
            // handle bottomSheet for disarmed rule
            if (resultCode == 19100) {
               presenter.resumeRules(RvmRuleState.DISARMED)
            } else if (resultCode in 19200..20640) {
                val duration = resultCode - 19200
                presenter.disarmRules(RvmRuleState.DISARMED, duration)
            }
        }
    }

    override fun onDestroyView() = with(recyclerViewHelper) {
        // Saved before super.onDestroyView() tears the view down, for restoreState to use when the
        // view is created again.
        saveState(binding.recyclerView)
        super.onDestroyView()
    }
}
