package com.dortaro.supply.core.coreflow

// Mark the dropoff info request as in progress.
internal data object DropoffInfoShown : PartialCoreFlowState({ it.copy(isLoading = true) })
