/*
 * Shows the cars screen: a two-tab pager with a status page and a trips page for one selected car,
 * driven by CarsPresenter through the CarsView callbacks. On view creation, the child page
 * fragments are restored from saved state or created for the selected car, and then the pager
 * adapter is built from them. onStart passes the polling state, an optional car group id and the
 * name of the calling back stack entry to the presenter. The presenter then calls back to switch
 * between the no-cars and default layouts, fill the spinner, change the selected car or open car
 * settings. The two page references are shared by createFragments, the adapter, updateSelectedCar
 * and onSaveInstanceState.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.lorvirio.alarmmobile.analytics.provider.AnalyticsFeatureScreen
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.CarsFragmentBinding
import com.lorvirio.alarmmobile.android.feature.cars.client.CarsClient
import com.lorvirio.alarmmobile.android.feature.cars.presenter.CarsPresenter
import com.lorvirio.alarmmobile.android.feature.cars.presenter.CarsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.view.SettingsFrameworkFragment
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class CarsFragment : AlarmMvpFragment<CarsClient, CarsView, CarsPresenter>(R.layout.cars_fragment), CarsView, AnalyticsFeatureScreen {
    override val analyticsFeatureScreenName: String = "cars"

    /**
     * The binding is used only from onViewCreated onward, since it binds to the fragment's view.
     */
    private val carsFragmentBinding by viewBinding(CarsFragmentBinding::bind)
    /**
     * These references are replaced in CarPagerAdapter.instantiateItem with whatever fragment the
     * pager actually shows, so updateSelectedCar reaches the live pages.
     */
    private var carHistoryFragment: BaseCarView? = null
    private var carStatusFragment: BaseCarView? = null
    private var configHelper: CarsFragmentConfigHelper

    /**
     * The helper is built from alarmApplication. It supplies the selected car, the title and the
     * spinner contents.
     */
    init {
        configHelper = CarsFragmentConfigHelper(alarmApplication)
    }

    override fun createPresenter(): CarsPresenterImpl {
        return CarsPresenterImpl(
            alarmApplication,
            uberPollingManager = uberPollingManager
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before the adapter is built on the next lines, because CarPagerAdapter
        // copies these references into its list when it is constructed.
        createFragments(savedInstanceState)
        val binding = carsFragmentBinding

        // childFragmentManager nests the pages under this fragment rather than under the activity.
        binding.carPager.adapter = CarPagerAdapter(alarmActivity, childFragmentManager)

        val slidingTabLayout = binding.slidingTabLayout
        // post queues the tab setup on the view's message queue instead of running it inline
        // during onViewCreated.
        slidingTabLayout.post { slidingTabLayout.setupWithViewPager(binding.carPager) }

    }

    override fun onStart() {
        super.onStart()

        // The caller is looked up only when a non-empty group id is present; otherwise the
        // presenter gets null for it.
        val carGroupId = BundleUtils.getAndRemoveString(arguments, "EXTRA_CAR_GROUP_ID")

        var caller: String? = null
        if (!carGroupId.isNullOrEmpty()) {
            activity?.also { fragmentActivity ->
                fragmentActivity.supportFragmentManager?.also { fragmentManager ->
                    if (fragmentManager.backStackEntryCount > 1) {
                        // This takes the entry just below the top of the stack. For example, with
                        // 3 entries it reads index 1. At least 2 entries are needed.
                        caller = fragmentManager.getBackStackEntryAt(fragmentManager.backStackEntryCount - 2).name
                    }
                }
            }
        }
        presenter?.onStart(isPolling(), carGroupId, caller)
    }

    private fun createFragments(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // These keys match the ones written in onSaveInstanceState. A page that was not added
            // at save time comes back null here.
            carStatusFragment = childFragmentManager?.getFragment(savedInstanceState, "carStatusFragmentId") as? BaseCarView
            carHistoryFragment = childFragmentManager?.getFragment(savedInstanceState, "carHistoryFragmentId") as? CarHistoryFragmentMvp
            return
        }

        // The selected car may be null, and it is handed to both page factories as is.
        val carObj: CarItem? = configHelper.selectedCarItem

        // The elvis operator keeps any page reference that already exists, so only missing pages
        // are created.
        carStatusFragment = carStatusFragment ?: CarStatusFragmentMvp.newInstance(carObj)
        carHistoryFragment = carHistoryFragment ?: CarHistoryFragmentMvp.newInstance(carObj)
    }

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // This adds a cog button at menu position 1. A tap forwards to the presenter with no
        // device id.
        initializeMenuGlyphButton(menu, 1, R.string.cars_settings, R.string.cars_settings, GlyphConstants.COG) {
            presenter.onSettingsButtonClicked(null)
        }
    }

    override fun showDefaultLayout() {
        updateLayout(false, true, true)
    }

    override fun showNoCarsLayout() {
        updateLayout(true, false, false)
    }

    private fun updateLayout(displayNoCarsText: Boolean, displayPager: Boolean, displayTabs: Boolean) {
        // The activity refreshes its fragment-dependent properties before the visibility of the
        // three views changes.
        alarmActivity.updateForFragmentProperties(this)
        val binding = carsFragmentBinding
        binding.noCarsPlaceholder.visibility = if (displayNoCarsText) View.VISIBLE else View.GONE
        binding.carPagerContainer.visibility = if (displayPager) View.VISIBLE else View.GONE
        binding.slidingTabLayout.visibility = if (displayTabs) View.VISIBLE else View.GONE
    }

    override fun showProgressBar(displayProgress: Boolean) {
        if (displayProgress) showLoadingBar() else hideLoadingBar()
    }

    override fun loadSpinner(cars: List<String>, selectedPosition: Int) {
        alarmActivity.updateSpinner(cars, selectedPosition)
    }

    override fun hasTitle(): Boolean {
        // A title is shown only when the action bar spinner is not used.
        return !hasFragmentActionBarSpinner()
    }

    override fun getTitleResource(): Int {
        return R.string.menu_cars
    }

    override fun getTitleString(): String {
        // The generic cars title is used when no car is selected or when the selected car has no
        // name.
        val car: CarItem = configHelper.selectedCarItem ?: return resources.getString(R.string.cars_title)

        return car.name ?: resources.getString(R.string.cars_title)
    }

    override fun updateTitle(title: String?) {
        setActionBarText(title ?: getString(R.string.cars_title))
    }

    override fun clearTitle() {
        setActionBarText("")
    }

    override fun usesAndroidPermissionDelegate(): Boolean {
        return true
    }

    override fun checkForShowBackArrowInArgs(): Boolean = true

    override fun showHistory(): Boolean {
        return false
    }

    override fun hasActionBarShadow(): Boolean {
        return false
    }

    override fun hasFragmentActionBarSpinner(): Boolean {
        return configHelper.hasFragmentActionBarSpinner()
    }

    override fun onItemSelected(position: Int, fromSpinner: Boolean, isUserScrolled: Boolean) {
        presenter.onItemSelected(position)
    }

    override fun getListForSwipeSpinner(): List<String> {
        return configHelper.listForSwipeSpinner
    }

    override fun getSelectedItemInListForSwipeSpinner(): Int {
        return configHelper.selectedItemInListForSwipeSpinner
    }

    override fun updateSelectedCar(carItem: CarItem) {
        // The car is pushed to both pages. A page whose reference is still null is skipped.
        carStatusFragment?.setSelectedCar(carItem)
        carHistoryFragment?.setSelectedCar(carItem)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        (carStatusFragment as? Fragment)?.takeIf { it.isAdded }?.also {
            childFragmentManager?.putFragment(outState, "carStatusFragmentId", it)
        }
        (carHistoryFragment as? Fragment)?.takeIf { it.isAdded }?.also {
            childFragmentManager?.putFragment(outState, "carHistoryFragmentId", it)
        }
    }

    /**
     * This is an inner class so that instantiateItem can write the outer fragment's page
     * references.
     */
    private inner class CarPagerAdapter(private val context: Context, fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * The list is a snapshot taken at construction, with null pages dropped, so position 0 is
         * the status page and position 1 is the history page when both exist.
         */
        private val fragmentList: List<BaseCarView> = listOfNotNull(carStatusFragment, carHistoryFragment)

        override fun getItem(position: Int): Fragment {
            return fragmentList[position] as Fragment
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // The tab titles follow the page order: 0 is status, 1 is trips, and any other
            // position has no title.
            return when(position) {
                0 -> context.resources.getString(R.string.car_status_tab)
                1 -> context.resources.getString(R.string.car_trips_tab)
                else -> null
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // super.instantiateItem can return a fragment the manager already holds, for example
            // after a restore, instead of the one from getItem. Storing it keeps the outer
            // references pointing at the displayed pages.
            return (super.instantiateItem(container, position) as BaseCarView).apply {
                when(position){
                    0 -> carStatusFragment = this
                    1 -> carHistoryFragment = this
                }
            }
        }

        override fun getCount(): Int {
            // The count is fixed at 2 regardless of how many pages are in fragmentList.
            return 2
        }
    }

    override fun launchSettingsFragment(deviceId: String?, carGroupId: String?) {
        // This opens the car settings list. The back-arrow and dashboard flags are copied from
        // this fragment's arguments and default to false when absent.
        val settingsType = SettingsListRequestTypeEnum.GET_CAR_SETTINGS_V2
        val saveSuccessString = resources.getString(R.string.car_settings_save_success)
        val saveFailedString = resources.getString(R.string.car_settings_save_fail)
        val showBackButton = arguments?.getBoolean("EXTRA_SHOW_BACK_ARROW") ?: false
        val comingFromDashCard = arguments?.getBoolean("EXTRA_COMING_FROM_FEATURE_SCREEN") ?: false

        startNewFragment(
            SettingsFrameworkFragment.newInstance(
                deviceId,
                "",
                settingsType,
                true,
                false,
                saveSuccessString,
                saveFailedString,
                showBackButton,
                comingFromDashCard,
                false,
                -1L,
                null,
                infoGroupId = carGroupId
            ),
            true
        )
    }

    companion object {

        /**
         * This variant stores the car group id that onStart reads and passes to the presenter.
         */
        fun newInstance(carGroupId: String?, showBackButton: Boolean, comingFromDash: Boolean): CarsFragment {
            val fragmentArgs = Bundle()
            fragmentArgs.putString("EXTRA_CAR_GROUP_ID", carGroupId)
            fragmentArgs.putBoolean("EXTRA_SHOW_BACK_ARROW", showBackButton)
            fragmentArgs.putBoolean("EXTRA_COMING_FROM_FEATURE_SCREEN", comingFromDash)
            return CarsFragment().apply { arguments = fragmentArgs }
        }

        /**
         * Without a group id argument, onStart sends null to the presenter and skips the caller
         * lookup.
         */
        fun newInstance(showBackButton: Boolean, comingFromDash: Boolean): CarsFragment {
            val fragmentArgs = Bundle()
            fragmentArgs.putBoolean("EXTRA_SHOW_BACK_ARROW", showBackButton)
            fragmentArgs.putBoolean("EXTRA_COMING_FROM_FEATURE_SCREEN", comingFromDash)
            return CarsFragment().apply { arguments = fragmentArgs }
        }
    }
}
