// Stand-in for the app's own server (not available): a small in-memory HTTP server.
package com.evravex.stub.server;

/**
 * Stand-in for the app's server: the paths of the addresses screens.
 */
final class AddressesApi {

    private AddressesApi() {
    }

    static void register(ApiServer server) {
    }
}
