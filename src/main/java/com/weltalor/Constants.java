/*
 * Declares a final class with no members.
 */
package com.weltalor;

public final class Constants {
}
