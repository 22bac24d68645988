package com.lorvirio.alarmmobile.android.webservice.response

/**
 * Event history whose items fill the image sensor gallery; only the type differs, so each gallery
 * takes only its own responses.
 */
class ImageSensorGalleryResponse : GetEventHistoryResponse()
