/*
 * Lists the navigation flows of the phone-number confirmation. Any name with no exact,
 * case-sensitive match resolves to ADD_PHONE_NUMBER.
 */
package com.lorvirio.alarmmobile.model.safetybutton.businessobject

enum class ConfirmPhoneNumberNavFlowEnum {
    ADD_PHONE_NUMBER,
    EDIT_PHONE_NUMBER,
    USE_THIS_DEVICE;

    companion object {
        fun getFlowByName(name: String): ConfirmPhoneNumberNavFlowEnum {
            return values().firstOrNull { it.name == name }
                ?: ADD_PHONE_NUMBER
        }
    }
}
