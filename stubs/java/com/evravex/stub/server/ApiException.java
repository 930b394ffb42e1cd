// Stand-in for the app's own server (not available): a small in-memory HTTP server.
package com.evravex.stub.server;

/**
 * Stand-in for the app's server: an error reply {"flag": flag (below 0), "msg": message}.
 */
public class ApiException extends Exception {

    final int flag;

    public ApiException(String msg) {
        this(-1, msg);
    }

    public ApiException(int flag, String msg) {
        super(msg);
        this.flag = flag;
    }
}
