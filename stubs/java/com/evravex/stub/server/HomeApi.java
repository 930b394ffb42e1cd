// Stand-in for the app's own server (not available): a small in-memory HTTP server.
package com.evravex.stub.server;

/**
 * Stand-in for the app's server: the paths of the home screens.
 */
final class HomeApi {

    private HomeApi() {
    }

    static void register(ApiServer server) {
    }
}
