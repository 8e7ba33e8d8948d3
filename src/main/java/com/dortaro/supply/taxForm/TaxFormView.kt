/*
 * Renders the tax form screen by inflating a view-binding layout inside Compose and filling it
 * from the latest collected state. Each new state recomposes the screen and reruns the binding's
 * update block, which refreshes the title, back button, submit button and list. User input flows
 * the other way: each text edit, radio choice, checkbox toggle, back click and submit click
 * becomes a TaxFormEvent on the event stream, so the view keeps no form state of its own.
 */
package com.dortaro.supply.taxForm

import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.constraintlayout.compose.ConstraintLayout
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.taxForm.databinding.JuicerTaxFormBinding
import com.dortaro.supply.taxForm.recyclerView.TaxFormAdapter
import com.dortaro.supply.taxForm.recyclerView.TaxFormListener
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeDarkBGLight
import com.dortaro.suppply.ui.color.limePrimaryTextLight
import com.dortaro.suppply.ui.space_5x
import com.dortaro.suppply.ui.theme.LimeTheme
import com.dortaro.suppply.ui.theme.isLightTheme
import com.dortaro.suppply.ui.utils.isDarkThemeOn
import com.dortaro.suppply.ui.widget.BackButton
import com.dortaro.suppply.ui.widget.ButtonStyle
import com.dortaro.suppply.ui.widget.LimeButton

@Composable
internal fun TaxFormView(
    theme: ThemeType,
    stateStream: StateStream<TaxFormState>,
    eventStream: EventStream<TaxFormEvent>
) {
    // Collecting here makes the composable recompose whenever the stream emits, and that reruns
    // the update block below with fresh values.
    val value = stateStream.observe().collectAsState().value
    val context = LocalContext.current
    LimeTheme(theme.isLightTheme()) {
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            AndroidViewBinding(JuicerTaxFormBinding::inflate) {
                // A new adapter and listener are built on every update pass, but only the first
                // adapter is attached. Later ones are dropped, so events always come from the
                // listener captured on the first pass.
                val adapter = TaxFormAdapter(object : TaxFormListener {
                    override fun onEditTextChanged(text: String, position: Int) {
                        eventStream.notify(TaxFormEvent.EditTextChanged(text, position))
                    }

                    override fun onSelectedIndexChanged(position: Int, selectedIndex: Int) {
                        eventStream.notify(
                            TaxFormEvent.RadioGroupSelectedIndexChanged(
                                position,
                                selectedIndex
                            )
                        )
                    }

                    override fun onItemChecked(isChecked: Boolean, position: Int) {
                        eventStream.notify(TaxFormEvent.CheckboxCheckChanged(isChecked, position))
                    }
                })
                // Back clicks reach the event stream both through this Compose BackButton and
                // through the plain view click listener set further down.
                backBtn.setContent {
                    BackButton(onClick = {
                        eventStream.notify(TaxFormEvent.BackClicked)
                    })
                }
                // A null title shows as an empty string rather than failing.
                title.setContent {
                    Text(
                        text = value.title ?: "",
                        color = MaterialTheme.colors.limePrimaryText,
                        style = MaterialTheme.typography.h5,
                        textAlign = TextAlign.Center,
                        maxLines = 1
                    )
                }
                // Missing button text falls back to an empty label, and the enabled state comes
                // straight from the current state on every pass.
                submitButton.setContent {
                    LimeButton(
                        modifier = Modifier.padding(bottom = space_5x),
                        text = value.submitButtonText ?: "",
                        enabled = value.isSubmitButtonEnabled,
                        style = ButtonStyle.PRIMARY_LARGE,
                        onClick = { eventStream.notify(TaxFormEvent.SubmitClicked) }
                    )
                }
                // INVISIBLE, not GONE, keeps the button's space, so the layout does not shift when
                // it is hidden.
                backBtn.visibility = if (value.showBackButton) View.VISIBLE else View.INVISIBLE
                backBtn.setOnClickListener { eventStream.notify(TaxFormEvent.BackClicked) }
                // In dark mode the light primary text colour is used as the background, and
                // otherwise the dark background shade.
                scrollView.setBackgroundColor(
                    if (context.isDarkThemeOn()) limePrimaryTextLight.toArgb() else limeDarkBGLight.toArgb()
                )
                // The adapter is attached once; later updates only submit new data
                if (recyclerView.adapter == null) {
                    // Keeping one adapter avoids the reset that comes with setting a new
                    // RecyclerView adapter, such as losing the scroll position, each time state
                    // changes.
                    recyclerView.adapter = adapter
                }
                (recyclerView.adapter as? TaxFormAdapter)?.submitList(value.listData)

            }
        }
    }
}
