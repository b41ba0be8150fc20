/*
 * Shrinks the text one pixel at a time, from the size set at construction down to an 8 sp floor,
 * until a StaticLayout of the current text fits inside the padded view. It runs again whenever the
 * view's size or its text changes.
 */
package gr.dorrafen.dapt;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView whose text shrinks, from the size it was given, until it fits the view.
 */
public class AutoResizeTextView extends TextView {

    private float maxTextSize;
    private float minTextSize;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The size from the layout attributes is the ceiling, and every resize starts from it
        // again, so text can grow back after it has shrunk.
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resizeText(w, h);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        resizeText(getWidth(), getHeight());
    }

    private void resizeText(int width, int height) {
        int availableWidth = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int availableHeight = height - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // While super's constructor sets the text, maxTextSize is still 0. Before the first
        // layout, width and height are 0. In both cases nothing is measured until onSizeChanged
        // supplies real dimensions.
        if (maxTextSize == 0 || availableWidth <= 0 || availableHeight <= 0) {
            return;
        }
        // The trial sizes go on a copy, so the view's own paint is left untouched.
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        while (size > minTextSize) {
            paint.setTextSize(size);
            StaticLayout layout = new StaticLayout(getText(), paint, availableWidth, Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(), getLineSpacingExtra(), false);
            if (layout.getHeight() <= availableHeight) {
                break;
            }
            // Steps are 1 px each. For example, from 48 px down to a 16 px floor at density 2, the
            // loop makes at most 32 trial layouts.
            size--;
        }
        // If nothing fit before the floor, the clamp gives the floor. Units are px because
        // getTextSize reports px.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, minTextSize));
    }
}
