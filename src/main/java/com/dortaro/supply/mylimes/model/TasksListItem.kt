/*
 * A tasks-list row whose parts are all optional and default to null.
 */
package com.dortaro.supply.mylimes.model

data class TasksListItem(
    val title: String? = null,
    val header: String? = null,
    val count: Int? = null,
    val card: TasksTabCard? = null
)
