/*
 * Carries a cart item count and an id, both defaulting to 0, besides whatever BaseResponse holds;
 * equality and hashing use those two numbers only.
 */
package com.lorvirio.alarmmobile.android.feature.discover.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class GetUpsellShoppingCartResponse(
  val numberOfItemsInCart:
      Int = 0,
  val id:
      Int = 0,
) : BaseResponse() {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GetUpsellShoppingCartResponse) return false

    if (numberOfItemsInCart != other.numberOfItemsInCart) return false
    if (id != other.id) return false

    return true
  }

  /**
   * Matches equals; a count of 2 and an id of 5 give 31 * 2 + 5 = 67.
   */
  public override fun hashCode(): Int {
    var result = numberOfItemsInCart.hashCode()
    result = 31 * result + id.hashCode()
    return result
  }

  public override fun toString(): String =
      "GetUpsellShoppingCartResponse(numberOfItemsInCart=$numberOfItemsInCart, id=$id)"
}
