package com.dalroza;

/**
 * One resource node read from map_data.json: its lat/lon and its ResourceTypes key.
 */
public class ResourceMarker {
    public double lat;
    public double lon;
    public String type;

    public ResourceMarker(double lat, double lon, String type) {
        this.lat = lat;
        this.lon = lon;
        this.type = type;
    }
}
