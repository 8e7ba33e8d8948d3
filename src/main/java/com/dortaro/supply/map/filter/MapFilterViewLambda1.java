/*
 * Supplies the body of lambda_1 in the MapFilterView holder. It renders nothing: it skips its
 * group when allowed, otherwise it opens and closes a trace event while tracing is active.
 */
package com.dortaro.supply.map.filter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

// Empty composable content.
final class MapFilterViewLambda1 extends Lambda implements Function2 {
    public static final MapFilterViewLambda1 INSTANCE = new MapFilterViewLambda1();

    @Override
    public Object invoke(Object composer, Object changed) {
        // The untyped entry casts the first argument to Composer and unboxes the second, then
        // returns Unit.
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        if ((changed & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1361636269, changed, -1,
                        "com.dortaro.supply.map.filter.ComposableSingletons$MapFilterViewKt.lambda-1.<anonymous> (MapFilterView.kt:111)");
            }
            if (ComposerKt.isTraceInProgress()) {
                // This call runs only while a trace is active, so it always pairs with the
                // traceEventStart above.
                ComposerKt.traceEventEnd();
            }
        }
    }

    MapFilterViewLambda1() {
        super(2);
    }
}
