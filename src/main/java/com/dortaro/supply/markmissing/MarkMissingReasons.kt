/*
 * Lists the reasons a bike can be marked missing; toString returns each reason's encoding string,
 * not the constant name.
 */
package com.dortaro.supply.markmissing

enum class MarkMissingReasons(
    val encoding: String
) {
    CANNOT_FIND("cannot_locate_ringing_bell"),
    UNSAFE("unsafe_to_access"),
    INSIDE("indoor_or_behind_gate"),
    OTHER("other");

    override fun toString(): String {
        return encoding
    }
}
