package com.lorvirio.alarmmobile.model.shared.webservice.provider

/**
 * Provides the customerId currently selected in account selection.
 */
interface SelectedCustomerIdProvider {
  /**
   * Returns the selected customerId.
   */
  val selectedCustomerId: Int
}
