/*
 * Popup listing four text-and-link pairs. It inflates the pop_spc layout into itself and applies
 * margins, fonts and pixel text sizes from Constants to the top gap, the container, each pair and
 * the close button. A tap is dispatched by view identity. The close button asks the main activity
 * to close this popup. Link button n opens the string resource URL_SPC_n in a browser through an
 * ACTION_VIEW intent. All three constructors run the same postInit.
 */
package gr.dorrafen.dapt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PopSpcView extends LinearLayout implements View.OnClickListener
{
    public Button butPopupClose;

    public MainActivity mainActivity;

	public View popSpcTopGapView;
	public LinearLayout layoutContents;
	
    public TextView popSpcTxt1;
    public Button popLinksBtn1;

    public TextView popSpcTxt2;
    public Button popLinksBtn2;

    public TextView popSpcTxt3;
    public Button popLinksBtn3;
	
    public TextView popSpcTxt4;
    public Button popLinksBtn4;

    public PopSpcView(Context context)
    {
        super(context);
        postInit(context);
    }

    public PopSpcView(Context context, AttributeSet atts)
    {
        super(context, atts);
        postInit(context);
    }

    public PopSpcView(Context context, AttributeSet atts, int defStyle)
    {
        super(context, atts, defStyle);
        postInit(context);
    }

    public void postInit(Context context)
    {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );

        li.inflate(R.layout.pop_spc_view, this, true);

        LayoutParams lp;

        // Only the top margin of the gap view is changed; its size stays as the layout file
        // defines it.
        popSpcTopGapView = findViewById(R.id.pop_spc_top_gap_view);
        lp = (LayoutParams)popSpcTopGapView.getLayoutParams();
        lp.topMargin = Constants.POP_TOP_GAP_MARGIN_TOP();
        popSpcTopGapView.setLayoutParams(lp);

        // Equal left and right margins inset every pair from the popup's edges.
        layoutContents = findViewById(R.id.pop_spc_container);
        lp = (LayoutParams)layoutContents.getLayoutParams();
        lp.leftMargin = Constants.FOOTER2_BUT_INFO_MARGIN();
        lp.rightMargin = Constants.FOOTER2_BUT_INFO_MARGIN();
        layoutContents.setLayoutParams(lp);

        // Each of the four pairs gets the same steps, and only the view ids and the URL resource
        // differ. The text is wrapped to its content and styled first, then its link button is
        // styled.
        popSpcTxt1 = findViewById(R.id.pop_spc1_txt);
        lp = (LayoutParams)popSpcTxt1.getLayoutParams();
        lp.width = LayoutParams.WRAP_CONTENT;
        popSpcTxt1.setTypeface(Constants.POP_BUT_SPC_FONT);
        popSpcTxt1.setTextSize(TypedValue.COMPLEX_UNIT_PX, Constants.POP_BUT_SPC_FONT_SIZE());
        popSpcTxt1.setLayoutParams(lp);

        popLinksBtn1 = findViewById(R.id.pop_spc1_btn);
        lp = (LayoutParams)popLinksBtn1.getLayoutParams();
        // Adding the underline flag to the existing paint flags makes the button look like a
        // hyperlink without losing its other flags.
        popLinksBtn1.setPaintFlags(popLinksBtn1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        popLinksBtn1.setOnClickListener(this);
        // This left margin, POP_SIDE_GAP, separates each link from the text before it. The order
        // of the setters before setLayoutParams does not matter, because the params only apply
        // when set.
        lp.leftMargin = Constants.POP_SIDE_GAP();
        popLinksBtn1.setTypeface(Constants.POP_BUT_SPC_LINK_FONT);
        popLinksBtn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, Constants.POP_BUT_SPC_FONT_SIZE());
        popLinksBtn1.setLayoutParams(lp);

		// The second pair mirrors the first. Setting the typeface before the width changes
		// nothing, since lp is applied last.
		popSpcTxt2 = findViewById(R.id.pop_spc2_txt);
        lp = (LayoutParams)popSpcTxt2.getLayoutParams();
        popSpcTxt2.setTypeface(Constants.POP_BUT_SPC_FONT);
        lp.width = LayoutParams.WRAP_CONTENT;
        popSpcTxt2.setTextSize(TypedValue.COMPLEX_UNIT_PX, Constants.POP_BUT_SPC_FONT_SIZE());
        popSpcTxt2.setLayoutParams(lp);
		
        popLinksBtn2 = findViewById(R.id.pop_spc2_btn);
        lp = (LayoutParams)popLinksBtn2.getLayoutParams();
        popLinksBtn2.setPaintFlags(popLinksBtn2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        popLinksBtn2.setOnClickListener(this);
        lp.leftMargin = Constants.POP_SIDE_GAP();
        popLinksBtn2.setTypeface(Constants.POP_BUT_SPC_LINK_FONT);
        popLinksBtn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, Constants.POP_BUT_SPC_FONT_SIZE());
        popLinksBtn2.setLayoutParams(lp);
		
		
        popSpcTxt3 = findViewById(R.id.pop_spc3_txt);
        lp = (LayoutParams)popSpcTxt3.getLayoutParams();
        popSpcTxt3.setTypeface(Constants.POP_BUT_SPC_FONT);
        lp.width = LayoutParams.WRAP_CONTENT;
        popSpcTxt3.setTextSize(TypedValue.COMPLEX_UNIT_PX, Constants.POP_BUT_SPC_FONT_SIZE());
        popSpcTxt3.setLayoutParams(lp);

        // Like the other links, this button is registered with this view as its click listener, so
        // onClick can match it.
        popLinksBtn3 = findViewById(R.id.pop_spc3_btn);
        lp = (LayoutParams)popLinksBtn3.getLayoutParams();
        popLinksBtn3.setPaintFlags(popLinksBtn3.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        popLinksBtn3.setOnClickListener(this);
        lp.leftMargin = Constants.POP_SIDE_GAP();
        popLinksBtn3.setTypeface(Constants.POP_BUT_SPC_LINK_FONT);
        popLinksBtn3.setTextSize(TypedValue.COMPLEX_UNIT_PX, Constants.POP_BUT_SPC_FONT_SIZE());
        popLinksBtn3.setLayoutParams(lp);
		
		
        popSpcTxt4 = findViewById(R.id.pop_spc4_txt);
        lp = (LayoutParams)popSpcTxt4.getLayoutParams();
        popSpcTxt4.setTypeface(Constants.POP_BUT_SPC_FONT);
        lp.width = LayoutParams.WRAP_CONTENT;
        popSpcTxt4.setTextSize(TypedValue.COMPLEX_UNIT_PX, Constants.POP_BUT_SPC_FONT_SIZE());
        popSpcTxt4.setLayoutParams(lp);
		
        // The fourth link follows the same pattern. A new pair would need its own field, ids, this
        // setup block and an onClick branch.
        popLinksBtn4 = findViewById(R.id.pop_spc4_btn);
        lp = (LayoutParams)popLinksBtn4.getLayoutParams();
        popLinksBtn4.setPaintFlags(popLinksBtn4.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        popLinksBtn4.setOnClickListener(this);
        lp.leftMargin = Constants.POP_SIDE_GAP();
        popLinksBtn4.setTypeface(Constants.POP_BUT_SPC_LINK_FONT);
        popLinksBtn4.setTextSize(TypedValue.COMPLEX_UNIT_PX, Constants.POP_BUT_SPC_FONT_SIZE());
        popLinksBtn4.setLayoutParams(lp);
        
        // popup close button
        butPopupClose = findViewById(R.id.but_popup_close);
        // The close button is given a fixed pixel width and height and the popup info font.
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

        // Only the close button and the four link buttons are handled. Any other view falls
        // through every branch and does nothing.
        if(view == butPopupClose)
        {
            Globals.mainActivity.closePopSpcView();
        }
        else if(view == popLinksBtn1)
        {
            // Example: tapping popLinksBtn1 fails the close-button test, matches here, and opens
            // the URL stored in R.string.URL_SPC_1. Tapping popLinksBtn3 instead reaches the
            // fourth branch and opens URL_SPC_3.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.getTextFromID(R.string.URL_SPC_1)));
            Globals.mainActivity.startActivity(browserIntent);
        }
        else if(view == popLinksBtn2)
        {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.getTextFromID(R.string.URL_SPC_2)));
            Globals.mainActivity.startActivity(browserIntent);
        }
        else if(view == popLinksBtn3)
        {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.getTextFromID(R.string.URL_SPC_3)));
            Globals.mainActivity.startActivity(browserIntent);
        }		
        else if(view == popLinksBtn4)
        {
            // If no installed app can handle the parsed URL, startActivity throws
            // ActivityNotFoundException.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.getTextFromID(R.string.URL_SPC_4)));
            Globals.mainActivity.startActivity(browserIntent);
        }			
    }

}
