/*
 * Shows a swipeable pager of images. The image URLs and the start index come from the launching
 * intent, and a text indicator shows the page number and the page count. A page-change listener
 * keeps the indicator current. The visible page is saved when the activity's state is saved and
 * restored when it is created again.
 */
package uk.co.senab.photoview;

import android.os.Bundle;
import android.widget.TextView;

import com.evravex.common.R;
import com.evravex.common.activity.LXActivity;
import com.evravex.common.json.JsonObject;

public class ImagePagerActivity extends LXActivity {
	/**
	 * Bundle key for the saved page index. onSaveInstanceState writes it, and onCreate reads it
	 * back.
	 */
	public final String STATE_POSITION = "STATE_POSITION";
	public final String EXTRA_IMAGE_INDEX = "image_index";
	public final String EXTRA_IMAGE_URLS = "image_urls";
	HackyViewPager pager;
	private int pagerPosition = 0;
	TextView indicator;

	@Override
	public final void handleResponse(JsonObject data) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);
		
		// The start page defaults to 0 when the intent has no value. A missing URL array makes the
		// adapter report zero pages.
		pagerPosition = getIntent().getIntExtra("key_intent_position", 0);
		String[] imageUrls = getIntent().getStringArrayExtra("key_intent_url");
		initTitle(R.string.common_str_look_photo, this);

		pager = (HackyViewPager) findViewById(R.id.pager);
		ImagePagerAdapter adapter = new ImagePagerAdapter(this,getSupportFragmentManager(), imageUrls);
		pager.setAdapter(adapter);

		indicator = (TextView)findViewById(R.id.indicator);

		// The first format argument is the 1-based page number and the second is the total count
		// from the adapter.
		indicator.setText(getString(R.string.viewpager_indicator, 1, pager.getAdapter().getCount()));

		pager.setOnPageChangeListener(new IndicatorPageChangeListener(this));

		// A saved page position takes precedence over the one passed in the intent.
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
		}
		pager.setCurrentItem(pagerPosition);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the visible page, so a recreated activity reopens on it instead of the intent's
		// start index.
		outState.putInt(STATE_POSITION, pager.getCurrentItem());
	}

	@Override
	public final void exitActivity() {
		super.exitActivity();
		finish();
	}

}
