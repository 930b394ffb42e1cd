package uk.co.senab.photoview;

// Closes the activity hosting the fragment when called back.
final class FinishOnTapListener implements OnTapListener {
	final ImageDetailFragment fragment;

	FinishOnTapListener(ImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onTap() {
		// Requires the fragment to be attached; getActivity() returns null otherwise.
		this.fragment.getActivity().finish();
	}
}
