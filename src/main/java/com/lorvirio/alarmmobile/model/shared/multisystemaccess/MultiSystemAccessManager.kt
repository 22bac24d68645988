/*
 * Delegates every interface call to the holder's lazily built instance, so the holder's init must
 * run first.
 */
package com.lorvirio.alarmmobile.model.shared.multisystemaccess

class MultiSystemAccessManager : IMultiSystemAccessManager by MultiSystemAccessManagerHolder.multiSystemAccessManager
