package com.taltevo.rest.category;

/**
 * Marker interface for category constants; the editor configs that implement it use no member of
 * it.
 */
public interface CategoryConstants {
}
