/*
 * Tags a field for generated DataStore save and get functions that read and write under the given
 * key.
 */
package com.dortaro.supply.foundation.processors.datastore

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD)
annotation class PreferenceObject(val key: String)
