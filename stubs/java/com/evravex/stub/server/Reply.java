// Stand-in for the app's own server (not available): a small in-memory HTTP server.
package com.evravex.stub.server;

import java.util.Map;

/**
 * Stand-in for the app's server: a reply with its own flag and msg, for handlers that need more
 * than "flag 1 with data".
 */
public class Reply {

    final int flag;
    final String msg;
    final Object data;
    /** Further top-level fields of the reply beside flag, msg and data (may be null). */
    final Map<String, Object> extra;

    public Reply(int flag, String msg, Object data) {
        this(flag, msg, data, null);
    }

    public Reply(int flag, String msg, Object data, Map<String, Object> extra) {
        this.flag = flag;
        this.msg = msg;
        this.data = data;
        this.extra = extra;
    }
}
