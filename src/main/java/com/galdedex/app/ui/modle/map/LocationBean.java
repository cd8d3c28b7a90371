/*
 * Read-only latitude and longitude as doubles, both 0.0 until set.
 */
package com.galdedex.app.ui.modle.map;

public class LocationBean {
	private double Lat;
	/**
	 * Inside this class the simple name Long means this field, so java.lang.Long must be written
	 * in full here.
	 */
	private double Long;

	public double getLat() {
		return Lat;
	}
	public double getLong() {
		return Long;
	}
}
