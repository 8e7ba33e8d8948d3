/*
 * biLet runs body only when both members of the pair are non-null and otherwise returns null.
 */
package com.dortaro.suppply.ui.utils

inline fun <T1 : Any, T2 : Any, R : Any> Pair<T1?, T2?>.biLet(body: (T1, T2) -> R?): R? {
    val (first, second) = this
    return if (first != null && second != null) body(
        first,
        second
    ) else null
}
