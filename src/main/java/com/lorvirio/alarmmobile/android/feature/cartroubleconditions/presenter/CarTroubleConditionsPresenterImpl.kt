/*
 * Drives the car trouble conditions screen. On start or refresh, it shows any cached cars list at
 * once and then asks the client for a fresh one. Each `GetCarsListResponse` is reduced to cars
 * with trouble conditions and flattened into header, issue and footer rows. These rows are handed
 * to the view, and then refreshing is cleared. `createClient` builds the client with this
 * presenter as its listener.
 */
package com.lorvirio.alarmmobile.android.feature.cartroubleconditions.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.cars.businessobject.IssuesInterpreter
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarsWithTroubleConditions
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetCarsListResponse
import com.lorvirio.alarmmobile.android.feature.cartroubleconditions.client.CarTroubleConditionsClient
import com.lorvirio.alarmmobile.android.feature.cartroubleconditions.client.CarTroubleConditionsClientImpl
import com.lorvirio.alarmmobile.android.feature.cartroubleconditions.presentable.CarTroubleConditionsPresentable
import com.lorvirio.alarmmobile.android.feature.cartroubleconditions.presentable.CarTroubleConditionsPresentable.CarDatedIssuePresentable
import com.lorvirio.alarmmobile.android.feature.cartroubleconditions.presentable.CarTroubleConditionsPresentable.CarDatedIssuePresentable.CarDocumentIssuePresentable
import com.lorvirio.alarmmobile.android.feature.cartroubleconditions.presentable.CarTroubleConditionsPresentable.CarDatedIssuePresentable.CarIssuePresentable
import com.lorvirio.alarmmobile.android.feature.cartroubleconditions.presentable.CarTroubleConditionsPresentable.CarIssueFooterPresentable
import com.lorvirio.alarmmobile.android.feature.cartroubleconditions.presentable.CarTroubleConditionsPresentable.CarIssueHeaderPresentable
import com.lorvirio.alarmmobile.android.feature.cartroubleconditions.ui.view.CarTroubleConditionsView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class CarTroubleConditionsPresenterImpl(application: AlarmApplication?, msaManager: IMultiSystemAccessManager, requestProcessor: IRequestProcessor)
  : AlarmPresenterImpl<CarTroubleConditionsView, CarTroubleConditionsClient>(application, msaManager, requestProcessor), CarTroubleConditionsPresenter {

  override fun onStart() {
    super.onStart()
    // Starting the screen follows the same path as a refresh: cached data first, then a network
    // request.
    doRefreshCalled()
  }

  override fun <T : BaseResponse> onUpdate(response: T?, bundle: Bundle?) {
    super.onUpdate(response, bundle)
    // The base class sees every response; only cars-list responses are handled here.
    when (response) {
      is GetCarsListResponse -> handleGetCarsListResponse(response)
      else -> {
      }
    }
  }

  override fun doRefreshCalled() {
    super.doRefreshCalled()
    // Rendering the cached response first fills the list before the network reply arrives.
    mAlarmApplication.getCachedResponse(GetCarsListResponse::class.java)?.let {
      handleGetCarsListResponse(it)
    }
    // No request is sent while `client` is null.
    client?.getCarsList()
  }

  private fun handleGetCarsListResponse(response: GetCarsListResponse) {
    getCarsWithTroubleConditions(response.carsList).let {
      view?.setCarItemsWithTroubleConditions(convertCarListToCarTroubleConditionsPresentableList(it))
    }
    // This runs for both cached and fresh responses.
    view?.clearRefreshing()
  }

  override fun createClient(): CarTroubleConditionsClient {
    return CarTroubleConditionsClientImpl(mAlarmApplication, mRequestProcessor, this)
  }

  /**
   * Builds rows per car in this order: a header (only if `IssuesInterpreter` reports issues),
   * maintenance rows, then the dated rows, then a footer if the result list is non-empty at that
   * point. Example: a car with one maintenance item and issues dated March and January gives
   * header, maintenance, January, March, footer.
   */
  private fun convertCarListToCarTroubleConditionsPresentableList(list: List<CarItem>) =
    mutableListOf<CarTroubleConditionsPresentable>().apply presentables@{
      list.forEach { carItem ->
        if (IssuesInterpreter(carItem).hasAnyIssues()) {
          CarIssueHeaderPresentable(carItem.id, carItem.name).let(::add)
        }

        mutableListOf<CarDatedIssuePresentable>().apply {
          carItem.issuesList.forEach { item ->
            CarIssuePresentable(carItem.id, item).let(::add)
          }

          carItem.documentIssueItems.forEach { item ->
            CarDocumentIssuePresentable(carItem.id, item).let(::add)
          }

          // Maintenance items go straight into the result list, unsorted
          carItem.maintenanceDueItems.forEach { item ->
            CarTroubleConditionsPresentable.CarMaintenanceDueIssuePresentable(carItem.id, item, carItem).let { this@presentables.add(it) }
          }

          // `sortBy` is stable and places null dates first. Equal dates keep their insertion
          // order, with car issues before document issues.
          if (size > 1) {
            sortBy { it.issueDate }
          }
        }.let(::addAll)

        // `isNotEmpty` checks the whole result list built so far, not only this car's rows.
        if (isNotEmpty()) {
          CarIssueFooterPresentable(carItem.id).let(::add)
        }
      }
    }
}
