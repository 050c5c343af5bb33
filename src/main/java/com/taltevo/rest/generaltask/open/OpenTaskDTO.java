/*
 * Empty class with no fields or methods; an instance carries no data.
 */
package com.taltevo.rest.generaltask.open;

public class OpenTaskDTO {
}
