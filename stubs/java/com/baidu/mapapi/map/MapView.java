// Stand-in for the Baidu map SDK (a renderer): a plain view that keeps the map state.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK (a renderer): a plain view that draws no tiles, only the markers
 * and the user's position around the centre (100dp per 0.01 degree), on a plain background. A tap
 * reports the point under the finger to the map's click listener.
 */
public class MapView extends View {

    private static final double DEGREES_PER_100DP = 0.01;

    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY;
    private boolean resumed = true;

    public MapView(Context context) {
        this(context, (AttributeSet) null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this, new MapStatus.Builder().target(new LatLng(0, 0)).build());
        setBackgroundColor(0xFFE8E4D8);
    }

    public MapView(Context context, BaiduMapOptions options) {
        this(context, (AttributeSet) null);
        if (options != null && options.mapStatus != null) {
            map.animateMapStatus(new MapStatusUpdate(options.mapStatus.target));
        }
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onPause() {
        resumed = false;
    }

    public void onResume() {
        resumed = true;
        invalidate();
    }

    public void onDestroy() {
        resumed = false;
        map.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!resumed) {
            return;
        }
        for (MarkerOptions marker : map.getMarkers()) {
            if (marker.position == null) {
                continue;
            }
            float[] xy = toScreen(marker.position);
            if (marker.icon != null) {
                Drawable icon = getResources().getDrawable(marker.icon.resId, getContext().getTheme());
                int w = Math.max(1, icon.getIntrinsicWidth()) / 2;
                int h = Math.max(1, icon.getIntrinsicHeight());
                icon.setBounds((int) xy[0] - w, (int) xy[1] - h, (int) xy[0] + w, (int) xy[1]);
                icon.draw(canvas);
            } else {
                paint.setColor(0xFFE5473D);
                canvas.drawCircle(xy[0], xy[1], dp(6), paint);
            }
        }
        MyLocationData me = map.getMyLocationData();
        if (me != null) {
            // The position is always drawn as a fixed blue dot with a fixed 20dp halo. The fix's
            // accuracy and the custom marker in MyLocationConfiguration are ignored, whereas the
            // real SDK sizes an accuracy circle and can draw the custom icon.
            float[] xy = toScreen(new LatLng(me.latitude, me.longitude));
            paint.setColor(0x333A84D6);
            canvas.drawCircle(xy[0], xy[1], dp(20), paint);
            paint.setColor(0xFF3A84D6);
            canvas.drawCircle(xy[0], xy[1], dp(6), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps are handled here. A drag or pinch neither pans nor zooms the map, whereas the
        // real MapView moves the map under such gestures.
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            downY = event.getY();
            return true;
        case MotionEvent.ACTION_UP:
            if (Math.abs(event.getX() - downX) < dp(8) && Math.abs(event.getY() - downY) < dp(8)
                    && map.getClickListener() != null) {
                map.getClickListener().onMapClick(toLatLng(event.getX(), event.getY()));
            }
            return true;
        default:
            return true;
        }
    }

    private double pixelsPerDegree() {
        return dp(100) / DEGREES_PER_100DP;
    }

    private float[] toScreen(LatLng point) {
        LatLng centre = map.getMapStatus().target;
        float x = (float) (getWidth() / 2.0 + (point.longitude - centre.longitude) * pixelsPerDegree());
        float y = (float) (getHeight() / 2.0 - (point.latitude - centre.latitude) * pixelsPerDegree());
        return new float[] { x, y };
    }

    private LatLng toLatLng(float x, float y) {
        LatLng centre = map.getMapStatus().target;
        return new LatLng(centre.latitude - (y - getHeight() / 2.0) / pixelsPerDegree(),
                centre.longitude + (x - getWidth() / 2.0) / pixelsPerDegree());
    }

    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
