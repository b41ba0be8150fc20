/*
 * Parses one answer option of a question row and decides whether it applies. extra_info is a
 * comma-separated list. For value options it gives a numeric limit followed by an optional
 * comparison; for choice options it gives flags such as default, blocked and single. prepareToShow
 * turns the default flag into the current selection, and isTrueForValue tests a number against the
 * limit.
 */
package gr.dorrafen.dapt;

import gr.dorrafen.dapt.helper.JSON;

import org.json.JSONObject;

public class DataRowOption {

	public enum DataRowOptionType {
		Unknown, SegmentChoice, Value, Choice
	}

	public enum DataRowOptionComparisonType {
		Greater, Less, Equals
	}

	public DataRowOptionType type;
	public String questionID;
	public String depthPart;
	public String title;

	public boolean isBlocked;
	public boolean isSingleChoice;
	public boolean isDefault;

	/**
	 * Used only by value options; every other type keeps 0 and Equals.
	 */
	public float limit;
	public DataRowOptionComparisonType comparisonType;

	public boolean selected;

	public DataRowOption(JSONObject dict) {
		updateFromDict(dict);
	}

	public void updateFromDict(JSONObject dict) {
		isBlocked = false;
		isSingleChoice = false;
		isDefault = false;
		limit = 0;
		comparisonType = DataRowOptionComparisonType.Equals;
		questionID = JSON.getString(dict, "question_id");
		questionID = questionID.trim();

		depthPart = JSON.getString(dict, "depth_part");
		title = JSON.getString(dict, "title");
		String extraInfo = JSON.getString(dict, "extra_info");
		// Entries are compared as they stand, without trimming, so "a, default" does not set
		// isDefault.
		String[] infoAr = extraInfo.split(",");

		String strType = JSON.getString(dict, "type").trim();
		type = DataRowOptionType.Unknown;
		if (strType.equals("segment_choice")) {
			type = DataRowOptionType.SegmentChoice;
		} else if (strType.equals("value")) {
			type = DataRowOptionType.Value;
		} else if (strType.equals("choice")) {
			type = DataRowOptionType.Choice;
		}
		if (type == DataRowOptionType.Value) {

			limit = 0;
			comparisonType = DataRowOptionComparisonType.Equals;

			if (infoAr.length > 0) {
				limit = Globals.stringToFloat(infoAr[0]);
			}
			// For example, "5,greater_than" matches values above 5, and any other second entry
			// keeps Equals.
			if (infoAr.length > 1) {
				String comparison = infoAr[1];
				if (comparison.equals("greater_than")) {
					comparisonType = DataRowOptionComparisonType.Greater;
				} else if (comparison.equals("less_than")) {
					comparisonType = DataRowOptionComparisonType.Less;
				}
			}
		} else if (type != DataRowOptionType.Unknown) {
			for (String info : infoAr) {
				if (info.equals("default")) {
					isDefault = true;
				} else if (info.equals("blocked")) {
					isBlocked = true;
				} else if (info.equals("single")) {
					isSingleChoice = true;
				}
			}
		}
	}

	public void prepareToShow() {
		selected = isDefault;
	}

	/**
	 * The int value is compared with a float limit, so Equals needs a whole-number limit; limit
	 * 2.5 equals no value.
	 */
	public boolean isTrueForValue(int value) {
		if (comparisonType == DataRowOptionComparisonType.Less) {
			if (value < limit) {
				return true;
			}
		} else if (comparisonType == DataRowOptionComparisonType.Greater) {
			if (value > limit) {
				return true;
			}
		} else if (comparisonType == DataRowOptionComparisonType.Equals) {
			if (value == limit) {
				return true;
			}
		}

		return false;
	}

}
