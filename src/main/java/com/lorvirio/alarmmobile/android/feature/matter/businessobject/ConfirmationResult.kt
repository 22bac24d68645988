/*
 * Possible outcomes of a confirmation step: accepted, declined, or needing user verification.
 */
package com.lorvirio.alarmmobile.android.feature.matter.businessobject

enum class ConfirmationResult {
    Accepted,
    Declined,
    PromptUserForVerification,
}
