/*
 * Robolectric tests of what the launched MainActivity sets up: the locale from the saved user
 * language, message dialogs, the loading panel, MainUserInfo saving and logout, and FileManager's
 * reads and writes. Every test launches the activity before touching Globals or files, and
 * AppDriver's newProcess clears the user singleton before each test.
 */
package gr.dorrafen.dapt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gr.dorrafen.dapt.helper.FileManager;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What MainActivity starts and offers the rest of the app: language, dialogs, the loading panel,
 * the user's info and the files under the save root.
 */
@RunWith(RobolectricTestRunner.class)
public class AppServicesTest extends AppDriver {

    @Test
    public void theStoredLanguageChoosesGreekOrEnglish() throws Exception {
        launch();
        // With no saved user info, the app starts in Greek.
        assertEquals("el", Globals.locale.getLanguage());
        assertEquals("el", activity.getResources().getConfiguration().locale.getLanguage());

        MainUserInfo.getInstance().language = "EN";
        MainUserInfo.getInstance().saveData();
        // newProcess clears the singleton, so the next launch reads the language back from the
        // saved file, as a fresh process would.
        newProcess();
        launch();
        assertEquals("en", Globals.locale.getLanguage());
        assertEquals("en", activity.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void showMessageHandsItsButtonsToTheListener() {
        launch();
        final List<Integer> pressed = new ArrayList<>();
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pressed.add(which);
            }
        };
        // Passing true asks for a Cancel button. The result is cast to AlertDialog to reach its
        // buttons.
        AlertDialog withCancel = (AlertDialog) activity.showMessage("Save the case?", true, listener);
        assertTrue(withCancel.isShowing());
        assertEquals(activity.getString(R.string.ok), withCancel.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(activity.getString(R.string.cancel), withCancel.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        tap(withCancel.getButton(DialogInterface.BUTTON_NEGATIVE));

        AlertDialog okOnly = (AlertDialog) activity.showMessage("Saved", false, listener);
        // With false, the negative button still exists but is hidden.
        assertEquals(View.GONE, okOnly.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        tap(okOnly.getButton(DialogInterface.BUTTON_POSITIVE));
        // The listener receives both presses in order, with the dialog button constants as which.
        assertEquals(DialogInterface.BUTTON_NEGATIVE, (int) pressed.get(0));
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) pressed.get(1));
    }

    @Test
    public void theLoadingPanelShowsAndHidesOnThePinAndHomeScreens() {
        launch();
        View panel = activity.findViewById(R.id.loadingPanel);
        activity.showLoadingPanel();
        assertEquals(View.VISIBLE, panel.getVisibility());
        activity.hideLoadingPanel();
        assertEquals(View.GONE, panel.getVisibility());

        activity.pinView.pinPassword.setText(Constants.PIN);
        tap(activity.pinView.introButNext);
        activity.showLoadingPanel();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // An error report also hides the panel.
        activity.notifyDidFailWithError("no network");
        assertEquals(View.GONE, panel.getVisibility());
        activity.showLoadingPanel();
        // The static helper goes through Globals.mainActivity and reaches the same panel.
        Globals.hideLoadingIndicator();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void userInfoIsSavedRestoredAndClearedOnLogout() throws Exception {
        launch();
        MainUserInfo user = MainUserInfo.getInstance();
        // A fresh user holds empty strings, not null.
        assertEquals("", user.hasLoggedIn);
        user.username = "maria";
        user.realName = "Maria P";
        user.hasLoggedIn = "YES";
        user.saveData();
        assertTrue(new File(Globals.appSaveRoot + activity.getString(R.string.USER_INFO)).isFile());

        // The constructor reads the saved file, so these fields come from disk. language was never
        // set and reads back as GR.
        MainUserInfo restored = new MainUserInfo();
        assertEquals("maria", restored.username);
        assertEquals("Maria P", restored.realName);
        assertEquals("GR", restored.language);
        assertEquals("YES", restored.hasLoggedIn);

        user.logout();
        // After logout, getInstance builds a new object with empty fields, and Globals.login is
        // off.
        MainUserInfo next = MainUserInfo.getInstance();
        assertNotSame(user, next);
        assertEquals("", next.username);
        assertEquals("", next.hasLoggedIn);
        assertFalse(Globals.login);
    }

    @Test
    public void filesWrittenUnderTheSaveRootReadBackAndAssetsAreRead() throws Exception {
        launch();
        Map<String, Object> map = new HashMap<>();
        map.put("answer", "42");
        // Names are relative to the save root and may include a subfolder.
        FileManager.saveReplaceFile("cases/one", map);
        assertEquals(map, FileManager.readFromFile("cases/one"));

        FileManager.saveJSONToFile("cases/two.json", new JSONObject().put("id", 7));
        assertEquals(7, FileManager.readJSONFromFile("cases/two.json").getInt("id"));

        // These two readers take their files from the app's assets rather than from the save root.
        assertTrue(FileManager.readHtmlFromFile("terms.html").contains("<h1>Terms</h1>"));
        assertEquals("0", FileManager.readJSONFromFileInAssets("data.json").getJSONArray("rows").getJSONObject(0).getString("id"));
    }

    @Test
    public void missingOrUnreadableFilesGiveNothing() throws Exception {
        launch();
        assertNull(FileManager.readFromFile("absent"));
        assertNull(FileManager.readJSONFromFile("absent.json"));
        assertNull(FileManager.readJSONFromFileInAssets("absent.json"));
        // A missing html file gives an empty string, unlike the other readers, which give null.
        assertEquals("", FileManager.readHtmlFromFile("absent.html"));

        // A file holding plain text, which is neither a saved map nor JSON, reads as null from
        // both readers.
        FileManager.writeStringAsFile("not a map", "broken");
        assertNull(FileManager.readFromFile("broken"));
        assertNull(FileManager.readJSONFromFile("broken"));
    }

    @Test
    public void theFirstRunAfterInstallWipesOldSavedDataOnce() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A file is written to the private directory named after the package before the first
        // launch, and that launch deletes it.
        File old = new File(app.getDir(app.getPackageName(), Context.MODE_PRIVATE), "from_old_install");
        new FileWriter(old).append("old").close();
        launch();
        assertFalse(old.exists());

        FileManager.writeStringAsFile("new", "kept");
        File kept = new File(Globals.appSaveRoot + "kept");
        // A second launch does not wipe again, so the file written after the first launch
        // survives.
        launch();
        assertTrue(kept.exists());
    }
}
