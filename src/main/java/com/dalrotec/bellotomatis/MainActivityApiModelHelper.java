/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.dalrotec.bellotomatis;

public final class MainActivityApiModelHelper {
}
