/*
 * Lazily created, process-wide holder for one content API client and one user API client, each
 * built from assets or local storage on first request.
 */
package nz.ac.alrirex.isdb.core.api;

import android.content.Context;

import nz.ac.alrirex.isdb.core.api.content.AssetContentApiClient;
import nz.ac.alrirex.isdb.core.api.content.ContentApiClient;
import nz.ac.alrirex.isdb.core.api.user.LocalUserApiClient;
import nz.ac.alrirex.isdb.core.api.user.UserApiClient;

/**
 * Singleton factory that lazily creates the content and user api clients.
 */
public class ApiClientFactory {

    ContentApiClient contentApiClient;
    UserApiClient userApiClient;
    private static ApiClientFactory instance;

    public static ApiClientFactory getInstance() {
        if (instance == null) {
            instance = new ApiClientFactory();
        }
        return instance;
    }

    private ApiClientFactory() {
    }

    /**
     * Get the content api client
     */
    public ContentApiClient getContentApiClient(Context context) {
        // The context is only used on the first call; later calls return the cached client
        // whatever context they pass.
        if (contentApiClient == null) {
            contentApiClient = new AssetContentApiClient(context);
        }
        return contentApiClient;
    }

    /**
     * Get the user api client
     */
    public UserApiClient getUserApiClient(Context context) {
        if (userApiClient == null) {
            userApiClient = new LocalUserApiClient(context);
        }
        return userApiClient;
    }
}
