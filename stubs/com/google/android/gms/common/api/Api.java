/* Stand-in for Google Play services' Api (com.google.android.gms.common.api): names one service a
 * GoogleApiClient is built for (LocationServices.API). */
package com.google.android.gms.common.api;

/**
 * One service that a {@link GoogleApiClient} can be built for.
 */
public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
