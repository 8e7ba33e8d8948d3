// Stand-in for Motif's runtime annotations (com.uber.motif:motif, not served by any registry here).
// Only the annotations the app's scopes use; no Motif compiler runs, every <Scope>Impl is checked in.
package motif

import kotlin.reflect.KClass

/** Marks a Motif scope interface. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Scope

/** Marks the nested class that declares a scope's object factory methods. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Objects

/** Makes an object (factory method or child-method parameter) visible to descendant scopes. */
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY_GETTER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Expose

/** Marks a (checked-in) generated scope implementation. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ScopeImpl(
    val children: Array<KClass<*>> = [],
    val scope: KClass<*>,
    val dependencies: KClass<*>,
)
