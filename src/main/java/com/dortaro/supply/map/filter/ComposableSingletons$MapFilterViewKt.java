/*
 * Keeps one shared composable lambda and exposes it through a getter. It is created when the class
 * loads, from the empty MapFilterViewLambda1 singleton, under the same key that lambda passes to
 * traceEventStart.
 */
package com.dortaro.supply.map.filter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$MapFilterViewKt {
    public static final ComposableSingletons$MapFilterViewKt INSTANCE = new ComposableSingletons$MapFilterViewKt();
    public static Function2<Composer, Integer, Unit> lambda_1 = (Function2) ComposableLambdaKt.composableLambdaInstance(1361636269,
            false, MapFilterViewLambda1.INSTANCE);

    public final Function2<Composer, Integer, Unit> getLambda_1$_apps_supply_app_map() {
        return lambda_1;
    }
}
