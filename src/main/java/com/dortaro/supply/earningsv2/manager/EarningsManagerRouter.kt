/*
 * Manages the earnings screens: it builds child routers from the injected scope, attaches each
 * one, records it on a local stack and, for most screens, pushes its view onto the shared screen
 * stack with a forward transition. The summary screen is attached during construction. Outside
 * backstack mode it is attached without a screen-stack push. When the screen stack reports a
 * popped view, the listener detaches the router on top of the local stack if its tag matches. In
 * backstack mode, emptying that stack notifies the interactor.
 */
package com.dortaro.supply.earningsv2.manager

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import com.dortaro.supply.earningsv2.alldrivers.EarningsAllDriversInteractor
import com.dortaro.supply.earningsv2.daily.EarningsDailyInteractor
import com.dortaro.supply.earningsv2.detail.EarningsV2DetailParam
import com.dortaro.supply.earningsv2.summary.EarningsV2SummaryParam
import com.dortaro.supply.earningsv2.summary.EarningsV2SummaryScope
import com.dortaro.supply.earningsv2.taskinfo.EarningsTaskInfoInteractor
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.buildViewProvider
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.tag
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.transition.DefaultTransition
import com.uber.rib.core.BasicViewRouter
import com.uber.rib.core.Router
import java.util.Stack
import javax.inject.Named

class EarningsManagerRouter(
  view: ViewGroup,
  interactor: EarningsManagerInteractor,
  private val scope: EarningsManagerScope,
  private val screenStack: ScreenStack,
  @Named("EarningsFromBackStack") private val fromBackstack: Boolean
) : BasicViewRouter<ViewGroup, EarningsManagerInteractor>(view, interactor) {

  /**
   * Child routers in attach order; the top is compared against the tag of each popped view, so its
   * order must match the screen-stack pushes.
   */
  private val routers = Stack<Router<*>>()

  private val backstackManager = object : ScreenStack.ParentListener {
    override fun onChildViewPopped(routerName: String) {
      // Pops whose tag does not match the top router are ignored; java.util.Stack.peek throws
      // EmptyStackException if no router is held.
      if (routerName == routers.peek().tag()) {
        routers.pop()?.let(::detachChild)
        // Outside backstack mode the summary router stays at the bottom, and the interactor is
        // never notified.
        if (routers.isEmpty() && fromBackstack) {
          // we have finished with items that have claimed the app's backstack
          interactor.routersEmpty()
        }
      }
    }
  }

  init {
    // The first summary gets a parameter whose three fields are all null.
    val router = scope.earningSummaryV2Scope(
      parentViewGroup = view,
      fromBackstack = fromBackstack,
      earningsV2SummaryParam = EarningsV2SummaryParam(null, null, null)
    )
    if (!fromBackstack)
      attachSummaryScopeWithoutBackstack(router)
    else
      attachSummaryScope(router)
  }

  fun resumeTopScreen() {
    // Only an interactor that is a LimeInteractor is resumed; any other top interactor, or an
    // empty stack, does nothing.
    if (routers.isNotEmpty()) (routers.peek().interactor as? LimeInteractor<*, *>)?.resumeScreen()
  }

  fun attachSummaryScope(param: EarningsV2SummaryParam) {
    // Always builds with fromBackstack = true, so this summary goes onto the screen stack whatever
    // this router's own flag is.
    val scope = scope.earningSummaryV2Scope(
      parentViewGroup = view,
      fromBackstack = true,
      earningsV2SummaryParam = param
    )
    attachSummaryScope(scope)
  }

  var initialComposable : (@Composable () -> Unit)? = null

  private fun attachSummaryScopeWithoutBackstack(summaryScope : EarningsV2SummaryScope) {
    val r = summaryScope.router()
    attachChild(r)
    // The presenter's composable is stored here because this summary's view is never pushed onto
    // the screen stack.
    initialComposable = summaryScope.presenter().composable
    routers.add(r)
  }

  private fun attachSummaryScope(summaryScope: EarningsV2SummaryScope) {
    val r = summaryScope.router()
    attachChild(r)
    // The router is pushed before the view, so when the screen stack later reports this tag, the
    // router is already on top to be matched.
    routers.push(r)
    screenStack.push(
      viewProvider = buildViewProvider(r.view),
      tag = r.tag(),
      childListener = r.interactor.childListener,
      parentListener = backstackManager,
      transition = DefaultTransition(DefaultTransition.NavigationType.GO)
    )
  }

  /**
   * Same attach, record and push sequence as the summary; Stack.add puts the router on top just as
   * push does.
   */
  fun attachDetailScope(param: EarningsV2DetailParam) {
    val scope = scope.earningDetailV2Scope(
      parentViewGroup = view,
      param = param
    ).router()

    attachChild(scope)
    routers.add(scope)

    screenStack.push(
      viewProvider = buildViewProvider(scope.view),
      tag = scope.tag(),
      childListener = scope.interactor.childListener,
      parentListener = backstackManager,
      transition = DefaultTransition(DefaultTransition.NavigationType.GO)
    )
  }

  /**
   * Follows the same attach, record and push order as attachDetailScope, tagged from this router.
   */
  fun attachAllDriversScope(param: EarningsAllDriversInteractor.Param) {
    val scope = scope.allDriversScope(
      parentViewGroup = view,
      param = param
    ).router()

    attachChild(scope)
    routers.add(scope)

    screenStack.push(
        viewProvider = buildViewProvider(scope.view),
        tag = scope.tag(),
        childListener = scope.interactor.childListener,
        parentListener = backstackManager,
        transition = DefaultTransition(DefaultTransition.NavigationType.GO)
    )
  }

  /**
   * Same sequence again, so popping the daily view detaches only this router.
   */
  fun attachDaily(param: EarningsDailyInteractor.Param) {
    val scope = scope.dailyScope(
        parentViewGroup = view,
        param = param
    ).router()

    attachChild(scope)
    routers.add(scope)

    screenStack.push(
        viewProvider = buildViewProvider(scope.view),
        tag = scope.tag(),
        childListener = scope.interactor.childListener,
        parentListener = backstackManager,
        transition = DefaultTransition(DefaultTransition.NavigationType.GO)
    )
  }

  /**
   * Same sequence; the popped view's tag must equal this router's tag for it to be detached.
   */
  fun attachInfoBonus(param: EarningsTaskInfoInteractor.Param) {
    val scope = scope.infoBonus(
      parentViewGroup = view,
      param = param
    ).router()

    attachChild(scope)
    routers.add(scope)

    screenStack.push(
      viewProvider = buildViewProvider(scope.view),
      tag = scope.tag(),
      childListener = scope.interactor.childListener,
      parentListener = backstackManager,
      transition = DefaultTransition(DefaultTransition.NavigationType.GO)
    )
  }
}
