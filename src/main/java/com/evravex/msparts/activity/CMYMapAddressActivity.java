/*
 * Lets the user pick an address on a map. On create it starts locating, each location fix is
 * reverse-geocoded, and the points of interest around it fill a suggestion list below the map.
 * Typed text is geocoded through searchAddress, and a forward result is handed to
 * MapGeoResultRunnable one second later. The resolved latitude, longitude, province, city and
 * district are kept in fields, and the locate button repeats the lookup for the current fix.
 */
package com.evravex.msparts.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.evravex.msparts.R;
import com.evravex.msparts.adapter.AddressAdapter;
import com.evravex.msparts.bean.CMYSuggestAddr;
import com.evravex.msparts.view.EditTextWithDelete;

import java.util.ArrayList;
import java.util.List;

public class CMYMapAddressActivity extends CMYMapActivity implements
	Thread.UncaughtExceptionHandler {
    private LatLng currentLocation;
    String resolvedLatitude;
    String resolvedLongitude;
    EditTextWithDelete searchEdit;
    private ListView suggestList;
    private FrameLayout suggestContainer;
    private AddressAdapter suggestAdapter;
    String district;
    String province;
    String city;
    List<CMYSuggestAddr> suggestions = new ArrayList<CMYSuggestAddr>();
    int searchIndex = 0;

    @Override
    protected void onCreate(Bundle bundle) {
	setContentView(R.layout.map_address_activity);
	super.onCreate(bundle);
	startLocation();
    }

    @Override
    protected final void initView() {
	super.initView();
	// The base creates mapView without a parent; it is placed into map_layout here.
	suggestContainer = (FrameLayout) findViewById(R.id.map_layout);
	findViewById(R.id.to_location).setOnClickListener(this);
	findViewById(R.id.to_address).setOnClickListener(this);
	suggestContainer.addView(mapView);
	searchEdit = (EditTextWithDelete) findViewById(R.id.address_edt);
	suggestList = (ListView) findViewById(R.id.suggest_list);
	suggestAdapter = new AddressAdapter(context);
	suggestList.setAdapter(suggestAdapter);
	suggestList.setOnItemClickListener(new MapAddressItemClickListener(
		this));
	searchEdit.addTextChangedListener(new MapAddressTextWatcher(this));
	searchEdit.setOnKeyListener(new MapAddressKeyListener(this));
    }

    @Override
    public final void onLocationUpdated() {
	super.onLocationUpdated();
	if (location != null) {
	    LatLng latLng = new LatLng(location.getLatitude(),
		    location.getLongitude());
	    // retryCount is reset so each new reverse lookup starts counting from zero.
	    retryCount = 0;
	    reverseGeocode(latLng);
	}
    }

    @Override
    public final void onLocationResolved(ReverseGeoCodeResult result) {
	// This override does not call super, so no marker is drawn; it stores the point and its
	// address parts and rebuilds the suggestions from the POI list.
	List<PoiInfo> poiList = result.getPoiList();
	currentLocation = result.getLocation();
	resolvedLatitude = String.valueOf(currentLocation.latitude);
	resolvedLongitude = String.valueOf(currentLocation.longitude);
	province = result.getAddressDetail().province;
	district = result.getAddressDetail().district;
	city = result.getAddressDetail().city;
	// The same list is cleared and refilled, then handed to the adapter, so an empty POI list
	// empties the suggestions.
	suggestions.clear();
	int size = poiList.size();
	for (int i = 0; i < size; i++) {
	    PoiInfo info = poiList.get(i);
	    CMYSuggestAddr addr = new CMYSuggestAddr(info.name,
		    info.address);
	    suggestions.add(addr);
	}
	suggestAdapter.setData(suggestions);
    }

    @Override
    public final void onAddressResolved(GeoCodeResult result) {
	retryCount = 0;
	// The result is handled one second later on the handler, by MapGeoResultRunnable.
	handler.postDelayed(new MapGeoResultRunnable(this, result), 1000L);
    }

    /**
     * Looks the typed place up by name; the places around it then replace the suggestions. A
     * name that is not found (or no name) lists the places around the last point again.
     */
    final void searchAddress(String text) {
	retryCount = 0;
	geocodeAddress(text);
    }

    @Override
    public void onClick(View view) {
	super.onClick(view);
	switch (view.getId()) {
	case R.id.to_location:
	    // The locate button reuses the last fix: it repeats the base update and the reverse
	    // geocode.
	    onLocationUpdated();
	    break;
	default:
	    break;
	}

    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
	// Any uncaught exception passed to this handler closes the screen.
	this.finish();

    }

}
