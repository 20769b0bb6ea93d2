/*
 * Response type with no fields; OnlineUserParser returns a new instance of it.
 */
package com.sydelix.account.model;

public class OnlineUserResponse implements BaseType {
    
}
