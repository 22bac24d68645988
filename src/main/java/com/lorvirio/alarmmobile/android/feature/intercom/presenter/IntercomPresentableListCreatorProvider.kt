/*
 * Supplies default methods that build presentable list creators turning ReaderItem lists into
 * reader presentables, one for ButterflyMX readers and one for VIMD readers, both delegating to
 * PresentableFactoryUtils. The isCommandPossible flag is passed straight through;
 * ButterflyMXCardIntercomPresenterImpl sets it from its write permission check. An implementer can
 * override either method to supply other creators.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.presenter

import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.ButterflyMXIntercomReaderPresentable
import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.VimdIntercomReaderPresentable
import com.lorvirio.alarmmobile.android.feature.intercom.utils.factory.VimdIntercomReaderPresentableFactory
import com.lorvirio.alarmmobile.android.util.PresentableListCreator
import com.lorvirio.alarmmobile.android.util.factory.ButterflyMXIntercomReaderPresentableFactory
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils
import com.lorvirio.alarmmobile.api.AlarmApplication

interface IntercomPresentableListCreatorProvider {

    fun createPresentableListCreator(alarmApplication: AlarmApplication, isCommandPossible: Boolean): PresentableListCreator<ReaderItem, ButterflyMXIntercomReaderPresentable, ButterflyMXIntercomReaderPresentableFactory> =
            PresentableFactoryUtils.getButterflyMXIntercomReaderPresentableListCreator(alarmApplication, isCommandPossible)

    fun createVIMDIntercomReaderPresentableListCreator(alarmApplication: AlarmApplication, isCommandPossible: Boolean): PresentableListCreator<ReaderItem, VimdIntercomReaderPresentable, VimdIntercomReaderPresentableFactory> =
        PresentableFactoryUtils.getVIMDIntercomReaderPresentableListCreator(alarmApplication, isCommandPossible)

}
