/*
 * Finds the first presentable whose left or right item is the client. It renames that item to "me"
 * in place and clears its activity description unless mappedOnboardingStatus is 2. Lists without a
 * client item are left unchanged.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.extensions

import android.content.Context

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCardPresentable

fun List<AmbientCardPresentable>.updateClientCardItem(
    context: Context
) {
    with(
        firstOrNull { presentable ->
            presentable.leftItem.isClient || (presentable.rightItem?.isClient == true)
        }
    ) {
        this?.let {
            // When both sides are client items, the left item is chosen.
            with(
                if (leftItem.isClient) leftItem else rightItem
            ) {
                this?.nickName = context.getString(R.string.me)
                if (this?.mappedOnboardingStatus != 2) this?.lastActivityDescription = ""
            }
        }
    }
}
