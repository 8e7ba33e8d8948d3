// Stand-in for Motif's runtime (com.uber.motif:motif, not served by any registry here):
// the "not built yet" marker the checked-in *ScopeImpl classes cache their objects against.
// A Java class, so that both `None.NONE` and `import motif.internal.None.NONE` resolve.
package motif.internal;

public final class None {
    public static final None NONE = new None();

    private None() {
    }
}
