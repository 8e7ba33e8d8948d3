package com.dortaro.supply.foundation.processors.datastore

/**
 * Annotation used to generate a [DataStore] backed manager without boilerplate
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
annotation class StorageManager
