/*
 * Shows a Google map that zooms to one fixed point and marks it. onCreateView inflates the layout,
 * finds the embedded SupportMapFragment and requests the map asynchronously; onMapReady then moves
 * the camera and adds the marker.
 */
package com.fentenex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.fentenex.R;

public class LocationsFragment extends Fragment implements OnMapReadyCallback {
    private View view;
    private SupportMapFragment mapFragment;
    /**
     * Coordinates used for both the camera target and the marker.
     */
    private double branchLatitude = 25.258694, branchLongitude = 51.498250;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_locations, container, false);
        init();
        setup();
        return view;
    }

    private void init() {
        // The map fragment is a child declared in the inflated layout, so it is found through the
        // child fragment manager after inflation.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.fragment_locations_map_fragment);
    }

    private void setup() {
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Moves the camera with an animation to the point at zoom level 14.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(branchLatitude, branchLongitude), 14.0F));
        googleMap.addMarker(new MarkerOptions().position(new LatLng(branchLatitude, branchLongitude)));
    }
}
