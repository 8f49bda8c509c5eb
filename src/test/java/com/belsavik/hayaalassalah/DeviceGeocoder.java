/*
 * Shadows Geocoder: knows records an address, with the city as sub-admin area and a country, under
 * an exact latitude,longitude key, and getFromLocation returns it only for that exact pair.
 */
package com.belsavik.hayaalassalah;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/** The device's geocoder for tests: it knows the places a test tells it of. */
@Implements(Geocoder.class)
public class DeviceGeocoder {

	private static final Map<String, Address> places = new HashMap<String, Address>();

	static void knows(double latitude, double longitude, String city, String country) {
		Address address = new Address(Locale.US);
		address.setSubAdminArea(city);
		address.setCountryName(country);
		// The key is the two doubles as text, so 24.86 does not match a place stored as 24.8607.
		places.put(latitude + "," + longitude, address);
	}

	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
		// An unknown position gives an empty list, never null, whatever maxResults is.
		List<Address> found = new ArrayList<Address>();
		if (places.containsKey(latitude + "," + longitude)) {
			found.add(places.get(latitude + "," + longitude));
		}
		return found;
	}

	@Resetter
	public static void reset() {
		// Clears the places between tests so one test's locations don't answer the next.
		places.clear();
	}
}
