package com.evravex.msparts.application;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evravex.common.json.JsonArray;
import com.evravex.msparts.R;
import com.evravex.msparts.adapter.CMYAdAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's banner: a pager of ad pictures inside the view ads_layout. Each ad of the
 * server's list shows the picture at its "Pic" URL.
 */
public final class AdManager {

	private ViewPager pager;
	private CMYAdAdapter adapter;
	private int startPage;

	/**
	 * Puts the banner pager into root's ads_layout; startPage is the ad shown first.
	 */
	public void init(View root, int startPage) {
		this.startPage = startPage;
		ViewGroup container = (ViewGroup) root.findViewById(R.id.ads_layout);
		pager = new ViewPager(root.getContext());
		adapter = new CMYAdAdapter();
		pager.setAdapter(adapter);
		container.addView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Shows the ads of the list.
	 */
	public void setAds(JsonArray ads) {
		if (pager == null)
			return;
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < ads.length(); i++) {
			ImageView view = new ImageView(pager.getContext());
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			CMYApplication.getInstance().getImageLoader().displayImage(
					ads.getJsonObject(i).optString("Pic"), view);
			views.add(view);
		}
		adapter.setViews(views);
		if (startPage < views.size())
			pager.setCurrentItem(startPage);
	}
}
