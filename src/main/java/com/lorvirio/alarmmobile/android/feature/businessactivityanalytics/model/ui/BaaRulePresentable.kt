/*
 * Holds one rule's display data, including its chart, optional legend, update text and a camera
 * id, with equality over all six properties.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui

class BaaRulePresentable(
    val insightDetail: String,
    val ruleName: String,
    val chart: BaaChartPresentable,
    val legend: BaaLegendPresentable?,
    val updatedAt: String?,
    val cameraId: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BaaRulePresentable) return false

        if (insightDetail != other.insightDetail) return false
        if (ruleName != other.ruleName) return false
        // Chart equality delegates to BaaChartPresentable's own equals, so this comparison is only
        // as strict as that class.
        if (chart != other.chart) return false
        if (legend != other.legend) return false
        if (updatedAt != other.updatedAt) return false
        if (cameraId != other.cameraId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = insightDetail.hashCode()
        result = 31 * result + ruleName.hashCode()
        result = 31 * result + chart.hashCode()
        // A null legend or updatedAt adds 0, which matches equals: two nulls compare equal there,
        // and a null never matches a non-null value.
        result = 31 * result + (legend?.hashCode() ?: 0)
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        result = 31 * result + cameraId.hashCode()
        return result
    }

    override fun toString(): String {
        return "BaaRulePresentable(insightDetail=$insightDetail, ruleName=$ruleName, chart=$chart, legend=$legend, updatedAt=$updatedAt, cameraId=$cameraId)"
    }


}
