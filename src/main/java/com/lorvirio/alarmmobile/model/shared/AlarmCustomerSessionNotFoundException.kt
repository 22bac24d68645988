/*
 * Unchecked exception type that carries no message, cause or extra fields.
 */
package com.lorvirio.alarmmobile.model.shared

class AlarmCustomerSessionNotFoundException : RuntimeException() {
}
