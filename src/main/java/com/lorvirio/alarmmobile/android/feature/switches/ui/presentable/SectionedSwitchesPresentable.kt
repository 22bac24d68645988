/*
 * Holds list rows and the header sections whose positions index into those rows.
 */
package com.lorvirio.alarmmobile.android.feature.switches.ui.presentable

import com.lorvirio.alarmmobile.android.adapter.SimpleSectionedRecyclerViewAdapter

data class SectionedSwitchesPresentable(
        var switchItems: List<SwitchItemPresentable>,
        val switchSections: List<SimpleSectionedRecyclerViewAdapter.Section>
)
