package com.lorvirio.alarmmobile.model.shared.multisystemaccess

object MultiSystemAccessManagerHolder {
    private lateinit var provider: () -> IMultiSystemAccessManager
    /**
     * The provider runs once, on first access; calling init after that does not replace the
     * manager already built.
     */
    internal val multiSystemAccessManager by lazy { provider() }

    /**
     * This method MUST be called before multiSystemAccessManager is accessed
     */
    fun init(provider: () -> IMultiSystemAccessManager) {
        MultiSystemAccessManagerHolder.provider = provider
    }
}
