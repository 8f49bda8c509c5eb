/*
 * Holds one prayer record as a plain mutable value: an int id, a name and a time kept as text, and
 * two int settings, all set through setters and joined by toString into one space-separated line.
 */
package model;

//Классовый тип данных с информацией о молитве (намазе)
public class Namaz {
	private int id;
	private String prayerName = "";
    private String prayerTime = "";
    private int alertAllowed;
    private int muazzin;

    public Namaz() {
        // Delegates to the full constructor, so a blank record has zero ids and settings and
        // empty, non-null strings.
        this(0, "", "", 0, 0);
    }

    public Namaz(int id, String prayerName, String prayerTime,
            int alertAllowed, int muazzin) {
        // Routes through the setters, so any check later added to a setter also applies at
        // construction.
        this.setId(id);
        this.setPrayerName(prayerName);
        this.setPrayerTime(prayerTime);
        this.setAlertAllowed(alertAllowed);
        this.setMuazzin(muazzin);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPrayerName() {
        return prayerName;
    }

    public void setPrayerName(String prayerName) {
        this.prayerName = prayerName;
    }

    public String getPrayerTime() {
        return prayerTime;
    }

    public void setPrayerTime(String prayerTime) {
        this.prayerTime = prayerTime;
    }

    /**
     * Returns the stored int unchanged despite the is- prefix.
     */
    public int isAlertAllowed() {
        return alertAllowed;
    }

    public void setAlertAllowed(int alertAllowed) {
        this.alertAllowed = alertAllowed;
    }

    public int getMuazzin() {
        return muazzin;
    }

    public void setMuazzin(int muazzin) {
        this.muazzin = muazzin;
    }

    /* @see java.lang.Object#toString() */
    @Override
    public String toString() {
        // Puts muazzin before the time, unlike field order: new Namaz(1, "Fajr", "05:10", 1, 0)
        // gives "1 Fajr 0 05:10 1"; a null string prints as "null".
        return this.getId() + " " + this.getPrayerName() + " "+ this.getMuazzin() + " "+ this.getPrayerTime()
                + " " + this.isAlertAllowed();
    }
}
