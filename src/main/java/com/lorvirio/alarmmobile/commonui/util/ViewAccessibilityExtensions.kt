package com.lorvirio.alarmmobile.commonui.util

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat

/**
 * Sets the [traversalBeforeView] and [traversalAfterView] for this view.
 */
fun View.setTraversalOrder(traversalBeforeView: View?, traversalAfterView: View?) {
    // Replaces any delegate already on this view. A later call to another extension here discards
    // this traversal order.
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfoCompat
        ) {
            // super runs first so the default node info is kept and the traversal hints are
            // layered on top.
            super.onInitializeAccessibilityNodeInfo(host, info)
            // A null view leaves that direction at its default.
            traversalBeforeView?.let { info.setTraversalBefore(it) }
            traversalAfterView?.let { info.setTraversalAfter(it) }
        }

    })
}

/**
 * Sets the View's [contentDescription].
 * Additionally, sets the View's TalkBack [actionDescription].
 *
 * @param contentDescription - [contentDescription] description for this View.
 * @param actionDescription - TalkBack action description for this View.
 */
fun View.setTalkBackActionDescription(contentDescription: CharSequence,
                                      actionDescription: CharSequence) {
    // The content description is set directly. The action label goes through a delegate that
    // replaces any existing one.
    this.contentDescription = contentDescription
    setTalkBackActionDescription(actionDescription)
}

/**
 * Sets the View's [actionDescription] when TalkBack is enabled.
 */
@JvmOverloads
fun View.setTalkBackActionDescription(actionDescription: CharSequence,
                                      actionId: Int = AccessibilityNodeInfoCompat.ACTION_CLICK) {
    // Installs a new delegate and replaces the previous one. With the default ACTION_CLICK, this
    // relabels the click action TalkBack announces. The action is added again every time node info
    // is built.
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfoCompat
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.addAction(
                AccessibilityActionCompat(
                    actionId,
                    actionDescription
                )
            )
        }
    })
}

/**
 * Sets a custom role for this view for TalkBack
 *
 * @param role - custom role for this View.
 */
fun View.setTalkBackRole(role: CharSequence) =
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        // Both the role description and the class name are overwritten with the given text.
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfoCompat
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.apply {
                roleDescription = role
                className = role
            }
        }
    })

/**
 * Removes the View's TalkBack action description when TalkBack is enabled.
 */
fun View.removeTalkBackActionDescription() {
    // Works by replacing whatever delegate the other extensions installed, including the one from
    // setTalkBackActionDescription.
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfoCompat
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            // Registers ACTION_CLICK with an empty description.
            info.addAction(
                AccessibilityActionCompat(
                    AccessibilityNodeInfoCompat.ACTION_CLICK, ""
                )
            )
        }
    })
}

/**
 * This method can be used to remove any text associated with an [event] on this [View].
 */
fun View.removeTalkBackEventText() {
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onPopulateAccessibilityEvent(host: View, event: AccessibilityEvent) {
            event.text.add("")
        }
    })
}

/**
 * Removes the View's TalkBack click description when TalkBack is enabled.
 */
fun View.removeClickTalkBackDescription() {
    // The host loses its clickable and long-clickable state whenever an event is populated, and
    // this affects touch as well as TalkBack.
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onPopulateAccessibilityEvent(host: View, event: AccessibilityEvent) {
            host.isClickable = false
            host.isLongClickable = false
        }
    })
}

/**
 * Adds a click and long click action for the View with TalkBack enabled. Optionally, a [clickText]
 * or [longClickText] can be added to change the action String that talkback announces.
 *
 * @param clickText - String used as the click action. If null, the action is not added.
 * @param clickAction - a function to be performed when this View is clicked.
 * @param longClickText - String used as the long click action. If null, the action is not added.
 * @param longClickAction - a function to be performed when this view is long clicked.
 * @param ignoreContentDescriptionChange true to skip sending content description change events
 * @param ignoreContainerItemLocationDescription true to allow child events without the default handling
 */
fun View.updateAccessibilityDelegate(
    clickText: String?,
    clickAction: ((view: View, viewId: Int, args: Bundle?) -> Unit)?,
    longClickText: String?,
    longClickAction: ((view: View, viewId: Int, args: Bundle?) -> Unit)?,
    ignoreContentDescriptionChange: Boolean,
    ignoreContainerItemLocationDescription: Boolean
) = ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {

    override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfoCompat
    ) {
        super.onInitializeAccessibilityNodeInfo(host, info)

        // A null text leaves the default click or long click label untouched.
        clickText?.let {
            info.addAction(
                AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, it)
            )
        }
        longClickText?.let {
            info.addAction(
                AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_LONG_CLICK, it)
            )
        }
    }

    // Handled here only when the action matches and a callback exists. Otherwise the default runs,
    // for example performClick for ACTION_CLICK. The action constant is passed as the callback's
    // viewId argument.
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        return when {
            action == AccessibilityNodeInfoCompat.ACTION_CLICK && clickAction != null -> {
                clickAction.invoke(host, action, args)
                true
            }
            action == AccessibilityNodeInfoCompat.ACTION_LONG_CLICK && longClickAction != null -> {
                longClickAction.invoke(host, action, args)
                true
            }
            else -> super.performAccessibilityAction(host, action, args)
        }
    }

    override fun sendAccessibilityEventUnchecked(host: View, event: AccessibilityEvent) {
        // Only events whose change types equal exactly the content-description flag are dropped.
        // Combined change masks are still sent.
        if (ignoreContentDescriptionChange
            && event.contentChangeTypes == AccessibilityEvent.CONTENT_CHANGE_TYPE_CONTENT_DESCRIPTION
        ) {
            return
        }
        super.sendAccessibilityEventUnchecked(host, event)
    }

    override fun onRequestSendAccessibilityEvent(
        host: ViewGroup,
        child: View,
        event: AccessibilityEvent
    ): Boolean {
        // Returning true lets the child's event be sent without the host's default request
        // handling.
        return if (ignoreContainerItemLocationDescription) {
            true
        } else {
            super.onRequestSendAccessibilityEvent(host, child, event)
        }
    }
})

/**
 * Set the tag for this view. This tag can be used to find this view by [findViewWithAccessibilityTag]
 */
fun View.setAccessibilityViewPagerTag(position: Int) {
    // The tag is derived from position. For example, position 3 gives "TAG_CARD_ACCESS_3". It
    // overwrites any other tag on the view.
    val tag = getCardPagerAccessibilityTag(position)
    this.tag = tag
}

fun View.findViewWithAccessibilityTag(position: Int): View? {
    // findViewWithTag matches with equals() on this view and its descendants, and returns null
    // when none matches.
    val tag = getCardPagerAccessibilityTag(position)
    return this.findViewWithTag(tag)
}

/**
 * Shared by the setter and the finder so both build identical tags.
 */
private fun getCardPagerAccessibilityTag(position: Int) = "TAG_CARD_ACCESS_" + position
