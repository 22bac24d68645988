/*
 * Shows a pull-to-refresh list of car trouble conditions. The presenter from createPresenter sends
 * presentables to setCarItemsWithTroubleConditions, which passes them to a CompositeAdapter whose
 * delegates draw footer, header, issue, document and maintenance-due rows. Row taps reach private
 * navigation methods through method references, and each opens a details fragment with
 * startNewFragment. compositeAdapter is only created in onViewCreated, so the list setter must not
 * be called before the view exists. A swipe calls doRefresh.
 */
package com.lorvirio.alarmmobile.android.feature.cartroubleconditions.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CarTroubleConditionsFragmentBinding
import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarTroubleDetailsFragment
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarIssueItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.MaintenanceDueItem
import com.lorvirio.alarmmobile.android.feature.cartroubleconditions.client.CarTroubleConditionsClient
import com.lorvirio.alarmmobile.android.feature.cartroubleconditions.presentable.CarTroubleConditionsPresentable
import com.lorvirio.alarmmobile.android.feature.cartroubleconditions.presenter.CarTroubleConditionsPresenter
import com.lorvirio.alarmmobile.android.feature.cartroubleconditions.presenter.CarTroubleConditionsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.cartroubleconditions.ui.adapter.delegate.CarFooterAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.cartroubleconditions.ui.adapter.delegate.CarHeaderAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.cartroubleconditions.ui.adapter.delegate.CarIssueAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.cartroubleconditions.ui.adapter.delegate.DocumentIssueAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.cartroubleconditions.ui.adapter.delegate.MaintenanceDueIssueAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.cartroubleconditions.ui.view.CarTroubleConditionsView
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.view.SettingsFrameworkFragment
import com.lorvirio.alarmmobile.android.feature.maintenancealert.ui.fragment.CarMaintenanceAlertFragment
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.CompositeAdapter
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class CarTroubleConditionsFragment : AlarmMvpFragment<CarTroubleConditionsClient, CarTroubleConditionsView, CarTroubleConditionsPresenter>(
  R.layout.car_trouble_conditions_fragment
),
  CarTroubleConditionsView {

  private val carTroubleConditionsFragmentBinding by viewBinding(
    CarTroubleConditionsFragmentBinding::bind
  )

  /**
   * lateinit: any read before onViewCreated throws UninitializedPropertyAccessException.
   */
  private lateinit var compositeAdapter: CompositeAdapter

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    carTroubleConditionsFragmentBinding.carTroubleConditionsRefreshView.setOnRefreshListener {
      doRefresh()
    }

    // The adapter is built before the RecyclerView is set up, so the same instance is attached
    // here and later receives the lists.
    compositeAdapter = createCompositeAdapter()

    carTroubleConditionsFragmentBinding.carTroubleConditionsRecyclerView.apply {
      adapter = compositeAdapter
      layoutManager = LinearLayoutManager(carTroubleConditionsFragmentBinding.root.context)
    }
  }

  /**
   * The whole list is handed over each time; the adapter replaces the rows shown with this list.
   */
  override fun setCarItemsWithTroubleConditions(carTroubleConditionsList: List<CarTroubleConditionsPresentable>) {
    compositeAdapter.submitList(carTroubleConditionsList)
  }

  override fun showBackArrow() = true

  /**
   * Returns the same SwipeRefreshLayout whose refresh listener is set in onViewCreated.
   */
  override fun getRefreshableView(): SwipeRefreshLayout {
    return carTroubleConditionsFragmentBinding.carTroubleConditionsRefreshView
  }

  override fun canRefresh(): Boolean {
    return true
  }

  override fun hasTitle(): Boolean {
    return true
  }

  /**
   * Returning true marks the back arrow as handled after this fragment closes.
   */
  override fun handleBackArrow(): Boolean {
    finishFragment()
    return true
  }

  override fun getTitleString(): String {
    return getString(R.string.cars_issues_text)
  }

  override fun getTitleResource(): Int {
    return R.string.menu_cars
  }

  override fun showHistory(): Boolean {
    return false
  }

  /**
   * An issue whose errorCodeList is empty opens nothing, so tapping that row has no visible
   * effect.
   */
  private fun showIssueDetails(item: CarIssueItem) {
    if (item.errorCodeList.isNotEmpty()) {
      val fragment = CarTroubleDetailsFragment.newInstance(item)
      startNewFragment(fragment, true)
    }
  }

  /**
   * Opens car settings for the tapped document, with documentId as its id argument and this
   * class's canonical name as the origin tag.
   */
  private fun goToDocumentDetails(documentId: Long) {
    val fragment = SettingsFrameworkFragment.newInstance(
      "1:0",
      "",
      SettingsListRequestTypeEnum.GET_CAR_SETTINGS_V2,
      true,
      false,
      resources.getString(R.string.car_settings_save_success),
      resources.getString(R.string.car_settings_save_fail),
      true,
      true,
      false,
      documentId,
      null,
      null,
      null,
      originFragmentTag = CarTroubleConditionsFragment::class.java.canonicalName
    )
    startNewFragment(fragment, true)
  }

  /**
   * Opens the maintenance alert screen with both the tapped maintenance item and its car.
   */
  private fun goToMaintenanceDueDetails(item: MaintenanceDueItem, carItem: CarItem) {
    val fragment = CarMaintenanceAlertFragment.newInstance(item, carItem)
    startNewFragment(fragment, true)
  }

  /**
   * Each presenter gets its own new MultiSystemAccessManager and RequestProcessor, along with the
   * application object.
   */
  override fun createPresenter(): CarTroubleConditionsPresenter = CarTroubleConditionsPresenterImpl(
    alarmApplication,
    MultiSystemAccessManager(),
    RequestProcessor()
  )

  /**
   * Header and footer delegates take no callback. The three issue delegates route taps to
   * showIssueDetails, goToDocumentDetails and goToMaintenanceDueDetails.
   */
  private fun createCompositeAdapter() =
    CompositeAdapter.Builder()
      .add(CarFooterAdapterDelegate())
      .add(CarHeaderAdapterDelegate())
      .add(CarIssueAdapterDelegate(::showIssueDetails))
      .add(DocumentIssueAdapterDelegate(::goToDocumentDetails))
      .add(MaintenanceDueIssueAdapterDelegate(::goToMaintenanceDueDetails))
      .build()

  companion object {
    // Takes no arguments, so the fragment carries no initial state of its own.
    fun newInstance() = CarTroubleConditionsFragment()
  }
}
