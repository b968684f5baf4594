/*
 * Declares an empty final class with no fields or methods.
 */
package com.dalvolor.superCarRumble;

public final class MainActivity$$ExternalSyntheticApiModelOutline0 {
}
