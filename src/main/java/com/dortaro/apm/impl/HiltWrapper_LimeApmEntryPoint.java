/*
 * Marker interface that inherits every LimeApmEntryPoint member and adds none.
 */
package com.dortaro.apm.impl;

public interface HiltWrapper_LimeApmEntryPoint extends LimeApmEntryPoint {
}
