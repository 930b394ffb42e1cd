package uk.co.senab.photoview;

/**
 * Listener for a single tap on the photo (or, for the view tap listener, on the view).
 */
public interface OnTapListener {
	void onTap();
}
