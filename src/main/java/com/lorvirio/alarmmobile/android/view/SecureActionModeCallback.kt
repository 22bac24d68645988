/*
 * Text selection action mode callback that strips copy, cut and share from the menu and keeps any
 * other entries.
 */
package com.lorvirio.alarmmobile.android.view

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

class SecureActionModeCallback : ActionMode.Callback {
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu): Boolean {
        //remove copy, cut and share so the text can not leave the field
        if (menu.findItem(android.R.id.copy) != null) {
            menu.removeItem(android.R.id.copy)
        }
        if (menu.findItem(android.R.id.cut) != null) {
            menu.removeItem(android.R.id.cut)
        }
        if (menu.findItem(android.R.id.shareText) != null) {
            menu.removeItem(android.R.id.shareText)
        }

        // Returning true lets the action mode still start with whatever items remain.
        return true
    }

    /**
     * Returning false reports that the menu was not changed; item clicks are likewise left
     * unhandled here.
     */
    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return false
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        return false
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
    }
}
