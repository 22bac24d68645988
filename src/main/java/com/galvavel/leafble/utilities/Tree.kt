/*
 * Takes the parent object's class name as its tag; the companion flag is shared by all instances.
 */
package com.galvavel.leafble.utilities

internal class Tree(parent: Any) {
    private var tag = ""

    init {
        tag = parent::class.java.name
    }

    companion object {
        private var loggingEnabled = true
    }

    internal fun e(message: String) {
    }

    internal fun i(message: String) {
    }
}
