// Stand-in for Universal Image Loader's listener types (used by the app's own image loader).
package com.a.a.b.f;

import android.graphics.Bitmap;

import com.a.a.b.a.b_2;

/**
 * Stand-in for Universal Image Loader's loading listener with empty callbacks; callers override
 * the ones they need. The image loader calls b() when loading starts, then a(Bitmap) or a(b_2).
 */
public class c {

    /** Loading started. */
    public void b() {
    }

    /** Loading failed. */
    public void a(b_2 failReason) {
    }

    /** Loading finished with this image. */
    public void a(Bitmap bitmap) {
    }
}
