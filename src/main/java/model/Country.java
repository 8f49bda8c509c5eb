/*
 * Holds one country row of the location database: a display name, empty until set, and its numeric
 * code, which is only ever written here.
 */
package model;

// Country of the bundled location database; its code names its cities table.
public class Country {
    private String countryName = "";
    private int countryCode;

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }
}
