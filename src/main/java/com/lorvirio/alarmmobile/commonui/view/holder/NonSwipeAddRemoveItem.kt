package com.lorvirio.alarmmobile.commonui.view.holder

/**
 * The implementing ViewHolders wrap views that can be permanently added or removed from a list
 * and do not support our accessibility-friendly UI of a swipe to remove, then click a trash can
 * icon to minimize or delete the item.
 */
interface NonSwipeAddRemoveItem
