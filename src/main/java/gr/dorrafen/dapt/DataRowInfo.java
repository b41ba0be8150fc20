/*
 * Models one row of a decision chain parsed from a JSON object: its type, title style, page and
 * depth, plus options and result elements that the manager attaches afterwards. Rows form a singly
 * linked chain through nextDataRowInfo. findNextRowInfo builds the following row's key from this
 * row's ID and the selected option's depthPart, then recurses through the map. checkToAddToList
 * flattens the chain into a list. prepareToShowDownTheChain resets every row in the chain and
 * unlinks it. prepareToShow restores default option selection and, for input rows, seeds value
 * from the first option's limit.
 */
package gr.dorrafen.dapt;

import gr.dorrafen.dapt.DataRowResultElementInfo.DataRowResultElementSignType;
import gr.dorrafen.dapt.helper.JSON;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class DataRowInfo {

	public enum DataRowType {
		Unknown, Segment, InputLink, MultipleChoice, Result
	}

	/**
	 * Stays Unknown unless the trimmed JSON type string exactly matches one of the four names; the
	 * manager drops Unknown rows.
	 */
	public DataRowType type;
	/**
	 * Next row in the visible chain; only findNextRowInfo sets it and prepareToShowDownTheChain
	 * clears it.
	 */
	public DataRowInfo nextDataRowInfo;
	public String title;
	public String ID;
	public String subNote;
	public DataRowOption selectedOption;
	public ArrayList<DataRowOption> options;
	/**
	 * hasValue tells whether value was actually entered, since prepareToShow seeds value for input
	 * rows without setting hasValue.
	 */
	public boolean hasValue;
	public int value;
	public int page;
	public int depth;
	public ArrayList<DataRowResultElementInfo> resultElements;
	public DataRowTitleType titleType;
	public boolean isLarge;
	public String link;
	public boolean hasNotes;

	public enum DataRowTitleType {
		None, Bullet, Full
	}

	@SuppressWarnings("rawtypes")
	public DataRowInfo(JSONObject dict) {
		resultElements = new ArrayList();
		options = new ArrayList();
		updateFromDict(dict);
	}

	public void updateFromDict(JSONObject dict) {
		JSONObject extraInfo = null;

		// link is reset first so that a row re-parsed as a non-input type does not keep an earlier
		// address.
		link = "";

		String strExtraInfo = JSON.getString(dict, "extra_info");

		// extra_info holds a JSON object encoded as a string. A value that fails to parse is
		// treated as absent, which leaves isLarge false and subNote and link empty.
		if (strExtraInfo.length() > 0) {
			try {
				extraInfo = new JSONObject(strExtraInfo);
			} catch (Exception e) {
				extraInfo = null;
			}
		}

		ID = JSON.getString(dict, "id");
		depth = JSON.getInteger(dict, "depth");
		this.title = JSON.getString(dict, "title");
		page = JSON.getInteger(dict, "page");
		type = DataRowType.Unknown;

		String strType = JSON.getString(dict, "type").trim();
		if (strType.equals("segment")) {
			type = DataRowType.Segment;
		} else if (strType.equals("input_link")) {
			type = DataRowType.InputLink;
		} else if (strType.equals("multiple_choice")) {
			type = DataRowType.MultipleChoice;
		} else if (strType.equals("result")) {
			type = DataRowType.Result;
		}
		titleType = DataRowTitleType.None;
		strType = JSON.getString(dict, "title_type").trim();
		if (strType.equals("bullet")) {
			titleType = DataRowTitleType.Bullet;
		} else if (strType.equals("full")) {
			titleType = DataRowTitleType.Full;
		}

		isLarge = false;
		if (extraInfo != null) {
			String strTempType = JSON.getString(extraInfo, "type");
			if (strTempType.equals("large")) {
				isLarge = true;
			}
		}

		subNote = "";

		if (extraInfo != null) {

			subNote = JSON.getString(extraInfo, "note");
			if (subNote == null) {
				subNote = "";
			}
		}
		// Only input rows take an address; it is the URL opened when the row's link button is
		// tapped.
		if (type == DataRowType.InputLink && extraInfo != null) {
			link = JSON.getString(extraInfo, "address");
		}
	}

	/**
	 * Appends this row, then recurses on its successor, so the list order is the chain order
	 * starting at this row.
	 */
	public void checkToAddToList(ArrayList<DataRowInfo> list) {
		list.add(this);
		if (this.nextDataRowInfo != null) {
			this.nextDataRowInfo.checkToAddToList(list);
		}
	}

	/**
	 * Resets each row from here to the end, and on the way back clears every link along the chain,
	 * including this row's own, so this row ends up standing alone.
	 */
	public void prepareToShowDownTheChain() {
		this.prepareToShow();
		if (this.nextDataRowInfo != null) {
			this.nextDataRowInfo.prepareToShowDownTheChain();
			this.nextDataRowInfo = null;
		}
	}

	/**
	 * Marks only the given option as selected, compared by identity; passing null clears every
	 * option.
	 */
	public void updateSelectedOption(DataRowOption optionToUpdate) {
		this.selectedOption = optionToUpdate;
		Iterator<DataRowOption> it = options.iterator();
		while (it.hasNext()) {
			DataRowOption option = it.next();
			option.selected = (option == optionToUpdate);
		}
	}

	public void prepareToShow() {
		hasValue = false;
		// An input row starts with the first option's limit, truncated to int, as its value; for
		// example, limit 2.7 gives 2.
		if (this.type == DataRowType.InputLink && options.size() > 0) {
			value = (int) options.get(0).limit;
		}
		// The selection becomes the last option whose isDefault is set, since option.prepareToShow
		// copies that flag into selected; with no default it stays null.
		selectedOption = null;
		Iterator<DataRowOption> it = options.iterator();
		while (it.hasNext()) {
			DataRowOption option = it.next();
			option.prepareToShow();
			if (option.selected) {
				selectedOption = option;
			}
		}
	}

	/**
	 * Next-row key: row "0" uses the option's depthPart alone, and any other row uses ID + "_" +
	 * depthPart, so ID "3" with depthPart "1" gives "3_1". A Result row with nothing selected
	 * continues with ID + "_0". Other rows with nothing selected end the chain.
	 */
	public void findNextRowInfo(Map<String, DataRowInfo> dataRowInfos) {
		String depthIDToFind = "";

		if (this.ID.equals("0")) {
			depthIDToFind = this.selectedOption.depthPart;
		} else {
			if (selectedOption != null) {
				depthIDToFind = ID + "_" + selectedOption.depthPart;

			} else {
				if (type == DataRowType.Result) {
					depthIDToFind = ID + "_0";
				} else {
					depthIDToFind = "";
				}

			}
		}
		// Recursion continues from the found row, so the whole chain below is rebuilt; a key
		// missing from the map ends it with a null link.
		if (depthIDToFind.length() > 0) {
			DataRowInfo dataRowInfo = dataRowInfos.get(depthIDToFind);
			nextDataRowInfo = dataRowInfo;
			if (dataRowInfo != null) {
				dataRowInfo.findNextRowInfo(dataRowInfos);
			}
		} else {
			nextDataRowInfo = null;
		}
	}

	/**
	 * Copies each element's successor sign onto it, so the last element ends with None, e.g. signs
	 * [Plus, Or] give nextSignType [Or, None]. hasNotes is set when any element has notes.
	 */
	public void postInit() {
		if (resultElements == null || resultElements.size() == 0) {
			return;
		}
		// hasNotes starts from the last element, because the loop below checks only the elements
		// before it.
		hasNotes = resultElements.get(resultElements.size() - 1).notes.length() > 0;
		resultElements.get(resultElements.size() - 1).nextSignType = DataRowResultElementSignType.None;
		for (int i = 0; i < resultElements.size() - 1; i++) {
			DataRowResultElementInfo cResultElement = resultElements.get(i);
			DataRowResultElementInfo nResultElement = resultElements.get(i + 1);
			cResultElement.nextSignType = nResultElement.signType;
			nResultElement.nextSignType = DataRowResultElementSignType.None;
			if (cResultElement.notes.length() > 0) {
				hasNotes = true;
			}
		}
	}

	/**
	 * Returns the first option in list order whose comparison accepts value, or null if none does.
	 * For example, with options [less than 5, greater than 3] and value 4, the first one is
	 * picked.
	 */
	public DataRowOption getOptionFromValue() {
		DataRowOption optionFound = null;
		Iterator<DataRowOption> it = options.iterator();
		while (it.hasNext()) {
			DataRowOption option = it.next();
			if (option.isTrueForValue(value)) {
				optionFound = option;
				break;
			}
		}
		return optionFound;
	}

}
