/*
 * Dashboard card view for home documents, built on the MVP card layout base with
 * CardHomeDocumentPresenterImpl as its presenter. init binds the card's content view, enables the
 * upload box according to write permission and wires up the clicks. Tapping upload opens the intro
 * screen until that screen has been shown, and the document settings screen after that. Tapping
 * either of the other two areas opens whatever the card's getFragmentToLaunch picks. The presenter
 * pushes the document and expired counts through updateSummary and marks the start and end of its
 * work with the metric start and stop calls.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.view

import android.annotation.SuppressLint
import android.view.View
import androidx.annotation.LayoutRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardHomeDocumentBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.analytics.HomeDocumentAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.client.HomeDocumentClient
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.client.HomeDocumentPreferences
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.permission.HomeDocumentWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.presenter.CardHomeDocumentPresenter
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.presenter.CardHomeDocumentPresenterImpl
import com.lorvirio.alarmmobile.android.feature.devicesettings.view.SettingsFrameworkFragment
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

@SuppressLint("ViewConstructor")
internal class CardHomeDocumentLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: HomeDocumentDashboardCard
) : AlarmMvpCardLayout<HomeDocumentClient, CardHomeDocumentView, CardHomeDocumentPresenter, HomeDocumentDashboardCard>(
    activity,
    dashboardHost,
    alarmApplication,
    dashboardCard
),
    CardHomeDocumentView {
    override val contentLayoutResource: Int
        @LayoutRes get() = R.layout.card_home_document

    private val homeDocumentPreferences by lazy {
        HomeDocumentPreferences(alarmApplication.context)
    }

    /**
     * Assigned in init, so calling updateSummary before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: CardHomeDocumentBinding

    override fun init(content: View) {
        viewBinding = CardHomeDocumentBinding.bind(content)

        viewBinding.cardHomeDocumentUploadBox.apply {
            // The enabled state is read once here from the write permissions checker, and this
            // class does not check it again.
            isEnabled = hasSufficientPermissions(HomeDocumentWritePermissionsChecker())
            setOnClickListener { handleUploadHomeDocumentClick() }
        }

        viewBinding.cardHomeDocExpiredLayout.setOnClickListener { handleHomeDocumentClick() }
        viewBinding.cardHomeDocDocumentsLayout.setOnClickListener { handleHomeDocumentClick() }
    }

    private fun handleUploadHomeDocumentClick() {
        // Once the intro has been shown, this opens document settings with no group id and the
        // back arrow on. The last argument sits in the slot the intro screen names
        // isAddNewDocumentFlow, so the add-new-document flow is on.
        val fragment = if (homeDocumentPreferences.isIntroScreenShowed()) {
            SettingsFrameworkFragment.newInstance(
                null,
                null,
                settingRequestType = SettingsListRequestTypeEnum.GET_DOCUMENT_SETTINGS,
                true,
                false,
                "",
                "",
                true,
                false,
                true,
            )
        } else {
            // Tells the intro screen that it was reached from the upload box.
            HomeDocumentIntroFragment.newInstance(HomeDocumentIntroFragment.HomeDocumentIntroCalledFrom.UPLOAD)
        }

        startNewFragment(fragment, true)
    }

    private fun handleHomeDocumentClick() {
        startNewFragment(dashboardCard.getFragmentToLaunch(), true)
    }

    override fun createPresenter(): CardHomeDocumentPresenter {
        return CardHomeDocumentPresenterImpl(alarmApplication)
    }

    override fun updateSummary(
        documentsCount: Int,
        expiredCount: Int,
    ) {
        viewBinding.cardHomeDocDocumentsCount.text = documentsCount.toString()
        viewBinding.cardHomeDocExpiredCount.text = expiredCount.toString()
    }

    override fun startMetricReporting() {
        reportMetricEventStarted()
    }

    override fun stopMetricReporting() {
        // Unlike the start event, the end event carries incrementalBundleTag().
        reportMetricEventEnded(incrementalBundleTag())
    }

    /**
     * Always asks for a refresh, whatever state the card is in.
     */
    override fun shouldRefreshCard(): Boolean {
        return true
    }

    override fun usesCardOverlay(): Boolean = false

    /**
     * Metric events are reported under the home document analytics feature name.
     */
    override val metricId: String = HomeDocumentAnalyticsFeature.featureName
}
