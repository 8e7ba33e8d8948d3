package com.dortaro.supply.core.coreflow

// Mark the dropoff info request as no longer in progress.
internal data object DropoffInfoHidden : PartialCoreFlowState({ it.copy(isLoading = false) })
