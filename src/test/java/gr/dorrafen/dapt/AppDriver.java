package gr.dorrafen.dapt;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.robolectric.Robolectric;

import gr.dorrafen.dapt.cases.CaseDataRowFragment;
import gr.dorrafen.dapt.cases.CasesPagerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app as a person would: started as Android starts it, then taps and typing.
 */
public abstract class AppDriver {

    protected MainActivity activity;

    /** A new process starts with no user info loaded. */
    @Before
    public void newProcess() throws Exception {
        // Static fields outlive a test in the same JVM, so the singleton is set back to null.
        // Tests also call this mid-test to act like a restart.
        Field instance = MainUserInfo.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    protected static void idle() {
        // The main looper is paused, so posted work runs only when idled. Every action idles so
        // that assertions see its results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected MainActivity launch() {
        // setup takes the activity through create, start and resume and makes it visible.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity;
    }

    protected void tap(View view) {
        view.performClick();
        idle();
    }

    protected void pressBack() {
        // Both the down and up events are sent, since the back action runs on key up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Launches the app and types the PIN: the home screen. */
    protected MainActivity launchToHome() {
        launch();
        // The PIN screen comes first on every launch, so home is reached only through it.
        activity.pinView.pinPassword.setText(Constants.PIN);
        tap(activity.pinView.introButNext);
        return activity;
    }

    protected CasesPagerAdapter pages() {
        return activity.casesMainFragment.casesPageAdapter;
    }

    /** From the home screen, New: page 1. */
    protected CaseDataRowFragment openPage1() {
        tap(pages().homeFragment.butNew);
        return pages().page1Fragment;
    }

    protected static List<String> shownRowIds(CaseDataRowFragment page) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < page.rowsContainer.getChildCount(); i++) {
            // Every child of rowsContainer must be a DataRowView, or this cast throws.
            ids.add(((DataRowView) page.rowsContainer.getChildAt(i)).rowInfo.ID);
        }
        return ids;
    }

    protected static DataRowView rowView(CaseDataRowFragment page, String id) {
        for (int i = 0; i < page.rowsContainer.getChildCount(); i++) {
            DataRowView row = (DataRowView) page.rowsContainer.getChildAt(i);
            if (row.rowInfo.ID.equals(id)) {
                return row;
            }
        }
        // Fails the test with the row's id, rather than returning null.
        throw new AssertionError("row " + id + " is not shown");
    }

    /** The first view of the given type under root, depth first. */
    protected static <T extends View> T find(View root, Class<T> type) {
        // The root itself is checked first, so a root of the wanted type is returned as is.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no view of that type is under root.
        return null;
    }

    /** Taps the option button at the given index of a segment row. */
    protected void pick(CaseDataRowFragment page, String rowId, int index) {
        // The index counts the buttons from 0 in their shown order.
        tap(((DataRowSegmentView) rowView(page, rowId)).segmentSelectorView.buttons.get(index));
    }
}
