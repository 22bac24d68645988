package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.gms.maps.MapView

/**
 * The app's map view, declared in layouts. The hosting fragment forwards its lifecycle calls
 * (onCreate, onStart, onResume, ...) as for any [MapView].
 */
class AlarmMapView : MapView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)
}
