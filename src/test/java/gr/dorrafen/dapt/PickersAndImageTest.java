/*
 * Checks the app's two dialog pickers and its full-screen image activity. Each picker is shown
 * through the activity's fragment manager and, after idle() lets the transaction run, is driven
 * through its dialog. Each result lands in the shared picked list through the listener the test
 * sets. The image tests pass their asset and caption through static StateVars fields, since the
 * intent they start carries no extras.
 */
package gr.dorrafen.dapt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gr.dorrafen.dapt.general.GeneralQuestion;
import gr.dorrafen.dapt.helper.DatePickerFragment;
import gr.dorrafen.dapt.helper.FullScreenImageActivity;
import gr.dorrafen.dapt.helper.ListPickerFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickersAndImageTest extends AppDriver {

    /**
     * Collects what a picker hands back; JUnit builds a new instance for each test, so the list
     * starts empty every time.
     */
    private final List<Integer> picked = new ArrayList<>();

    @Test
    public void theDatePickerOpensOnTheQuestionsDateAndHandsOnThePickedOne() {
        launch();
        GeneralQuestion question = new GeneralQuestion();
        // GregorianCalendar months count from zero, so (2023, 2, 9) is 9 March 2023 and the picker
        // must show month 2; the bounds are set as millisecond times.
        question.dateValueTemp = new GregorianCalendar(2023, 2, 9).getTime();
        question.intValueMin = new GregorianCalendar(2000, 0, 1).getTimeInMillis();
        question.intValueMax = new GregorianCalendar(2030, 11, 31).getTimeInMillis();
        DatePickerFragment picker = new DatePickerFragment();
        picker.question = question;
        picker.listener = (view, year, month, day) -> picked.addAll(Arrays.asList(year, month, day));
        picker.show(activity.getSupportFragmentManager(), "date");
        // show only commits the fragment transaction, which runs later on the main looper, so the
        // test idles before asking for the dialog.
        idle();

        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        assertEquals(2023, dialog.getDatePicker().getYear());
        assertEquals(2, dialog.getDatePicker().getMonth());
        assertEquals(9, dialog.getDatePicker().getDayOfMonth());
        // 29 February 2024 exists because 2024 is a leap year and lies inside the 2000 to 2030
        // bounds; the listener gets the month zero-based, so picked must read 2024, 1, 29.
        dialog.updateDate(2024, 1, 29);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Arrays.asList(2024, 1, 29), picked);
    }

    @Test
    public void theListPickerHandsOnTheChosenItem() {
        launch();
        ListPickerFragment picker = new ListPickerFragment();
        picker.choices = new String[] {"Morning", "Noon", "Evening"};
        // which is the zero-based item index, so clicking the third choice, Evening, must deliver
        // 2.
        picker.clickListener = (dialog, which) -> picked.add(which);
        picker.show(activity.getSupportFragmentManager(), "list");
        idle();

        assertTrue(picker.alertDialog.isShowing());
        shadowOf(picker.alertDialog).clickOnItem(2);
        // Idles again so the click reaches the listener before picked is checked.
        idle();
        assertEquals(Arrays.asList(2), picked);
    }

    /**
     * Sets the static fields first because the started intent carries only the target class; that
     * intent is captured from MainActivity and replayed into a FullScreenImageActivity, which
     * setup takes through to the resumed state.
     */
    private FullScreenImageActivity openImage(String asset, String caption) {
        StateVars.imageForFullScreen = asset;
        StateVars.imageInfoForFullScreen = caption;
        launch().startActivity(new Intent(activity, FullScreenImageActivity.class));
        Intent started = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(FullScreenImageActivity.class, started).setup().get();
    }

    @Test
    public void theFullScreenImageShowsItsCaptionWhichATapTogglesAndTimeHides() {
        FullScreenImageActivity image = openImage("photo.png", "Left knee<br>Day 3");
        // The decoded photo.png is 20 pixels wide, and the caption's <br> shows as \r\n in the
        // label.
        assertEquals(20, ((BitmapDrawable) image.fullScreenImage.getDrawable()).getBitmap().getWidth());
        assertEquals("Left knee\r\nDay 3", image.labelPhotoInfo.getText().toString());
        assertEquals(View.VISIBLE, image.containerPhotoInfo.getVisibility());

        // Each tap on the image flips the caption container between visible and invisible.
        tap(image.fullScreenImage);
        assertEquals(View.INVISIBLE, image.containerPhotoInfo.getVisibility());
        tap(image.fullScreenImage);
        assertEquals(View.VISIBLE, image.containerPhotoInfo.getVisibility());
        // Five seconds of main-looper time after it was shown again, the caption hides by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.INVISIBLE, image.containerPhotoInfo.getVisibility());
    }

    @Test
    public void withoutItsImageTheFullScreenActivityStillShowsTheCaption() {
        // An asset that cannot be opened leaves the activity running with its caption shown, and
        // the image gets no click listener, so nothing can toggle the caption.
        FullScreenImageActivity image = openImage("absent.png", "No picture");
        assertFalse(image.isFinishing());
        assertEquals("No picture", image.labelPhotoInfo.getText().toString());
        assertEquals(View.VISIBLE, image.containerPhotoInfo.getVisibility());
        assertFalse(image.fullScreenImage.hasOnClickListeners());
    }
}
