package com.taltevo.android.oa.material.model.bean;

/**
 * A material picked in a material list, posted to the material check screen.
 */
public class MaterialDTO {
}
