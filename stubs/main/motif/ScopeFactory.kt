// Stand-in for Motif's runtime ScopeFactory (com.uber.motif:motif, not served by any registry here).
// Finds the checked-in implementation "<Scope>Impl" by name and builds it from the dependencies.
package motif

object ScopeFactory {
    @JvmStatic
    fun <S : Creatable<D>, D : Any> create(scopeClass: Class<S>, dependencies: D): S {
        val implClass = Class.forName(scopeClass.name + "Impl", true, scopeClass.classLoader)
        val constructor = implClass.constructors.single { it.parameterTypes.size == 1 }
        return scopeClass.cast(constructor.newInstance(dependencies))
    }
}
