/*
 * Groups the fetch and submit tax form use cases into one holder.
 */
package com.dortaro.supply.taxForm.useCases

class TaxFormUseCases(
    val fetchTaxFormUseCase: FetchTaxFormUseCase,
    val submitTaxInfoUseCase: SubmitTaxFormUseCase,
)
