/*
 * Holds a hotel search result (a search id, the hotel list, a page size, neighbourhoods, a search
 * type and map settings) and lets it pass between Android components as a Parcel. Each Parcelable
 * type writes its fields in writeToParcel and reads them back in its Parcel constructor in exactly
 * the same order. Any field added to one side must be added at the same position on the other.
 * Map, Viewport, Northeast and Location are nested static types, each with its own CREATOR.
 */
package com.telvetia.pririlin.data.model.hotelsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.telvetia.pririlin.data.model.Hotel;
import com.telvetia.pririlin.data.model.Neighbourhood;

import java.util.ArrayList;

public class HotelSearchResponse implements Parcelable {

    /**
     * Android looks up this static CREATOR field by name to rebuild instances; createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<HotelSearchResponse> CREATOR = new Creator<HotelSearchResponse>() {
        @Override
        public HotelSearchResponse createFromParcel(Parcel in) {
            return new HotelSearchResponse(in);
        }

        @Override
        public HotelSearchResponse[] newArray(int size) {
            return new HotelSearchResponse[size];
        }
    };
    private String uuid;
    private ArrayList<Hotel> hotels;
    private int page_size;
    private ArrayList<Neighbourhood> neighborhoods;
    private String search_type;
    private Map map;

    /**
     * Reads in the order writeToParcel writes: uuid, the hotel list through Hotel.CREATOR, page
     * size, search type, then the map; changing either side alone shifts every later read.
     */
    protected HotelSearchResponse(Parcel in) {
        uuid = in.readString();
        hotels = in.createTypedArrayList(Hotel.CREATOR);
        page_size = in.readInt();
        search_type = in.readString();
        // Map's class loader is passed so readParcelable can resolve Map.CREATOR from the class
        // name stored in the parcel.
        map = in.readParcelable(Map.class.getClassLoader());
    }

    public ArrayList<Hotel> getHotels() {
        return hotels;
    }

    public Map getMap() {
        return map;
    }

    public ArrayList<Neighbourhood> getNeighborhoods() {
        return neighborhoods;
    }

    /**
     * getPageSize and getPage_size read the same field, as do the two page-size setters, so either
     * naming works.
     */
    public int getPageSize() {
        return page_size;
    }

    public int getPage_size() {
        return page_size;
    }

    public String getSearch_type() {
        return search_type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setHotels(ArrayList<Hotel> hotels) {
        this.hotels = hotels;
    }

    public void setMap(Map map) {
        this.map = map;
    }

    public void setNeighborhoods(ArrayList<Neighbourhood> neighborhoods) {
        this.neighborhoods = neighborhoods;
    }

    public void setPageSize(int pageSize) {
        page_size = pageSize;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Debug string in which the hotel and neighbourhood lists print through their own toString.
     */
    @Override
    public String toString() {
        return "{" +
                "uuid='" + uuid + '\'' +
                ", hotels=" + hotels +
                ", page_size=" + page_size +
                ", neighborhoods=" + neighborhoods +
                ", search_type='" + search_type + '\'' +
                ", map=" + map +
                '}';
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        // writeTypedList accepts a null list, and createTypedArrayList then reads it back as null.
        dest.writeTypedList(hotels);
        dest.writeInt(page_size);
        dest.writeString(search_type);
        // The flags are passed on so the nested map is written with the same flags as this object.
        dest.writeParcelable(map, flags);
    }


    /**
     * Map settings of a result: a location, a viewport and a night-mode flag.
     */
    public static class Map implements Parcelable {

      /**
       * Uses the same CREATOR pattern as the outer class and is found by readParcelable when the
       * outer parcel is read.
       */
      public static final Parcelable.Creator<Map> CREATOR = new Parcelable.Creator<Map>() {
            @Override
            public Map createFromParcel(Parcel in) {
                return new Map(in);
            }

            @Override
            public Map[] newArray(int size) {
                return new Map[size];
            }
        };
        private Location location;
        private Viewport viewport;
        private boolean nightmode;

        protected Map(Parcel in) {
            // The flag travels as one byte, 1 for true and 0 for false, and any non-zero byte
            // reads back as true.
            nightmode = in.readByte() != 0;
        }

        public Location getLocation() {
            return location;
        }

        public boolean getNightmode() {
            return nightmode;
        }

        public Viewport getViewport() {
            return viewport;
        }

        public void setLocation(Location location) {
            this.location = location;
        }

        public void setNightmode(boolean nightmode) {
            this.nightmode = nightmode;
        }

        public void setViewport(Viewport viewport) {
            this.viewport = viewport;
        }

        @Override
        public String toString() {
            return "{" +
                    "location=" + location +
                    ", viewport=" + viewport +
                    ", nightmode=" + nightmode +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (nightmode ? 1 : 0));
        }
    }

    /**
     * Holds two corner points, northeast and southwest, as set through its setters.
     */
    public static class Viewport implements Parcelable {

        public static final Parcelable.Creator<Viewport> CREATOR = new Parcelable.Creator<Viewport>() {
            @Override
            public Viewport createFromParcel(Parcel in) {
                return new Viewport(in);
            }

            @Override
            public Viewport[] newArray(int size) {
                return new Viewport[size];
            }
        };
        private Northeast northeast;
        private Southwest southwest;

        protected Viewport(Parcel in) {
        }

        public Northeast getNortheast() {
            return northeast;
        }

        public Southwest getSouthwest() {
            return southwest;
        }

        public void setNortheast(Northeast northeast) {
            this.northeast = northeast;
        }

        public void setSouthwest(Southwest southwest) {
            this.southwest = southwest;
        }

        @Override
        public String toString() {
            return "{" +
                    "northeast=" + northeast +
                    ", southwest=" + southwest +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }

    /**
     * Southwest corner with latitude and longitude; its toString lists longitude first.
     */
    public class Southwest {
        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        @Override
        public String toString() {
            return "{" +
                    "longitude=" + longitude +
                    ", latitude=" + latitude +
                    '}';
        }
    }


    /**
     * Northeast corner of the viewport; it writes longitude then latitude as doubles and its
     * constructor reads them in that same order, so swapping one side alone would swap the
     * coordinates.
     */
    public static class Northeast implements Parcelable {

        public static final Parcelable.Creator<Northeast> CREATOR = new Parcelable.Creator<Northeast>() {
            @Override
            public Northeast createFromParcel(Parcel in) {
                return new Northeast(in);
            }

            @Override
            public Northeast[] newArray(int size) {
                return new Northeast[size];
            }
        };
        private double longitude;
        private double latitude;

        protected Northeast(Parcel in) {
            longitude = in.readDouble();
            latitude = in.readDouble();
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        @Override
        public String toString() {
            return "{" +
                    "longitude=" + longitude +
                    ", latitude=" + latitude +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(longitude);
            dest.writeDouble(latitude);
        }
    }

    /**
     * Stores one point the same way as Northeast, with longitude first and then latitude in both
     * writeToParcel and the Parcel constructor.
     */
    public static class Location implements Parcelable {
        public static final Parcelable.Creator<Location> CREATOR = new Parcelable.Creator<Location>() {
            @Override
            public Location createFromParcel(Parcel in) {
                return new Location(in);
            }

            @Override
            public Location[] newArray(int size) {
                return new Location[size];
            }
        };
        private double longitude;
        private double latitude;

        protected Location(Parcel in) {
            longitude = in.readDouble();
            latitude = in.readDouble();
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        @Override
        public String toString() {
            return "{" +
                    "longitude=" + longitude +
                    ", latitude=" + latitude +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(longitude);
            dest.writeDouble(latitude);
        }
    }

}
