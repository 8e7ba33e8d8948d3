/*
 * Plain FrameLayout used as the root view; @JvmOverloads supplies the Java constructors that
 * layout inflation calls.
 */
package com.dortaro.supply.apps.app.root

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class RootView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle)
