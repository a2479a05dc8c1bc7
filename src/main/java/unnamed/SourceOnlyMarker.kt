/*
 * Declares a source-retained marker annotation for classes and properties, generic over T and an
 * sa5 bound.
 */
package unnamed

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
@MustBeDocumented
annotation class SourceOnlyMarker<T, P : sa5<in T>>
