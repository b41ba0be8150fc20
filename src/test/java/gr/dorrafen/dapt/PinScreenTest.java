/*
 * Checks the PIN screen that stands before the home screen. The tests run from a launch with no
 * saved PIN to a saved PIN that lets a later launch open straight on home. Each test reads the
 * activity's pinView and its fields, and reads the saved PIN back through
 * PreferencesConfig.loadPinFromPref.
 */
package gr.dorrafen.dapt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PinScreenTest extends AppDriver {

    @Test
    public void launchWithoutSavedPinShowsPinScreen() {
        launch();
        // The PIN view must be the first child of viewGroup and no viewpager may exist yet; the
        // data row manager starts with an initial row whose ID is "0".
        assertSame(activity.pinView, activity.viewGroup.getChildAt(0));
        assertNull(activity.findViewById(R.id.viewpager));
        assertNotNull(Constants.PIN_INPUT_FONT);
        assertEquals("0", activity.dataRowManager.initialRowInfo.ID);
    }

    @Test
    public void enterStaysDisabledUnderThreeCharacters() {
        launch();
        EditText pin = activity.pinView.pinPassword;
        // Enter is off while the field holds fewer than three characters and turns on at three;
        // going back to one character turns it off again.
        assertFalse(activity.pinView.introButNext.isEnabled());
        pin.setText("12");
        assertFalse(activity.pinView.introButNext.isEnabled());
        pin.setText("123");
        assertTrue(activity.pinView.introButNext.isEnabled());
        pin.setText("1");
        assertFalse(activity.pinView.introButNext.isEnabled());
    }

    @Test
    public void wrongPinShowsErrorUntilTypingAgain() {
        launch();
        // "0000" is rejected: the error text shows, the PIN screen stays, and nothing is saved, so
        // the stored PIN is still empty.
        activity.pinView.pinPassword.setText("0000");
        tap(activity.pinView.introButNext);
        assertEquals(activity.getString(R.string.WORDS_WRONG_PING), activity.pinView.wrongPin.getText().toString());
        assertSame(activity.pinView, activity.viewGroup.getChildAt(0));
        assertEquals("", PreferencesConfig.loadPinFromPref(activity));

        // Any edit to the field clears the error text.
        activity.pinView.pinPassword.setText("00001");
        assertEquals("", activity.pinView.wrongPin.getText().toString());
    }

    @Test
    public void rightPinOpensHomeAndTheNextLaunchSkipsThePinScreen() {
        // Once home is reached the activity has dropped its pinView and stored Constants.PIN, and
        // the home fragment is the target page.
        launchToHome();
        assertNull(activity.pinView);
        assertEquals(Constants.PIN, PreferencesConfig.loadPinFromPref(activity));
        assertSame(pages().homeFragment, pages().targetFragment);
        assertNotNull(activity.findViewById(R.id.butNew));

        // With the PIN now saved, a second launch shows no PIN view and opens straight on the home
        // screen's butNew button.
        MainActivity second = launch();
        assertNull(second.pinView);
        assertNotNull(second.findViewById(R.id.butNew));
    }
}
