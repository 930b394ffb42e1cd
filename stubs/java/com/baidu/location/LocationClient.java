// Stand-in for the Baidu location SDK (a device): fixes come from system properties.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK (a device). There is no positioning hardware here: the
 * fix comes from Java system properties, read at each fix:
 * <ul>
 * <li>stub.location.lat, stub.location.lng (degrees; default 31.230416, 121.473701, People's
 * Square, Shanghai),</li>
 * <li>stub.location.city (default "上海市"), stub.location.addr (default
 * "上海市黄浦区人民大道200号"),</li>
 * <li>stub.location.radius (accuracy in metres, default 40).</li>
 * </ul>
 * start() delivers a fix to the listeners on the main thread, then one every scan span while
 * started (when the span is 1000 ms or more); stop() ends that.
 */
public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable fixTask = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation fix = currentFix();
            for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                l.onReceiveLocation(fix);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        handler.removeCallbacks(fixTask);
        started = true;
        handler.post(fixTask);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fixTask);
    }

    private BDLocation currentFix() {
        double lat = Double.parseDouble(System.getProperty("stub.location.lat", "31.230416"));
        double lng = Double.parseDouble(System.getProperty("stub.location.lng", "121.473701"));
        float radius = Float.parseFloat(System.getProperty("stub.location.radius", "40"));
        String city = null;
        String addr = null;
        if ("all".equals(option.addrType)) {
            city = System.getProperty("stub.location.city", "上海市");
            addr = System.getProperty("stub.location.addr", "上海市黄浦区人民大道200号");
        }
        return new BDLocation(lat, lng, radius, city, addr);
    }
}
