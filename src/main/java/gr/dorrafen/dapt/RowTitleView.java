/*
 * Draws a section title over a background view, styled either as a full-width bar or as a bullet
 * with a short strip. postInit, run by every constructor, inflates the layout, sets the title font
 * and gives the background a height of 40 scaled by Constants.mainScale. updateWithTitle then sets
 * the text, visibility, color, indent and background width on each call.
 */
package gr.dorrafen.dapt;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RowTitleView extends RelativeLayout {

    TextView lblTitle;
    View backgroundView;
    /**
     * Kept from the last updateWithTitle call and read back when choosing between the bullet and
     * the full style.
     */
    DataRowInfo.DataRowTitleType titleType;
    String title;

    public RowTitleView(Context context) {
        super(context);
        postInit(context);
    }

    public RowTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        postInit(context);
    }

    public RowTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        postInit(context);
    }

    public void postInit(Context context){
        inflate(context, R.layout.row_title_view, this);

        lblTitle = findViewById(R.id.lblTitle);
        backgroundView = findViewById(R.id.backgroundView);

        lblTitle.setTypeface(Constants.ROW_TITLE_FONT);
        lblTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, Constants.ROW_TITLE_FONT_SIZE());

        // Set layout parms
        RelativeLayout.LayoutParams layParams = (RelativeLayout.LayoutParams) backgroundView.getLayoutParams();
        // With mainScale 1.5 the background is round(60.0) = 60 pixels tall.
        layParams.height = Math.round(40 * Constants.mainScale);
        backgroundView.setLayoutParams(layParams);
    }

    public void updateWithTitle(String title, DataRowInfo.DataRowTitleType titleType){
        this.titleType = titleType;
        this.title = title;

        // None hides the whole view and leaves the old text in place, but the color and layout
        // steps below still run.
        if (titleType == DataRowInfo.DataRowTitleType.None) {
            this.setVisibility(GONE);
        }
        else {
            this.setVisibility(VISIBLE);
            lblTitle.setText(title);
        }

        RelativeLayout.LayoutParams lblTitleParams = (RelativeLayout.LayoutParams) lblTitle.getLayoutParams();
        RelativeLayout.LayoutParams backgroundViewParams = (RelativeLayout.LayoutParams) backgroundView.getLayoutParams();

        // Bullet indents the text by 30 and narrows the background to 15, both scaled: with
        // mainScale 2 that is a 60 pixel margin and a 30 pixel strip. Every other type indents by
        // 15 and stretches the background across the row.
        if (this.titleType == DataRowInfo.DataRowTitleType.Bullet) {
            lblTitle.setTextColor(Globals.getColor(R.color.COLOR_TITLE_BULLET));
            lblTitleParams.leftMargin = Math.round(30 * Constants.mainScale);
            backgroundViewParams.width = Math.round(15 * Constants.mainScale);
        }
        else {
            lblTitle.setTextColor(Globals.getColor(R.color.COLOR_TITLE_FULL));
            lblTitleParams.leftMargin = Math.round(15 * Constants.mainScale);
            backgroundViewParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        }

        lblTitle.setLayoutParams(lblTitleParams);
        backgroundView.setLayoutParams(backgroundViewParams);
    }

}
