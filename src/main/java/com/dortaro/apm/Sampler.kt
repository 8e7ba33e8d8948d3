package com.dortaro.apm

/**
 * Each read of sample returns one T, bounded to SampleItem so it carries a timestamp.
 */
interface Sampler<T : SampleItem> {
  val name: String
  val sample: T
}
