/*
 * Base fragment for activity history filter screens that exposes the typed presenter and sends
 * time-frame radio button choices to it. Its toolbar colour is taken from branding once and then
 * reused.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view.base

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.base.BaseFiltersClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.base.BaseActivityHistoryFiltersPresenter
import com.lorvirio.alarmmobile.branding.manager.AlarmBrandingManager
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

abstract class BaseActivityHistoryFiltersFragment<C : BaseFiltersClient, V : BaseFiltersView, P : BaseActivityHistoryFiltersPresenter>(
    private val layoutResource: Int
) : AlarmMvpFragment<BaseFiltersClient, BaseFiltersView, BaseActivityHistoryFiltersPresenter>(layoutResource), BaseFiltersView {

    /**
     * Resolved on first access because requireContext() only works once the fragment is attached;
     * later reads reuse the same value.
     */
    protected val brandingToolbarColor: Int by lazy {
        AlarmBrandingManager().getToolbarColor(requireContext())
    }

    /**
     * The cast to P is unchecked, so a presenter of another subclass only fails where it is first
     * used as P.
     */
    val typedPresenter: P
        get() = super.getPresenter() as P

    /**
     * Only the two known radio button ids reach the presenter; any other id is ignored.
     */
    fun setTimeFrameRadioButtonChecked(checkedButton: Int) {
        when (checkedButton) {
            R.id.recent_activity -> typedPresenter.recentActivityClicked()
            R.id.specified_date_range -> typedPresenter.specifiedDateRangeClicked()
        }
    }

    /**
     * Overridden only to make finishFragment public, so callers outside the class hierarchy can
     * close the fragment.
     */
    public override fun finishFragment() {
        super.finishFragment()
    }
}
