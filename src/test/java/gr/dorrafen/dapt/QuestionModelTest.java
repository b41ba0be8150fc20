/*
 * Tests GeneralQuestion as a plain model, with no activity launched. Each question keeps saved
 * answers (selected, answerTitle) apart from temporary ones (selectedTemp, answerTitleTemp,
 * dateValueTemp). initializeToShow brings the temporary answers in line with the saved ones, and
 * prepareToSave either copies them back or clears. Three outputs are checked: the local save
 * dictionary, the request dictionary from getJsonDict and the one from getDict.
 */
package gr.dorrafen.dapt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gr.dorrafen.dapt.general.CVInfo;
import gr.dorrafen.dapt.general.GeneralQuestion;
import gr.dorrafen.dapt.general.GeneralQuestion.OptionType;
import gr.dorrafen.dapt.general.GeneralQuestion.QuestionType;

import java.util.Date;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QuestionModelTest {

    /**
     * An option is itself a GeneralQuestion flagged isOption, typed QuestionTypeOption and
     * carrying its own optionType.
     */
    private static GeneralQuestion option(String id, String title, OptionType type) {
        GeneralQuestion option = new GeneralQuestion();
        option.id = id;
        option.title = title;
        option.isOption = true;
        option.optionType = type;
        option.type = QuestionType.QuestionTypeOption;
        return option;
    }

    /**
     * Question 7 is a required pick-many group of two options: 71 Fever, a normal option, and 72
     * Other, which also takes free text.
     */
    private static GeneralQuestion groupQuestion() {
        GeneralQuestion question = new GeneralQuestion();
        question.id = "7";
        question.title = "Symptoms";
        question.type = QuestionType.QuestionTypeGroupPickMany;
        question.required = true;
        question.options.add(option("71", "Fever", OptionType.OptionTypeNormal));
        question.options.add(option("72", "Other", OptionType.OptionTypeNormalOther));
        return question;
    }

    @Test
    public void aQuestionWithOptionsSavesToItsDictionaryAndRestoresFromIt() throws Exception {
        GeneralQuestion question = groupQuestion();
        question.answerID = 3;
        question.options.get(1).selected = true;
        question.options.get(1).answerTitle = "cough";
        // The dictionary must carry the question's own fields and each option's state, including
        // the free text of the Other option.
        Map<String, Object> saved = question.getSaveLocalDict();

        GeneralQuestion restored = new GeneralQuestion();
        // Restoring into a fresh question rebuilds both options with their ids, types and
        // selections, and each restored option gets infoType CVInfoTypeGeneralQuestion.
        restored.restoreFromSaveLocalDict(saved);
        assertEquals("7", restored.id);
        assertEquals("Symptoms", restored.title);
        assertEquals(3, restored.answerID);
        assertEquals(QuestionType.QuestionTypeGroupPickMany, restored.type);
        assertTrue(restored.required);
        assertEquals(2, restored.options.size());
        GeneralQuestion other = restored.options.get(1);
        assertTrue(other.isOption && other.selected);
        assertEquals("72", other.id);
        assertEquals("cough", other.answerTitle);
        assertEquals(OptionType.OptionTypeNormalOther, other.optionType);
        assertEquals("cough", ((JSONObject) restored.getJsonDict().get("72")).getString("other"));
        assertEquals(CVInfo.CVInfoType.CVInfoTypeGeneralQuestion, other.infoType);
    }

    @Test
    public void checkIfFilledFollowsTheTemporaryAnswers() {
        GeneralQuestion group = groupQuestion();
        // After initializeToShow no temporary option is chosen, so the required group is not
        // filled and requiredFullFilled is false.
        group.initializeToShow();
        assertFalse(group.checkIfFilled());
        assertFalse(group.requiredFullFilled);
        group.options.get(0).selectedTemp = true;
        // showAsRequired(true) sets requiredShow and, with Fever now chosen in the temporary
        // state, also sets requiredFullFilled.
        group.showAsRequired(true);
        assertTrue(group.requiredShow);
        assertTrue(group.requiredFullFilled);

        GeneralQuestion text = new GeneralQuestion();
        text.type = QuestionType.QuestionTypeTextField;
        // An empty text answer is unfilled, yet requiredFullFilled is true for this question,
        // which the test never marks required; "Maria" fills it.
        text.answerTitleTemp = "";
        assertFalse(text.checkIfFilled());
        assertTrue(text.requiredFullFilled);
        text.answerTitleTemp = "Maria";
        assertTrue(text.checkIfFilled());

        // A hidden question counts as filled even when its answer is empty.
        text.isVisible = false;
        text.answerTitleTemp = "";
        assertTrue(text.checkIfFilled());
    }

    @Test
    public void editsAreChangesUntilSavedAndCancellingClearsTheAnswer() {
        GeneralQuestion question = groupQuestion();
        question.answerTitle = "before";
        question.initializeToShow();
        // Right after initializeToShow nothing counts as changed, though answerTitle was set
        // beforehand.
        assertFalse(question.hasMadeChanges());

        question.options.get(0).selectedTemp = true;
        assertTrue(question.hasMadeChanges());
        // prepareToSave(true) copies the temporary choice into selected, after which the question
        // again shows no changes.
        question.prepareToSave(true);
        assertTrue(question.options.get(0).selected);
        assertFalse(question.hasMadeChanges());

        question.answerTitleTemp = "after";
        question.dateValueTemp = new Date(0);
        assertTrue(question.hasMadeChanges());
        // prepareToSave(false) clears instead of keeping: answerTitle becomes "" rather than
        // "after" or "before", and the saved choice of Fever is dropped.
        question.prepareToSave(false);
        assertEquals("", question.answerTitle);
        assertFalse(question.options.get(0).selected);
    }

    @Test
    public void theRequestDictionariesListTheChosenOptions() throws Exception {
        GeneralQuestion group = groupQuestion();
        group.options.get(0).selected = true;
        group.options.get(1).selected = true;
        group.options.get(1).answerTitle = "cough";
        // getJsonDict puts the question id under calendar_question_id and the chosen option ids,
        // in option order, as a JSON array under calendar_option_id; of the two options, only 72,
        // which has free text, gets its own entry keyed by id, holding that text under "other".
        Map<String, Object> json = group.getJsonDict();
        assertEquals("7", json.get("calendar_question_id"));
        assertEquals(new JSONArray().put("71").put("72").toString(), json.get("calendar_option_id").toString());
        assertEquals("cough", ((JSONObject) json.get("72")).getString("other"));
        assertNull(json.get("71"));

        // getDict uses the plain keys question_id and option_id and carries no per-option text
        // entry.
        Map<String, Object> dict = group.getDict();
        assertEquals("7", dict.get("question_id"));
        assertEquals(new JSONArray().put("71").put("72").toString(), dict.get("option_id").toString());
        assertNull(dict.get("72"));

        GeneralQuestion text = new GeneralQuestion();
        text.id = "8";
        text.type = QuestionType.QuestionTypeTextArea;
        text.answerTitle = "notes";
        // A text-area question sends its answer under "title" in getJsonDict, while getDict still
        // names the question by id.
        assertEquals("notes", text.getJsonDict().get("title"));
        assertEquals("8", text.getDict().get("question_id"));
    }
}
