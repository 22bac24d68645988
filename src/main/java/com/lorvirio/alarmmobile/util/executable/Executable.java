/*
 * Declares a serializable operation that maps an input value to an output.
 */
package com.lorvirio.alarmmobile.util.executable;

import java.io.Serializable;

public abstract class Executable<I, O> implements Serializable
{
	public abstract O exec(I data);
}
