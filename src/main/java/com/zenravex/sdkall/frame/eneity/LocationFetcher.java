/*
 * Background thread that reads the last known location once. If there is one, it writes longitude
 * and latitude into the given DeviceProperties and passes them to LocationUtil.saveCoordinates.
 */
package com.zenravex.sdkall.frame.eneity;

import android.content.Context;
import android.location.Location;

import com.zenravex.sdkall.frame.util.LocationUtil;

class LocationFetcher
        extends Thread
{
    final DeviceProperties device;
    final Context context;

    LocationFetcher(DeviceProperties deviceProperties, Context context)
    {
        this.device = deviceProperties;
        this.context = context;
    }

    public void run()
    {
        Location location = LocationUtil.getLastLocation(this.context);
        // When there is no location, the device keeps its 0.0 defaults.
        if (location != null)
        {
            this.device.longitude = location.getLongitude();
            this.device.latitude = location.getLatitude();
            LocationUtil.saveCoordinates(this.device.longitude, this.device.latitude);
        }
    }
}
