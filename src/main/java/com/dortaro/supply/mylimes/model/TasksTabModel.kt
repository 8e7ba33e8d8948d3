/*
 * One tab of the tasks screen: a key, an optional title and header, and its rows.
 */
package com.dortaro.supply.mylimes.model

data class TasksTabModel(
    val key: String,
    val title: String?,
    val header: String? = null,
    val items: List<TasksListItem> = emptyList()
)
