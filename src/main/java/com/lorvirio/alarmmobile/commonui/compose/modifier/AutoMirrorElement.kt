/*
 * Supplies the auto-mirror node to Compose as one stateless singleton; since every instance is
 * equal and shares one fixed hash, Compose keeps the existing node and update has nothing to
 * change.
 */
package com.lorvirio.alarmmobile.commonui.compose.modifier

import androidx.compose.ui.node.ModifierNodeElement

@Suppress("JavaDefaultMethodsNotOverriddenByDelegation")
internal object AutoMirrorElement : ModifierNodeElement<AutoMirrorNode>() {

    override fun create(): AutoMirrorNode = AutoMirrorNode()

    override fun update(node: AutoMirrorNode) = Unit

    override fun hashCode(): Int = -1853460931

    override fun equals(other: Any?): Boolean = other === this || other is AutoMirrorElement

    override fun toString(): String = "AutoMirrorElement"
}
