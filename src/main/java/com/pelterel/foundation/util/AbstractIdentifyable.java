/*
 * Holds a UUID identity that is generated randomly at construction and can be replaced through
 * setIdentification.
 */
package com.pelterel.foundation.util;

import java.util.UUID;

public class AbstractIdentifyable implements MutableIdentifyable {
    private UUID uuid = UUID.randomUUID();

    public void setIdentification(UUID id) {
        this.uuid = id;
    }

    public UUID getIdentification() {
        return uuid;
    }
}
