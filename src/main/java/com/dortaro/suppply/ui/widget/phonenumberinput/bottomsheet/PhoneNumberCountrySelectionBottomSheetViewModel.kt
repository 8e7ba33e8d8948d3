/*
 * A single shared ModalBottomSheetViewModel, with Unit as its type argument, for the country
 * selection sheet.
 */
package com.dortaro.suppply.ui.widget.phonenumberinput.bottomsheet

import com.dortaro.suppply.ui.ModalBottomSheetViewModel

object PhoneNumberCountrySelectionBottomSheetViewModel : ModalBottomSheetViewModel<Unit>()
