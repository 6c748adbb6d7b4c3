/*
 * Holds the parameters for a map view (coordinates, zoom, markers, map type, key and size) along
 * with a finished map image URL, all filled through setters. Because the class shares its simple
 * name with java.util.Map, a file that uses both must write one of them fully qualified.
 */
package com.telvetia.pririlin.data.model;

public class Map{

    private String longitude;
    private String latitude;
    private int zoom;
    private String markers;
    private String maptype;
    private String key;
    private String size;
    private String map_image_url;

    /**
     * Leaves every string null and zoom at 0 until setters run.
     */
    public Map() {
        //nothing to do here. 
    }

    /**
     * Takes longitude before latitude, so passing the arguments in the other order silently swaps
     * the coordinates.
     */
    public Map(String longitude, String latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }


    public String getKey() {
        return key;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Returns the map_image_url field as set; nothing here builds it from the other parameters.
     */
    public String getMapImageUrl() {
        return map_image_url;
    }

    public String getMaptype() {
        return maptype;
    }

    public String getMarkers() {
        return markers;
    }

    public String getSize() {
        return size;
    }

    public int getZoom() {
        return zoom;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMapImageUrl(String map_image_url) {
        this.map_image_url = map_image_url;
    }

    public void setMaptype(String maptype) {
        this.maptype = maptype;
    }

    public void setMarkers(String markers) {
        this.markers = markers;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "{" +
                "longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", zoom=" + zoom +
                ", markers='" + markers + '\'' +
                ", maptype='" + maptype + '\'' +
                ", key='" + key + '\'' +
                ", size='" + size + '\'' +
                ", map_image_url='" + map_image_url + '\'' +
                '}';
    }
}
