/*
 * Each page keeps its URL in the fragment arguments and reads it back in onCreate. onCreateView
 * builds the view and the attacher, and only then does onActivityCreated start the load. That
 * lifecycle order means loadingView and attacher exist before ImageDetailLoadingListener touches
 * them. A completed load refits the picture through attacher.update.
 */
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
	private String imageUrl;
	private ImageView imageView;
	/** Shown while the picture loads. */
	View loadingView;
	/** Zoom and drag on the picture. */
	PhotoViewAttacher attacher;

	public static ImageDetailFragment newInstance(String url) {
		ImageDetailFragment fragment = new ImageDetailFragment();
		Bundle args = new Bundle();
		// The framework keeps arguments when it recreates the fragment, so the URL survives a
		// restore.
		args.putString("url", url);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageUrl = getArguments() != null ? getArguments().getString("url") : null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.image_detail_fragment, container, false);
		imageView = (ImageView) view.findViewById(R.id.image);
		loadingView = view.findViewById(R.id.loading);
		attacher = new PhotoViewAttacher(imageView);
		// Only taps inside the shown picture reach this listener, which finishes the host
		// activity.
		attacher.setOnPhotoTapListener(new FinishOnTapListener(this));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LXApplication.getInstance().getImageLoader().displayImage(imageUrl, imageView, new ImageDetailLoadingListener(this));
	}
}
