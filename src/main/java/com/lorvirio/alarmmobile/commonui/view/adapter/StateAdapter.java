package com.lorvirio.alarmmobile.commonui.view.adapter;

/**
 * The root of the common adapter API.
 *
 * @param <V> the View handled by this Adapter
 * @param <S> the State encapsulated by this Adapter
 */
public interface StateAdapter<V extends AdapterView, S> {
}
