/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.jalnoren.bridge;

public class PlaceholderBridge {}
