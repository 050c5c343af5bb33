package com.taltevo.rest.app;

/**
 * Marker interface for app-level constants; the screens that implement it use no member of it.
 */
public interface AppConstants {
}
