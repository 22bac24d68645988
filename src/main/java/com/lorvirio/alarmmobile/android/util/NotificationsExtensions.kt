/*
 * Joins each subscription's command XML, in list order, inside nss and nssl wrapper tags; an empty
 * list yields only the tags.
 */
package com.lorvirio.alarmmobile.android.util

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription

fun List<NotificationSubscription>.asXML(): String =
        StringBuilder().run {
            append("<nss>")
            append("<nssl>")
            // Inside run, plain this means the StringBuilder, hence this@asXML.
            for (it in this@asXML) {
                append(it.getCommandXml())
            }
            append("</nssl>")
            append("</nss>")
            toString()
        }
