package com.galvavel.leafble

import android.content.ComponentName
import android.content.Context
import android.nfc.NfcAdapter
import android.nfc.NfcManager
import android.nfc.cardemulation.CardEmulation

import com.galvavel.leafble.utilities.Tree

/**
 * Static object to interface with Android NFC API
 *
 */
object WlNfc {
    private val tree = Tree(this)

    private const val AID = "F222222222"

    /**
     * Register the application NFC interface.
     *
     * @param context - the application context
     * @param serviceName - the NFC service name
     * @param aid - the AID to register for the service
     * @return True if the service is the default for the AID.
     */
    fun registerInterface(context: Context, serviceName: String, aid : String): Boolean {
        tree.i("register aid $aid for $serviceName")
        // Checked first because getDefaultAdapter returns null without NFC hardware, and card
        // emulation calls cannot proceed without an adapter.
        if (!isSupported(context)) {
            tree.e( "nfc not supported")
            return false
        } else {
            // Any exception from the card emulation calls is logged and reported as false instead
            // of propagating to the caller.
            try {
                val adapter = NfcAdapter.getDefaultAdapter(context)
                val ce = CardEmulation.getInstance(adapter)
                val service = ComponentName(context, serviceName)
                val category = CardEmulation.CATEGORY_OTHER

                // The registration result is only logged. The return value depends solely on
                // isDefaultServiceForAid, so a successful registration still returns false while
                // another service is default for the AID.
                tree.i("was aid registered: " + ce.registerAidsForService(service, category, listOf(aid)))
                tree.i("currently registered aids for service: " + ce.getAidsForService(service, category))
                val isDefault = ce.isDefaultServiceForAid(service, aid)
                tree.i("is nfc service the default: " + isDefault)
                return isDefault
            } catch (e: Exception) {
                tree.e( "nfc registration error")
                tree.e( e.message ?: "")
                return false
            }
        }
    }

    /**
     * Check if the device has an NFC adapter.
     *
     * @param context Context object
     * @return True if NFC is available.
     */
    fun isSupported(context: Context): Boolean {
        // A null defaultAdapter means no NFC hardware. An adapter that is present but switched off
        // still counts as supported.
        val manager = context.getSystemService(Context.NFC_SERVICE) as NfcManager
        return manager.defaultAdapter != null
    }

}
