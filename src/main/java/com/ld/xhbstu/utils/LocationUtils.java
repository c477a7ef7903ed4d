package com.ld.xhbstu.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The city the device is in, sent with a new account.
 */
public class LocationUtils {

    /**
     * Empty until getCNBylocation finds a city.
     */
    public static String cityName = "";

    /**
     * Looks the city up from the last known position. Without the location permission, a position
     * or a geocoder, cityName stays as it was.
     */
    public static void getCNBylocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            Location location = null;
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    location = last;
                    break;
                }
            }
            if (location == null || !Geocoder.isPresent()) {
                return;
            }
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                cityName = addresses.get(0).getLocality();
            }
        } catch (SecurityException | IOException e) {
            // no permission or no geocoder service: no city
        }
    }
}
