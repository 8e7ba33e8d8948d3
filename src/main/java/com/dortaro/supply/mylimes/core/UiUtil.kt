/*
 * Flattens a raw tab section from the network response into list rows, with title rows first and
 * then one card row per item. Each raw card becomes a task, map info or battery card, tried in
 * that order. Items that yield none of these are dropped.
 */
package com.dortaro.supply.mylimes.core

import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Modifier

import com.dortaro.supply.app.network.response.mylimes.TabResponse
import com.dortaro.supply.domain.app.task.TaskType
import com.dortaro.supply.domain.app.task.VehicleType
import com.dortaro.supply.mylimes.model.TasksListItem
import com.dortaro.supply.mylimes.model.TasksTabCard
import com.dortaro.suppply.ui.components.taskcard.TaskCardViewModel
import com.dortaro.suppply.ui.model.ImageResource
import com.dortaro.suppply.ui.widget.BuildTaskPinCompose

/**
 * Either part may be empty, so the result can be an empty list.
 */
internal fun generateSection(rawSection: TabResponse.Section): List<TasksListItem> {
    val listSection = arrayListOf<TasksListItem>()
    listSection.addAll(generateSectionTitle(rawSection = rawSection))
    listSection.addAll(generateSectionItems(rawSection = rawSection))
    return listSection
}

internal fun generateSectionTitle(rawSection: TabResponse.Section): List<TasksListItem> {
    val listSectionTitle = arrayListOf<TasksListItem>()
    // A completed-task header takes priority: it yields one row with its title, trailing text and
    // count, and returns before the plain title is checked.
    rawSection.header?.completedTaskSession?.let { section ->
        listSectionTitle.add(
            TasksListItem(
                title = section.title,
                header = section.trailingText,
                count = section.count,
                card = null
            )
        )
        return listSectionTitle
    }
    rawSection.title?.let { sectionTitle ->
        if (rawSection.items.isNotEmpty()) {
            listSectionTitle.add(TasksListItem(title = sectionTitle, header = null, count = null))
        }
    }
    return listSectionTitle
}

internal fun generateSectionItems(rawSection: TabResponse.Section): List<TasksListItem> {
    val listSectionItems = arrayListOf<TasksListItem>()
    // Items for which generateCard returns null are skipped, so the output can be shorter than the
    // items list.
    rawSection.items.mapNotNull { generateCard(it) }
        .forEach {
            listSectionItems.add(TasksListItem(title = null, header = null, count = null, card = it))
        }
    return listSectionItems
}

// A task card without its ids falls back to the map info or battery card
private fun generateCard(rawCard: TabResponse.Card): TasksTabCard? {
    rawCard.taskCard?.let {
        val taskCard = generateTaskCard(rawCard = it)
        if (taskCard != null) {
            return taskCard
        }
    }
    // Map info is checked before battery, so a raw card that has both becomes a map info card.
    rawCard.mapInfoCard?.let {
        return generateMapInfoCard(rawCard = it)
    }
    rawCard.batteryCard?.let {
        return generateBatteryCard(rawCard = it)
    }
    return null
}

/**
 * Only the title and detail are read from the raw card; missing values become empty strings.
 */
private fun generateBatteryCard(rawCard: TabResponse.TaskCard): TasksTabCard {
    val taskCardViewModel = TaskCardViewModel(
        title = rawCard.title.orEmpty(),
        detail = rawCard.detail.orEmpty()
    )
    return TasksTabCard.BatteryCard(viewModel = taskCardViewModel)
}

private fun generateTaskCard(rawCard: TabResponse.TaskCard): TasksTabCard? {
    // Both ids are required. If either one is null, the card is rejected and generateCard moves on
    // to the other card kinds.
    val taskId = rawCard.taskId ?: return null
    val bikeId = rawCard.bikeId ?: return null

    // The pin image is built inside composition, so the task and vehicle types are parsed and the
    // light or dark theme is read each time it composes.
    val taskCardViewModel = TaskCardViewModel(
        title = rawCard.title,
        detail = rawCard.detail,
        payout = rawCard.payout,
        image = ImageResource.Composable(
            composable = {
                val taskType = TaskType.fromString(rawCard.taskType)
                val assetType = VehicleType.fromString(rawCard.associatedItemType)
                BuildTaskPinCompose(
                    modifier = Modifier,
                    isLight = MaterialTheme.colors.isLight,
                    taskType = taskType,
                    vehicleType = assetType,
                    badges = listOf(),
                    isSquare = false
                )
            }
        ),
        payoutStatus = rawCard.paymentStatus?.status
    )

    // Missing coordinates and battery default to 0.0, and a missing plate or action becomes an
    // empty string.
    return TasksTabCard.TaskCard(
        taskId = taskId,
        bikeId = bikeId,
        bikePlateNumber = rawCard.plateNumber.orEmpty(),
        latitude = rawCard.latitude ?: 0.0,
        longitude = rawCard.longitude ?: 0.0,
        batteryPercentage = rawCard.batteryPercentage ?: 0.0,
        bottomSheetActions = rawCard.bottomSheetActions,
        action = rawCard.action.orEmpty(),
        viewModel = taskCardViewModel
    )
}

/**
 * The subtitle is mapped into detail, and null fields become empty strings.
 */
private fun generateMapInfoCard(rawCard: TabResponse.MapInfoCard): TasksTabCard {
    val taskCardViewModel = TaskCardViewModel(
        title = rawCard.title.orEmpty(),
        detail = rawCard.subtitle.orEmpty()
    )
    return TasksTabCard.MapInfoCard(viewModel = taskCardViewModel)
}
