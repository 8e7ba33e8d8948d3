/*
 * Workflow callback that takes an optional step result and ignores it.
 */
package com.dortaro.supply.home

import com.google.common.base.Optional
import com.uber.rib.workflow.core.Step

internal val HandleTaxWorkflowCallback = { _: Optional<Step.NoValue> -> }
