// Part of the Google Maps stand-in (see SupportMapFragment): the map's gesture and compass settings.
package com.google.android.gms.maps;

public class UiSettings {

    boolean gesturesEnabled = true;
    boolean compassEnabled = false;

    public void setAllGesturesEnabled(boolean enabled) {
        gesturesEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
