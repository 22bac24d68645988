/*
 * Keeps OkHttp cookies in memory for the whole process, with one list per cookie domain. Responses
 * add or replace cookies in those lists, and each request reads back every unexpired cookie in any
 * list that matches its URL.
 */
package com.lorvirio.alarmmobile.core.util

import java.util.concurrent.ConcurrentHashMap
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object CoreCookieJar : CookieJar {
    private val cookieMap = ConcurrentHashMap<String, MutableList<Cookie>>()

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cookies.forEach { cookie ->
            val hostCookies = cookieMap[cookie.domain] ?: mutableListOf<Cookie>().let { newList ->
                cookieMap.putIfAbsent(cookie.domain, newList) ?: newList
            }
            // If two threads race to create a domain's list, both end up holding the one that won
            // putIfAbsent, so this lock covers both of their edits.
            synchronized(hostCookies) {
                hostCookies.removeAll { it.isExpired() || (it.name == cookie.name) }
                // A new cookie replaces a stored one with the same name, so an already expired
                // cookie works as a delete: it removes the old value and is not added.
                if (!cookie.isExpired()) {
                    hostCookies.add(cookie)
                }
            }
        }
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return buildList<Cookie> {
            cookieMap.entries.forEach { entry ->
                val hostCookieList = entry.value
                synchronized(hostCookieList) {
                    hostCookieList.forEach { cookie ->
                        if (cookie.matches(url) && !cookie.isExpired()) {
                            add(cookie)
                        }
                    }
                }
            }
        }
    }

    fun getCookies(url: String): List<Cookie> {
        return url.toHttpUrlOrNull()?.let {
            loadForRequest(it)
        } ?: emptyList()
    }

    private fun Cookie.isExpired(): Boolean = expiresAt < System.currentTimeMillis()
}
