/*
 * Shows one location on a Google map. It reads Latitude and Longitude from the intent, requests
 * the map fragment's map asynchronously, and only once onMapReady fires animates the camera to
 * that point at zoom 14 and adds a marker there. The toolbar shows an empty title with the start
 * icon.
 */
package com.fentenex.activities;

import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.fentenex.R;
import com.fentenex.functions.ToolbarFunctions;

public class MapActivity extends MyActivity implements OnMapReadyCallback {

    private String name;
    private Double latitude;
    private Double longitude;
    private ToolbarFunctions toolbarFunctions;
    private SupportMapFragment mapFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        init();
        setup();
    }

    private void init() {
        name = getIntent().getStringExtra("Name");
        // Missing coordinates default to 0.0. With both absent, the map centres on latitude 0,
        // longitude 0.
        latitude = getIntent().getDoubleExtra("Latitude", 0.0);
        longitude = getIntent().getDoubleExtra("Longitude", 0.0);
        mapFragment = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.activity_map_map_fragment));
        toolbarFunctions=new ToolbarFunctions(this,true);
    }

    private void setup() {
        mapFragment.getMapAsync(this);
        setToolbarFunctions();
    }

    private void setToolbarFunctions(){
        toolbarFunctions.setupTitle("",true);
        toolbarFunctions.setupStartIcon();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 14.f));
        // The marker is added with a position only, so it has no title or snippet.
        googleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)));
    }
}
