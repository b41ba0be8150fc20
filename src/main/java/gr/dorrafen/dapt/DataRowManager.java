/*
 * Loads the row graph from data.json in assets and keeps the part of it currently on screen. Rows
 * are parsed first and indexed by ID, then options and result elements are attached to their rows
 * by question ID and result ID. Entries of unknown type, with no key, or pointing to no row are
 * logged and skipped. The constructor stores itself in INSTANCE, starts the chain at the first
 * loaded row and resets every row. Selection callbacks relink the chain below the changed row,
 * rebuild currentRowInfos by walking from initialRowInfo, and set hasPage2Infos from the last
 * row's page.
 */
package gr.dorrafen.dapt;

import gr.dorrafen.dapt.DataRowInfo.DataRowType;
import gr.dorrafen.dapt.DataRowOption.DataRowOptionType;
import gr.dorrafen.dapt.DataRowResultElementInfo.DataRowResultElementType;
import gr.dorrafen.dapt.helper.FileManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataRowManager {

	public static DataRowManager INSTANCE;

	public HashMap<String, DataRowInfo> rowInfos;
	public ArrayList<DataRowInfo> allRowInfos;
	/**
	 * Index into allRowInfos and currentRowInfos; it is set to 0 and not changed anywhere shown.
	 */
	int startWith;
	public ArrayList<DataRowInfo> currentRowInfos;
	public DataRowInfo initialRowInfo;
	public boolean hasPage2Infos;

	@SuppressWarnings("unused")
	public DataRowManager() {
		INSTANCE = this;
		startWith = 0;
		JSONObject rowsJSON = FileManager.readJSONFromFileInAssets("data.json");
		updateFromDict(rowsJSON);
		currentRowInfos = new ArrayList<DataRowInfo>();
		// At least one valid row must load, since get(startWith) on an empty list throws.
		currentRowInfos.add(allRowInfos.get(startWith));
		initialRowInfo = allRowInfos.get(startWith);
		Iterator<DataRowInfo> it = allRowInfos.iterator();
		while (it.hasNext()) {
			DataRowInfo rowInfo = it.next();
			// Runs only after all options and result elements are attached, with postInit before
			// prepareToShow for each row.
			rowInfo.postInit();
			rowInfo.prepareToShow();
		}

	}

	public void updateFromDict(JSONObject dict) {
		allRowInfos = new ArrayList<DataRowInfo>();
		rowInfos = new HashMap<String, DataRowInfo>();
		JSONArray rowsJSON = null;
		// A missing or malformed rows array leaves both collections empty, while a single bad row
		// is skipped on its own.
		try {
			rowsJSON = dict.getJSONArray("rows");
		} catch (Exception e) {
		}

		if (rowsJSON != null) {
			for (int i = 0; i < rowsJSON.length(); i++) {
				try {
					JSONObject rowJSON = rowsJSON.getJSONObject(i);
					DataRowInfo rowInfo = new DataRowInfo(rowJSON);
					if (rowInfo.type == DataRowType.Unknown || rowInfo.ID == null || rowInfo.ID.length() == 0) {
						Globals.debug("Unknown DataRowInfoType OR Invalid:"+ rowJSON);
						continue;
					}
					allRowInfos.add(rowInfo);
					// Rows sharing an ID all stay in allRowInfos, but the map keeps only the last
					// one.
					rowInfos.put(rowInfo.ID, rowInfo);

				} catch (Exception e) {
				}
			}
		}
		// The whole options loop shares one try block, so an exception on one entry stops loading
		// of the remaining options. Options are appended in file order, which is the order
		// getOptionFromValue searches.
		try {
			JSONArray optionsJSON = dict.getJSONArray("options");
			for (int i = 0; i < optionsJSON.length(); i++) {
				JSONObject optionJSON = optionsJSON.getJSONObject(i);
				DataRowOption option = new DataRowOption(optionJSON);
				if (option.type == DataRowOptionType.Unknown || option.questionID == null || option.questionID.length() == 0) {
					Globals.debug("Unknown DataRowOptionType OR Invalid "+ optionJSON);
					continue;
				}
				DataRowInfo dataRowInfo = rowInfos.get(option.questionID);
				if (dataRowInfo != null) {
					dataRowInfo.options.add(option);
				} else {
					Globals.debug("Did Not Find dataRowInfo for:"+ optionJSON);
				}
			}
		} catch (Exception e) {
		}
		
		// Result elements are appended in file order, which postInit relies on to pair each
		// element with the sign of the one after it.
		try {
			JSONArray resultElementrsJSON = dict.getJSONArray("result_elements");
			for (int i = 0; i < resultElementrsJSON.length(); i++) {
				JSONObject resultElementJSON = resultElementrsJSON.getJSONObject(i);
				DataRowResultElementInfo resultElementInfo = new DataRowResultElementInfo(resultElementJSON);
				if (resultElementInfo.type == DataRowResultElementType.Unknown || resultElementInfo.resultID == null || resultElementInfo.resultID.length() == 0) {
					Globals.debug("Unknown DataRowOptionType OR Invalid "+ resultElementJSON);
					continue;
				}
				DataRowInfo dataRowInfo = rowInfos.get(resultElementInfo.resultID);
				if (dataRowInfo != null) {
					dataRowInfo.resultElements.add(resultElementInfo);
				} else {
					Globals.debug("Did Not Find dataRowInfo for" + resultElementJSON);
				}
			}

		} catch (Exception e) {
		}

	}

	/**
	 * Resets the first on-screen row and its whole chain, clearing every link, then leaves only
	 * that row in the list.
	 */
	public void beginNew() {
		DataRowInfo initialRow = currentRowInfos.get(startWith);
		initialRow.prepareToShow();
		initialRow.prepareToShowDownTheChain();
		currentRowInfos.removeAll(currentRowInfos);
		currentRowInfos.add(initialRow);
		hasPage2Infos = false;
	}

	/**
	 * Used when selected flags were already set on the options; the first selected option in list
	 * order becomes the row's selection.
	 */
	public void rowInfoDidChangeSelectionStateOnOptions(DataRowInfo rowInfo, ArrayList<DataRowOption> options) {
		Iterator<DataRowOption> it = options.iterator();
		DataRowOption selectedOption = null;
		while (it.hasNext()) {
			DataRowOption option = it.next();
			if (option.selected) {
				selectedOption = option;
				break;
			}
		}
		if (rowInfo.selectedOption != selectedOption) {
			rowInfo.selectedOption = selectedOption;
			// The old chain below is reset and unlinked before the new path is looked up, so rows
			// leaving the screen return to their defaults; the list is then rebuilt from the start
			// row.
			if (rowInfo.nextDataRowInfo != null) {
				rowInfo.nextDataRowInfo.prepareToShowDownTheChain();
			}
			rowInfo.findNextRowInfo(this.rowInfos);
			currentRowInfos.removeAll(currentRowInfos);
			initialRowInfo.checkToAddToList(currentRowInfos);
		}
		hasPage2Infos = false;
		// hasPage2Infos is recomputed on every call, even when nothing changed; it is true only
		// when the last row in the chain is on page 2.
		if (currentRowInfos.get(currentRowInfos.size() - 1).page == 2) {
			hasPage2Infos = true;
		}
	}
	/**
	 * Same flow as above, for a single option picked directly. updateSelectedOption also clears
	 * the selected flag on the row's other options.
	 */
	public void rowInfoDidSelectOption(DataRowInfo rowInfo, DataRowOption option) {
		 if (rowInfo.selectedOption != option) {
	            rowInfo.updateSelectedOption(option);
	            if (rowInfo.nextDataRowInfo != null) {
	            			rowInfo.nextDataRowInfo.prepareToShowDownTheChain();
	            }
	            rowInfo.findNextRowInfo(this.rowInfos);
	            currentRowInfos.removeAll(currentRowInfos);
	            initialRowInfo.checkToAddToList(currentRowInfos);
	        }
	        hasPage2Infos = false;
	        if (currentRowInfos.get(currentRowInfos.size()-1).page == 2) {
	            hasPage2Infos = true;
	        }
	
	}

}
