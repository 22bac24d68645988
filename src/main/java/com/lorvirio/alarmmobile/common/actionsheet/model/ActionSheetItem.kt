package com.lorvirio.alarmmobile.common.actionsheet.model

/**
 * A row model of an action sheet's item list (see [ActionSheetModel.actionSheetItems]). Each row
 * model is bound by the adapter delegate registered for its class.
 */
interface ActionSheetItem
