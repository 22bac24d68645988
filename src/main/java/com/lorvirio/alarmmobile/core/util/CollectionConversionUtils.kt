package com.lorvirio.alarmmobile.core.util

/**
 * Provides a mechanisms for converting between different acceptable formats for collections.
 *
 * This utility class also provides a mechanism to convert between different collection formats.
 */
object CollectionConversionUtils {

    /**
     * Converts a [BooleanArray] into an [Array] object of type [Int]
     *
     * Takes in a [BooleanArray] and converts it to an [Array] of [Int].  If the [Boolean] at the index
     * is `true`, then add the index to a list.
     *
     * @param booleanList A [BooleanArray] to convert
     * @return A list of indices in which the [Boolean] at the index is `true` or an empty array if no `true` entries can be found
     **/
    @JvmStatic
    fun booleanArrayToIntegerArray(booleanList: BooleanArray): Array<Int> {
        // For example, [true, false, true] gives [0, 2], and an all-false or empty input gives an
        // empty array.
        val list = arrayListOf<Int>()
        for ((i, entry) in booleanList.withIndex()) {
            if (entry) list.add(i)
        }
        return list.toTypedArray()
    }

    /**
     * Converts an [Array] of [Int] into a [BooleanArray]
     *
     * Each value in [integers] is an index that is set to `true` in the resulting [BooleanArray];
     * all other entries are `false`.
     *
     * @param integers      The indices to be set to `true`, or `null` for none.
     * @param size          The length of the resulting array to be created.
     * @return              The resulting [BooleanArray] representing the selected indices.
     **/
    @JvmStatic
    fun integerArrayToBooleanArray(integers: Array<Int>?, size: Int) : BooleanArray {
        // A null input gives an all-false array of the requested size.
        integers ?: let {
            return BooleanArray(size)
        }
        val result = BooleanArray(size)
        for (index in integers) {
            // An index outside 0 until size throws ArrayIndexOutOfBoundsException. Repeated
            // indices just set the same entry again.
            result[index] = true
        }
        return result
    }

}
