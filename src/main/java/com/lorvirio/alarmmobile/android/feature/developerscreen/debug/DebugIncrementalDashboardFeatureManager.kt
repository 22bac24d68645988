/*
 * Implements the incremental dashboard feature manager on top of two key-value stores: togglesDb
 * holds the flags, the excluded-card list and per-card data and failure entries, while
 * cardHeightDb holds only cached card heights. The excluded list is a semicolon-joined string of
 * card enum ints that is parsed into a hash set, edited and re-joined on each change. Enabling
 * follows a two-step handshake: signalInitialDashboardResponse sets a response flag, and the next
 * read of enabledDashboardExcludedFeatures turns it into caching succeeded. Until then the
 * excluded list reads as empty and non-pool cards stay disabled.
 */
package com.lorvirio.alarmmobile.android.feature.developerscreen.debug

import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.core.database.KeyValueDatabase
import com.lorvirio.alarmmobile.core.util.BaseLogger

class DebugIncrementalDashboardFeatureManager(
    private val togglesDb: KeyValueDatabase,
    private val cardHeightDb: KeyValueDatabase,
    private val featureEnabled: Boolean,
) : IncrementalDashboardFeatureManager {
    /**
     * The default list holds every chip card enum, sorted numerically as "0;1;2;3;4;5;7;8;...". It
     * must be declared above the init block, because initializers run in declaration order and
     * init reads it.
     */
    private val dashboardExcludedFeaturesDefValue = chipItems().map { it.second }.sorted().joinToString(";")

    /**
     * These are in-memory copies loaded once in init and updated by the setters, but the flag
     * getters below read the store instead of these fields.
     */
    private var initialDashboardResponseSignal: Boolean = false
    private var initialCachingSucceeded: Boolean = false
    private var storedUseIncrementalDashboard: Boolean = false
    private var dashboardExcludedFeatures: String = ""

    init {
        initialDashboardResponseSignal =
            togglesDb.getBoolean("INITIAL_DASHBOARD_RESPONSE_SIGNAL_SUCCEEDED", false)
        initialCachingSucceeded = togglesDb.getBoolean("INITIAL_CACHING_SUCCEEDED", false)
        // This is read only here, so useIncrementalDashboard reflects the stored toggle as it was
        // at construction.
        storedUseIncrementalDashboard = togglesDb.getBoolean("INCREMENTAL_DASHBOARD", false)
        dashboardExcludedFeatures =
            togglesDb.getString("DASHBOARD_EXCLUDED_FEATURES", dashboardExcludedFeaturesDefValue)
    }

    private var storedHashCode: String = ""

    @Synchronized
    private fun getInitialDashboardResponseSignal(): Boolean =
        togglesDb.getBoolean("INITIAL_DASHBOARD_RESPONSE_SIGNAL_SUCCEEDED", false)

    @Synchronized
    private fun setInitialDashboardResponseSignal(value: Boolean) {
        initialDashboardResponseSignal = value
        togglesDb.putBoolean("INITIAL_DASHBOARD_RESPONSE_SIGNAL_SUCCEEDED", value)
    }

    @Synchronized
    private fun getInitialCachingSucceeded(): Boolean =
        togglesDb.getBoolean("INITIAL_CACHING_SUCCEEDED", false)

    @Synchronized
    private fun setInitialCachingSucceeded(value: Boolean) {
        initialCachingSucceeded = value
        BaseLogger.d("IDL setting initialCachingSucceeded " + value)
        togglesDb.putBoolean("INITIAL_CACHING_SUCCEEDED", value)
    }

    @Synchronized
    private fun getDashboardExcludedFeatures(): String =
        if (useIncrementalDashboard && getInitialCachingSucceeded()) {
            dashboardExcludedFeatures
        } else {
            ""
        }

    @Synchronized
    private fun setDashboardExcludedFeatures(value: String) {
        dashboardExcludedFeatures = value
        togglesDb.putString("DASHBOARD_EXCLUDED_FEATURES", value)
    }

    override val useIncrementalDashboard: Boolean
    @Synchronized get() {
        return featureEnabled && storedUseIncrementalDashboard
    }

    override val enabledDashboardExcludedFeatures: String
    @Synchronized get() {
        // Reading this property may complete the caching handshake first, so the first read after
        // an initial response already returns the stored list.
        signalSubsequentDashboardRequest()
        return getDashboardExcludedFeatures()
    }

    @Synchronized
    override fun getEnabledDashboardExcludedFeatures(vararg removeCardEnums: Int): String {
        // Example: a stored "3;7;8" with removeCardEnums 7 gives "3;8". The output order follows
        // hash set iteration, and any non-numeric token makes toInt throw.
        val hashSet = enabledDashboardExcludedFeatures
            .split(";")
            .filter { it.isNotEmpty() }
            .map { it.toInt() }
            .toHashSet()
        for (removeCardEnum in removeCardEnums) {
            hashSet.remove(removeCardEnum)
        }
        return hashSet.joinToString(";")
    }

    @Synchronized
    private fun updateDashboardExcludedFeaturesHelper(add: Boolean, cardEnum: Int) {
        // Reads the persisted list rather than the in-memory field, and
        // setDashboardExcludedFeatures writes the result to both. Adding an enum already present
        // still rewrites the list.
        val tempExcludedFeatures = togglesDb.getString("DASHBOARD_EXCLUDED_FEATURES", dashboardExcludedFeaturesDefValue)
        BaseLogger.d("IDL tempExcludedFeatures: ${tempExcludedFeatures}")
        val hashSet = tempExcludedFeatures
            .split(";")
            .filter { it.isNotEmpty() }
            .map { it.toInt() }
            .toHashSet()
        BaseLogger.d("IDL hashSet: ${hashSet}")
        if (add) {
            hashSet.add(cardEnum)
        } else {
            hashSet.remove(cardEnum)
        }
        val excludedFeaturesResult = hashSet.joinToString(";")
        BaseLogger.d("IDL excludedFeaturesResult: ${excludedFeaturesResult}")
        setDashboardExcludedFeatures(excludedFeaturesResult)
    }

    private fun getCardRequestFailureKey(cardEnum: Int): String =
        "CARD_REQUEST_FAILURE_" + cardEnum

    @Synchronized
    override fun getCardRequestFailure(cardEnum: Int): Boolean {
        val requestFailureKey = getCardRequestFailureKey(cardEnum)
        return togglesDb.getBoolean(requestFailureKey, false)
    }

    @Synchronized
    private fun containsEnum(cardEnum: Int): Boolean {
        val excludedFeatures = togglesDb.getString("DASHBOARD_EXCLUDED_FEATURES", dashboardExcludedFeaturesDefValue)
        val excludedEnums = excludedFeatures
            .split(";")
            .filter { it.isNotEmpty() }
            .map { it.toInt() }
            .toHashSet()
        // Membership is checked against the stored list, not the list gated by caching success.
        return excludedEnums.contains(cardEnum)
    }

    @Synchronized
    override fun isEnabled(cardEnum: Int, isPool: Boolean): Boolean {
        // Pool cards need only the feature on and their enum in the stored list, while other cards
        // also wait for initial caching to succeed.
        val isEnabled = if (isPool) {
            useIncrementalDashboard && containsEnum(cardEnum)
        } else {
            (useIncrementalDashboard && getInitialCachingSucceeded()
                && containsEnum(cardEnum))
        }
        return isEnabled
    }

    override val isIncrementalEnabled: Boolean
        @Synchronized get() = (useIncrementalDashboard && getInitialCachingSucceeded())

    @Synchronized
    override fun cacheCardHasData(dashboardCard: DashboardCard, shouldCacheCardHasData: Boolean, cardEnum: Int) {
        // The pool check already requires the enum to be listed, so the add below leaves the set
        // unchanged and mainly copies the stored list into the in-memory field before the card
        // writes its data.
        if (isEnabled(cardEnum, true)) {
            updateDashboardExcludedFeaturesHelper(true, cardEnum)
            dashboardCard.cacheCardData(togglesDb, shouldCacheCardHasData)
            BaseLogger.d("IDL cacheCardHasData " + getDashboardExcludedFeatures())
        }
    }

    @Synchronized
    override fun cardHasDataIsCached(dashboardCard: DashboardCard): Boolean = dashboardCard.cardHasDataIsCached(togglesDb)

    @Synchronized
    override fun signalInitialDashboardResponse() {
        BaseLogger.d("IDL 1) signalInitialDashboardResponse")
        // Once caching has succeeded, later responses are ignored until
        // clearInitialDashboardCaching resets the flags.
        if (getInitialCachingSucceeded()) {
            return
        }
        BaseLogger.d("IDL 2) signalInitialDashboardResponse")
        setInitialDashboardResponseSignal(true)
    }

    // Initial caching only counts as succeeded once a request follows an initial dashboard response.
    @Synchronized
    private fun signalSubsequentDashboardRequest() {
        BaseLogger.d("IDL 1) signalSubsequentDashboardRequest")
        if (getInitialCachingSucceeded()) {
            return
        }
        BaseLogger.d("IDL 2) signalSubsequentDashboardRequest")
        if (getInitialDashboardResponseSignal()) {
            BaseLogger.d("IDL 3) signalSubsequentDashboardRequest")
            setInitialCachingSucceeded(true)
        }
    }

    @Synchronized
    override fun clearInitialDashboardCaching() {
        BaseLogger.d("IDL clearInitialDashboardCaching")
        // Only the handshake flags and the heights are reset; the excluded list, card data and
        // failure flags in togglesDb are kept.
        setInitialDashboardResponseSignal(false)
        setInitialCachingSucceeded(false)
        cardHeightDb.clear()
    }

    private fun getCardHeightKey(cardEnum: Int): String =
        "DASHBOARD_CARD_HEIGHT_" + cardEnum

    @Synchronized
    override fun cacheHeight(cardEnum: Int, cardHeight: Int) {
        val heightKey = getCardHeightKey(cardEnum)
        cardHeightDb.putInt(heightKey, cardHeight)
    }

    @Synchronized
    override fun getCachedCardHeight(cardEnum: Int): Int {
        val heightKey = getCardHeightKey(cardEnum)
        // Returns -1 when no height was cached for this card, including after
        // clearInitialDashboardCaching.
        return cardHeightDb.getInt(heightKey, -1)
    }
}
