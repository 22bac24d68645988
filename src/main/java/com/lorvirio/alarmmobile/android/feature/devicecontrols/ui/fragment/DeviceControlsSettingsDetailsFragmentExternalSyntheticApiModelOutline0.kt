package com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.fragment
