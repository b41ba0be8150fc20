/*
 * Wraps org.json reads and writes so they never throw: put swallows errors, and each getter
 * returns a default when the key is missing or holds the wrong type. Dates are stored as strings
 * of whole seconds since the epoch, written by putDate and parsed back by getDate.
 */
package gr.dorrafen.dapt.helper;

import java.util.Date;

import org.json.JSONObject;

public class JSON {

	public static void put(JSONObject obj, String index, Object value) {
		try {
			obj.put(index, value);
		} catch (Exception e) { }
	}
	
	public static void putDate(JSONObject obj, String index, Date value) {
		// Stored as a unix timestamp in seconds
		String date = value.getTime() / 1000 + "";
		JSON.put(obj, index, date);
	}
	
	public static int getInteger(JSONObject obj, String index) {
		return getInteger(obj, index, 0);
	}

	public static int getInteger(JSONObject obj, String index, int def) {
		try {
			return obj.getInt(index);
		} catch (Exception e) { return def; }
	}

	public static Boolean getBoolean(JSONObject obj, String index) {
		return getBoolean(obj, index, false);
	}

	public static Boolean getBoolean(JSONObject obj, String index, Boolean def) {
		try {
			return obj.getBoolean(index);
		} catch (Exception e) { return def; }
	}

	public static String getString(JSONObject obj, String index) {
		return getString(obj, index, "");
	}

	public static String getString(JSONObject obj, String index, String def) {
		try {
			return obj.getString(index);
		} catch (Exception e) { return def; }
	}

	public static JSONObject getJSONObject(JSONObject obj, String index) {
		return getJSONObject(obj, index, null);
	}

	public static JSONObject getJSONObject(JSONObject obj, String index, JSONObject def) {
		try {
			return obj.getJSONObject(index);
		} catch (Exception e) { return def; }
	}

	public static Date getDate(JSONObject obj, String index) {
		return getDate(obj, index, null);
	}

	public static Date getDate(JSONObject obj, String index, Date def) {
		try {
			if (!obj.isNull(index)) {
				// Value is a unix timestamp in seconds
				Long timestamp = (long) Integer.parseInt(obj.getString(index));
				Date date = new Date(timestamp * 1000);
				return date;
			}
		} catch (Exception e) { }
		
		return def;
	}
}
