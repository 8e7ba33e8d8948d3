/*
 * Callback contract through which captured photo bytes are passed to a receiver.
 */
package com.dortaro.supply.markbroken

interface PhotoTakenListener {
    fun photoTaken(byteArray: ByteArray)
}
