/*
 * Full-screen solar page. The fragment builds a SolarPresenterImpl with freshly created
 * dependencies and renders SolarScreen in Compose from the presenter's state. onCreateView swaps
 * in a themed Compose view, and onViewCreated then shows the loading bar. Each state change
 * recomposes the screen with the current page models and refreshing flag. Pull-to-refresh goes
 * straight to the presenter.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.lorvirio.alarmmobile.analytics.provider.AnalyticsFeatureScreen
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.solar.presenter.SolarPresenter
import com.lorvirio.alarmmobile.android.feature.solar.presenter.SolarPresenterImpl
import com.lorvirio.alarmmobile.android.feature.solar.ui.model.SolarPageModelBuilderImpl
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.DateHelper
import com.lorvirio.alarmmobile.commonui.compose.theme.getAlarmThemedComposeView
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.solar.client.SolarClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

class SolarFragment : AlarmMvpFragment<SolarClient, AlarmView<SolarPresenter>, SolarPresenter>(), AlarmView<SolarPresenter>, AnalyticsFeatureScreen {
    override fun getTitleResource(): Int = R.string.menu_solar
    /**
     * This fixed screen name is what analytics reports for this page.
     */
    override val analyticsFeatureScreenName: String = "solar"

    /**
     * Each call wires new instances; the page model builder takes the time zone read at that
     * moment.
     */
    override fun createPresenter(): SolarPresenterImpl {
        return SolarPresenterImpl(
            alarmApplication,
            MultiSystemAccessManager(),
            RequestProcessor(),
            SolarPageModelBuilderImpl(AlarmDateUtils.getTimeZone(), DateHelper())
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLoadingBar()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The value super returns is not used; the fragment's view is the Compose view built
        // below.
        super.onCreateView(inflater, container, savedInstanceState)

        return getAlarmThemedComposeView(requireContext()) {
            // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED
            // and recomposes whenever the state emits.
            val state = presenter.state.collectAsStateWithLifecycle()

            SolarScreen(
                pageModels = state.value.pageModels,
                refreshing = state.value.isRefreshing,
                onRefresh = presenter::doRefreshCalled
            )
        }
    }

    /**
     * Returns true so the fragment counts as titled, paired with the title resource given by
     * getTitleResource.
     */
    override fun hasTitle(): Boolean {
        return true
    }
}
