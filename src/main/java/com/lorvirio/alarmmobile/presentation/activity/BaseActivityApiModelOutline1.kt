/*
 * Declares an empty class with no members or behaviour.
 */
package com.lorvirio.alarmmobile.presentation.activity

class BaseActivityApiModelOutline1
