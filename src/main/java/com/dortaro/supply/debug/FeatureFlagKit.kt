/*
 * Adds a feature-flag entry to the debug panel. Each click creates a FeatureFlagFragment bound to
 * the given data-change listener and shows it on the activity's support fragment manager.
 */
package com.dortaro.supply.debug

import android.app.Activity
import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.didichuxing.doraemonkit.kit.AbstractKit
import com.dortaro.featureflag.FeatureFlagDataChangeListener
import com.dortaro.featureflag.ui.FeatureFlagFragment

class FeatureFlagKit(private val dataChangeListener: FeatureFlagDataChangeListener) : AbstractKit() {

    override val name: Int
        get() = R.string.feature_flag

    override val icon: Int
        get() = R.drawable.dk_dokitview_studio_connect

    override fun onAppInit(context: Context?) {}

    override fun onClickWithReturn(activity: Activity): Boolean {
        // Uses show rather than showNow, so the fragment transaction is committed asynchronously.
        FeatureFlagFragment.create(dataChangeListener)
            .show((activity as FragmentActivity).supportFragmentManager, null)
        return super.onClickWithReturn(activity)
    }
}
