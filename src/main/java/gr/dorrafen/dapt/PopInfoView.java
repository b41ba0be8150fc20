/*
 * Popup that inflates the info layout into itself and sizes its top gap and close button from
 * Constants. A tap on the close button asks the main activity to close this popup. All three
 * constructors run postInit, so a popup made from XML is set up the same way as one made in code.
 */
package gr.dorrafen.dapt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class PopInfoView extends LinearLayout implements View.OnClickListener
{
    public Button butPopupClose;

    public View popInfoTopGapView;

    public MainActivity mainActivity;

    public PopInfoView(Context context)
    {
        super(context);
        postInit(context);
    }

    public PopInfoView(Context context, AttributeSet atts)
    {
        super(context, atts);
        postInit(context);
    }

    public PopInfoView(Context context, AttributeSet atts, int defStyle)
    {
        super(context, atts, defStyle);
        postInit(context);
    }

    public void postInit(Context context)
    {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );

        li.inflate(R.layout.footer_page2_pop_info_view, this, true);

        LayoutParams lp;

        popInfoTopGapView = findViewById(R.id.pop_info_top_gap_view);
        // The cast to LinearLayout.LayoutParams requires these children to sit directly inside a
        // LinearLayout in the inflated layout; any other parent type throws ClassCastException
        // here.
        lp = (LayoutParams)popInfoTopGapView.getLayoutParams();
        lp.topMargin = Constants.POP_TOP_GAP_MARGIN_TOP();
        popInfoTopGapView.setLayoutParams(lp);

        // popup close button
        butPopupClose = findViewById(R.id.but_popup_close);
        lp = (LayoutParams)butPopupClose.getLayoutParams();
        lp.width = Constants.BUT_POPUP_CLOSE_WIDTH();
        lp.height = Constants.BUT_POPUP_CLOSE_HEIGHT();
        butPopupClose.setTypeface(Constants.POP_INFO_FONT);
        butPopupClose.setOnClickListener(this);
        butPopupClose.setLayoutParams(lp);

    }

    @Override
    public void onClick(View view)
    {
        view.getTag();

        // Views are matched by identity, so only the close button acts and any other view passed
        // in is ignored.
        if(view == butPopupClose)
        {
            Globals.mainActivity.closePopInfoView();
        }
    }

}
