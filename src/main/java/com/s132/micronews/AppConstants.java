/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.s132.micronews;

public final class AppConstants {
}
