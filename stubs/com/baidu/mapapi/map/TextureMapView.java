// Stand-in for Baidu's TextureMapView: no map tiles can be had, so it shows a plain field with the
// map's markers as dots around its centre.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TextureMapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(230, 238, 224));
        paint.setColor(Color.rgb(220, 60, 60));
    }

    public BaiduMap getMap() {
        return map;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        MapStatus s = map.getMapStatus();
        // A linear scale of 256 pixels per world, doubled at each zoom step, with none of the
        // SDK's Mercator projection; zoom 12 gives 256*4096/360, about 2913 pixels per degree.
        double pxPerDegree = 256 * Math.pow(2, s.zoom) / 360;
        float r = 8 * getResources().getDisplayMetrics().density;
        for (Marker m : map.markers) {
            float x = (float) (getWidth() / 2f + (m.getPosition().longitude - s.target.longitude) * pxPerDegree);
            float y = (float) (getHeight() / 2f - (m.getPosition().latitude - s.target.latitude) * pxPerDegree);
            canvas.drawCircle(x, y, r, paint);
        }
    }
}
