package com.lorvirio.alarmmobile.android.webservice.response

/**
 * One power meter ("pm") of the power meter list. Nothing reads a meter's fields yet, so it
 * holds none.
 */
class MeterListItem
