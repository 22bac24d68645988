package com.lorvirio.alarmmobile.presentation.mvp

import android.app.Activity
import android.view.View
import androidx.collection.SimpleArrayMap
import androidx.fragment.app.Fragment
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * This object has nothing to do with data management. It's only responsibility is to store the references to Presenters even
 * after the corresponding Fragments get destroyed. The only hack we have here is making sure that no Activities, View or
 * Fragment objects get stored: that would cause leaks.
 */
object PresenterCache {

    private val presenters = SimpleArrayMap<String?, AlarmPresenter<*, *>>()
    private val presentersMailbox = SimpleArrayMap<String?, Any?>()

    @Synchronized
    fun cache(key: String, presenter: AlarmPresenter<*, *>) {
        presenters.put(key, presenter)
    }

    @Synchronized
    fun cacheMailboxItem(mailboxKey: String, mailboxItem: Any?) {
        // This object outlives screens, so holding a View, Fragment or Activity here would leak
        // it. Such items are rejected instead.
        if (mailboxItem is View || mailboxItem is Fragment || mailboxItem is Activity) {
            throw IllegalArgumentException("${mailboxItem.javaClass.simpleName} should not be cached")
        }
        presentersMailbox.put(mailboxKey, mailboxItem)
    }

    @Synchronized
    fun remove(key: String) {
        presenters.remove(key)
    }

    @Synchronized
    fun <T: AlarmPresenter<*, *>> get(presenterKey: String?): T? =
        presenters.get(presenterKey) as? T

    /**
     * Taking removes the item, so each mailbox entry is handed out once. A second take with the
     * same key returns null.
     */
    @Synchronized
    fun takeMailboxItem(mailboxKey: String?): Any? =
        presentersMailbox.remove(mailboxKey)

    @Synchronized
    fun clear() {
        presenters.clear()
        presentersMailbox.clear()
    }

    @Synchronized
    fun <P: AlarmPresenter<*, *>> getAndCache(presenterKey: String, createPresenter: () -> P): P {
        var presenter = get<P>(presenterKey)
        // Only a newly created presenter gets onCreate. A cached one is returned as is, so
        // onCreate runs once per key until remove or clear.
        if (presenter == null) {
            presenter = createPresenter()
            presenter.onCreate()
            cache(presenterKey, presenter)
        }
        return presenter
    }

}
