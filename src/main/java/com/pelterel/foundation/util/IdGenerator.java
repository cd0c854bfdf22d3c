/*
 * Contract for producing string identifiers through a single generateId call.
 */
package com.pelterel.foundation.util;

public interface IdGenerator {

    String generateId();
}
