package com.lorvirio.alarmmobile.android.util

/**
 * Interface for mapping known object types to another type.
 */
interface ModelMapper<in I, out O> {

    /**
     * As an operator, a mapper can be called like a function: mapper(input).
     */
    operator fun invoke(input: I): O
}
