// Stand-in for the SmartImageView library, which no registry here serves: a plain ImageView, which
// is all that TouchableListViewRow uses of it (setImageResource and its tag).
package com.loopj.android.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Unlike the library class, this has no setImageUrl and only this constructor.
 */
public class SmartImageView extends ImageView {

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
