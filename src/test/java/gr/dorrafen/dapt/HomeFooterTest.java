/*
 * Drives the home screen's footer and checks what each of its buttons opens. Each test gets the
 * footer through footer() and taps one button. It then checks that a popup or overlay is attached
 * to the activity's viewGroup and that closing it detaches it again. Link buttons are checked
 * through the intent the activity starts, which assertOpensInBrowser reads back and compares with
 * a string resource.
 */
package gr.dorrafen.dapt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class HomeFooterTest extends AppDriver {

    /**
     * Launches through to the home screen first, then looks up the MainFooterView inside the home
     * fragment's fragmentsView, so every test starts from the home page.
     */
    private MainFooterView footer() {
        launchToHome();
        return find(pages().homeFragment.fragmentsView, MainFooterView.class);
    }

    /**
     * Reads the next activity the tapped link started; it must be a VIEW intent whose data string
     * equals the string resource given by address, for example R.string.URL_LINKS. If the tap
     * starts nothing, getNextStartedActivity returns null and the getAction call throws.
     */
    private void assertOpensInBrowser(Button link, int address) {
        tap(link);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(address), intent.getDataString());
    }

    @Test
    public void privacyTermsAndLiabilityOpenTheirPagesAndClose() throws Exception {
        MainFooterView footer = footer();
        // The two arrays are matched by index: butPrivacy must load privacy.html, butTerms
        // terms.html, and butResponsible liability.html.
        Button[] buttons = {footer.butPrivacy, footer.butTerms, footer.butResponsible};
        String[] pages = {"privacy", "terms", "liability"};
        for (int i = 0; i < buttons.length; i++) {
            tap(buttons[i]);
            PopWebView popup = activity.popWebView;
            assertSame(activity.viewGroup, popup.getParent());
            // Only the last URL loaded into the web view is checked, so each round sees the page
            // its own button asked for.
            assertEquals("file:///android_asset/" + pages[i] + ".html", shadowOf(popup.mainWebView).getLastLoadedUrl());
            // Opens the same asset directly to show it exists and has content; read returns -1 on
            // an empty stream, so the first byte must be positive.
            try (InputStream page = activity.getAssets().open(pages[i] + ".html")) {
                assertTrue(page.read() > 0);
            }
            // The popup must leave the view tree before the next button is tapped, so each round
            // starts with no popup attached.
            tap(popup.butPopupClose);
            assertNull(popup.getParent());
        }
    }

    @Test
    public void studyButtonShowsThePdfAndTheBackKeyClosesIt() {
        MainFooterView footer = footer();
        tap(footer.button1);
        PdfCustomView overlay = activity.pdfViewOverlay;
        assertSame(activity.viewGroup, overlay.getParent());
        assertNotNull(find(overlay, PDFView.class));

        // The back key must close the overlay alone: the activity keeps running, drops its
        // pdfViewOverlay reference, and the home fragment stays the target page.
        pressBack();
        assertNull(overlay.getParent());
        assertNull(activity.pdfViewOverlay);
        assertFalse(activity.isFinishing());
        assertSame(pages().homeFragment, pages().targetFragment);
    }

    @Test
    public void spcButtonOpensFourLinksAndCloses() {
        MainFooterView footer = footer();
        tap(footer.button2);
        PopSpcView popup = activity.popSpcView;
        assertSame(activity.viewGroup, popup.getParent());
        // The SPC popup carries four link buttons, each tied to its own URL string, and stays open
        // through all four taps until its close button is used.
        assertOpensInBrowser(popup.popLinksBtn1, R.string.URL_SPC_1);
        assertOpensInBrowser(popup.popLinksBtn2, R.string.URL_SPC_2);
        assertOpensInBrowser(popup.popLinksBtn3, R.string.URL_SPC_3);
        assertOpensInBrowser(popup.popLinksBtn4, R.string.URL_SPC_4);
        tap(popup.butPopupClose);
        assertNull(popup.getParent());
    }

    @Test
    public void linksButtonOpensItsLinkAndCloses() {
        MainFooterView footer = footer();
        tap(footer.button3);
        PopLinksView popup = activity.popLinksView;
        assertSame(activity.viewGroup, popup.getParent());
        assertOpensInBrowser(popup.popLinksBtn, R.string.URL_LINKS);
        tap(popup.butPopupClose);
        assertNull(popup.getParent());
    }
}
