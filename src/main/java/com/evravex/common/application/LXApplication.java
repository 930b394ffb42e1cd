package com.evravex.common.application;

import android.app.Application;
import android.preference.PreferenceManager;

import com.evravex.common.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The application object of the common layer: settings, in-memory hand-over, picked images,
 * network check and image loading.
 */
public class LXApplication extends Application {

	private static LXApplication instance;

	private Preferences preferences;
	private DataCache dataCache;
	private NetProvider netProvider;
	private ImageLoader imageLoader;

	/** Images picked in the photo picker, shared by the screens that upload them. */
	@SuppressWarnings("rawtypes")
	private final List selectedImages = new ArrayList();

	public static LXApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public synchronized Preferences getPreferences() {
		if (preferences == null)
			preferences = new Preferences(PreferenceManager.getDefaultSharedPreferences(this));
		return preferences;
	}

	public synchronized DataCache getDataCache() {
		if (dataCache == null)
			dataCache = new DataCache();
		return dataCache;
	}

	public synchronized NetProvider getNetProvider() {
		if (netProvider == null)
			netProvider = new NetProvider(this);
		return netProvider;
	}

	public synchronized ImageLoader getImageLoader() {
		if (imageLoader == null)
			imageLoader = new ImageLoader();
		return imageLoader;
	}

	@SuppressWarnings("rawtypes")
	public List getSelectedImages() {
		return selectedImages;
	}
}
