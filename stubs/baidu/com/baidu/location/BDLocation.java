/*
 * Stand-in for the Baidu location SDK's result (see LocationClient): the position and city of the
 * setting "latitude,longitude,city"; with no setting, no position and no city.
 */
package com.baidu.location;

public class BDLocation {
	private double latitude;
	private double longitude;
	private String city;

	static BDLocation fromSetting(String setting) {
		BDLocation location = new BDLocation();
		if (setting != null) {
			String[] parts = setting.split(",", 3);
			location.latitude = Double.parseDouble(parts[0].trim());
			location.longitude = Double.parseDouble(parts[1].trim());
			location.city = parts.length > 2 ? parts[2].trim() : null;
		}
		return location;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}
}
