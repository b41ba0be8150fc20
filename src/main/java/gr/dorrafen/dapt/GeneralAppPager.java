package gr.dorrafen.dapt;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager that holds the stack of pages of a main fragment.
 */
public class GeneralAppPager extends ViewPager {

    /**
     * This two-argument constructor is the one layout inflation calls.
     */
    public GeneralAppPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
