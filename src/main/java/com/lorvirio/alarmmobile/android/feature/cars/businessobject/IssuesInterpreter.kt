/*
 * Turns the issue lists of one car or of many cars into a summary text and a screen to open. The
 * list constructor flattens car issues, document issues and maintenance-due items across all the
 * cars. Both the summary and the screen choice depend on whether exactly one issue exists across
 * all three lists. A lone issue gets its own text or screen, and any other count falls back to
 * generic text and the conditions screen.
 */
package com.lorvirio.alarmmobile.android.feature.cars.businessobject

import android.content.Context
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarTroubleDetailsFragment
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarIssueItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.DocumentIssueItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.MaintenanceDueItem
import com.lorvirio.alarmmobile.android.feature.cartroubleconditions.ui.fragment.CarTroubleConditionsFragment
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.view.SettingsFrameworkFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class IssuesInterpreter(
    private val carIssues: List<CarIssueItem>,
    private val documentIssues: List<DocumentIssueItem>,
    private val maintenanceDueIssues: List<MaintenanceDueItem>
) {
    constructor(carItem: CarItem) : this(carItem.issuesList, carItem.documentIssueItems, carItem.maintenanceDueItems)

    constructor(carItems: List<CarItem>) : this(
        carIssues = carItems.flatMap { it.issuesList },
        documentIssues = carItems.flatMap { it.documentIssueItems },
        maintenanceDueIssues = carItems.flatMap { it.maintenanceDueItems })

    /**
     * True when at least one of the three lists is non-empty.
     */
    fun hasAnyIssues() = carIssues.any() || documentIssues.any() || maintenanceDueIssues.any()

    /**
     * The three single-issue checks are mutually exclusive, because each one requires the other
     * two lists to be empty. As a result, branch order in the when blocks does not change the
     * outcome. For example, one car issue plus one document issue matches none of them.
     */
    private fun hasOnlySingleCarIssue() =
        carIssues.size == 1 && documentIssues.isEmpty() && maintenanceDueIssues.isEmpty()

    private fun hasOnlySingleDocumentIssue() =
        documentIssues.size == 1 && carIssues.isEmpty() && maintenanceDueIssues.isEmpty()

    private fun hasOnlySingleMaintenanceIssue() =
        maintenanceDueIssues.size == 1 && carIssues.isEmpty() && documentIssues.isEmpty()

    /**
     * With zero issues, or with more than one issue in total, none of the single checks match and
     * the generic string is returned.
     */
    fun getIssuesSummary(context: Context): String {
        return when {
            hasOnlySingleCarIssue() -> carIssues[0].issueDesc
            hasOnlySingleDocumentIssue() -> documentIssues[0].issueDescription
            hasOnlySingleMaintenanceIssue() -> maintenanceDueIssues[0].name
            else -> context.getString(R.string.cars_issues_text)
        }
    }

    /**
     * Always returns a fragment, even when hasAnyIssues is false, in which case it is the
     * conditions screen.
     */
    fun getFragmentToLaunch(context: Context): AlarmFragment {
        return when {
            // A single car issue with an empty error code list skips the details screen and falls
            // through to the conditions screen.
            hasOnlySingleCarIssue() && carIssues[0].errorCodeList.isNotEmpty() -> CarTroubleDetailsFragment.newInstance(
                carIssues[0]
            )

            hasOnlySingleDocumentIssue() -> {
                // Opens car settings scrolled to the document's setting through selectedDocumentId.
                SettingsFrameworkFragment.newInstance(
                    "1:0",
                    "",
                    SettingsListRequestTypeEnum.GET_CAR_SETTINGS_V2,
                    true,
                    false,
                    context.getString(R.string.car_settings_save_success),
                    context.getString(R.string.car_settings_save_fail),
                    true,
                    false,
                    false,
                    documentIssues[0].documentId,
                    null
                )
            }

            // Currently we're not displaying maintenance issues individually
            else -> CarTroubleConditionsFragment.newInstance()
        }
    }
}
