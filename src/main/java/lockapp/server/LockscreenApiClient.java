package lockapp.server;

import lockapp.server.api.API;

import retrofit.RestAdapter;

/**
 * Builds the API of the app-list server. The endpoint is the system property
 * "lockscreen.endpoint", a server on this machine unless it is set.
 */
public class LockscreenApiClient {

    public API getApi() {
        // The property is read on each call, so a test can set it before building an API.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(System.getProperty("lockscreen.endpoint", "http://localhost:8080"))
                .build();
        return restAdapter.create(API.class);
    }
}
