/*
 * Unit tests built straight from JSON. They cover how an option's extra_info sets its comparison
 * or flags, how findNextRowInfo links rows by id, and which rows, options and elements
 * updateFromDict keeps. Only the adapter and manager tests launch the activity.
 */
package gr.dorrafen.dapt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gr.dorrafen.dapt.DataRowOption.DataRowOptionType;

import java.util.HashMap;
import java.util.Map;

/**
 * The rules under the question flow: how options match values, how a row finds the next one and
 * which parts of the data are kept.
 */
@RunWith(RobolectricTestRunner.class)
public class DataRowRulesTest extends AppDriver {

    private static DataRowOption option(String type, String extraInfo) throws Exception {
        // The padded question_id comes back trimmed as "5". Every option has depth part 1.
        return new DataRowOption(new JSONObject().put("question_id", " 5 ").put("type", type)
                .put("depth_part", "1").put("extra_info", extraInfo));
    }

    private static DataRowInfo row(String id, String type) throws Exception {
        return new DataRowInfo(new JSONObject().put("id", id).put("type", type).put("page", 1));
    }

    @Test
    public void valueOptionsCompareAgainstTheirLimit() throws Exception {
        DataRowOption less = option("value", "10,less_than");
        assertTrue(less.isTrueForValue(9));
        // Limits are strict: 10 is not less than 10.
        assertFalse(less.isTrueForValue(10));
        DataRowOption greater = option("value", "10,greater_than");
        assertTrue(greater.isTrueForValue(11));
        assertFalse(greater.isTrueForValue(10));
        DataRowOption equal = option("value", "10");
        assertTrue(equal.isTrueForValue(10));
        assertFalse(equal.isTrueForValue(11));
        // an unknown comparison keeps Equals, a limit that is no number is 0
        assertTrue(option("value", "10,about").isTrueForValue(10));
        // "ten" gives limit 0, so the option holds for 0.
        assertTrue(option("value", "ten").isTrueForValue(0));
        // The limit keeps its fraction, so 2 does not equal 2.5.
        assertFalse(option("value", "2.5").isTrueForValue(2));
    }

    @Test
    public void choiceOptionsReadTheirFlagsAndUnknownTypesAreMarked() throws Exception {
        DataRowOption choice = option("segment_choice", "default,blocked,single");
        assertEquals("5", choice.questionID);
        assertTrue(choice.isDefault && choice.isBlocked && choice.isSingleChoice);
        choice.prepareToShow();
        // prepareToShow marks a default option as selected.
        assertTrue(choice.selected);

        DataRowOption value = option("value", "default");
        // Flags are read only for choice options: a value option ignores default, and so does a
        // type read as Unknown.
        assertFalse(value.isDefault);
        assertEquals(DataRowOptionType.Unknown, option("slider", "default").type);
        assertFalse(option("slider", "default").isDefault);
    }

    @Test
    public void aRowFindsItsNextRowFromItsIdAndTheChosenOption() throws Exception {
        DataRowInfo first = row("0", "segment");
        DataRowInfo second = row("2", "segment");
        DataRowInfo result = row("2_1", "result");
        DataRowInfo afterResult = row("2_1_0", "result");
        Map<String, DataRowInfo> rows = new HashMap<>();
        for (DataRowInfo info : new DataRowInfo[] {first, second, result, afterResult}) {
            rows.put(info.ID, info);
        }
        first.options.add(option("segment_choice", ""));
        // Depth part 2 makes row 0 lead to row "2".
        first.options.get(0).depthPart = "2";
        second.options.add(option("segment_choice", "default"));

        // row "0" looks up the depth part alone, the others their id and the depth part; a row
        // with nothing chosen ends the chain, a result row goes on to its id and "_0"
        first.selectedOption = first.options.get(0);
        second.prepareToShow();
        // One call walks the whole chain. Row 2's default (depth part 1) leads to 2_1, 2_1 leads
        // on to 2_1_0, and the chain ends where no row has the looked-up id.
        first.findNextRowInfo(rows);
        assertSame(second, first.nextDataRowInfo);
        assertSame(result, second.nextDataRowInfo);
        assertSame(afterResult, result.nextDataRowInfo);
        assertNull(afterResult.nextDataRowInfo);

        second.selectedOption = null;
        second.findNextRowInfo(rows);
        assertNull(second.nextDataRowInfo);
    }

    @Test
    public void aResultRowHasNotesWhenAnyElementHasThem() throws Exception {
        DataRowInfo result = row("4", "result");
        result.resultElements.add(new DataRowResultElementInfo(new JSONObject().put("sign", "+")));
        result.resultElements.add(new DataRowResultElementInfo(new JSONObject().put("notes", "daily")));
        // postInit sets hasNotes from the elements, here from the second one.
        result.postInit();
        assertTrue(result.hasNotes);
    }

    @Test
    public void aRowOfATypeWithNoOwnViewStillGetsARowView() throws Exception {
        DataRowArrayAdapter<DataRowInfo> adapter = new DataRowArrayAdapter<>(launch(), R.layout.data_row_segment_view);
        adapter.list.add(row("3", "multiple_choice"));
        // A multiple_choice row has no view of its own but still gets a plain DataRowView.
        assertTrue(adapter.getView(0, null, null) instanceof DataRowView);
    }

    @Test
    public void theManagerSkipsInvalidRowsOptionsAndElements() throws Exception {
        DataRowManager manager = launch().dataRowManager;
        JSONObject data = new JSONObject("{"
                + "\"rows\":[{\"id\":\"0\",\"type\":\"segment\"},{\"id\":\"\",\"type\":\"segment\"},"
                + "{\"id\":\"1\",\"type\":\"table\"},{\"id\":\"2\",\"type\":\"result\"}],"
                + "\"options\":[{\"question_id\":\"0\",\"type\":\"segment_choice\"},"
                + "{\"question_id\":\"9\",\"type\":\"segment_choice\"},{\"question_id\":\"0\",\"type\":\"other\"}],"
                + "\"result_elements\":[{\"result_id\":\"2\",\"type\":\"strong\"},{\"result_id\":\"2\",\"type\":\"loud\"},"
                + "{\"result_id\":\"0\",\"type\":\"weak\"}]}");
        manager.updateFromDict(data);
        // Row 0 and result row 2 are kept. The row with an empty id and the table row are dropped.
        assertEquals(2, manager.allRowInfos.size());
        assertEquals("0", manager.allRowInfos.get(0).ID);
        assertEquals("2", manager.allRowInfos.get(1).ID);
        // The option for unknown question 9 and the option of type other are dropped.
        assertEquals(1, manager.rowInfos.get("0").options.size());
        assertEquals(1, manager.rowInfos.get("2").resultElements.size());
        // Elements attach by result_id even to a segment row, and the loud type is dropped.
        assertEquals(1, manager.rowInfos.get("0").resultElements.size());
    }
}
