/*
 * Defines the row types for the car trouble list. Every row carries the id of the car it belongs
 * to. The two dated issue kinds share an `issueDate`, so they can be sorted together. Maintenance,
 * header and footer rows have no date.
 */
package com.lorvirio.alarmmobile.android.feature.cartroubleconditions.presentable

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarIssueItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.DocumentIssueItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.MaintenanceDueItem
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.util.Date

sealed class CarTroubleConditionsPresentable(private val id: Int) {
  /**
   * `issueDate` is open so that each subclass can supply its own default. It may be null.
   */
  sealed class CarDatedIssuePresentable(private val id: Int, open val issueDate: Date?) : CarTroubleConditionsPresentable(id) {
    /**
     * The date is taken directly from the issue item.
     */
    data class CarIssuePresentable(val id: Int, val issueItem: CarIssueItem, override val issueDate: Date? = issueItem.issueDate) : CarDatedIssuePresentable(id, issueDate)
    /**
     * The document's expiration date is parsed from its UTC string with
     * `BaseDateUtils.parseGmtXmlDate` and serves as this row's sort date.
     */
    data class CarDocumentIssuePresentable(val id: Int, val issueItem: DocumentIssueItem, override val issueDate: Date? = BaseDateUtils.parseGmtXmlDate(issueItem.expirationDateUtc)) : CarDatedIssuePresentable(id, issueDate)
  }

  /**
   * The row holds the whole `CarItem` as well as the maintenance item.
   */
  data class CarMaintenanceDueIssuePresentable(val id: Int, val issueItem: MaintenanceDueItem, val carItem: CarItem) : CarTroubleConditionsPresentable(id)
  data class CarIssueHeaderPresentable(val id: Int, val name: String) : CarTroubleConditionsPresentable(id)
  data class CarIssueFooterPresentable(val id: Int) : CarTroubleConditionsPresentable(id)
}
