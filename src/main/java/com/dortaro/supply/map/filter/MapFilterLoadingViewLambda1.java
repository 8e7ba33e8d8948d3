/*
 * Supplies the body of lambda_1 in the loading-view holder. It draws nothing: it either skips its
 * group when Compose allows, or opens and closes a trace event while tracing is on.
 */
package com.dortaro.supply.map.filter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

// Empty composable content.
final class MapFilterLoadingViewLambda1 extends Lambda implements Function2 {
    public static final MapFilterLoadingViewLambda1 INSTANCE = new MapFilterLoadingViewLambda1();

    @Override
    public Object invoke(Object composer, Object changed) {
        // The untyped entry requires a Composer and a Number, unboxes the flags and always returns
        // Unit.
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        if ((changed & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1380219634, changed, -1,
                        "com.dortaro.supply.map.filter.ComposableSingletons$MapFilterLoadingViewKt.lambda-1.<anonymous> (MapFilterLoadingView.kt:32)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    /**
     * super(2) declares an arity of two; callers share INSTANCE instead of calling this
     * constructor.
     */
    MapFilterLoadingViewLambda1() {
        super(2);
    }
}
