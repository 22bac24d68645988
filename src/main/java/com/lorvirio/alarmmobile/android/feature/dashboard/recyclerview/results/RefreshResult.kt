/*
 * Declares an empty class that carries no data or behaviour.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.results

class RefreshResult
