package uk.co.senab.photoview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evravex.common.R;
import com.evravex.common.application.LXApplication;

/**
 * One page of the image viewer: the picture at one URL, zoomable; a tap on it closes the viewer.
 */
public class ImageDetailFragment extends Fragment {
	private String a;
	private ImageView b;
	/** Shown while the picture loads. */
	View c;
	/** Zoom and drag on the picture. */
	i d;

	public static ImageDetailFragment a(String url) {
		ImageDetailFragment fragment = new ImageDetailFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		a = getArguments() != null ? getArguments().getString("url") : null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.image_detail_fragment, container, false);
		b = (ImageView) view.findViewById(R.id.image);
		c = view.findViewById(R.id.loading);
		d = new i(b);
		d.a(new d(this));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LXApplication.getInstance().getImageLoader().displayImage(a, b, new e(this));
	}
}
