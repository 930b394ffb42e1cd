// Stand-in for Universal Image Loader's listener types (used by the app's own image loader).
package com.a.a.b.a;

/**
 * Stand-in for Universal Image Loader's failure report: why an image could not be shown.
 */
public class b_2 {

    /** The kinds of failure. */
    public enum Kind {
        IO_ERROR, DECODING_ERROR, NETWORK_DENIED, OUT_OF_MEMORY, UNKNOWN
    }

    private final Kind kind;

    /** A failure of unknown kind. */
    public b_2() {
        this(Kind.UNKNOWN);
    }

    public b_2(Kind kind) {
        this.kind = kind;
    }

    public Kind a() {
        return kind;
    }
}
