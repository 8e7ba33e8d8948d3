/*
 * RIB router that adds nothing beyond handing TaskMDPInteractor to BasicRouter.
 */
package com.dortaro.supply.map.mdp.task

import com.uber.rib.core.BasicRouter

class TaskMDPRouter(
    interactor: TaskMDPInteractor,
) : BasicRouter<TaskMDPInteractor>(interactor)
