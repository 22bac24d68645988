package com.lorvirio.alarmmobile.common.actionsheet.config

/**
 * A holder class for managing and providing initialization of branded configuration settings specific
 * to the ActionSheet.
 *
 * This object uses a deferred initialization approach to provide an instance of [ActionSheetBrandedConfigs].
 * The initialization must be done using [init], before accessing the `brandedConfigs` property.
 * If `brandedConfigs` is accessed before initialization, a `RuntimeException` will be thrown.
 */
object ActionSheetBrandedConfigsHolder {

    /**
     * A lazy delegate property that provides an instance of [ActionSheetBrandedConfigs].
     *
     * This property will only be initialized once, upon the first access, and cannot be modified thereafter.
     * It is essential to call the [init] method prior to accessing this property to avoid a runtime exception.
     */
    internal val brandedConfigs: ActionSheetBrandedConfigs by lazy {
        // Runs once, on first read, and the result is cached. A read before init hits the unset
        // lateinit provider and throws UninitializedPropertyAccessException.
        provider()
    }

    private lateinit var provider: () -> ActionSheetBrandedConfigs
    /**
     * Initializes the [brandedConfigs] property with a provider for [ActionSheetBrandedConfigs].
     *
     * This function must be called before the [brandedConfigs] property is accessed for the first time.
     * It provides the necessary instance of [ActionSheetBrandedConfigs] to be used for the lazy initialization
     * of the [brandedConfigs] property.
     *
     * @param provider A lambda function that returns an instance of [ActionSheetBrandedConfigs].
     */
    fun init(provider: () -> ActionSheetBrandedConfigs) {
        // Can be called again, but it only has an effect before the first brandedConfigs read.
        this.provider = provider
    }
}
