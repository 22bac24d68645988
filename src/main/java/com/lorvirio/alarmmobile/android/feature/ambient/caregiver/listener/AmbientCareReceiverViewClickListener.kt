package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener

/**
 * AmbientCareReceiverViewClickListener
 *
 * Interface that Activity must implement for communication between views on Care Receiver's detail screen
 *
 */
interface AmbientCareReceiverViewClickListener
