/*
 * Popup that hosts a WebView for bundled HTML pages. postInit sizes the top gap and close button
 * from Constants, enables JavaScript and sets the viewport options. loadBody turns a page name
 * into an android_asset URL and loads it on the UI thread with a transparent background. A tap on
 * the close button asks the main activity to close this popup.
 */
package gr.dorrafen.dapt;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

public class PopWebView extends LinearLayout implements View.OnClickListener
{
    public Button butPopupClose;

    public View popTopGapView;

    public MainActivity mainActivity;

	WebView mainWebView;
	
	/**
	 * This is set to true when the load is posted to the UI thread, not when the page finishes
	 * loading.
	 */
	Boolean isBodyLoaded = false;
	
    public PopWebView(Context context)
    {
        super(context);
        postInit(context);
    }

    public PopWebView(Context context, AttributeSet atts)
    {
        super(context, atts);
        postInit(context);
    }

    public PopWebView(Context context, AttributeSet atts, int defStyle)
    {
        super(context, atts, defStyle);
        postInit(context);
    }

    public void postInit(Context context)
    {
		
        LayoutInflater li = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );

        li.inflate(R.layout.pop_web_view, this, true);

        LayoutParams lp;

        popTopGapView = findViewById(R.id.pop_top_gap_view);
        lp = (LayoutParams)popTopGapView.getLayoutParams();
        lp.topMargin = Constants.POP_TOP_GAP_MARGIN_TOP();
		// make it some space so that WebView will use the remaining space
		lp.height  = Constants.BUT_SPC_HEIGHT();
        popTopGapView.setLayoutParams(lp);

		mainWebView = findViewById(R.id.main_web_view); 
		WebSettings ws = mainWebView.getSettings();
		
		//enable JS
		ws.setJavaScriptEnabled(true);
		
		ws.setUseWideViewPort(false);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		// Only the last setUseWideViewPort call takes effect, so the page's viewport meta tag is
		// honoured. Overview mode then zooms the page out to fit the screen width.
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		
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

        if(view == butPopupClose)
        {
            Globals.mainActivity.closePopWebView();
        }
    }

	public void loadBody(final String htmlFile)
	{
		// The work is posted to the UI thread because the WebView may only be used there, so
		// loadBody can be called from any thread. The page loads later, not before this method
		// returns.
		Globals.mainActivity.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				isBodyLoaded = true;
				String fullFile = "file:///android_asset/" + htmlFile + ".html";
				mainWebView.loadUrl(fullFile);
				mainWebView.setBackgroundColor(Color.TRANSPARENT);
			}
		});
	}
	
}
