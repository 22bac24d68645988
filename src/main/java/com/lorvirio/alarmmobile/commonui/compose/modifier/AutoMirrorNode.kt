/*
 * Draws its content flipped left-to-right when the layout direction read from the composition is
 * right-to-left, and draws it unchanged otherwise. The flip is a horizontal scale inside a canvas
 * save and restore, so it affects only this content and nothing drawn after it.
 */
package com.lorvirio.alarmmobile.commonui.compose.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

internal class AutoMirrorNode : Modifier.Node(),
    DrawModifierNode,
    CompositionLocalConsumerModifierNode {

    override fun ContentDrawScope.draw() {
        val shouldMirror = currentValueOf(LocalLayoutDirection) == LayoutDirection.Rtl
        if (shouldMirror) {
            val center = center
            drawContext.run {
                val previousSize = size
                canvas.save()
                try {
                    // Scaling x by -1 about the center maps x to 2·center.x − x; for a width of
                    // 100, the center is 50 and x = 10 lands at 90.
                    transform.scale(
                        scaleX = -1f,
                        scaleY = 1f,
                        pivot = center
                    )
                    drawContent()
                } finally {
                    // Restoring the canvas drops the flip, and resetting size puts drawContext
                    // back to its entry size even if drawContent throws or changes it.
                    canvas.restore()
                    size = previousSize
                }
            }
        } else {
            drawContent()
        }
    }
}
