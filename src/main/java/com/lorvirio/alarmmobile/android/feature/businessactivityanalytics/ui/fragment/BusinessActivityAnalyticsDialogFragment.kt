/*
 * Shows the business activity analytics tile inside a dialog and keeps the user's selection in the
 * fragment arguments. newInstance builds the basic arguments and logs a feature analytics event.
 * When the dialog builds its custom view, a BusinessActivityAnalyticsDashboardTile is created with
 * the group id from the arguments. Its layout is then created, finished against this fragment and
 * added to the main_content frame. The tile's listener writes the selected rule identifier and
 * view index into the nested "extra_args" bundle, not into the tile itself.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaCardGroupIdentifier
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.layout.BusinessActivityAnalyticsDashboardTile
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view.CardViewChangedListener
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.dialog.BaseDialogFragment

class BusinessActivityAnalyticsDialogFragment : BaseDialogFragment() {

    override fun getTitleStringResId(): Int {
        return R.string.business_activity_analytics
    }

    override fun getContentLayout(parent: ViewGroup): View {
        return layoutInflater.inflate(R.layout.adt_business_activity_analytics_dialog_layout, parent, false)
    }

    /**
     * Starts from the view returned by super and adds the tile layout to its main_content frame;
     * nothing is added if super returns null.
     */
    @SuppressLint("FindViewByIdDetector")
    override fun getCustomView(args: Bundle): View? =
            super.getCustomView(args)?.also { view ->
                view.findViewById<FrameLayout>(R.id.main_content).also { container ->
                    BusinessActivityAnalyticsDashboardTile(
                            alarmApplication = alarmApplication,
                            selectedGroupId = arguments?.getInt("EXTRA_DEVICE_ID"),
                            pagerPageChangedListener = object : CardViewChangedListener {
                                // If the arguments hold no "extra_args" bundle, both writes are
                                // skipped and the selection is not recorded anywhere.
                                override fun onPageChanged(identifier: BaaCardGroupIdentifier) {
                                    arguments?.getBundle("extra_args")?.let {
                                        it.putParcelable("selectedRuleIdentifier", identifier)
                                    }
                                    // The index resets to 0 because it points at a view within the
                                    // rule just left; for example, switching to view 2 and then
                                    // paging gives index 0.
                                    arguments?.getBundle("extra_args")?.let {
                                        it.putInt("selectedRuleIndex", 0)//reset when rule changed
                                    }
                                }

                                override fun onViewSwitched(index: Int) {
                                    arguments?.getBundle("extra_args")?.let {
                                        it.putInt("selectedRuleIndex", index)
                                    }
                                }
                            }
                    ).createLayout(activity as BaseAlarmFragmentActivity, activity as DashboardFragmentHost, alarmApplication, MultiSystemAccessManager()).also {
                        // finishInflate is given this fragment before the layout is attached to
                        // the container.
                        it.finishInflate(this)
                        container.addView(it)
                    }
                }
            }

    companion object {
        fun newInstance(
                titleResId: Int,
                tag: String,
                viewResId: Int,
                viewMetricLocation: String
        ): BusinessActivityAnalyticsDialogFragment {
            val fragment = BusinessActivityAnalyticsDialogFragment().apply {
                arguments = buildBasicHomeViewDialogArguments(
                        titleResId,
                        tag,
                        viewResId,
                        viewMetricLocation
                )
            }
            // The event is logged each time an instance is built, whether or not the dialog is
            // later shown.
            ADCAnalyticsUtils.feature("Business Activity Analytics", "Dashboard", "select_baa_tile")
            return fragment
        }
    }
}
