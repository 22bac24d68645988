package com.lorvirio.alarmmobile.uberpolling.model

/**
 * abstract class abstracts the fields and equality/hashCode functions of the subclasses
 *
 * for better type safety and customization of equality comparison one should still create a
 * separate equality/hashCode functions directly in the data class
 *
 * @property id item's id
 * @property customerId item's customer id
 */
abstract class UberPollItem(open val id: Int = DEFAULT_ID, open val customerId: Int = DEFAULT_CUSTOMER_ID) {

    /**
     * Device name for display / identification
     */
    abstract val name: String

    companion object {

        /**
         * default item's id
         */
        const val DEFAULT_ID = 0

        /**
         * default customer id for uber poll device
         */
        const val DEFAULT_CUSTOMER_ID = 0
    }

    /**
     * equality matches [UberPollItem] and compares base class fields[customerId], [id]
     * and [name]
     */
    override fun equals(other: Any?): Boolean {

        if (this === other) return true

        // An instance of one subclass can equal an instance of another subclass when customerId,
        // id and name match.
        if (other !is UberPollItem) return false

        return this.customerId == other.customerId &&
                this.id == other.id &&
                this.name == other.name
    }

    /**
     * hash code uses base class fields [customerId], [id] and [name]
     */
    override fun hashCode(): Int {

        // Uses the same three fields as equals, so equal items always hash equally.
        var result = customerId
        result = 31 * result + id
        result = 31 * result + name.hashCode()
        return result
    }
}
