/*
 * Declares an empty public class with no fields or methods.
 */
package com.dortaro.supply;

public class DataBindingTriggerClass {
}
