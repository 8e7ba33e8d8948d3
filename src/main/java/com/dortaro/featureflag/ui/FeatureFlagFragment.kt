/*
 * Shows the feature-flag screen as a dialog that fills the window over a transparent background,
 * with Compose content driven by a view model built from the caller's listener. create() is the
 * only path that sets both the listener and the view model, so instances should come from it.
 * onCreateView composes the main view from them, onViewCreated then dismisses when the view
 * model's close signal turns true, and onStart stretches the window.
 */
package com.dortaro.featureflag.ui

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.dortaro.featureflag.FeatureFlagDataChangeListener
import com.dortaro.featureflag.ui.compose.FeatureFlagMainView
import com.dortaro.featureflag.viewmodel.FeatureFlagViewModel
import com.dortaro.featureflag.viewmodel.FeatureFlagViewModelFactory

class FeatureFlagFragment : DialogFragment() {
    companion object {
        fun create(listener: FeatureFlagDataChangeListener): FeatureFlagFragment {
            return FeatureFlagFragment().apply {
                this.listener = listener
                // The factory is called directly, so each create() call builds its own view model
                // around the same listener it stores.
                this.viewModel = FeatureFlagViewModelFactory(listener).create(FeatureFlagViewModel::class.java)
            }
        }
    }

    /**
     * Only create() assigns these. An instance the system restores has neither set, and
     * onViewCreated closes it before its content is composed.
     */
    private lateinit var listener: FeatureFlagDataChangeListener
    private lateinit var viewModel: FeatureFlagViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ComposeView(requireContext()).apply {
            setContent {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                    // The second argument is the inverse of the app's dark-theme setting, so an
                    // app in dark theme passes false.
                    FeatureFlagMainView(viewModel = viewModel, !listener.appDarkThemeEnabled())
                }
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored dialog has no listener or view model; it closes, and the kit opens it anew.
        if (!::viewModel.isInitialized) {
            dismiss()
            return
        }

        // Observing with viewLifecycleOwner ties the observer to this view, and only a true value
        // closes the dialog; false is ignored.
        viewModel.close.observe(viewLifecycleOwner) {
            if (it) {
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // The dialog window exists by onStart, and the null-safe calls skip both steps when there
        // is no dialog.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
    }
}
