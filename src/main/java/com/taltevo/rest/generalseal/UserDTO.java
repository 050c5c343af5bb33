/*
 * Empty class declaring no members; an instance holds no data.
 */
package com.taltevo.rest.generalseal;

public class UserDTO {
}
