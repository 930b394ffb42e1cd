package uk.co.senab.photoview;

// Closes the activity hosting the fragment when called back.
final class d implements o {
	final ImageDetailFragment a;

	d(ImageDetailFragment fragment) {
		this.a = fragment;
	}

	@Override
	public final void a() {
		// Requires the fragment to be attached; getActivity() returns null otherwise.
		this.a.getActivity().finish();
	}
}
