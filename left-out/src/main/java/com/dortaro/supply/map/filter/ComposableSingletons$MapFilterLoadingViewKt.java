/*
 * Holds four shared composable lambdas and hands them out through getters. Each is built once,
 * when the class loads, by wrapping a stateless Function2 singleton with composableLambdaInstance.
 * Only lambda_4 draws anything; it uses lambda_3 as the content of every chip it renders.
 */
package com.dortaro.supply.map.filter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$MapFilterLoadingViewKt {
    public static final ComposableSingletons$MapFilterLoadingViewKt INSTANCE = new ComposableSingletons$MapFilterLoadingViewKt();
    /**
     * The key given here is the same number the wrapped lambda passes to traceEventStart, and
     * false leaves the lambda untracked.
     */
    public static Function2<Composer, Integer, Unit> lambda_1 = (Function2) ComposableLambdaKt.composableLambdaInstance(1380219634,
            false, MapFilterLoadingViewLambda1.INSTANCE);
    public static Function2<Composer, Integer, Unit> lambda_2 = (Function2) ComposableLambdaKt.composableLambdaInstance(-1741299282,
            false, MapFilterLoadingViewLambda2.INSTANCE);
    public static Function2<Composer, Integer, Unit> lambda_3 = (Function2) ComposableLambdaKt.composableLambdaInstance(891258801,
            false, MapFilterLoadingViewLambda3.INSTANCE);
    public static Function2<Composer, Integer, Unit> lambda_4 = (Function2) ComposableLambdaKt.composableLambdaInstance(-306537969,
            false, MapFilterLoadingViewLambda4.INSTANCE);

    /**
     * Each getter returns whatever the public static field holds at that moment, so reassigning a
     * field changes what later callers receive.
     */
    public final Function2<Composer, Integer, Unit> getLambda_1$_apps_supply_app_map() {
        return lambda_1;
    }

    public final Function2<Composer, Integer, Unit> getLambda_2$_apps_supply_app_map() {
        return lambda_2;
    }

    public final Function2<Composer, Integer, Unit> getLambda_3$_apps_supply_app_map() {
        return lambda_3;
    }

    public final Function2<Composer, Integer, Unit> getLambda_4$_apps_supply_app_map() {
        return lambda_4;
    }
}
