/*
 * Reads a place from the intent, shows its name and coordinates, and on the navigation button
 * builds a geo: URI for whatever map app is installed.
 */
package com.draretix.cocospace.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;

import java.util.Locale;

/**
 * 查看位置: shows the place in extras "name", "lat", "lng"; the navigation button hands it to the
 * device's map app (a geo: intent), since maps are a host service.
 */
public class MapActivity extends CocoBaseActivity {
    private double lat, lng;
    private String name;

    @Override
    protected int getLayoutId() {
        return R.layout.act_map_layout;
    }

    @Override
    protected void initPresenter() {
        // A missing coordinate reads as 0.
        lat = getIntent().getDoubleExtra("lat", 0);
        lng = getIntent().getDoubleExtra("lng", 0);
        name = getIntent().getStringExtra("name");
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.nameTv)).setText(name);
        ((TextView) findViewById(R.id.coordinateTv)).setText(String.format(Locale.US, "%.6f, %.6f", lat, lng));
    }

    @Override
    protected void initListener() {
        findViewById(R.id.navigationTv).setOnClickListener(v -> {
            // For lat 31.2, lng 121.5 and name "Park" the query is "31.2,121.5(Park)"; without a
            // name it is just "31.2,121.5".
            String query = lat + "," + lng + (TextUtils.isEmpty(name) ? "" : "(" + name + ")");
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("geo:" + lat + "," + lng + "?q=" + Uri.encode(query)));
            // With no app that handles geo: URIs, startActivity throws and a toast is shown
            // instead.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                showToast(R.string.no_map_app);
            }
        });
    }

    @Override
    protected void setTitle(TextView tvTitle) {
        tvTitle.setText(R.string.navigation);
    }
}
