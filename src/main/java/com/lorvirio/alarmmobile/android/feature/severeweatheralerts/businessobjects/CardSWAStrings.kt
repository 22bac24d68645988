/*
 * Holds the seven texts shown on the severe weather alerts card, with value equality. equals,
 * hashCode and toString each cover all seven fields, so any field added to the constructor must be
 * added to all three.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects

/**
 * Strings used on the severe weather alerts card.
 */
class CardSWAStrings (
        val silenceAlert: String,
        val alertSilenced: String,
        val alertsSilencedUntil: String,
        val pauseAlerts4Hours: String,
        val alertsPausedUntil: String,
        val warningIssuedOn: String,
        val warningUntil: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CardSWAStrings) return false

        // Fields are compared one at a time, and the first difference returns false.
        if (silenceAlert != other.silenceAlert) return false
        if (alertSilenced != other.alertSilenced) return false
        if (alertsSilencedUntil != other.alertsSilencedUntil) return false
        if (pauseAlerts4Hours != other.pauseAlerts4Hours) return false
        if (alertsPausedUntil != other.alertsPausedUntil) return false
        if (warningIssuedOn != other.warningIssuedOn) return false
        if (warningUntil != other.warningUntil) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the hashes of the same seven fields as equals, multiplying by 31 at each step,
        // so equal objects always get equal hashes.
        var result = silenceAlert.hashCode()
        result = 31 * result + alertSilenced.hashCode()
        result = 31 * result + alertsSilencedUntil.hashCode()
        result = 31 * result + pauseAlerts4Hours.hashCode()
        result = 31 * result + alertsPausedUntil.hashCode()
        result = 31 * result + warningIssuedOn.hashCode()
        result = 31 * result + warningUntil.hashCode()
        return result
    }

    override fun toString(): String {
        return "CardSWAStrings(silenceAlert=" + silenceAlert + ", alertSilenced=" + alertSilenced +
                ", alertsSilencedUntil=" + alertsSilencedUntil + ", pauseAlerts4Hours=" + pauseAlerts4Hours +
                ", alertsPausedUntil=" + alertsPausedUntil + ", warningIssuedOn=" + warningIssuedOn +
                ", warningUntil=" + warningUntil + ")"
    }
}
