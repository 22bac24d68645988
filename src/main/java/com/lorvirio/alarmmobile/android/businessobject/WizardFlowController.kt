package com.lorvirio.alarmmobile.android.businessobject

import java.util.Stack

/**
 * Keeps the pages a wizard has shown as a stack: the top is the current page. Subclasses decide
 * in goToNextPage which page comes next and push it.
 */
abstract class WizardFlowController<T> {

    @JvmField
    protected val mPageStack: Stack<T> = Stack()

    val currentPage: T
        get() = mPageStack.peek()

    abstract fun goToNextPage()

    /**
     * Steps back to the page shown before the current one. The first page stays on the stack.
     */
    fun goBackAPage() {
        if (mPageStack.size > 1) {
            mPageStack.pop()
        }
    }

    protected fun pushPage(page: T) {
        mPageStack.push(page)
    }

    protected fun popPage(): T = mPageStack.pop()
}
