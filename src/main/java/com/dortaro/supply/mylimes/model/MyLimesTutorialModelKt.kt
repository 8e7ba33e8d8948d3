/*
 * Builds the fixed set of four task tutorials: retrieve, move, charge and swap battery. Each title
 * and description is read from string resources through the given Context, then paired with a
 * drawable and a help article link. The JvmName annotation gives Java callers the static class
 * name MyLimesTutorialModelKt.
 */
@file:JvmName("MyLimesTutorialModelKt")

package com.dortaro.supply.mylimes.model

import android.content.Context
import com.dortaro.supply.mylimes.R

/**
 * A new list is built on each call. The text therefore follows the resources of the Context passed
 * in, and a list kept across a configuration change keeps its old strings.
 */
fun myLimesTutorialModels(context: Context): List<MyLimesTutorialModel> {
    // Entries stay in this order: retrieve, move, charge, swap battery. Each link is split into
    // two literals only to keep the lines short.
    return listOf(
        MyLimesTutorialModel(
            name = context.getString(R.string.task_help_title_retrieve),
            imageId = R.drawable.task_def_retrieve,
            taskDescription = context.getString(R.string.task_help_content_retrieve),
            link = "https://help.example/hc/en-us/articles" +
                "/360019097493-How-do-I-complete-Retrieval-tasks-"
        ),

        MyLimesTutorialModel(
            name = context.getString(R.string.task_help_title_move),
            imageId = R.drawable.task_def_move,
            taskDescription = context.getString(R.string.task_help_content_move),
            link = "https://help.example/hc/en-us/articles" +
                "/360015605454-How-do-I-complete-Dropping-Off-tasks-"
        ),
        MyLimesTutorialModel(
            name = context.getString(R.string.task_help_title_charge),
            imageId = R.drawable.task_def_charge,
            taskDescription = context.getString(R.string.task_help_content_charge),
            link = "https://help.example/hc/en-us/articles" +
                "/360015604694-How-do-I-complete-Charging-tasks-"
        ),
        MyLimesTutorialModel(
            name = context.getString(R.string.task_help_title_swap_battery),
            imageId = R.drawable.task_def_swap_battery,
            taskDescription = context.getString(R.string.task_help_content_swap_battery),
            link = "https://help.example/hc/en-us/articles" +
                "/4405138412827-How-do-I-complete-Swap-tasks-"
        )
    )
}
