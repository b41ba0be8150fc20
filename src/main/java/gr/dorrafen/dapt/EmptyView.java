/*
 * A LinearLayout with no content of its own: every constructor calls postInit, which does nothing,
 * so it behaves like a plain LinearLayout.
 */
package gr.dorrafen.dapt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class EmptyView extends LinearLayout {
    
    public EmptyView(Context context) {
        super(context);
        postInit(context);
    }
    
    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        postInit(context);
    }
    
    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        postInit(context);
    }
    
    public void postInit(Context context) {
    }
}
