package com.dortaro.supply.foundation.processors.amplitude

/**
 * Marks the class whose package receives the generated *EventsManager classes, EventNames and
 * EventParams (EventManagerProcessor; its output is checked in).
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
annotation class EventManager
