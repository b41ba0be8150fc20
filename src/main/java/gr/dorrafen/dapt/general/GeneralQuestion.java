/*
 * Models one question of a form, or one option of a question, keeping committed answers
 * (answerTitle, selected, dateValue, intValue) beside edit copies ending in Temp. initializeToShow
 * copies committed values into the Temp fields down the option tree, edits go to the Temp fields,
 * and prepareToSave either commits them or clears the answer; hasMadeChanges and checkIfFilled
 * compare or read these two sets. The local save maps hold booleans as "true"/"false" strings and
 * enums by constant name, with each option written in the smaller option format. getJsonDict and
 * getDict build request maps from the committed values only.
 */
package gr.dorrafen.dapt.general;

import android.view.View;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeneralQuestion extends CVInfo{

	private static final long serialVersionUID = 8820420238012585429L;
	
	/**
	 * Group pick-one and pick-many types take the option branch in checkIfFilled, getJsonDict and
	 * getDict; every other type, null included, is treated as a text answer.
	 */
	public QuestionType type;
	public int answerID;
	
	public String title;
	// a list to hold the fetched or saved to phone data
	public List<GeneralQuestion> options = new ArrayList<GeneralQuestion>(0);
	public boolean required = false;
	public boolean selected = false;
	/**
	 * checkIfFilled reads this edit copy, not selected, so choices not yet committed already count
	 * as filled.
	 */
	public boolean selectedTemp;
	public String answerTitle = "";
	public String answerTitleTemp = "";
	public Date dateValue;
	public Date dateValueTemp;
	
	// a flag specifying if the current Question is actually an Option for a multi state question
	public boolean isOption = false;
	// allow us to know if a required field was shown as required for someone to know to resubmit it
	public boolean requiredShow = false;
	
	// for passwords
	public boolean isPassword = false;
	public boolean isEmail = false;
	
	// if the required fies and empty are actually full filled
	public boolean requiredFullFilled = false;
	
	// an optional view content linked to the specific question
	public View uiContent;
	
	// a flag to know if we want to hide the general question from showing
	public boolean isVisible = true;
	
	// flag for the cells to know if they reveal their options of not
	public boolean showList = true;
	
	// flag for the cells to know if we want to randomize their order when show them
	public boolean randomize = false;
	
	// the int related value (textHeight is for general calculations of the text view that holds the content so we can know the height of the text so we can have fixed auto height cells!)
	public int intValue, intValueTemp;
	public double textHeight, textWidth;
	
	
	// general limit checks for the integer values of the options in necessary
	public long intValueMax = Long.MAX_VALUE;
	public long intValueMin = Long.MIN_VALUE;
	
	public String value;
	
	// member that specifies the type of option
	public OptionType optionType = OptionType.OptionTypeNormal;
	
	
	public GeneralQuestion() {
		isVisible = true;
		infoType = CVInfoType.CVInfoTypeGeneralQuestion;
		dateValue = new Date();
	}
	
	public enum QuestionType {
		
		QuestionTypeTextField(1), QuestionTypeTextArea(2),
		QuestionTypeNumeric(3), QuestionTypeGroupPickOne(4), QuestionTypeGroupPickMany(5),
		QuestionTypeDescr(6), QuestionTypeTimeDate(7), QuestionTypeTime(8), QuestionTypeDate(9),
		QuestionTypeState(10), QuestionTypeSubmit(11), QuestionTypeGroupPickManyList(12), 
		QuestionTypeSubmitDelete(13),
		QuestionTypeOption(666);
		
		/**
		 * Numeric code used only by getTypeFromInt; the local save maps store the constant name
		 * instead.
		 */
		private int num;
		
		private QuestionType(int num) {
			this.num = num;
		}
		
		/**
		 * Linear scan over the constants; a code with no match, for example 14, returns null.
		 */
		static public QuestionType getTypeFromInt(int num) {
			for (QuestionType type : QuestionType.values()) {
				if (type.num == num) {
					return type;
				}
			}
			return null;
		}
		
	}
	
	
	public enum OptionType {

		OptionTypeNormal(1), OptionTypeTrueFalse(2),
		OptionTypeNumber(3), OptionTypeDate(4), OptionTypeNormalOther(5),
		OptionTypePick(6);
		
		private int num;
		
		private OptionType(int num) {
			this.num = num;
		}
		
		/**
		 * Same lookup as QuestionType.getTypeFromInt; unknown codes return null.
		 */
		static public OptionType getTypeFromInt(int num) {
			for (OptionType type : OptionType.values()) {
				if (type.num == num) {
					return type;
				}
			}
			return null;
		}
		
	}
	
	
	/**
	 * type goes in as the enum object; its default toString is the constant name, which
	 * restoreFromSaveLocalDictBase reads back with valueOf.
	 */
	public Map<String, Object> getSaveLocalDictBase() {
		Map<String, Object> map = super.getSaveLocalDictBase();
		map.put("answerID", answerID);
		map.put("type", type);
		return map;
	}
	
	
	public Map<String, Object> getSaveLocalDict() {
		
		Map<String, Object> map = getSaveLocalDictBase();
		
		// A null answerTitle is replaced in the field itself, not only in the map.
		if(answerTitle == null)
		{
			answerTitle = "";
		}
		
		map.put("title", title);
		map.put("required", required == true ? "true": "false");
		map.put("selected", selected == true ? "true": "false");
		
		
		// Options use the option format, so an option's own options are not written.
		map.put("options", getSaveLocalArrayOptions());
		
		map.put("answerTitle", answerTitle);
		
		map.put("isPassword", isPassword == true ? "true": "false");
		map.put("isEmail", isEmail == true ? "true": "false");
		map.put("showList", showList == true ? "true": "false");
		
		map.put("randomize", randomize == false ? "false": "true");
		
		return map;
	}
	
	
	public void restoreFromSaveLocalDictBase(Map<String, Object> dict) {
		super.restoreFromSaveLocalDictBase(dict);
		
		// The answerID key must be present: a missing value turns into "null", and parsing that
		// throws NumberFormatException.
		answerID = Integer.valueOf(String.valueOf(dict.get("answerID")));
		
		// When the type key is absent, the current type is kept.
		if (dict.get("type") != null)
			type = QuestionType.valueOf(String.valueOf(dict.get("type")));
		
		if (answerID != 0 && dict.get("type") == null) {
		}
	}
	
	
	public void restoreFromSaveLocalDict(Map<String, Object> dict) {

		restoreFromSaveLocalDictBase(dict);
		
		
		
		title = String.valueOf(dict.get("title"));
		required = String.valueOf(dict.get("required")).equalsIgnoreCase("true") ? true : false;
		// getSaveLocalDict does not write isOption, so restoring its own output leaves isOption
		// false; a missing key for any of these flags reads as false, showList included, although
		// its field starts as true.
		isOption = String.valueOf(dict.get("isOption")).equalsIgnoreCase("true") ? true : false;
		selected = String.valueOf(dict.get("selected")).equalsIgnoreCase("true") ? true : false;
		showList = String.valueOf(dict.get("showList")).equalsIgnoreCase("true") ? true : false;
		randomize = String.valueOf(dict.get("randomize")).equalsIgnoreCase("true") ? true : false;
		
		// The options key must hold a list; restoreSaveLocalArrayOptions iterates it directly, so
		// null throws NullPointerException.
		restoreSaveLocalArrayOptions((List<Map<String, Object>>) dict.get("options"));
		
		answerTitle = dict.get("answerTitle") == null ? "" :String.valueOf(dict.get("answerTitle"));
		
		isPassword = String.valueOf(dict.get("isPassword")).equalsIgnoreCase("true") ? true : false;
		isEmail = String.valueOf(dict.get("isEmail")).equalsIgnoreCase("true") ? true : false;
		
	}
	
	/**
	 * Adds value and optionType but leaves out the required, list and password flags that the
	 * question format carries.
	 */
	public Map<String, Object> getSaveLocalOptionDict() {

		Map<String, Object> map = getSaveLocalDictBase();
		map.put("answerID", answerID);
		map.put("title", title);
		map.put("selected", selected == true ? "true": "false");
		map.put("type", type);
		map.put("value", value);
		map.put("answerTitle", answerTitle);
		map.put("optionType", optionType);
		
		return map;
		
	}
	
	/**
	 * Calls the parent restore directly and parses answerID and type itself, so type is required
	 * here: valueOf on "null" throws IllegalArgumentException. A missing value or answerTitle
	 * becomes the text "null", not null.
	 */
	public void restoreFromSaveLocalOptionDict(Map<String, Object> dict) {

		super.restoreFromSaveLocalDictBase(dict);
		
		
		answerID = Integer.valueOf(String.valueOf(dict.get("answerID")));
		type = QuestionType.valueOf(String.valueOf(dict.get("type")));
		title = String.valueOf(dict.get("title"));
		selected = String.valueOf(dict.get("selected")).equalsIgnoreCase("true") ? true : false;
		value = String.valueOf(dict.get("value"));
		answerTitle = String.valueOf(dict.get("answerTitle"));
		// optionType keeps its default, OptionTypeNormal, when the key is absent.
		if (dict.get("optionType") != null)
			optionType = OptionType.valueOf(String.valueOf(dict.get("optionType")));
	
	}

	/**
	 * The new list is assigned only after every entry is restored, so an exception partway leaves
	 * the previous options in place.
	 */
	public void restoreSaveLocalArrayOptions(List<Map<String, Object>> dict) {
		
		List<GeneralQuestion> options = new ArrayList<GeneralQuestion>(0);
		
		for (Map<String, Object> entry: dict) {
			GeneralQuestion info = null;
			if (entry.get("infoType") != null) {
				info = (GeneralQuestion) CVInfo.getNewInstanceFromInfoType(CVInfoType.valueOf(String.valueOf(entry.get("infoType"))));
				// Replaces a null result from the factory with a plain GeneralQuestion.
				if (!(info instanceof GeneralQuestion)) {
					info = new GeneralQuestion();
				}
				
			} else {
				info = new GeneralQuestion();
			}
			
			// Set before restoring, because the option format does not carry the flag; it makes
			// hasMadeChanges use hasOptionChanges for this entry.
			info.isOption = true;
			info.restoreFromSaveLocalOptionDict(entry);
			
			options.add(info);
		}
		
		this.options = options;
		
		
	}
	
	public List<Map<String, Object>> getSaveLocalArrayOptions(){
		
		List<Map<String, Object>> list = new ArrayList<Map<String,Object>>(0);
		
		for (GeneralQuestion question: options) {
			list.add(question.getSaveLocalOptionDict());
		}
		
		return list;
	}
	
	
	/**
	 * Returns whether an answer exists and sets requiredFullFilled to false only when the question
	 * is both required and unanswered. Example: a text question with answerTitleTemp "" returns
	 * false; if required is true, requiredFullFilled becomes false, otherwise true.
	 */
	public boolean checkIfFilled() {
		
		if (!isVisible) {
			// hidden questions always count as filled
			requiredFullFilled = true;
			return true;
		}
		
		
		boolean filled = false;
		
		if (type == QuestionType.QuestionTypeGroupPickMany || type == QuestionType.QuestionTypeGroupPickOne) {
			
			// Only the options' Temp selections are read, so this is meaningful between
			// initializeToShow and prepareToSave.
			for (int i=0; i<options.size(); i++) {
				if (options.get(i).selectedTemp) {
					filled = true;
					break;
				}
			}
			
		} else {
			if (answerTitleTemp != null && !answerTitleTemp.isEmpty()) {
				filled = true;
			}
		}
		
		
		if (!filled && required) {
			requiredFullFilled = false;
		} else {
			requiredFullFilled = true;
		}
		
		
		return filled;
	}
	
	/**
	 * Re-runs the check so requiredFullFilled is current whenever the required marker is toggled.
	 */
	public void showAsRequired(boolean yesNo) {
		requiredShow = yesNo;
		checkIfFilled();
	}
	
	/**
	 * Dates and other-text are compared only when both values are non-null; OptionTypePick and any
	 * type not listed always report no change.
	 */
	public boolean hasOptionChanges() {
		boolean changed = false;
		switch (optionType) {
		case OptionTypeNormal:
		case OptionTypeTrueFalse:
			if (selectedTemp != selected) {
				changed = true;
			}
			break;
		case OptionTypeDate:
			if (dateValue != null && dateValueTemp != null) {
				if (dateValue.compareTo(dateValueTemp) != 0) {
					changed = true;
				}
			}
			break;
		case OptionTypeNormalOther:
			if (answerTitle != null && answerTitleTemp != null) {
				if (answerTitle.compareTo(answerTitleTemp) != 0) {
					changed = true;
				}
			}
			break;
		case OptionTypeNumber:
			if (intValue != intValueTemp) {
				changed = true;
			}
			break;
		default:
			break;
		}
		
		return changed;
	}
	
	
	/**
	 * Date references are shared between the committed and Temp fields, not copied.
	 */
	public void initializeToShow() {
		dateValueTemp = this.dateValue;
		answerTitleTemp = this.answerTitle;
		selectedTemp = this.selected;
		this.intValueTemp = this.intValue;
		
		if (options != null) {
			for (GeneralQuestion question: options) {
				question.initializeToShow();
			}
		}
		
	}
	
	/**
	 * Unboxing saving throws NullPointerException on null. Discarding clears answerTitle and
	 * selected but leaves dateValue and intValue as they were.
	 */
	public void prepareToSave(Boolean saving) {
		
		
		if (saving) {
			this.dateValue = dateValueTemp;
			this.answerTitle = answerTitleTemp;
			this.selected = selectedTemp;
			this.intValue = this.intValueTemp;
		} else {
			this.answerTitle = "";
			this.selected = false;
		}
		
		
		if (options != null) {
			for (GeneralQuestion question: options) {
				question.prepareToSave(saving);
			}
		}
		
	}
	
	/**
	 * A question that is not an option compares only its answer text and date; any changed option,
	 * found recursively, also marks a change.
	 */
	public Boolean hasMadeChanges() {
		
		Boolean changed = false;
		if (isOption) {
			
			changed = this.hasOptionChanges();
			
		} else {

			if (answerTitle != null && answerTitleTemp != null) {
				if (answerTitle.compareTo(answerTitleTemp) != 0) {
					changed = true;
				}
			}
			
			if (dateValue != null && dateValueTemp != null) {
				if (dateValue.compareTo(dateValueTemp) != 0) {
					changed = true;
				}
			}
		}
		
		if (options != null) {
			for (GeneralQuestion option: options) {
				if (option.hasMadeChanges()) {
					changed = true;
					break;
				}
			}
		}
		
		return changed;
	}

	
	/**
	 * Reads committed selected, so call after prepareToSave(true). Example: options 5 and 7
	 * selected, 7 of type other with text "x", gives {"7": {"other": "x"}, "calendar_question_id":
	 * id, "calendar_option_id": ["5","7"]}.
	 */
	public Map<String, Object> getJsonDict() {
		Map<String, Object> map = new HashMap<String, Object>(0);
		
		String questionIDStr = String.valueOf(id);
		
		if (type == QuestionType.QuestionTypeGroupPickMany || type == QuestionType.QuestionTypeGroupPickOne) {
			
			List<String> optionsIDArray = new ArrayList<String>(0);
			for (int j=0; j<options.size(); j++) {
				GeneralQuestion option = options.get(j);
				if (option.selected) {
					String optionIdStr = String.valueOf(option.id);
					optionsIDArray.add(optionIdStr);
					
					if (option.optionType == OptionType.OptionTypeNormalOther) {
						// A failure here only drops the other-text entry; the option id stays
						// listed.
						try {
							JSONObject jsonOption = new JSONObject();
							jsonOption.put("other", option.answerTitle);
							map.put(optionIdStr, jsonOption);
						} catch (Exception e) {
						}
					}
				}
			}
			
			map.put("calendar_question_id", questionIDStr);
			map.put("calendar_option_id", new JSONArray(optionsIDArray));
			
		} else {
			
			map.put("question_id", questionIDStr);
			map.put("title", answerTitle);
			
		}
		
		return map;
	}
	
	
	
	/**
	 * Same selection walk as getJsonDict but without other-text entries, and with question_id and
	 * option_id keys for both branches.
	 */
	public Map<String, Object> getDict() {
		
		Map<String, Object> map = new HashMap<String, Object>(0);
		
		String questionIDStr = String.valueOf(id);
		
		if (type == QuestionType.QuestionTypeGroupPickMany || type == QuestionType.QuestionTypeGroupPickOne) {
			
			List<String> optionsIDArray = new ArrayList<String>(0);
			for (int j=0; j<options.size(); j++) {
				GeneralQuestion option = options.get(j);
				if (option.selected) {
					String optionIdStr = String.valueOf(option.id);
					optionsIDArray.add(optionIdStr);
				}
			}
			
			map.put("question_id", questionIDStr);
			map.put("option_id", new JSONArray(optionsIDArray));
			
		} else {
			
			map.put("question_id", questionIDStr);
			map.put("title", answerTitle);
			
		}
		
		return map;
	}
	
}
