/*
 * Contract for objects that expose an int identifier through getIntIdentification.
 */
package com.pelterel.foundation.util;

public interface IdentifyableOfInt {
    int getIntIdentification();
}
