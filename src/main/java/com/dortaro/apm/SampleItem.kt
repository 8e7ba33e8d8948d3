/*
 * Contract for any sampled item: it only has to expose a timestamp.
 */
package com.dortaro.apm

interface SampleItem {
  val timestamp: Long
}
