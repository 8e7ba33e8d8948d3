/*
 * Composable label for a tab in the daily earnings tab row, chosen by the tab's position and the
 * user's agent type, with its text read from string resources through the local context. It is
 * written as a ColumnScope extension, so it can only be called from inside a column.
 */
package com.dortaro.supply.earningsv2.daily

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import com.dortaro.supply.domain.app.user.AgentType
import com.dortaro.supply.earningsv2.R
import com.dortaro.suppply.ui.space_0_5x
import com.dortaro.suppply.ui.font.subtitle3

internal class TabRowLabel(
    private val index: Int,
    private val agentType: AgentType
) {
    @Composable
    operator fun ColumnScope.invoke() {
        val context = LocalContext.current
        Text(
            text = context.getString(
                when (index) {
                    // Only index 0 depends on agentType: a SUB agent sees the tasks label and any
                    // other type sees earnings. Every other index, such as 1, 5 or -1, falls
                    // through to the summary label.
                    0 -> if (agentType == AgentType.SUB) R.string.tasks
                    else R.string.earnings

                    else -> R.string.summary
                }
            ),
            modifier = Modifier.padding(bottom = space_0_5x),
            style = MaterialTheme.typography.subtitle3,
            textAlign = TextAlign.Start
        )
    }
}
