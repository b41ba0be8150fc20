/*
 * End-to-end Robolectric tests of a case. From the home screen, New opens page 1; picking segment
 * options builds a chain of rows in DataRowManager; Next shows the result rows on page 2; the
 * footer, header and back key move between pages. The row ids, titles and link asserted here come
 * from the app's question data, so a change to that data changes these expectations.
 */
package gr.dorrafen.dapt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gr.dorrafen.dapt.cases.CaseDataRowFragment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CaseFlowTest extends AppDriver {

    /**
     * The chain follows every chosen option, including rows past the current page, so its last id
     * shows where the choices lead.
     */
    private String lastRowOfChain() {
        List<DataRowInfo> chain = DataRowManager.INSTANCE.currentRowInfos;
        return chain.get(chain.size() - 1).ID;
    }

    /**
     * Picking option 0 of row 0, together with row 1's default, enables Next, which is then
     * tapped.
     */
    private CaseDataRowFragment openPage2() {
        CaseDataRowFragment page1 = openPage1();
        pick(page1, "0", 0);
        tap(page1.footerPage1View.butNext);
        return pages().page2Fragment;
    }

    @Test
    public void newOnTheHomeScreenOpensPage1WithTheFirstRow() {
        launchToHome();
        CaseDataRowFragment page1 = openPage1();
        // Pager position 1 is page 1; position 0 is the home page.
        assertEquals(1, pages().pager.getCurrentItem());
        assertEquals(Arrays.asList("0"), shownRowIds(page1));
        // With nothing picked, Next is disabled.
        assertFalse(page1.footerPage1View.butNext.isEnabled());
    }

    @Test
    public void pickingOptionsRebuildsTheChainOfRows() {
        launchToHome();
        CaseDataRowFragment page1 = openPage1();

        pick(page1, "0", 0);
        assertEquals(Arrays.asList("0", "1"), shownRowIds(page1));
        // the default option of row 1 leads on to the page-2 rows at once
        assertEquals("1_1_0", lastRowOfChain());
        assertTrue(page1.footerPage1View.butNext.isEnabled());

        pick(page1, "1", 1);
        // Option 1 of row 1 leads to the input row 1_2, where the chain stops and Next is disabled
        // again.
        assertEquals(Arrays.asList("0", "1", "1_2"), shownRowIds(page1));
        assertFalse(page1.footerPage1View.butNext.isEnabled());

        pick(page1, "0", 1);
        // Changing row 0 drops row 1 and its branch, and row 2 is shown instead.
        assertEquals(Arrays.asList("0", "2"), shownRowIds(page1));
        DataRowSegmentView large = (DataRowSegmentView) rowView(page1, "2");
        // Row 2 is laid out large: no title, taller buttons and the middle button hidden.
        assertEquals(View.GONE, large.rowTitle.getVisibility());
        assertEquals(Constants.ROW_SEGMENT_HEIGHT_LARGE(), large.segmentSelectorView.buttons.get(0).getLayoutParams().height);
        assertEquals(View.GONE, large.segmentSelectorView.middleSegmentButton.getVisibility());

        // back to the first answer: the dropped branch starts again from its default
        pick(page1, "0", 0);
        assertEquals(Arrays.asList("0", "1"), shownRowIds(page1));
        assertEquals("Early", rowView(page1, "1").rowInfo.selectedOption.title);
        assertTrue(page1.footerPage1View.butNext.isEnabled());
    }

    @Test
    public void aBlockedOptionCannotBePicked() {
        launchToHome();
        CaseDataRowFragment page1 = openPage1();
        pick(page1, "0", 0);
        // Index 2 of row 1 is a blocked option, so the tap changes nothing.
        pick(page1, "1", 2);
        DataRowSegmentView row = (DataRowSegmentView) rowView(page1, "1");
        assertEquals(Arrays.asList("0", "1"), shownRowIds(page1));
        assertEquals("Early", row.rowInfo.selectedOption.title);
        // The first button stays selected, and the blocked button shows the disabled text color.
        assertSame(row.segmentSelectorView.buttons.get(0), row.segmentSelectorView.selectedButton);
        assertEquals(Globals.getColor(R.color.COLOR_SEGMENT_DISABLED_TEXT), row.segmentSelectorView.buttons.get(2).getCurrentTextColor());
    }

    @Test
    public void theInputRowPicksTheOptionWhoseRangeHoldsItsNumber() {
        launchToHome();
        CaseDataRowFragment page1 = openPage1();
        pick(page1, "0", 0);
        pick(page1, "1", 1);
        DataRowInputView input = (DataRowInputView) rowView(page1, "1_2");

        // Add raises the shown number from 10 to 11, which picks the option leading to 1_2_2.
        tap(input.butAdd);
        assertEquals("11", input.txtNumber.getText().toString());
        assertEquals("1_2_2", lastRowOfChain());
        assertTrue(page1.footerPage1View.butNext.isEnabled());

        tap(input.butSub);
        tap(input.butSub);
        // Two taps of Sub go from 11 to 9, which is below 10 and leads to 1_2_1.
        assertEquals("9", input.txtNumber.getText().toString());
        assertEquals("Below 10", input.rowInfo.selectedOption.title);
        assertEquals("1_2_1", lastRowOfChain());

        // typing alone stores the number, as does the editor action
        input.txtNumber.setText("10");
        // Pending main-looper work runs before the check.
        idle();
        assertEquals("Exactly 10", input.rowInfo.selectedOption.title);
        input.txtNumber.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertEquals("Exactly 10", input.rowInfo.selectedOption.title);
        assertEquals("1_2_2", lastRowOfChain());
        // The choice changes only the chain past this page, so page 1 still shows three rows.
        assertEquals(Arrays.asList("0", "1", "1_2"), shownRowIds(page1));
    }

    @Test
    public void theInputRowLinkOpensItsAddressInABrowser() {
        launchToHome();
        CaseDataRowFragment page1 = openPage1();
        pick(page1, "0", 0);
        pick(page1, "1", 1);
        DataRowInputView input = (DataRowInputView) rowView(page1, "1_2");
        assertEquals("Measured value", input.butLink.getText().toString());

        tap(input.butLink);
        // Robolectric records the started intent instead of opening a browser.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/measure", intent.getDataString());
    }

    @Test
    public void nextShowsTheResultRowsOnPage2() {
        launchToHome();
        CaseDataRowFragment page2 = openPage2();
        assertEquals(2, pages().pager.getCurrentItem());
        // Page 2 shows the result row reached through row 1's default option, followed by 1_1_0.
        assertEquals(Arrays.asList("1_1", "1_1_0"), shownRowIds(page2));

        DataRowResultView result = (DataRowResultView) rowView(page2, "1_1");
        // There are three elements: strong, weak and comment, each with its own text color.
        assertEquals(3, result.resultElementViews.size());
        ResultElementView strong = result.resultElementViews.get(0);
        ResultElementView weak = result.resultElementViews.get(1);
        ResultElementView comment = result.resultElementViews.get(2);
        assertEquals("Option A", strong.lblTitle.getText().toString());
        assertEquals(Globals.getColor(R.color.COLOR_ELEMENT_STRONG_TEXT), strong.lblTitle.getCurrentTextColor());
        assertEquals(Globals.getColor(R.color.COLOR_ELEMENT_WEAK_TEXT), weak.lblTitle.getCurrentTextColor());
        assertEquals(Globals.getColor(R.color.COLOR_ELEMENT_COMMENT_TEXT), comment.lblTitle.getCurrentTextColor());
        // Notes show only on an element that has them; here only the weak element does.
        assertEquals(View.GONE, strong.lblNotes.getVisibility());
        assertEquals("with a daily check", weak.lblNotes.getText().toString());

        // two float elements share a horizontal row, the block element has its own
        assertEquals(2, result.resultRows.size());
        assertEquals(LinearLayout.HORIZONTAL, result.resultRows.get(0).getOrientation());
        assertSame(result.resultRows.get(0), strong.getParent());
        assertSame(result.resultRows.get(0), weak.getParent());
        assertEquals(LinearLayout.VERTICAL, result.resultRows.get(1).getOrientation());

        // a plus between the first two, an "or" before the third
        assertEquals(2, result.signImageViews.size());
        assertEquals(R.drawable.icon_plus, shadowOf(result.signImageViews.get(0).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_or, shadowOf(result.signImageViews.get(1).getDrawable()).getCreatedFromResId());
        assertEquals("Options are listed from the most to the least suggested.", result.lblSubNote.getText().toString());

        // A result with one element has no signs, no sub-note and no title.
        DataRowResultView single = (DataRowResultView) rowView(page2, "1_1_0");
        assertEquals(1, single.resultElementViews.size());
        assertTrue(single.signImageViews.isEmpty());
        assertEquals(View.GONE, single.lblSubNote.getVisibility());
        assertEquals(View.GONE, single.rowTitle.getVisibility());
    }

    @Test
    public void page2FooterBackKeepsTheAnswersAndNewStartsAFreshCase() {
        launchToHome();
        CaseDataRowFragment page2 = openPage2();
        // The footer is found by type inside the page's view tree.
        FooterPage2View footer = find(page2.fragmentsView, FooterPage2View.class);

        tap(footer.backButton);
        CaseDataRowFragment page1 = pages().page1Fragment;
        // Back removes page 2 from the pager and keeps page 1's answers.
        assertEquals(2, pages().getCount());
        assertEquals(1, pages().pager.getCurrentItem());
        assertEquals(Arrays.asList("0", "1"), shownRowIds(page1));
        assertEquals("First", rowView(page1, "0").rowInfo.selectedOption.title);

        tap(page1.footerPage1View.butNext);
        footer = find(pages().page2Fragment.fragmentsView, FooterPage2View.class);
        // New leaves page 1 open but clears every answer, so only row 0 remains and Next is
        // disabled.
        tap(footer.newButton);
        assertEquals(2, pages().getCount());
        assertEquals(1, pages().pager.getCurrentItem());
        assertEquals(Arrays.asList("0"), shownRowIds(page1));
        assertNull(rowView(page1, "0").rowInfo.selectedOption);
        assertFalse(page1.footerPage1View.butNext.isEnabled());
    }

    @Test
    public void page2FooterInfoAndNotesOpenPopupsThatClose() {
        launchToHome();
        FooterPage2View footer = find(openPage2().fragmentsView, FooterPage2View.class);
        assertEquals(activity.getString(R.string.WORDS_FOOTER2_NOTE_PART1) + activity.getString(R.string.WORDS_FOOTER2_NOTE_LINK)
                + activity.getString(R.string.WORDS_FOOTER2_NOTE_PART2), footer.spcButton.getText().toString());

        tap(footer.infoButton);
        assertSame(activity.viewGroup, activity.popInfoView.getParent());
        tap(activity.popInfoView.butPopupClose);
        assertNull(activity.popInfoView.getParent());

        tap(footer.spcButton);
        assertSame(activity.viewGroup, activity.popSpcView.getParent());
        tap(activity.popSpcView.butPopupClose);
        assertNull(activity.popSpcView.getParent());
    }

    @Test
    public void theHeaderHomeButtonReturnsHomeWithAFreshCase() {
        launchToHome();
        CaseDataRowFragment page1 = openPage1();
        pick(page1, "0", 1);
        // Home drops every page except the home page, and the next New starts again with only row
        // 0.
        tap(page1.homeButton);
        assertEquals(1, pages().getCount());
        assertEquals(0, pages().pager.getCurrentItem());

        page1 = openPage1();
        assertEquals(Arrays.asList("0"), shownRowIds(page1));
        pick(page1, "0", 0);
        tap(page1.footerPage1View.butNext);
        // Home does the same from page 2.
        tap(pages().page2Fragment.homeButton);
        assertEquals(1, pages().getCount());
        assertEquals(Arrays.asList("0"), shownRowIds(openPage1()));
    }

    @Test
    public void theBackKeyStepsBackAPageAndClosesTheAppOnTheHomeScreen() {
        launchToHome();
        openPage2();
        // Each back press removes the current page. On the home page, back finishes the activity.
        pressBack();
        assertEquals(2, pages().getCount());
        assertEquals(1, pages().pager.getCurrentItem());
        pressBack();
        assertEquals(1, pages().getCount());
        assertEquals(0, pages().pager.getCurrentItem());
        assertFalse(activity.isFinishing());
        pressBack();
        assertTrue(activity.isFinishing());
    }
}
