/*
 * Holds one car's state (engine, fuel, battery, odometer, location, issue lists, arming state and
 * geofences) and passes it between Android components as a Parcelable. Constructor values become
 * public vars, except engine status date, battery voltage and last arming change time, which
 * change only through setters; the two date setters parse strings. equals, hashCode and toString
 * all cover the same twenty values, so items with identical content compare and hash equal.
 * writeToParcel and the nested Creator must write and read those values in the same order, with
 * each list preceded by its size, and the companion exposes that Creator as CREATOR.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.response

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.lorvirio.alarmmobile.uberpolling.model.UberPollItem
import java.util.Date

/**
 * Represents a single car item returned from the APIs
 *
 */
class CarItem constructor(

        override val id: Int = 0,
        override val customerId: Int = 0,
        override val name: String = "",
        var isEngineOn: Boolean = false,
        engineStatusDate: Date = Date(),
        var supportsFuelLevel: Boolean = false,
        var needsStatusUpdate: Boolean = false,
        var fuelLevel: Int = -1,
        batteryVoltage: Double = 0.0,
        var lastKnownLocation: CarLocationItem? = null,
        var issuesList: List<CarIssueItem> = ArrayList(),
        var documentIssueItems: MutableList<DocumentIssueItem> = ArrayList(),
        var odometerReading: Int = -1,
        var odometerReadingConverted: Int = -1,
        var hasLowBattery: Boolean = false,
        var maintenanceDueItems: MutableList<MaintenanceDueItem> = ArrayList(),
        var armingState: CarArmingStateEnum = CarArmingStateEnum.DISARMED,
        var supportsArmingState: Boolean = false,
        lastArmingStateChangeUtc: Date? = null,
        var geoFencesForLastKnownLocation: List<GeoFenceItem> = ArrayList()) :


        UberPollItem(id, customerId), Parcelable {


    /**
     * Readable everywhere but only reassigned by setEngineStatusDate, which parses a string, so
     * outside code cannot assign a Date directly after construction.
     */
    var engineStatusDate: Date = engineStatusDate
        private set

    /**
     * Private with a setter and no getter: outside this class its value is seen only through
     * equals, hashCode, toString and the parcel.
     */
    private var batteryVoltage = batteryVoltage


    /**
     * Null when no arming change time is known; the null survives parceling because
     * readSerializable is cast back to a nullable Date.
     */
    private var lastArmingStateChangeUtc: Date? = lastArmingStateChangeUtc

    fun setBatteryVoltage(batteryVoltage: Double) {
        this.batteryVoltage = batteryVoltage
    }

    /**
     * The string is parsed with BaseDateUtils.parseGmtXmlDate, so what happens with malformed text
     * depends on that helper.
     */
    fun setEngineStatusDate(engineStatusDate: String) {
        this.engineStatusDate = BaseDateUtils.parseGmtXmlDate(engineStatusDate)
    }

    fun setLastArmingStateChangeUtc(lastArmingStateChangeUtc: String) {
        this.lastArmingStateChangeUtc = BaseDateUtils.parseGmtXmlDate(lastArmingStateChangeUtc)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares every constructor value, not only the id and customerId handed to UberPollItem; the
     * three list fields are compared element by element, and nullable fields are equal when both
     * are null.
     */
    override fun equals(other: Any?): Boolean {

        // Check that the object is the same class
        if (other !is CarItem)
            return false

        // Check that all fields match
        if (this.id != other.id)
            return false
        if (this.customerId != other.customerId)
            return false
        if (this.name != other.name)
            return false
        if (isEngineOn != other.isEngineOn)
            return false
        if (this.engineStatusDate != other.engineStatusDate)
            return false
        if (this.supportsFuelLevel != other.supportsFuelLevel)
            return false
        if (this.needsStatusUpdate != other.needsStatusUpdate)
            return false
        if (this.fuelLevel != other.fuelLevel)
            return false
        if (this.batteryVoltage.compareTo(other.batteryVoltage) != 0)
            return false
        if (this.lastKnownLocation != other.lastKnownLocation)
            return false
        if (this.issuesList != other.issuesList)
            return false
        if (this.documentIssueItems != other.documentIssueItems)
            return false
        if (this.odometerReading != other.odometerReading)
            return false
        if (this.odometerReadingConverted != other.odometerReadingConverted)
            return false
        if (this.hasLowBattery != other.hasLowBattery)
            return false
        if (this.maintenanceDueItems != other.maintenanceDueItems)
            return false
        if (this.armingState != other.armingState)
            return false
        if (this.supportsArmingState != other.supportsArmingState)
            return false
        if (this.lastArmingStateChangeUtc != other.lastArmingStateChangeUtc)
            return false
        return this.geoFencesForLastKnownLocation == other.geoFencesForLastKnownLocation

    }

    /**
     * Folds the same values as equals, in the same order, with the usual multiply-by-31 step, so
     * items that are equal always hash equal. With id 1 and customerId 2, result is 1 and then 31
     * * 1 + 2 = 33 before name is added.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + customerId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + isEngineOn.hashCode()
        result = 31 * result + engineStatusDate.hashCode()
        result = 31 * result + supportsFuelLevel.hashCode()
        result = 31 * result + needsStatusUpdate.hashCode()
        result = 31 * result + fuelLevel.hashCode()
        result = 31 * result + batteryVoltage.hashCode()
        // A null location adds 0 instead of calling hashCode on null.
        result = 31 * result + (lastKnownLocation?.hashCode() ?: 0)
        result = 31 * result + issuesList.hashCode()
        result = 31 * result + documentIssueItems.hashCode()
        result = 31 * result + odometerReading.hashCode()
        result = 31 * result + odometerReadingConverted.hashCode()
        result = 31 * result + hasLowBattery.hashCode()
        result = 31 * result + maintenanceDueItems.hashCode()
        result = 31 * result + armingState.hashCode()
        result = 31 * result + supportsArmingState.hashCode()
        result = 31 * result + (lastArmingStateChangeUtc?.hashCode() ?: 0)
        result = 31 * result + geoFencesForLastKnownLocation.hashCode()
        return result
    }

    /**
     * Also prints the private fields, which have no public getter.
     */
    override fun toString(): String {
        return "CarItem(id=$id, customerId=$customerId, name=$name, isEngineOn=$isEngineOn, " +
                "engineStatusDate=$engineStatusDate, supportsFuelLevel=$supportsFuelLevel, " +
                "needsStatusUpdate=$needsStatusUpdate, fuelLevel=$fuelLevel, " +
                "batteryVoltage=$batteryVoltage, lastKnownLocation=$lastKnownLocation, " +
                "issuesList=$issuesList, documentIssueItems=$documentIssueItems, " +
                "odometerReading=$odometerReading, odometerReadingConverted=$odometerReadingConverted, " +
                "hasLowBattery=$hasLowBattery, maintenanceDueItems=$maintenanceDueItems, " +
                "armingState=$armingState, supportsArmingState=$supportsArmingState, " +
                "lastArmingStateChangeUtc=$lastArmingStateChangeUtc, " +
                "geoFencesForLastKnownLocation=$geoFencesForLastKnownLocation)"
    }

    /**
     * The write order here is the read order in Creator.createFromParcel; inserting, removing or
     * reordering one value shifts every later read and breaks unparceling. Booleans go out as 1 or
     * 0 and are read back as "not zero".
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(customerId)
        dest.writeString(name)
        dest.writeInt(if (isEngineOn) 1 else 0)
        // Date is written with Java serialization; CarLocationItem and the list element types must
        // likewise be Serializable for writeSerializable to accept them.
        dest.writeSerializable(engineStatusDate)
        dest.writeInt(if (supportsFuelLevel) 1 else 0)
        dest.writeInt(if (needsStatusUpdate) 1 else 0)
        dest.writeInt(fuelLevel)
        dest.writeDouble(batteryVoltage)
        dest.writeSerializable(lastKnownLocation)

        // The size prefix tells the reader how many elements follow; an empty list writes only 0.
        dest.writeInt(issuesList.size)
        for (i in issuesList) {
            dest.writeSerializable(i)
        }

        dest.writeInt(documentIssueItems.size)
        for (i in documentIssueItems) {
            dest.writeSerializable(i)
        }

        dest.writeInt(odometerReading)
        dest.writeInt(odometerReadingConverted)
        dest.writeInt(if (hasLowBattery) 1 else 0)

        dest.writeInt(maintenanceDueItems.size)
        for (i in maintenanceDueItems) {
            dest.writeSerializable(i)
        }

        // The enum goes out by constant name, so renaming a CarArmingStateEnum constant makes
        // older parcel data fail valueOf on read.
        dest.writeString(armingState.name)
        dest.writeInt(if (supportsArmingState) 1 else 0)
        dest.writeSerializable(lastArmingStateChangeUtc)

        dest.writeInt(geoFencesForLastKnownLocation.size)
        for (i in geoFencesForLastKnownLocation) {
            dest.writeSerializable(i)
        }

    }

    /**
     * Rebuilds a CarItem by reading values in exactly the order writeToParcel wrote them.
     */
    class Creator : Parcelable.Creator<CarItem> {
        override fun createFromParcel(parcel: Parcel): CarItem {

            val id = parcel.readInt()
            val customerId = parcel.readInt()
            // name is never null when written, so the !! only fails if the parcel is out of step
            // with writeToParcel.
            val name = parcel.readString()!!
            val isEngineOn = parcel.readInt() != 0
            val engineStatusDate = parcel.readSerializable() as Date
            val supportsFuelLevel = parcel.readInt() != 0
            val needsStatusUpdate = parcel.readInt() != 0
            val fuelLevel = parcel.readInt()
            val batteryVoltage = parcel.readDouble()
            // The nullable cast lets a missing location come back as null instead of throwing.
            val lastKnownLocation = parcel.readSerializable() as CarLocationItem?

            val count = parcel.readInt()
            val issuesList = ArrayList<CarIssueItem>(count)
            // For count 0 the range 0..-1 is empty, so nothing is read; for count 3 it reads
            // indices 0, 1 and 2.
            for (i in 0..count - 1) {
                issuesList.add(parcel.readSerializable() as CarIssueItem)
            }

            val documentIssuesListCount = parcel.readInt()
            val documentIssuesList = ArrayList<DocumentIssueItem>(documentIssuesListCount)
            for (i in 0..documentIssuesListCount - 1) {
                documentIssuesList.add(parcel.readSerializable() as DocumentIssueItem)
            }

            val odometerReading = parcel.readInt()
            val odometerReadingConverted = parcel.readInt()
            val hasLowBattery = parcel.readInt() != 0

            val maintenanceDueItemsCount = parcel.readInt()
            // Same size-then-elements layout as the issue lists above.
            val maintenanceDueItems = java.util.ArrayList<MaintenanceDueItem>(maintenanceDueItemsCount)
            for (i in 0..maintenanceDueItemsCount - 1) {
                maintenanceDueItems.add(parcel.readSerializable() as MaintenanceDueItem)
            }

            // valueOf throws IllegalArgumentException if the stored name matches no constant.
            val armingState = CarArmingStateEnum.valueOf(parcel.readString()!!)
            val supportsArmingState = parcel.readInt() != 0
            val lastArmingStateChangeUtc = parcel.readSerializable() as Date?

            val geoFencesForLastKnownLocationCount = parcel.readInt()
            val geoFencesForLastKnownLocation = java.util.ArrayList<GeoFenceItem>(geoFencesForLastKnownLocationCount)
            for (i in 0..geoFencesForLastKnownLocationCount - 1) {
                geoFencesForLastKnownLocation.add(parcel.readSerializable() as GeoFenceItem)
            }

            // Arguments are positional and must follow the constructor's parameter order, not the
            // parcel order, although the two match here.
            return CarItem(
                    id,
                    customerId,
                    name,
                    isEngineOn,
                    engineStatusDate,
                    supportsFuelLevel,
                    needsStatusUpdate,
                    fuelLevel,
                    batteryVoltage,
                    lastKnownLocation,
                    issuesList,
                    documentIssuesList,
                    odometerReading,
                    odometerReadingConverted,
                    hasLowBattery,
                    maintenanceDueItems,
                    armingState,
                    supportsArmingState,
                    lastArmingStateChangeUtc,
                    geoFencesForLastKnownLocation)
        }


        /**
         * Android uses this to allocate arrays of items; slots start null until filled.
         */
        override fun newArray(size: Int): Array<CarItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * JvmField turns CREATOR into a real static field, which Android requires in order to find
         * the Parcelable creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CarItem> = Creator()
    }
}
