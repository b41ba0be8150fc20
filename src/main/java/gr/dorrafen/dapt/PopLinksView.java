/*
 * Popup that inflates a links layout and applies margins, fonts and sizes from Constants to its
 * top gap, container, text, link button and close button. Taps are routed two ways. The close
 * button asks the main activity to close this popup. The link button opens the URL_LINKS string
 * resource in a browser through an ACTION_VIEW intent. Every constructor shares the same postInit
 * setup.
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

public class PopLinksView extends LinearLayout implements View.OnClickListener
{
    public Button butPopupClose;

    public MainActivity mainActivity;

    public View popLinksTopGapView;
    public LinearLayout layoutContainer;

    public TextView popLinksTxt;
    public Button popLinksBtn;

    public PopLinksView(Context context)
    {
        super(context);
        postInit(context);
    }

    public PopLinksView(Context context, AttributeSet atts)
    {
        super(context, atts);
        postInit(context);
    }

    public PopLinksView(Context context, AttributeSet atts, int defStyle)
    {
        super(context, atts, defStyle);
        postInit(context);
    }

    public void postInit(Context context)
    {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );

        li.inflate(R.layout.pop_links_view, this, true);

        LayoutParams lp;

        popLinksTopGapView = findViewById(R.id.pop_links_top_gap_view);
        lp = (LayoutParams)popLinksTopGapView.getLayoutParams();
        lp.topMargin = Constants.POP_TOP_GAP_MARGIN_TOP();
        popLinksTopGapView.setLayoutParams(lp);

        layoutContainer = findViewById(R.id.pop_links_layout_container);
        lp = (LayoutParams)layoutContainer.getLayoutParams();
        lp.leftMargin = Constants.FOOTER2_BUT_INFO_MARGIN();
        lp.rightMargin = Constants.FOOTER2_BUT_INFO_MARGIN();
        layoutContainer.setLayoutParams(lp);

        popLinksTxt = findViewById(R.id.pop_links_txt);
        lp = (LayoutParams)popLinksTxt.getLayoutParams();
        // The width is forced to wrap its text, whatever the layout file sets.
        lp.width = LayoutParams.WRAP_CONTENT;
        popLinksTxt.setTypeface(Constants.POP_BUT_SPC_FONT);
        // COMPLEX_UNIT_PX takes the Constants size as raw pixels, so the user's font-scale setting
        // does not enlarge it.
        popLinksTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, Constants.POP_BUT_SPC_FONT_SIZE());
        popLinksTxt.setLayoutParams(lp);

        popLinksBtn = findViewById(R.id.pop_links_btn);
        lp = (LayoutParams)popLinksBtn.getLayoutParams();
        // OR-ing in the underline flag keeps the button's existing paint flags and adds
        // underlining, so the button reads as a link.
        popLinksBtn.setPaintFlags(popLinksBtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        popLinksBtn.setOnClickListener(this);
        popLinksBtn.setTypeface(Constants.POP_BUT_SPC_LINK_FONT);
        // lp is the params object fetched above, and this margin only takes effect because
        // setLayoutParams is called after it.
        lp.leftMargin = Constants.FOOTER2_BUT_INFO_MARGIN();
        popLinksBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, Constants.POP_BUT_SPC_FONT_SIZE());
        popLinksBtn.setLayoutParams(lp);

        // popup close button
        butPopupClose = findViewById(R.id.but_popup_close);
        lp = (LayoutParams)butPopupClose.getLayoutParams();
        lp.width = Constants.BUT_POPUP_CLOSE_WIDTH();
        lp.height = Constants.BUT_POPUP_CLOSE_HEIGHT();
        butPopupClose.setOnClickListener(this);
        butPopupClose.setLayoutParams(lp);
    }

    @Override
    public void onClick(View view)
    {
        view.getTag();

        if(view == butPopupClose)
        {
            Globals.mainActivity.closePopLinksView();
        }
        else if(view == popLinksBtn)
        {
            // The browser is started from Globals.mainActivity, not from this view's context.
            // startActivity throws ActivityNotFoundException when no installed app can handle the
            // parsed URL.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.getTextFromID(R.string.URL_LINKS)));
            Globals.mainActivity.startActivity(browserIntent);
        }
    }

}
