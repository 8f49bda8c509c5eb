/*
 * Holds the user's settings as one lazily created object whose public fields other classes read
 * and write directly. getInstance fills in the defaults through firstCreation when it first
 * creates the object.
 */
package alerts.data;

/**
 * This is essential data for app.
 */
public class SharedUserData
{	
	public static SharedUserData instance = null;	
	public boolean dayLightSavings;
	public int juristic;
	public int calculationMethod;
	public boolean isFirstCreation;
	public int seharOffset;
	public boolean anyAlarmSet;
	public boolean[] alarmsArray;
	public String city;
	public String country;
	public boolean isLocationSet;
	public double latitude;
	public double longitude;
	public double gmt;
	public int dateOffset;

	
	public static SharedUserData getInstance()
	{
		if (instance == null) {
			instance = new SharedUserData();
			instance.firstCreation();
		}
		return instance;
	}
	
	private SharedUserData() 
	{
	}
	
	/**
	 * Sets the defaults: Makkah coordinates with GMT offset 3, calculation method 2, juristic 1, a
	 * 15-minute offset, no date shift, and six alarm flags all false. It is public, so calling it
	 * again resets every field.
	 */
	public void firstCreation()
	{
		isFirstCreation = true;
		juristic = 1;
		calculationMethod = 2;
		seharOffset = 15;
		dayLightSavings = false;
		anyAlarmSet = false;
		isLocationSet = false;
		latitude = 21.4167;
		longitude = 39.8167;
		gmt = 3;
		dateOffset = 0;
		alarmsArray = new boolean[6];
		city = "Makkah";
		country = "Saudia Arabia";
	}
}
