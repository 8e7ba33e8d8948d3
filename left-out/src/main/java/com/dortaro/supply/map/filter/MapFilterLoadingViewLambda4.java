/*
 * Emits five identical placeholder surfaces in a loop. Each surface gets its look entirely from
 * its modifier chain, because the content it passes is the empty lambda_3 from the shared holder.
 * The untyped invoke unboxes its arguments and delegates to the typed one. The typed one either
 * skips its group or draws the chips between optional trace events.
 */
package com.dortaro.supply.map.filter;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material.SurfaceKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.Shape;

import com.google.accompanist.placeholder.PlaceholderHighlight;
import com.google.accompanist.placeholder.material.PlaceholderHighlightKt;
import com.google.accompanist.placeholder.material.PlaceholderKt;
import com.dortaro.suppply.ui.SpaceKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

// Draws five shimmering placeholder chips while the filters are loading.
final class MapFilterLoadingViewLambda4 extends Lambda implements Function2 {
    public static final MapFilterLoadingViewLambda4 INSTANCE = new MapFilterLoadingViewLambda4();

    @Override
    public Object invoke(Object composer, Object changed) {
        // The second argument must be a Number; any other type fails the cast.
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // For example, changed = 2 gives 2 & 0xb = 2, so a skipping composer jumps to the group
        // end; changed = 3 gives 3, so the chips are drawn.
        if ((changed & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-306537969, changed, -1,
                        "com.dortaro.supply.map.filter.ComposableSingletons$MapFilterLoadingViewKt.lambda-4.<anonymous> (MapFilterLoadingView.kt:54)");
            }
            for (int index = 0; index < 5; index++) {
                long transparent = Color.Companion.getTransparent_0d7_KjU();
                float elevation = SpaceKt.getSpace_0x();
                // From the inside out, the modifier chain sets top padding space_1x and end
                // padding space_2x, then height space_5x and width space_10x. It then adds a
                // visible placeholder with corner size space_8x and a shimmer highlight. The
                // surface itself is transparent with zero elevation.
                SurfaceKt.Surface_F_jzlyU(PlaceholderKt.placeholder_cf5BqRc$default(SizeKt.width_3ABfNKs(SizeKt.height_3ABfNKs(PaddingKt.padding_qDBjuR0$default((Modifier) Modifier.Companion_2,
                        0.0F, SpaceKt.getSpace_1x(), SpaceKt.getSpace_2x(), 0.0F, 9, null), SpaceKt.getSpace_5x()),
                        SpaceKt.getSpace_10x()), true, 0L,
                        (Shape) RoundedCornerShapeKt.RoundedCornerShape_0680j_4(SpaceKt.getSpace_8x()),
                        PlaceholderHighlightKt.shimmer(PlaceholderHighlight.Companion_2, null, 0.0F, composer, 8, 3),
                        null, null, 50, null), null, transparent, 0L, null, elevation,
                        ComposableSingletons$MapFilterLoadingViewKt.INSTANCE.getLambda_3$_apps_supply_app_map(),
                        composer, 1573248, 26);
            }
            // The trace is closed only when one is in progress, which keeps it paired with the
            // start above.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    MapFilterLoadingViewLambda4() {
        super(2);
    }
}
