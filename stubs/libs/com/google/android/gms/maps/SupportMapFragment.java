// Stand-in for Play Services Maps' SupportMapFragment (served only for AndroidX): a support-library Fragment whose view is a grey placeholder of its GoogleMap.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private GoogleMap map;
    private final List<OnMapReadyCallback> waiting = new ArrayList<OnMapReadyCallback>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MapView view = new MapView(inflater.getContext());
        map = new GoogleMap(view);
        view.map = map;
        for (OnMapReadyCallback callback : waiting) {
            deliver(callback);
        }
        waiting.clear();
        return view;
    }

    // As with the real map, the callback runs later on the main thread, never inside this call.
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) {
            waiting.add(callback);
        } else {
            deliver(callback);
        }
    }

    private void deliver(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    private static class MapView extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        GoogleMap map;

        MapView(Context context) {
            super(context);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(14 * getResources().getDisplayMetrics().density);
            paint.setColor(Color.DKGRAY);
        }

        // Grey, with the camera, the number of markers and the title of the marker whose info window is shown.
        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.LTGRAY);
            List<String> lines = new ArrayList<String>();
            lines.add(String.format("Map %.4f, %.4f zoom %.0f", map.cameraTarget.latitude, map.cameraTarget.longitude, map.cameraZoom));
            lines.add(map.markers.size() + " markers");
            for (Marker marker : map.markers) {
                if (marker.isInfoWindowShown() && marker.getTitle() != null) {
                    lines.add(marker.getTitle());
                }
            }
            float lineHeight = paint.getTextSize() * 1.5f;
            float y = (getHeight() - lineHeight * lines.size()) / 2 + lineHeight;
            for (String line : lines) {
                canvas.drawText(line, getWidth() / 2f, y, paint);
                y += lineHeight;
            }
        }
    }
}
