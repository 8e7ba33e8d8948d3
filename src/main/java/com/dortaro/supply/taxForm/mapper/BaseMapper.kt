/*
 * Declares a two-way conversion contract between types T and G.
 */
package com.dortaro.supply.taxForm.mapper

interface BaseMapper<T, G> {
  fun mapFrom(response: T): G
  fun mapTo(model: G): T
}
