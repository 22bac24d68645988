/*
 * Lets the user pick an irrigation brand and opens that brand's setup screen. When the view is
 * created, it fills a RecyclerView with three fixed brand rows and registers itself as the
 * adapter's click listener. A tap calls launchIrrigationSetupWebView, which routes by the item's
 * setup enum. A known brand opens the irrigation provisioning web view, with the enum's number as
 * a query parameter. UNKNOWN opens the contact-dealer screen instead. The dashboard tag read from
 * the fragment arguments is passed on to the web view.
 */
package com.lorvirio.alarmmobile.android.feature.irrigation.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.IrrigationBrandSelectionFragmentBinding
import com.lorvirio.alarmmobile.android.feature.irrigation.adapter.IrrigationBrandAdapter
import com.lorvirio.alarmmobile.android.feature.irrigation.businessobject.IrrigationBrandItem
import com.lorvirio.alarmmobile.android.feature.irrigation.businessobject.IrrigationSetupEnum
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.util.QueryParamBuilder
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class IrrigationBrandSelectionFragment:
    AlarmFragment(R.layout.irrigation_brand_selection_fragment),
    IrrigationBrandAdapter.IrrigationBrandRowClickListener {


    override fun hasTitle() = true

    private val irrigationSetupLayoutBinding by viewBinding(IrrigationBrandSelectionFragmentBinding::bind)

    /**
     * Tag of the dashboard card that opened this screen, passed on to the web view.
     */
    private val dashboardTag: String by lazy { arguments?.getString("TARGET_DASHBOARD_CARD") ?: ""}

    override fun getTitleString(): String {
        return getString(R.string.irrigation_setup_screen_title)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setActionBarText(getString(R.string.menu_irrigation))

        val recyclerView = irrigationSetupLayoutBinding.irrigationBrandRecyclerView
        recyclerView.layoutManager = LinearLayoutManager(alarmActivity)

        // Static list of brands.
        val irrigationList = arrayListOf(
            IrrigationBrandItem(
                nameResource = R.string.irrigation_rachio,
                iconResource = R.drawable.icn_brand_rachio,
                setupEnum = IrrigationSetupEnum.RACHIO
            ),
            IrrigationBrandItem(
                nameResource = R.string.irrigation_hydrawise,
                iconResource = R.drawable.icn_brand_hydrawise,
                setupEnum = IrrigationSetupEnum.HYDRAWISE
            ),
            IrrigationBrandItem(
                nameResource = R.string.irrigation_rain_bird,
                iconResource = R.drawable.icn_brand_rainbird,
                setupEnum = IrrigationSetupEnum.UNKNOWN
            ),
        )
        // The fragment is its own click listener, so row taps come back to
        // launchIrrigationSetupWebView below.
        val adapter = IrrigationBrandAdapter(irrigationBrandList = irrigationList, clickListener = this)

        recyclerView.adapter = adapter

    }

    /**
     * Example: the Hydrawise row carries HYDRAWISE with value 2, so the query gets selectedBrand=2
     * and the web view opens. The Rain Bird row carries UNKNOWN, so it goes to the dealer screen.
     */
    override fun launchIrrigationSetupWebView(selectedBrandItem: IrrigationBrandItem) {

        val queryParams = QueryParamBuilder()
            .append("selectedBrand", "${selectedBrandItem.setupEnum.value}")
            .build()

        // UNKNOWN is the only value without a web setup flow here, and every other enum value
        // takes the web view path.
        if (selectedBrandItem.setupEnum != IrrigationSetupEnum.UNKNOWN) {
            val webViewFragment = EmberWebViewFragment.newInstance(
                WebViewItemEnum.IRRIGATION_PROVISIONING,
                selectedBrandItem.nameResource,
                true,
                dashboardTag,
                true,
                true,
                queryParams

            )

            startNewFragment(webViewFragment, false)

        } else {
            // In the fixed list, only the Rain Bird row reaches this branch.
            startNewFragment(IrrigationRainbirdContactDealerFragment(), true)
        }
    }

    companion object
}
