/*
 * Checked exception that only passes a message string to Exception.
 */
package com.lorvirio.alarmmobile.model.shared;

public class AlarmException extends Exception
{
    public AlarmException(String format)
    {
        super(format);
    }
}
