/* Stand-in for the Estimote SDK's Region (com.estimote.sdk): a set of beacons to monitor, named by
 * an identifier, with a proximity UUID, major and minor (null matches any). */
package com.estimote.sdk;

import java.util.UUID;

/**
 * The beacons whose proximity UUID, major and minor match those of the region; a null part matches
 * any value.
 */
public final class Region {

    private final String identifier;
    private final UUID proximityUUID;
    private final Integer major;
    private final Integer minor;

    public Region(String identifier, UUID proximityUUID, Integer major, Integer minor) {
        this.identifier = identifier;
        this.proximityUUID = proximityUUID;
        this.major = major;
        this.minor = minor;
    }

    @Override
    public String toString() {
        return "Region[" + identifier + " " + proximityUUID + " " + major + " " + minor + "]";
    }
}
