/*
 * Registers three resource tuples under the keys 0, 1 and 2 while the object is being constructed.
 * Each tuple uses the same traffic color, which the subclass supplies. The labels differ: key 0
 * says slower traffic, key 1 says normal traffic and key 2 says busier traffic. The tuples are
 * stored through the parent collection's putResTuple.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view.resourceCollection

import android.content.Context

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R

abstract class BaaTrafficItemResourceCollection(context: Context, style : Int = 4) : BaaItemResourceCollection(context, style) {




    init {

        // The keys are not in label order: key 1 holds the normal label, key 2 the busier label
        // and key 0 the slower label.
        putResTuple(
            1,
            getDefaultResTuple(
                ContextCompat.getColor(context, trafficColor),
                context.getString(R.string.baa_traffic_normal)
            )
        )
        putResTuple(
            2,
            getDefaultResTuple(
                ContextCompat.getColor(context, trafficColor),
                context.getString(R.string.business_activity_analytics_busier_traffic)
            )
        )


        putResTuple(
            0,
            getDefaultResTuple(
                ContextCompat.getColor(context, trafficColor), context.getString(
                    R.string.business_activity_analytics_slower_traffic
                )
            )
        )

    }

    companion object {}

    /**
     * This is a color resource id, resolved with ContextCompat.getColor for all three tuples. A
     * subclass can vary the color, but never the labels.
     */
    protected abstract val trafficColor : Int


}
