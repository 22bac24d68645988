package com.lorvirio.alarmmobile.android.menu.view

import com.lorvirio.alarmmobile.android.util.normalizedContains
import java.util.Locale

/**
 * Filter out items based on the given query by checking the unit descriptions
 */
class SystemMenuFilterer {

    /**
     * Given a query, determine which items in the given list are relevant and highlight the portion that matches the query
     */
    fun performFiltering(constraint: CharSequence?, systemMenuItems: List<SystemMenuItem>, locale: Locale): List<SystemMenuItem> {
        // A null or empty query returns the same list instance with every highlight cleared.
        if (constraint.isNullOrEmpty()) {
            for (systemMenuItem in systemMenuItems) {
                systemMenuItem.highlightBounds = null
            }
            return systemMenuItems
        }
        else {
            val newList = ArrayList<SystemMenuItem>()
            for (systemMenuItem in systemMenuItems) {

                // While a query is set, items that are not filterable are always dropped.
                if (systemMenuItem.isFilterable && descriptionContainsQuery(systemMenuItem,  constraint, locale)) {
                    newList.add(systemMenuItem)
                }
            }

            return newList
        }
    }

    /**
     * Determine if the description of the given [SystemMenuItem] contains the query. If so, store the index ranges that match the query as its highlight bounds
     */
    private fun descriptionContainsQuery(systemMenuItem: SystemMenuItem, constraint: CharSequence, locale: Locale): Boolean {
        // Both sides are lowercased with the same locale, so matching ignores case.
        val description = systemMenuItem.unitDescription.lowercase(locale)
        var query = constraint.toString().lowercase(locale)
        var result = description.normalizedContains(query)

        if (!result) {
            // try again with spaces removed
            query = query.replace(" ", "")

            if (query.isNotEmpty() && description.normalizedContains(query)) {
                result = true
            }
        }

        if (result) {
            // only create spannable if there is a match
            systemMenuItem.highlightBounds = createSpannableIndexes(description, query)
        }

        return result
    }

    /**
     * Determines the start and stop indices of a given query word within a [String]
     * @param text The [String] to be checked
     * @param query The [String] to search for within [text]
     * @return A [HashSet] of [Pair] with first being the start index and second being the end index
     */
    private fun createSpannableIndexes(text: String, query: String): HashSet<Pair<Int, Int>> {
        val set = HashSet<Pair<Int, Int>>()

        // End indices are exclusive. Searching resumes at idx + 1, so overlapping hits count: "aa"
        // in "aaa" gives (0,2) and (1,3).
        var idx = text.indexOf(query)

        while (idx != -1) {
            val endIdx = idx + query.length
            set.add(Pair(idx, endIdx))

            idx = text.indexOf(query, idx + 1)
        }

        return set
    }

}
