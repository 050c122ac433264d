/* Stand-in for the Estimote SDK's Beacon (com.estimote.sdk): a beacon BeaconManager heard. */
package com.estimote.sdk;

/**
 * A beacon, as handed to the monitoring listener.
 */
public final class Beacon {
}
