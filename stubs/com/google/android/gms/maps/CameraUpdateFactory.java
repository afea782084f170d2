// Part of the Google Maps stand-in (see SupportMapFragment).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /**
     * Works before maps are initialized, whereas Google Maps throws then.
     */
    public static CameraUpdate newLatLng(LatLng latLng) {
        return current -> new CameraPosition.Builder().target(latLng).zoom(current.zoom).build();
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return current -> position;
    }
}
