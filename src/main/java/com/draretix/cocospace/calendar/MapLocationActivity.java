/*
 * Lets the user name a place and returns it to the caller with coordinates. On confirm the typed
 * address is geocoded, through the listener API from SDK 33 and on a worker thread before that.
 * The place search, started with request code 103, returns a PoiItem whose title and coordinates
 * go through the same path. Every path ends in finishWith, which builds the result intent and
 * closes the screen.
 */
package com.draretix.cocospace.calendar;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;

import java.io.IOException;
import java.util.List;

/**
 * 选择地址: the user types an address and confirms with the title's right text. The result is
 * RESULT_OK with "addressDetail" (the typed text) and "longitude"/"latitude" from the device's
 * geocoder (maps are a host service), both 0 when it finds no place. "searchTv" opens the place
 * search (SearchLocationActivity); the place picked there is the result.
 */
public class MapLocationActivity extends CocoBaseActivity {
    private EditText addressEt;

    @Override
    protected int getLayoutId() {
        return R.layout.act_map_location_layout;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
        addressEt = findViewById(R.id.addressEt);
    }

    @Override
    protected void initListener() {
        // 103 is the request code that onActivityResult checks to recognise the search's reply.
        findViewById(R.id.searchTv).setOnClickListener(v -> startActivityForResult(new Intent(this, SearchLocationActivity.class), 103));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 103 && resultCode == RESULT_OK && data != null) {
            // The picked place's coordinates are wrapped in an Address so this result shares
            // finishWith with the geocoder path. The place title replaces the typed text.
            PoiItem place = data.getParcelableExtra("searchInfo");
            Address address = new Address(java.util.Locale.getDefault());
            address.setLatitude(place.getLatLonPoint().getLatitude());
            address.setLongitude(place.getLatLonPoint().getLongitude());
            finishWith(place.getTitle(), java.util.Collections.singletonList(address));
        }
    }

    @Override
    protected void setTitle(TextView tvTitle) {
        tvTitle.setText(R.string.choose_address);
    }

    @Override
    protected String getRightTvText(TextView textView) {
        return getString(R.string.complete);
    }

    @Override
    protected void rightLayoutClick() {
        // A failed input check stops here, before any lookup starts.
        if (checkEditInput(addressEt, getString(R.string.input_detail_address))) {
            return;
        }
        String address = addressEt.getText().toString().trim();
        // Without a geocoder service on the device, the address is returned at once with
        // coordinates 0.
        if (!Geocoder.isPresent()) {
            finishWith(address, null);
            return;
        }
        Geocoder geocoder = new Geocoder(this);
        // Both listener callbacks post back with runOnUiThread, so finishWith always runs on the
        // main thread.
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(address, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    runOnUiThread(() -> finishWith(address, addresses));
                }

                @Override
                public void onError(String errorMessage) {
                    runOnUiThread(() -> finishWith(address, null));
                }
            });
        } else {
            // The old lookup blocks, so it runs off the main thread.
            new Thread(() -> {
                List<Address> found = null;
                try {
                    // Asks for at most one match. An I/O failure or a bad argument leaves found
                    // null, which finishWith turns into coordinates 0.
                    found = geocoder.getFromLocationName(address, 1);
                } catch (IOException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                // Copied into an effectively final local so the lambda can capture it.
                List<Address> result = found;
                runOnUiThread(() -> finishWith(address, result));
            }).start();
        }
    }

    /** found may be null or empty: the coordinates are then 0. */
    private void finishWith(String address, List<Address> found) {
        // A lookup may return after the screen has begun finishing; this skips setting a result
        // then and ignores any second call.
        if (isFinishing()) {
            return;
        }
        // Only the first match is used; e.g. a list [A, B] returns A's latitude and longitude.
        boolean located = found != null && !found.isEmpty();
        Intent intent = new Intent();
        intent.putExtra("addressDetail", address);
        intent.putExtra("latitude", located ? found.get(0).getLatitude() : 0d);
        intent.putExtra("longitude", located ? found.get(0).getLongitude() : 0d);
        setResult(RESULT_OK, intent);
        finish();
    }
}
