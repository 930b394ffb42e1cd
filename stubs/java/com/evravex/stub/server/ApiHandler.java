// Stand-in for the app's own server (not available): a small in-memory HTTP server.
package com.evravex.stub.server;

/**
 * Stand-in for the app's server: answers one path. The returned object becomes the reply's
 * "data" (null gives {}), with flag 1; return a Reply to set flag and msg yourself, or throw
 * ApiException for an error reply.
 */
public interface ApiHandler {

    Object handle(Call call) throws ApiException;
}
