/*
 * Marker interface with no methods; Parser limits its result types to implementations of it.
 */
package com.sydelix.account.model;

public interface BaseType {
}
