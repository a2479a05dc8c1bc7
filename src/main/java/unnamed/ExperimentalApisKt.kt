/*
 * Maps fifteen Kotlin names onto JVM classes with typealiases: fourteen exception and error types
 * from java.lang and java.util, plus java.util.Comparator. Each alias names the very same class
 * rather than a wrapper, so throwing or catching by either name is interchangeable.
 */
package unnamed

/**
 * SinceKotlin hides an alias from code compiled against an older API version; ArithmeticException
 * and ConcurrentModificationException require 1.3, the rest 1.1.
 */
@kotlin.SinceKotlin(version = "1.3") public typealias ArithmeticException = java.lang.ArithmeticException

@kotlin.SinceKotlin(version = "1.1") public typealias AssertionError = java.lang.AssertionError

@kotlin.SinceKotlin(version = "1.1") public typealias ClassCastException = java.lang.ClassCastException

/**
 * The type parameter passes straight through, so Comparator<String> here is
 * java.util.Comparator<String>.
 */
@kotlin.SinceKotlin(version = "1.1") public typealias Comparator<T> = java.util.Comparator<T>

@kotlin.SinceKotlin(version = "1.3") public typealias ConcurrentModificationException = java.util.ConcurrentModificationException

@kotlin.SinceKotlin(version = "1.1") public typealias Error = java.lang.Error

@kotlin.SinceKotlin(version = "1.1") public typealias Exception = java.lang.Exception

@kotlin.SinceKotlin(version = "1.1") public typealias IllegalArgumentException = java.lang.IllegalArgumentException

@kotlin.SinceKotlin(version = "1.1") public typealias IllegalStateException = java.lang.IllegalStateException

@kotlin.SinceKotlin(version = "1.1") public typealias IndexOutOfBoundsException = java.lang.IndexOutOfBoundsException

@kotlin.SinceKotlin(version = "1.1") public typealias NoSuchElementException = java.util.NoSuchElementException

@kotlin.SinceKotlin(version = "1.1") public typealias NullPointerException = java.lang.NullPointerException

@kotlin.SinceKotlin(version = "1.1") public typealias NumberFormatException = java.lang.NumberFormatException

@kotlin.SinceKotlin(version = "1.1") public typealias RuntimeException = java.lang.RuntimeException

@kotlin.SinceKotlin(version = "1.1") public typealias UnsupportedOperationException = java.lang.UnsupportedOperationException
