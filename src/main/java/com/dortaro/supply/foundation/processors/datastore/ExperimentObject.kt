/*
 * Tags a field for generated DataStore save and get functions, where get also takes a forced value
 * honoured only in debug builds.
 */
package com.dortaro.supply.foundation.processors.datastore

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD)
annotation class ExperimentObject(val key: String)
