/*
 * Holds one element of a result row, parsed from JSON and attached by the manager to the row whose
 * ID is resultID. Sign, type and display strings map to enums, falling back to None, Unknown and
 * Block. nextSignType is not read from JSON but filled in by the owning row's postInit.
 */
package gr.dorrafen.dapt;

import gr.dorrafen.dapt.helper.JSON;

import org.json.JSONObject;

public class DataRowResultElementInfo {

	public String title;
	public String resultID;
	public String baseID;

	public enum DataRowResultElementDisplay {
		Block, Float
	}

	public enum DataRowResultElementSignType {
		None, Plus, Or
	}

	public enum DataRowResultElementType {
		Unknown, Comment, Strong, Weak
	}

	public DataRowResultElementDisplay display;
	public DataRowResultElementSignType signType;
	/**
	 * Sign of the following element in the same row; None for the last element.
	 */
	public DataRowResultElementSignType nextSignType;
	public DataRowResultElementType type;
	public String notes;

	public DataRowResultElementInfo(JSONObject dict) {
		updateFromDict(dict);
	}

	public void updateFromDict(JSONObject dict) {

		title = JSON.getString(dict, "title");
		resultID = JSON.getString(dict, "result_id");
		baseID = JSON.getString(dict, "base_id");

		signType = DataRowResultElementSignType.None;
		// The trimmed sign is matched exactly against "+" and the symbol mapped to Or; anything
		// else, including an empty string, gives None.
		String strSignType = JSON.getString(dict, "sign").trim();
		if (strSignType.equals("+")) {
			signType = DataRowResultElementSignType.Plus;
		} else if (strSignType.equals("ή")) {
			signType = DataRowResultElementSignType.Or;
		}

		String strType = JSON.getString(dict, "type").trim();
		type = DataRowResultElementType.Unknown;
		if (strType.equals("comment")) {
			type = DataRowResultElementType.Comment;
		} else if (strType.equals("strong")) {
			type = DataRowResultElementType.Strong;
		} else if (strType.equals("weak")) {
			type = DataRowResultElementType.Weak;
		}

		String strDisplay = JSON.getString(dict, "display").trim();
		this.display = DataRowResultElementDisplay.Block;
		if (strDisplay.equals("float")) {
			this.display = DataRowResultElementDisplay.Float;
		}

		notes = JSON.getString(dict, "notes");

	}

}
