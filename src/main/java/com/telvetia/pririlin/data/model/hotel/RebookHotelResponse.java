/*
 * Holds one hotel's record as a mutable bean that setters fill: identity, descriptions, ratings,
 * location, images, amenities and room packages. It can be passed through an Android Parcel. The
 * outer class and the static nested RoomPackage, TaxAndFeesBreakdown, Image and RatingInfo each
 * write a fixed subset of their fields in writeToParcel. Each reads that subset back, in the same
 * order, in its Parcel constructor, so list, map and policy fields come back null or zero. The
 * non-static nested classes are plain holders. Each toString builds brace-wrapped key/value text
 * that nests the lists' own toString output.
 */
package com.telvetia.pririlin.data.model.hotel;

import android.os.Parcel;
import android.os.Parcelable;

import com.telvetia.pririlin.data.model.Amenities;
import com.telvetia.pririlin.utils.Logr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Top-level bean whose Parcelable support covers only its string fields; everything else survives
 * only in memory.
 */
public class RebookHotelResponse implements Parcelable {

  private String hotelId;
  private String hotel_name;
  private String short_description;
  private String long_description;
  private String star_rating;
  private String user_rating;
  private String city;
  private String country;
  private String address;
  /**
   * These list and map fields are typed with HotelDetailResponse's nested classes, not the
   * same-named classes declared below, and none of them is written to a parcel.
   */
  private ArrayList<HotelDetailResponse.UserRating> user_ratings;
  private ArrayList<HotelDetailResponse.Image> images;
  private ArrayList<Amenities> amenities;
  private HotelDetailResponse.Map map;
  private ArrayList<HotelDetailResponse.RatingInfo> rating_info;

  /**
   * toString prints this list under the key room_package_groups rather than its field name.
   */
  private ArrayList<HotelDetailResponse.RoomPackage> room_package_info;

  /**
   * Leaves every field null, for callers that fill the object through setters.
   */
  public RebookHotelResponse(){

  }

  /**
   * Reads the nine strings in exactly the order writeToParcel writes them, hotelId first and
   * address last. Swapping any two reads on one side shifts values into the wrong fields without
   * any error. The list and map fields stay null here.
   */
  protected RebookHotelResponse(Parcel in) {
    hotelId = in.readString();
    hotel_name = in.readString();
    short_description = in.readString();
    long_description = in.readString();
    star_rating = in.readString();
    user_rating = in.readString();
    city = in.readString();
    country = in.readString();
    address = in.readString();
  }

  /**
   * Android looks this public static field up by name to rebuild instances. createFromParcel
   * defers to the Parcel constructor above.
   */
  public static final Creator<RebookHotelResponse> CREATOR = new Creator<RebookHotelResponse>() {
    @Override
    public RebookHotelResponse createFromParcel(Parcel in) {
      return new RebookHotelResponse(in);
    }

    @Override
    public RebookHotelResponse[] newArray(int size) {
      // Only allocates; every slot starts null.
      return new RebookHotelResponse[size];
    }
  };

  public String getAddress() {
    return address;
  }

  /**
   * Returns the held list itself, so changes a caller makes to it are seen by this object.
   */
  public ArrayList<Amenities> getAmenities() {
    return amenities;
  }

  public String getCity() {
    return city;
  }

  public String getCountry() {
    return country;
  }

  public String getHotelId() {
    return hotelId;
  }

  public String getHotelName() {
    return hotel_name;
  }

  public ArrayList<HotelDetailResponse.Image> getImages() {
    return images;
  }

  public String getLongDescription() {
    return long_description;
  }

  public HotelDetailResponse.Map getMap() {
    return map;
  }

  public ArrayList<HotelDetailResponse.RatingInfo> getRatingInfo() {
    return rating_info;
  }

  public String getShortDescription() {
    return short_description;
  }

  public String getStarRating() {
    return star_rating;
  }

  public String getUserRating() {
    return user_rating;
  }

  public ArrayList<HotelDetailResponse.UserRating> getUserRatings() {
    return user_ratings;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setAmenities(ArrayList<Amenities> amenities) {
    this.amenities = amenities;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public void setCountry(String country) {
    this.country = country;
  }

  public void setHotelId(String hotelId) {
    this.hotelId = hotelId;
  }

  public void setHotelName(String hotel_name) {
    this.hotel_name = hotel_name;
  }

  public void setImages(ArrayList<HotelDetailResponse.Image> images) {
    this.images = images;
  }

  public void setLongDescription(String long_description) {
    this.long_description = long_description;
  }

  public void setMap(HotelDetailResponse.Map map) {
    this.map = map;
  }

  public void setRatingInfo(ArrayList<HotelDetailResponse.RatingInfo> rating_info) {
    this.rating_info = rating_info;
  }

  public void setShortDescription(String short_description) {
    this.short_description = short_description;
  }

  public void setStarRating(String star_rating) {
    this.star_rating = star_rating;
  }

  public void setUserRating(String user_rating) {
    this.user_rating = user_rating;
  }

  @Override
  public String toString() {
    // Strings are wrapped in single quotes, except address, which gets double quotes. Lists and
    // map are inserted through their own toString, so an unset field prints as the bare text null.
    return "{"
            + "'user_ratings':" + user_ratings + ", "
            + "'hotelId':'" + hotelId + "',"
            + "'images':" + images + ", "
            + "'hotel_name':'" + hotel_name + "', "
            + "'short_description':'" + short_description + "', "
            + "'long_description':'" + long_description + "', "
            + "'star_rating':'" + star_rating + "', "
            + "'user_rating':'" + user_rating + "', "
            + "'city':'" + city + "', "
            + "'country':'" + country + "', "
            + "'address':\"" + address + "\", "
            + "'amenities':" + amenities + ", "
            + "'map':" + map + ", "
            + "'rating_info':" + rating_info + ", "
            + "'room_package_groups':" + room_package_info
            + "}";
  }

  /**
   * Zero tells Parcel that the flattened form holds no file descriptors or other special objects.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Only the nine string fields are written. A null string is accepted by Parcel.writeString and
    // reads back as null.
    dest.writeString(hotelId);
    dest.writeString(hotel_name);
    dest.writeString(short_description);
    dest.writeString(long_description);
    dest.writeString(star_rating);
    dest.writeString(user_rating);
    dest.writeString(city);
    dest.writeString(country);
    dest.writeString(address);
  }

  /**
   * Inner (non-static) class, so building one needs an enclosing RebookHotelResponse instance.
   * score is kept as text while max_scale is an int.
   */
  public class CategoryRating {
    private String label;
    private int max_scale;
    private String score;

    public String getLabel() {
      return label;
    }

    public int getMaxScale() {
      return max_scale;
    }

    public String getScore() {
      return score;
    }

    public void setLabel(String label) {
      this.label = label;
    }

    public void setMaxScale(int max_scale) {
      this.max_scale = max_scale;
    }

    public void setScore(String score) {
      this.score = score;
    }

    @Override
    public String toString() {
      // Prints score before label, not in field order. max_scale is unquoted because it is an int.
      return "{"
          + "score='" + score + "', "
          + "label='" + label + "', "
          + "max_scale=" + max_scale
          + "}";
    }
  }
  /**
   * Inner holder for map data in which coordinates are strings and only zoom is numeric. Unlike
   * the outer class it is not Parcelable.
   */
  public class Map {

    private String key;
    private String latitude;
    private String longitude;
    private String map_image_url;
    private String maptype;
    private String markers;
    private String size;
    private int zoom;

    public String getKey() {
      return key;
    }

    public String getLatitude() {
      return latitude;
    }

    public String getLongitude() {
      return longitude;
    }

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
      // Every string is quoted, so an unset latitude prints as latitude='null', while zoom prints
      // bare, for example zoom=0 when never set.
      return "{"
              + "longitude='" + longitude + "', "
              + "latitude='" + latitude + "', "
              + "zoom=" + zoom + ", "
              + "markers='" + markers + "', "
              + "maptype='" + maptype + "', "
              + "key='" + key + "', "
              + "size='" + size + "', "
              + "map_image_url='" + map_image_url + "'"
              + "}";
    }
  }

  /**
   * Inner holder for a single description string.
   */
  public class ReservationInfo {
    private String description;

    public String getDescription() {
      return description;
    }

    public void setDescription(String description) {
      this.description = description;
    }

    @Override
    public String toString() {
      // Drops every newline, so "a\nb" prints as "ab". description must be set first, because
      // calling replace on null throws NullPointerException.
      return description.replace("\n", "");
    }
  }

  /**
   * Wraps a single HotelDetailResponse.RoomPackage. toString nests that package's own text inside
   * braces.
   */
  public class RoomPackageFull {

    private HotelDetailResponse.RoomPackage roomPackage;

    public HotelDetailResponse.RoomPackage getRoomPackage() {
      return roomPackage;
    }

    public void setRoomPackage(HotelDetailResponse.RoomPackage roomPackage) {
      this.roomPackage = roomPackage;
    }

    @Override
    public String toString() {
      return "{" +
              "roomPackage=" + roomPackage +
              "}";
    }
  }

  /**
   * Names a group of room packages. toString prints the name quoted and the list through the
   * list's own toString.
   */
  public class RoomPackageGroup {
    private String name;
    private ArrayList<HotelDetailResponse.RoomPackage> room_packages;

    public String getName() {
      return name;
    }

    public ArrayList<HotelDetailResponse.RoomPackage> getRoomPackages() {
      return room_packages;
    }

    public void setName(String name) {
      this.name = name;
    }

    public void setRoomPackages(ArrayList<HotelDetailResponse.RoomPackage> room_packages) {
      this.room_packages = room_packages;
    }

    @Override
    public String toString() {
      return "{"
          + "name='" + name + "', "
          + "room_packages=" + room_packages
          + "}";
    }
  }

  /**
   * Static nested, which lets it hold the static CREATOR and be built without an outer instance.
   */
  public static class RoomPackage implements Parcelable {
    private boolean cancellable;
    private double price;

    // Possibly null
    private String meal;

    // Possibly null
    private String bed;
    private boolean bookmarked;
    private boolean preBookApiCalled;
    /**
     * Public and given a fixed initial string, so a package built with the no-arg constructor
     * already has a value here. setRefundable_until and the Parcel constructor both overwrite it.
     */
    public String cancellable_until = "2018-10-18";
    private double extra_person_night_fee;
    private double num_extra_people;
    private float total_benchmark_tax_fees_percent;


    private ArrayList<HotelDetailResponse.TaxAndFeesBreakdown> tax_and_fees_breakdown;

    private int id;
    private ArrayList<String> reservation_additional_info;

    private List<CancellationPolicy> cancellation_policies;

    /**
     * Numbers stay zero, flags false and references null, except cancellable_until, which keeps
     * its initial string.
     */
    public RoomPackage(){

    }

    /**
     * Field order must mirror writeToParcel: id, cancellable, preBookApiCalled, price, meal, bed,
     * cancellable_until, bookmarked. Any non-zero byte reads back as true. Fee, tax, policy and
     * additional-info fields are not in the parcel and come back as zero or null.
     */
    protected RoomPackage(Parcel in) {
      id = in.readInt();
      cancellable = in.readByte() != 0;
      preBookApiCalled = in.readByte() != 0;
      price = in.readDouble();
      meal = in.readString();
      bed = in.readString();
      cancellable_until = in.readString();
      bookmarked = in.readByte() != 0;
    }

    /**
     * Builds the display form of reservation_additional_info that only toString uses.
     */
    private ArrayList<String> getReservationAdditionalInfoArray(){

      ArrayList<String> displayData = new ArrayList<>();

      // Null and empty lists both give null rather than an empty list, so toString prints null for
      // either.
      if(reservation_additional_info == null || reservation_additional_info.isEmpty()){
        return null;
      }

      Iterator iterator = reservation_additional_info.iterator();
      String temp;
      while (iterator.hasNext()){
        temp = (String) iterator.next();
        // Removes every double quote inside the entry before adding one outer pair, so the entry
        // a"b becomes "ab". A null entry would throw at replace.
        temp = "\"" + temp.replace("\"","") + "\"";
        displayData.add(temp);
      }

      // Passes the quoted list to Logr.e every time this runs, which is on each toString call for
      // a package whose additional info is non-empty.
      Logr.e("After handling reservation " + displayData);

      return displayData;
    }

    /**
     * The creator builds this nested RoomPackage. Parcels written here are read back through
     * RoomPackage(Parcel), and both field orders must agree.
     */
    public static final Creator<RoomPackage> CREATOR = new Creator<RoomPackage>() {
      @Override
      public RoomPackage createFromParcel(Parcel in) {
        return new RoomPackage(in);
      }

      @Override
      public RoomPackage[] newArray(int size) {
        return new RoomPackage[size];
      }
    };

    @Override
    public int describeContents() {
      return 0;
    }

    public String getBed() {
      return bed;
    }

    public boolean getBookmarked() {
      return bookmarked;
    }

    public boolean getCancellable() {
      return cancellable;
    }

    public String getCancellable_until() {
      return cancellable_until;
    }

    public List<CancellationPolicy> getCancellationPolicies() { return cancellation_policies; }

    public double getExtraPersonNightFee() { return extra_person_night_fee; }

    public int getId() {
      return id;
    }

    public String getMeal() {
      return meal;
    }

    public double getNumExtraPeople() { return num_extra_people; }

    public double getPrice() {
      return price;
    }

    public ArrayList<String> getReservationAdditionalInfo() {
      return reservation_additional_info;
    }

    public ArrayList<HotelDetailResponse.TaxAndFeesBreakdown> getTaxAndFeesBreakdown() {
      return tax_and_fees_breakdown;
    }

    public float getTotalBenchmarkTaxFeesPercent() {
      return total_benchmark_tax_fees_percent;
    }

    public boolean isPreBookApiCalled() {
      return preBookApiCalled;
    }

    public void setBed(String bed) {
      this.bed = bed;
    }

    public void setBookmarked(boolean bookmarked) {
      this.bookmarked = bookmarked;
    }

    public void setCancellable(boolean cancellable) {
      this.cancellable = cancellable;
    }

    public void setCancellationPolicies(List<CancellationPolicy> cancellationPolicies){
      this.cancellation_policies = cancellationPolicies;
    }

    public void setExtraPersonNightFee(double extraPersonNightFee) {
      this.extra_person_night_fee = extraPersonNightFee;
    }

    public void setId(int id) {
      this.id = id;
    }

    public void setMeal(String meal) {
      this.meal = meal;
    }

    public void setNumExtraPeople(double numExtraPeople) { this.num_extra_people = numExtraPeople; }

    public void setPreBookApiCalled(boolean preBookApiCalled) {
      this.preBookApiCalled = preBookApiCalled;
    }

    /**
     * The float argument is widened to double on assignment, so 0.1f is stored as
     * 0.10000000149011612.
     */
    public void setPrice(float cancellable_fee) {
      this.price = cancellable_fee;
    }

    /**
     * Sets cancellable_until, the same field that getCancellable_until reads and the parcel
     * carries.
     */
    public void setRefundable_until(String refundableUntil){
      this.cancellable_until = refundableUntil;
    }

    public void setReservationAdditionalInfo(ArrayList<String> reservation_additional_info) {
      this.reservation_additional_info = reservation_additional_info;
    }

    public void setTaxAndFeesBreakdown(ArrayList<HotelDetailResponse.TaxAndFeesBreakdown> tax_and_fees_breakdown) {
      this.tax_and_fees_breakdown = tax_and_fees_breakdown;
    }

    public void setTotalBenchmarkTaxFeesPercent(float total_benchmark_tax_fees_percent) {
      this.total_benchmark_tax_fees_percent = total_benchmark_tax_fees_percent;
    }

    @Override
    public String toString() {
      // reservation_additional_info goes through getReservationAdditionalInfoArray, so it shows
      // quoted entries, or null for a null or empty list, and it triggers that method's logging.
      return "{"
              + "id=" + id + ", "
              + "cancellable=" + cancellable + ", "
              + "price=" + price + ", "
              + "meal='" + meal + "', "
              + "bed='" + bed + "', "
              + "bookmarked=" + bookmarked + ", "
              + "preBookApiCalled=" + preBookApiCalled + ", "
              + "cancellable_until='" + cancellable_until + "', "
              + "extra_person_night_fee=" + extra_person_night_fee + ", "
              + "num_extra_people=" + num_extra_people + ", "
              + "total_benchmark_tax_fees_percent=" + total_benchmark_tax_fees_percent + ", "
              + "tax_and_fees_breakdown=" + tax_and_fees_breakdown + ", "
              + "cancellation_policies=" + cancellation_policies + ", "
              + "reservation_additional_info=" + getReservationAdditionalInfoArray()
              + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(id);
      // Each boolean becomes one byte, 1 for true and 0 for false, which the != 0 test in the
      // Parcel constructor turns back into the flag.
      dest.writeByte((byte) (cancellable ? 1 : 0));
      dest.writeByte((byte) (preBookApiCalled ? 1 : 0));
      dest.writeDouble(price);
      dest.writeString(meal);
      dest.writeString(bed);
      dest.writeString(cancellable_until);
      dest.writeByte((byte) (bookmarked ? 1 : 0));
    }
  }
  /**
   * Inner holder pairing a label and a text score with integer count and max_scale.
   */
  public class StarRating {

    private int count;
    private String label;
    private int max_scale;
    private String score;

    public int getCount() {
      return count;
    }

    public String getLabel() {
      return label;
    }

    public int getMaxScale() {
      return max_scale;
    }

    public String getScore() {
      return score;
    }

    public void setCount(int count) {
      this.count = count;
    }

    public void setLabel(String label) {
      this.label = label;
    }

    public void setMaxScale(int max_scale) {
      this.max_scale = max_scale;
    }

    public void setScore(String score) {
      this.score = score;
    }

    @Override
    public String toString() {
      // count sits between score and label here, not in field order.
      return "{"
          + "score='" + score + "', "
          + "count=" + count + ", "
          + "label='" + label + "', "
          + "max_scale=" + max_scale
          + "}";
    }
  }

  /**
   * Static and Parcelable. Its only constructor is the protected Parcel one.
   */
  public static class TaxAndFeesBreakdown implements Parcelable {

    private String name;
    private double percentage;

    /**
     * Reads name, then percentage, the same order writeToParcel uses.
     */
    protected TaxAndFeesBreakdown(Parcel in) {
      name = in.readString();
      percentage = in.readDouble();
    }

    /**
     * Builds this nested TaxAndFeesBreakdown, so its constructor and writeToParcel must stay in
     * step.
     */
    public static final Parcelable.Creator<TaxAndFeesBreakdown> CREATOR = new Creator<TaxAndFeesBreakdown>() {
      @Override
      public TaxAndFeesBreakdown createFromParcel(Parcel in) {
        return new TaxAndFeesBreakdown(in);
      }

      @Override
      public TaxAndFeesBreakdown[] newArray(int size) {
        return new TaxAndFeesBreakdown[size];
      }
    };

    @Override
    public int describeContents() {
      return 0;
    }

    public String getName() {
      return name;
    }

    public double getPercentage() {
      return percentage;
    }

    public void setName(String name) {
      this.name = name;
    }

    public void setPercentage(double percentage) {
      this.percentage = percentage;
    }

    @Override
    public String toString() {
      // percentage prints as a double, so a value of 5 shows as 5.0.
      return "{"
          + "name='" + name + "', "
          + "percentage=" + percentage
          + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(name);
      dest.writeDouble(percentage);
    }
  }
  /**
   * Inner holder of a label with its integer count.
   */
  public class TripType {
    private String label;
    private int count;

    public int getCount() {
      return count;
    }

    public String getLabel() {
      return label;
    }

    public void setCount(int count) {
      this.count = count;
    }

    public void setLabel(String label) {
      this.label = label;
    }

    @Override
    public String toString() {
      return "{"
          + "label='" + label + "', "
          + "count=" + count
          + "}";
    }
  }
  /**
   * Static Parcelable wrapper around one url. Since url is its only state, a parcel round trip
   * keeps the whole object.
   */
  public static class Image implements Parcelable {

    private String url;

    /**
     * Reads the single string that writeToParcel writes.
     */
    protected Image(Parcel in) {
      url = in.readString();
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
      @Override
      public Image createFromParcel(Parcel in) {
        return new Image(in);
      }

      @Override
      public Image[] newArray(int size) {
        return new Image[size];
      }
    };

    @Override
    public int describeContents() {
      return 0;
    }

    public String getUrl() {
      return url;
    }

    public void setUrl(String url) {
      this.url = url;
    }

    @Override
    public String toString() {
      return "{"
          + "url='" + url + "'"
          + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(url);
    }
  }

  /**
   * Static Parcelable summary of one rating provider's data. Its four lists are not parcelled and
   * come back null.
   */
  public static class RatingInfo implements Parcelable {

    private ArrayList<HotelDetailResponse.CategoryRating> category_ratings;
    private String rating_provider;
    private int review_count;
    private String summary_rating;
    private String hotel_url;
    private String ranking_string;
    private String write_review_url;
    private ArrayList<HotelDetailResponse.StarRating> star_ratings;
    private ArrayList<HotelDetailResponse.TripType> trip_types;
    private ArrayList<HotelDetailResponse.UserRating> user_ratings;

    /**
     * Reads rating_provider, review_count, summary_rating, hotel_url, ranking_string and
     * write_review_url in that order. review_count is the only int and sits second, so moving it
     * on one side alone misreads every later value.
     */
    protected RatingInfo(Parcel in) {
      rating_provider = in.readString();
      review_count = in.readInt();
      summary_rating = in.readString();
      hotel_url = in.readString();
      ranking_string = in.readString();
      write_review_url = in.readString();
    }

    /**
     * Builds this nested RatingInfo, so its constructor and writeToParcel must stay in step.
     */
    public static final Creator<RatingInfo> CREATOR = new Creator<RatingInfo>() {
      @Override
      public RatingInfo createFromParcel(Parcel in) {
        return new RatingInfo(in);
      }

      @Override
      public RatingInfo[] newArray(int size) {
        return new RatingInfo[size];
      }
    };

    @Override
    public int describeContents() {
      return 0;
    }

    public ArrayList<HotelDetailResponse.CategoryRating> getCategoryRatings() {
      return category_ratings;
    }

    public String getHotelUrl() {
      return hotel_url;
    }

    public String getRankingString() {
      return ranking_string;
    }

    public String getRatingProvider() {
      return rating_provider;
    }

    public int getReviewCount() {
      return review_count;
    }

    public ArrayList<HotelDetailResponse.StarRating> getStarRatings() {
      return star_ratings;
    }

    public String getSummaryRating() {
      return summary_rating;
    }

    public ArrayList<HotelDetailResponse.TripType> getTripTypes() {
      return trip_types;
    }

    public ArrayList<HotelDetailResponse.UserRating> getUserRatings() {
      return user_ratings;
    }

    public String getWriteReviewUrl() {
      return write_review_url;
    }

    public void setCategoryRatings(ArrayList<HotelDetailResponse.CategoryRating> category_ratings) {
      this.category_ratings = category_ratings;
    }

    public void setHotelUrl(String hotel_url) {
      this.hotel_url = hotel_url;
    }

    public void setRankingString(String ranking_string) {
      this.ranking_string = ranking_string;
    }

    public void setRatingProvider(String rating_provider) {
      this.rating_provider = rating_provider;
    }

    public void setReviewCount(int review_count) {
      this.review_count = review_count;
    }

    public void setStarRatings(ArrayList<HotelDetailResponse.StarRating> star_ratings) {
      this.star_ratings = star_ratings;
    }

    public void setSummaryRating(String summary_rating) {
      this.summary_rating = summary_rating;
    }

    public void setTripTypes(ArrayList<HotelDetailResponse.TripType> trip_types) {
      this.trip_types = trip_types;
    }

    public void setWriteReviewUrl(String write_review_url) {
      this.write_review_url = write_review_url;
    }

    @Override
    public String toString() {
      return "{"
          + "rating_provider='" + rating_provider + "', "
          + "review_count=" + review_count + ", "
          + "category_ratings=" + category_ratings + ", "
          + "summary_rating='" + summary_rating + "', "
          + "hotel_url='" + hotel_url + "', "
          + "ranking_string='" + ranking_string + "', "
          + "write_review_url='" + write_review_url + "', "
          + "star_ratings=" + star_ratings + ", "
          + "trip_types=" + trip_types + ", "
          + "user_ratings=" + user_ratings
          + "}";
    }

    /**
     * Writes six values only. The category, star, trip and user lists are dropped.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(rating_provider);
      dest.writeInt(review_count);
      dest.writeString(summary_rating);
      dest.writeString(hotel_url);
      dest.writeString(ranking_string);
      dest.writeString(write_review_url);
    }
  }
  /**
   * Inner holder whose score is an int, unlike the text scores of CategoryRating and StarRating,
   * so it can be compared with max_scale directly.
   */
  public class UserRating {
    private String label;
    private int max_scale;
    private int rating_count;
    private int score;

    public String getLabel() {
      return label;
    }

    public int getMaxScale() {
      return max_scale;
    }

    public int getRatingCount() {
      return rating_count;
    }

    public int getScore() {
      return score;
    }

    public void setLabel(String label) {
      this.label = label;
    }

    public void setMaxScale(int max_scale) {
      this.max_scale = max_scale;
    }

    public void setRatingCount(int rating_count) {
      this.rating_count = rating_count;
    }

    public void setScore(int score) {
      this.score = score;
    }

    @Override
    public String toString() {
      return "{"
          + "label='" + label + "', "
          + "score=" + score + ", "
          + "rating_count=" + rating_count + ", "
          + "max_scale=" + max_scale
          + "}";
    }
  }
}
