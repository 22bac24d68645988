/*
 * Drives DynamicSystemMenuPresenter against dynamic proxies for its manager, views and listeners,
 * each of which logs the calls it gets into one shared list. The manager queries are answered from
 * two mutable fields, so a test sets the systems and the selected id first, then calls init or
 * onSystemChanged, then checks the log and the presenter's item list. Taps go through a helper
 * that clears the log first, so each tap's result holds only that tap's calls.
 */
package com.lorvirio.alarmmobile.android.menu.presenter

import android.app.Application
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.menu.view.GoBackHomeView
import com.lorvirio.alarmmobile.android.menu.view.OnSystemSelectorClickListener
import com.lorvirio.alarmmobile.android.menu.view.SystemDescriptionView
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuClickListener
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuView
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemInfo
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.util.Locale

/**
 * The side menu's system list, as MenuPresenterImpl drives it through DynamicSystemMenuPresenter:
 * how the list of systems is built and what a tap on an entry does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SystemMenuPresenterDelegateTest {

    /**
     * Shared by every recorder, in call order; only calls outside the when's named cases are
     * added.
     */
    private val calls = mutableListOf<String>()
    /**
     * Read anew on each query, so changing it before init or onSystemChanged changes what the
     * presenter sees.
     */
    private var systems = listOf<SystemInfo>()
    /**
     * Must match the customerId of one entry in systems; otherwise first in the recorder throws
     * NoSuchElementException.
     */
    private var selected = 0

    /** Records each call as name(args); objects other than numbers and text show as "obj". */
    private inline fun <reified T> recorder(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, m, args ->
            when (m.name) {
                "equals" -> proxy === args!![0]
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> T::class.java.simpleName
                "getAvailableSystemsAndInitialSelection" -> Pair(systems, systems.first { it.customerId == selected })
                "getSelectedCustomerId" -> selected
                "canShowSystemGroups" -> false
                else -> {
                    // Only null, numbers and strings keep their value, so a call logs as, for
                    // example, switchSystem(1, obj).
                    val shown = (args ?: emptyArray()).map { if (it == null || it is Number || it is String) it else "obj" }
                    calls += "${m.name}(${shown.joinToString()})"
                    null
                }
            }
        } as T

    /**
     * Every recorder answers the same queries from the same fields, so any of them could serve as
     * the manager.
     */
    private val msa = recorder<IMultiSystemAccessManager>()
    private val menu = recorder<SystemMenuView>()
    private val description = recorder<SystemDescriptionView>()
    private val home = recorder<GoBackHomeView>()
    private val itemClicks = recorder<SystemMenuClickListener>()
    private val selector = recorder<OnSystemSelectorClickListener>()
    private val presenter = DynamicSystemMenuPresenter(msa, 0x7f060001, Locale.US)

    /**
     * The presenter itself fills the fourth place; the other listeners are recorders, so what it
     * sets on them lands in calls.
     */
    private fun init() = presenter.initMenus(menu, description, presenter, selector, itemClicks)
    /**
     * Clears the log first and returns a copy, so a later clear cannot change a result already
     * taken.
     */
    private fun tap(position: Int): List<String> {
        calls.clear()
        presenter.onSystemMenuItemClicked(home, menu, menu, position)
        return calls.toList()
    }
    /**
     * A null filter gives the unfiltered list; it is rebuilt on each call, so it reflects the
     * current selection.
     */
    private fun items() = presenter.performFiltering(null, Locale.US)

    @Test
    fun buildsTheSystemListAndActsOnTaps() {
        systems = listOf(
            SystemInfo(1, "Lake House"),
            SystemInfo(2, "Main Office", isCommercial = true),
            SystemInfo(3, "Storage Unit", isCommercial = true, isAccountSuspended = true),
        )
        // Customer 2 is Main Office at position 1, which is why only the second entry is
        // highlighted below.
        selected = 2
        init()
        // With three systems the selector gets a real listener but no search bar is shown; with
        // ten (second test) the bar appears.
        assertTrue("setOnSystemSelectorClickListener(obj)" in calls)
        assertFalse("showSystemMenuSearchBar()" in calls)

        // One entry a system, then "manage linked systems"; a suspended system shows the lock.
        assertEquals(4, presenter.getItemCountSystemMenu())
        // Storage Unit is commercial as well, yet its suspension makes it show the lock instead of
        // the commercial glyph.
        assertEquals(
            listOf(GlyphConstants.MENU_PROPERTY_SINGLE, GlyphConstants.COMMERCIAL_OPEN, GlyphConstants.LOCK, GlyphConstants.LINK),
            items().map { it.systemMenuItemTheme.icon }
        )
        assertEquals(listOf(false, true, false, false), items().map { it.systemMenuItemTheme.isHighlighted })

        // Position 1 is the system already selected, so the tap only returns home; a suspended
        // system warns by name instead of switching.
        assertEquals(listOf("goBackHome()"), tap(1))
        assertEquals(listOf("goBackHomeWithSystemLockedWarning(Storage Unit)"), tap(2))
        assertEquals(listOf("launchManageLinkedSystemsWebView()"), tap(3))

        // A tap in the filtered list switches to that system; the highlight then moves to its
        // place in the full list.
        presenter.publishResults("lake", presenter.performFiltering("lake", Locale.US))
        // Only Lake House matches "lake", and the manage entry is dropped, leaving a count of 1.
        assertEquals(1, presenter.getItemCountSystemMenu())
        // Filtered position 0 is passed on as customer id 1, after the search text is cleared.
        assertEquals(listOf("clearSearchText()", "switchSystem(1, obj)"), tap(0))

        // Stands in for the switch completing: the manager now reports customer 1.
        selected = 1
        calls.clear()
        presenter.onSystemChanged(menu, description, itemClicks, selector, presenter)
        assertTrue("updateCustomerAccountName(Lake House)" in calls)
        // Only the new position 0 and the old position 1 are redrawn, both counted in the full
        // list, not the filtered one.
        assertEquals(listOf("updateSystemMenuItem(0)", "updateSystemMenuItem(1)"), calls.filter { it.startsWith("updateSystemMenuItem") })
        assertEquals(listOf(true, false, false, false), items().map { it.systemMenuItemTheme.isHighlighted })
        // Back to three systems plus the manage entry, so the filter is gone after the change.
        assertEquals(4, presenter.getItemCountSystemMenu())
    }

    @Test
    fun selectorAndSearchBarFollowTheNumberOfSystems() {
        systems = listOf(SystemInfo(7, "Only Home"))
        selected = 7
        init()
        // One system: the selector gets no listener and its glyph is hidden.
        assertTrue("setOnSystemSelectorClickListener(null)" in calls)
        assertTrue("hideCustomerButtonGlyph()" in calls)
        assertTrue("updateCustomerAccountName(Only Home)" in calls)

        calls.clear()
        systems = (1..10).map { SystemInfo(it, "Site $it") }
        selected = 4
        init()
        assertTrue("showSystemMenuSearchBar()" in calls)
        // Ten systems plus the manage linked systems entry.
        assertEquals(11, presenter.getItemCountSystemMenu())
    }
}
