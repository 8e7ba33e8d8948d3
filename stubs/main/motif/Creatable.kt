// Stand-in for Motif's runtime (com.uber.motif:motif, not served by any registry here):
// a root scope that ScopeFactory can create from its dependencies D.
package motif

interface Creatable<D>
