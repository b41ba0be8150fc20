/*
 * Builds the footer of the first page: a background image sized from the screen width, a button
 * container given the same height, and a next button that opens page 2 through
 * Globals.mainActivity. Everything is sized in postInit, which each constructor calls.
 */
package gr.dorrafen.dapt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class FooterPage1View extends LinearLayout implements View.OnClickListener  {
    public ImageView footerBG;
    public LinearLayout butFooterContainer;
    public Button butNext;
    
    public FooterPage1View(Context context) {
        super(context);
        postInit(context);
    }
    
    public FooterPage1View(Context context, AttributeSet attrs) {
        super(context, attrs);
        postInit(context);
    }
    
    public FooterPage1View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        postInit(context);
    }
    
    public void postInit(Context context) {
        
        inflate(context, R.layout.footer_page1_layout, this);
        
        footerBG = findViewById(R.id.footerBG);
        LinearLayout.LayoutParams footerBG_params = (LinearLayout.LayoutParams) footerBG.getLayoutParams();
        float footerWidth  = Constants.screenWidth;
        // The height is a fixed fraction of the screen width, so the image keeps its proportions.
        // For example, a width of 1080 px gives 316.63, which rounds to 317 px.
        float footerHeight = Constants.screenWidth * 0.2931727f;
        footerBG_params.width = Math.round(footerWidth);
        footerBG_params.height = Math.round(footerHeight);
        // A negative bottom margin equal to the image height pulls whatever follows the image in
        // the layout up over the image.
        footerBG_params.bottomMargin = -1 * Math.round(footerHeight);
        footerBG.setLayoutParams(footerBG_params);
        
        butFooterContainer = findViewById(R.id.butFooterContainer);
        LinearLayout.LayoutParams butFooterContainer_params = (LinearLayout.LayoutParams) butFooterContainer.getLayoutParams();
        // The container is as tall as the background, so the buttons are laid out over the
        // background's full height.
        butFooterContainer_params.height = Math.round(footerHeight);
        butFooterContainer.setLayoutParams(butFooterContainer_params);
        
        butNext = findViewById(R.id.butFooterNext);
        LinearLayout.LayoutParams butNext_params = (LinearLayout.LayoutParams) butNext.getLayoutParams();
        butNext_params.width    = Constants.FOOTER1_BUT_NEXT_SIZE();
        butNext_params.height   = Constants.FOOTER1_BUT_NEXT_SIZE();
        butNext.setOnClickListener(this);
        butNext.setLayoutParams(butNext_params);
    }
    
    public void onClick(View v) {
        // Only butNext has this listener registered, and the check ignores any other view that is
        // passed in.
        if (v == butNext) {
            Globals.mainActivity.showPage2View();
        }
    }
}
