/*
 * Builds several of the app's custom views by hand against a launched MainActivity and checks each
 * by its visible state: text, drawable resource, layout width or colour filter. Touch tests feed
 * synthetic MotionEvents from touch(), so each view reacts without real input. The image-button
 * part writes an entry into the static Globals.imgInverseIdReferences map before tagging the
 * button.
 */
package gr.dorrafen.dapt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gr.dorrafen.dapt.helper.TooltippedProgressBar;
import gr.dorrafen.dapt.welcome.WelcomeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Views that the app offers for screens of its own, built with MainActivity as their context.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherViewsTest extends AppDriver {

    /**
     * Builds a one-pointer event at (1, 1) with the given action and pressure, with down and event
     * times both zero; only pressure varies, which lets the list-row test tell a firm press (1)
     * from a light one (0.5).
     */
    private static MotionEvent touch(int action, float pressure) {
        return MotionEvent.obtain(0, 0, action, 1, 1, pressure, 1, 0, 1, 1, 0, 0);
    }

    @Test
    public void theWelcomeButtonOpensTheHomeScreen() {
        launch();
        // The welcome view is added to viewGroup so that the Next tap has a parent to detach it
        // from; only the prefix of the version label is checked.
        WelcomeView welcome = new WelcomeView(activity);
        activity.viewGroup.addView(welcome);
        assertTrue(((TextView) welcome.findViewById(R.id.version)).getText().toString().startsWith("Version 1.0 | "));
        tap(welcome.introButNext);
        // After Next the welcome view is out of the tree and the home screen's butNew button can
        // be found in the activity.
        assertNull(welcome.getParent());
        assertNotNull(activity.findViewById(R.id.butNew));
    }

    @Test
    public void theProgressBarShowsItsPercentageAndSizesItsBarOnceMeasured() {
        launch();
        TooltippedProgressBar bar = new TooltippedProgressBar(activity);
        // Before any measure the foreground bar's width stays 0 even though the label already
        // reads 40%, so the width depends on a measured size.
        bar.updateWithPercentage(40);
        assertEquals("40%", ((TextView) bar.findViewById(R.id.label_tooltip)).getText().toString());
        assertEquals(0, bar.barFG.getLayoutParams().width);

        bar.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
        // With an exact width of 200, 40% gives 200 × 40 / 100 = 80; the later update to 50%
        // resizes at once to 100 without another measure, so the measured width is kept.
        assertEquals(80, bar.barFG.getLayoutParams().width);
        bar.updateWithPercentage(50);
        assertEquals(100, bar.barFG.getLayoutParams().width);
    }

    @Test
    public void theTextImageButtonShowsItsTextAndImage() {
        launch();
        // Built from a string and a drawable resource alone; WORDS_NEW must read New and the image
        // must come from icon_plus.
        TextImageButton button = new TextImageButton(R.string.WORDS_NEW, R.drawable.icon_plus);
        assertEquals("New", button.textView.getText().toString());
        // getCreatedFromResId tells which resource id built the drawable, so the image is compared
        // by resource rather than by pixels.
        assertEquals(R.drawable.icon_plus, shadowOf(button.imageView.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void touchableButtonsDarkenWhilePressed() {
        launch();
        TouchableButton button = new TouchableButton(activity, null);
        // A background is set first because the darkening is checked as a colour filter on the
        // background drawable; ACTION_DOWN must add a filter and ACTION_UP must remove it.
        button.setBackgroundResource(R.drawable.bg_button);
        button.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1));
        assertNotNull(button.getBackground().getColorFilter());
        button.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 1));
        assertNull(button.getBackground().getColorFilter());

        // The image button darkens its image drawable instead of its background, under the same
        // down and up rule.
        TouchableImageButton image = new TouchableImageButton(activity, null);
        image.setImageResource(R.drawable.icon_plus);
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1));
        assertNotNull(image.getDrawable().getColorFilter());
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 1));
        assertNull(image.getDrawable().getColorFilter());

        // a tagged image button shows its pressed image instead
        Globals.imgInverseIdReferences.put(R.drawable.icon_plus, R.drawable.icon_or);
        image.setTag(Globals.toggleableImgResource, R.drawable.icon_plus);
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1));
        assertEquals(R.drawable.icon_or, shadowOf(image.getDrawable()).getCreatedFromResId());
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 1));
        assertEquals(R.drawable.icon_plus, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aListRowHighlightsOnAFirmPressAndTellsItsListener() {
        launch();
        final List<TouchableListViewRow> touched = new ArrayList<>();
        // The row is built with a null first argument and a listener that records each row it is
        // handed; touches go straight to onInterceptTouchEvent, as a parent would route them.
        TouchableListViewRow row = new TouchableListViewRow(null, touched::add);
        row.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 1));
        assertEquals(1, touched.size());
        assertSame(row, touched.get(0));
        // A firm press (pressure 1) reports the row once and turns the title to 0xe0ffffff;
        // resetRowStyle sets it back to 0xe0000000.
        assertEquals(0xe0ffffff, row.title.getCurrentTextColor());
        row.resetRowStyle();
        assertEquals(0xe0000000, row.title.getCurrentTextColor());

        // A press at pressure 0.5 neither reports the row, so the list keeps one entry, nor
        // changes the title colour.
        row.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 0.5f));
        assertEquals(1, touched.size());
        assertEquals(0xe0000000, row.title.getCurrentTextColor());
    }
}
