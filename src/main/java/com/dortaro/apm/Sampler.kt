package com.dortaro.apm

/**
 * Each getSample call returns one T, bounded to SampleItem so it carries a timestamp.
 */
interface Sampler<T : SampleItem> {
  val name: String
  fun getSample(): T
}
