/*
 * Tracks a 64-bit message counter whose low 63 bits count messages and whose top bit is fixed by
 * the direction given at construction.
 */
package com.lorvirio.alarmmobile.crypto.pake.model

class MessageCounter(
    val direction: Direction,
    counter: Long = 0
) {
    var counter : Long = counter
        private set

    // The top bit of the counter marks the verifier direction.
    init {
        // For example, VERIFIER with 5 becomes 0x8000000000000005, while PROVER with -1 becomes
        // 0x7FFFFFFFFFFFFFFF.
        this.counter = when (direction) {
            Direction.PROVER -> this.counter and 0x7FFFFFFF_FFFFFFFFUL.toLong()
            Direction.VERIFIER -> this.counter or 0x80000000_00000000UL.toLong()
        }
    }

    /**
     * At a sequence of 0x7FFFFFFFFFFFFFFF the carry lands in bit 63 and sets it for either
     * direction.
     */
    fun incrementSequenceNumber() {
        counter = this.sequenceNumber
            .inc()
            .or(counter and 0x80000000_00000000UL.toLong())
    }

    private val sequenceNumber : Long
        get() = this.counter and 0x7FFFFFFF_FFFFFFFFUL.toLong()

    companion object {}

    enum class Direction {
        PROVER,
        VERIFIER;
    }
}
