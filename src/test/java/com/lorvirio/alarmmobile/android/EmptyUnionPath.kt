package com.lorvirio.alarmmobile.android

import android.graphics.Path
import android.graphics.RectF
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowLegacyPath

/**
 * Robolectric's Path (legacy graphics) joins paths through java.awt's Area, which takes seconds for
 * a card's rounded outline, and holds a path that has only been closed as not empty: so Material's
 * shapes join each outline with such an empty path whenever it is laid out or redrawn (the More
 * tab's cards). A union with a path that covers nothing leaves this path as it is, without the join.
 * Every test takes it (robolectric.properties).
 */
@Implements(Path::class)
class EmptyUnionPath : ShadowLegacyPath() {

    @RealObject
    private lateinit var path: Path

    @Implementation
    override fun op(path1: Path, path2: Path, op: Path.Op): Boolean {
        if (op == Path.Op.UNION && path1 === path && RectF().also { path2.computeBounds(it, true) }.isEmpty) return true
        return super.op(path1, path2, op)
    }
}
