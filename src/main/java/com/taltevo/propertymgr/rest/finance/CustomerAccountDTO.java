/*
 * An empty public class; it declares no fields, constructors or methods.
 */
package com.taltevo.propertymgr.rest.finance;

public class CustomerAccountDTO {
}
