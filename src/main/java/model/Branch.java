package model;

/**
 * A branch near the user. lat and lng are decimal strings; distance is shown as sent.
 */
public final class Branch {
    public final String name;
    public final String address;
    public final String phone;
    public final String lat;
    public final String lng;
    public final String distance;

    public Branch(String name, String address, String phone, String lat, String lng, String distance) {
        this.name = name;
        this.address = address;
        this.phone = phone;
        this.lat = lat;
        this.lng = lng;
        this.distance = distance;
    }
}
