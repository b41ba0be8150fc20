/*
 * Displays one result element as a title label with an optional notes label below it, both filled
 * from a DataRowResultElementInfo. Every constructor runs postInit, which inflates the layout and
 * applies the fonts, text sizes and title height from Constants. updateWithInfo then fills both
 * labels and colors the title's background by element type. The background is recolored in place,
 * so the layout must give lblTitle a GradientDrawable background.
 */
package gr.dorrafen.dapt;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ResultElementView extends LinearLayout {

    /**
     * Last info shown, compared by identity in updateWithInfo.
     */
    DataRowResultElementInfo elementInfo;
    public TextView lblTitle, lblNotes;

    public ResultElementView(Context context) {
        super(context);
        postInit(context);
    }

    public ResultElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        postInit(context);
    }

    public ResultElementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        postInit(context);
    }

    public void postInit(Context context){
        inflate(context, R.layout.result_element_view, this);

        lblNotes = findViewById(R.id.lblNotes);
        lblNotes.setTypeface(Constants.RESULT_ELEMENT_NOTES_FONT);
        lblNotes.setTextSize(TypedValue.COMPLEX_UNIT_PX, Constants.RESULT_ELEMENT_NOTES_FONT_SIZE());

        lblTitle = findViewById(R.id.lblTitle);
        lblTitle.setTypeface(Constants.RESULT_ELEMENT_FONT);
        lblTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, Constants.RESULT_ELEMENT_INFO_FONT_SIZE());

        // Set layout params
        LinearLayout.LayoutParams layParams = (LinearLayout.LayoutParams) lblTitle.getLayoutParams();
        // The title height comes from Constants rather than from the layout, so the title label
        // has the same height in every element.
        layParams.height = Constants.RESULT_ELEMENT_HEIGHT();
        lblTitle.setLayoutParams(layParams);
    }

    public void updateWithInfo(DataRowResultElementInfo info){
        // Passing the same object again returns early, so changes made to its fields appear only
        // when a different instance is passed.
        if (elementInfo == info) {
            return;
        }

        elementInfo = info;

        // Title
        String title = elementInfo.title;
        // The title is parsed as HTML, so any markup in it is rendered rather than shown as text.
        lblTitle.setText(Html.fromHtml(title));


        // Color for title
        GradientDrawable backgroundGD = (GradientDrawable)lblTitle.getBackground();
        // A type other than Weak, Strong or Comment leaves the text and background colors from the
        // previous update.
        if (elementInfo.type == DataRowResultElementInfo.DataRowResultElementType.Weak) {
            lblTitle.setTextColor(Globals.getColor(R.color.COLOR_ELEMENT_WEAK_TEXT));
            backgroundGD.setColor(Globals.getColor(R.color.COLOR_ELEMENT_WEAK_BG));
        }
        else if (elementInfo.type == DataRowResultElementInfo.DataRowResultElementType.Strong) {
            lblTitle.setTextColor(Globals.getColor(R.color.COLOR_ELEMENT_STRONG_TEXT));
            backgroundGD.setColor(Globals.getColor(R.color.COLOR_ELEMENT_STRONG_BG));
        }
        else if (elementInfo.type == DataRowResultElementInfo.DataRowResultElementType.Comment) {
            lblTitle.setTextColor(Globals.getColor(R.color.COLOR_ELEMENT_COMMENT_TEXT));
            backgroundGD.setColor(Globals.getColor(R.color.COLOR_ELEMENT_COMMENT_BG));
        }
        // The radius is 4dp converted to pixels and is applied whatever the type.
        backgroundGD.setCornerRadius(Globals.dpToPx(4));


        // Notes
        if (elementInfo.notes != null && elementInfo.notes.length() > 0) {
            lblNotes.setVisibility(View.VISIBLE);
            lblNotes.setText(elementInfo.notes);
        }
        else {
            lblNotes.setVisibility(View.GONE);
        }

    }

}
