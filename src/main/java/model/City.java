/*
 * Plain holder for one city row of the location database; a caller fills it through the setters
 * and reads back only the name, UTC offset and coordinates.
 */
package model;

// City of the bundled location database, with its position and UTC offset in hours.
public class City {
    private int id;
    /**
     * Text fields start empty rather than null until a setter runs.
     */
    private String cityName = "";
    private String stateName = "";
    private int countryCode;
    private String timeZone = "";
    /**
     * A double, so half-hour zones such as 5.5 fit; Makkah's offset is 3.0.
     */
    private double gmt;
    private double latitude;
    private double longitude;

    public void setId(int id) {
        this.id = id;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public double getGmt() {
        return gmt;
    }

    public void setGmt(double gmt) {
        this.gmt = gmt;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
