// Stand-in for Motif's runtime (com.uber.motif:motif, not served by any registry here):
// the "not built yet" marker the checked-in *ScopeImpl classes cache their objects against.
package motif.internal

class None private constructor() {
    companion object {
        @JvmField
        val NONE = None()
    }
}
