/*
 * Builds the home-screen footer from main_footer_layout and sizes each child in pixels from
 * Constants and the screen width. Constants.screenWidth and mainScale must therefore be set, as
 * MainActivity.onCreate does, before this view is constructed. Every constructor runs postInit,
 * which lays out a background image with a row of three rounded buttons drawn over it, then
 * labels, three underlined link buttons, a disclaimer and a logo row. Clicks are sent to
 * Globals.mainActivity, which opens a web page, the PDF overlay or a pop view.
 */
package gr.dorrafen.dapt;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class MainFooterView extends LinearLayout implements View.OnClickListener {

    public ImageView footerBG;
    public ImageView companyLogoImgView;

    public LinearLayout butFooterContainer;

    public Button butTerms;
    public Button butPrivacy;
    public Button butResponsible;
    /**
     * Holds button1 to button3 in on-screen order; the list index is the position passed to
     * updateButton.
     */
    public ArrayList<Button> allButtons;
    public Button button1;
    public Button button2;
    public Button button3;

    public LinearLayout bottomContainer;

    public TextView lblAuspicesFirstPart;
    public TextView lblAuspicesSecondPart;
    public LinearLayout butTermsPrivacyContainer;
    public TextView lblDisclaimer;
    public TextView lblCompanySupport;

    public MainFooterView(Context context) {
        super(context);
        postInit(context);
    }

    public MainFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        postInit(context);
    }

    public MainFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        postInit(context);
    }

    /**
     * Sizes one of the three main buttons for its position: outer edges get the full horizontal
     * gap and inner edges half of it, so two neighbours end up one full gap apart. With a 20 px
     * gap, position 0 gets left/right margins 20/10, position 1 gets 10/10 and position 2 gets
     * 10/20. The background must be a GradientDrawable; a corner radius of half the height gives
     * the button round ends.
     */
    public void updateButton(Button btn,int pos,int tag){

        LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams) btn.getLayoutParams();
        layoutParams.height=Constants.FOOTER_MAIN_BUT_BOTTOM_MARGIN();

        int left=Math.round(Constants.FOOTER_MAIN_BUT_HOR_GAP() /2f);
        int right=Constants.FOOTER_MAIN_BUT_HOR_GAP();

        layoutParams.leftMargin=left;
        if (pos==0){
            layoutParams.leftMargin=right;
        }
        layoutParams.rightMargin=left;
        if (pos==2){
            layoutParams.rightMargin=right;
        }

        layoutParams.height= Constants.FOOTER_MAIN_BUT_HEIGHT();
        btn.setLayoutParams(layoutParams);

        GradientDrawable drawable=(GradientDrawable)btn.getBackground();
        float radius = Math.round(Constants.FOOTER_MAIN_BUT_HEIGHT() /2.0f);
        drawable.setCornerRadius(radius);

        // The tag equals the position; onClick below compares view references, so tags do not
        // affect which action runs.
        btn.setTag(tag);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, Constants.FOOTER_MAIN_BUT_FONT_SIZE());
        btn.setTypeface(Constants.FOOTER_MAIN_BUT_FONT);
    }

    public void postInit(Context context) {
        // Add the XML to this view
        inflate(context, R.layout.main_footer_layout, this);

        //region FOOTER BACKGROUND

         footerBG = findViewById(R.id.footerBG);

         LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams) footerBG.getLayoutParams();
        float width= Constants.screenWidth;
        // The background height is a fixed fraction of the width: on a 1080 px wide screen it is
        // about 316.6, rounded up to 317.
        float height=0.2931727f*Constants.screenWidth;

        layoutParams.width=(int)Math.ceil(width);
        layoutParams.height=(int)Math.ceil(height);

        // A negative bottom margin of the floored height plus 2 dp pulls the next child up over
        // the background, so the button row draws on top of it; for 316.6 the margin is -316 minus
        // 2 dp.
        double bMargin=-1*Math.floor(height);
        bMargin-=Globals.dpToPx(2);
        layoutParams.bottomMargin=(int)bMargin;
        footerBG.setLayoutParams(layoutParams);
        //endregion

        //region BUTTONS CONTAINER

        butFooterContainer = findViewById(R.id.butFooterContainer);
        layoutParams=(LinearLayout.LayoutParams) butFooterContainer.getLayoutParams();
        // The button row takes the background's height (317 in the example) so that it covers the
        // same strip.
        layoutParams.height=Math.round(height);
        butFooterContainer.setLayoutParams(layoutParams);

        //endregion


        //region BUTTONS 1,2,3

        allButtons=new ArrayList<Button>();

        button1=findViewById(R.id.butFooterMain1);button2=findViewById(R.id.butFooterMain2);button3=findViewById(R.id.butFooterMain3);
        allButtons.add(button1);allButtons.add(button2);allButtons.add(button3);
        Button btn;
        for (int i=0;i<allButtons.size();i++){btn=allButtons.get(i);updateButton(btn,i,i);btn.setOnClickListener(this);}

        //endregion

        //region AUSPICES

        lblAuspicesFirstPart=findViewById(R.id.lblAuspicesFirstPart);
        lblAuspicesFirstPart.setTextSize(TypedValue.COMPLEX_UNIT_PX, Constants.FOOTER_MAIN_AUSPICES_FONT_SIZE());
        lblAuspicesFirstPart.setTypeface(Constants.FOOTER_MAIN_AUSPICES_FONT);

        layoutParams=(LinearLayout.LayoutParams) lblAuspicesFirstPart.getLayoutParams();
        // A negative top margin scaled by mainScale: at 2.609 it is -26.09, rounded to -26 px,
        // which pulls the label upward.
        float res=-10.0f*Constants.mainScale;
        layoutParams.topMargin=Math.round(res);
        lblAuspicesFirstPart.setLayoutParams(layoutParams);


        lblAuspicesSecondPart=findViewById(R.id.lblAuspicesSecondPart);
        lblAuspicesSecondPart.setTextSize(TypedValue.COMPLEX_UNIT_PX, Constants.FOOTER_MAIN_AUSPICES_FONT_SIZE());
        lblAuspicesSecondPart.setTypeface(Constants.FOOTER_MAIN_AUSPICES_COMPANY_FONT);


        //endregion

        //region BOTTOM-CONTAINER

        int side_gap=Constants.FOOTER_MAIN_DISCLAIMER_SIDE_GAP();
        butTermsPrivacyContainer=findViewById(R.id.butTermsPrivacyContainer);
        layoutParams =(LinearLayout.LayoutParams) butTermsPrivacyContainer.getLayoutParams();
        layoutParams.leftMargin=side_gap;
        layoutParams.rightMargin=side_gap;
        butTermsPrivacyContainer.setLayoutParams(layoutParams);

        butPrivacy=findViewById(R.id.butPrivacy);
        butPrivacy.setTypeface(Constants.FOOTER_MAIN_SUB_BUTTON_FONT);
        butPrivacy.setTextSize(TypedValue.COMPLEX_UNIT_PX, Constants.FOOTER_MAIN_SUB_BUTTON_FONT_SIZE());
        // OR-ing in the underline flag keeps the paint flags that are already set.
        butPrivacy.setPaintFlags(butPrivacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        butPrivacy.setOnClickListener(this);
        butPrivacy.setTag(3);

        butResponsible=findViewById(R.id.butResponsible);
        butResponsible.setTypeface(Constants.FOOTER_MAIN_SUB_BUTTON_FONT);
        butResponsible.setTextSize(TypedValue.COMPLEX_UNIT_PX, Constants.FOOTER_MAIN_SUB_BUTTON_FONT_SIZE());
        butResponsible.setPaintFlags(butResponsible.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        butResponsible.setOnClickListener(this);butResponsible.setTag(2);

        butTerms=findViewById(R.id.butTerms);
        butTerms.setTypeface(Constants.FOOTER_MAIN_SUB_BUTTON_FONT);
        butTerms.setTextSize(TypedValue.COMPLEX_UNIT_PX, Constants.FOOTER_MAIN_SUB_BUTTON_FONT_SIZE());
        butTerms.setPaintFlags(butTerms.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        butTerms.setOnClickListener(this);butTerms.setTag(4);

        lblDisclaimer=findViewById(R.id.lblDisclaimer);
        layoutParams=(LinearLayout.LayoutParams) lblDisclaimer.getLayoutParams();
        layoutParams.leftMargin=side_gap;
        layoutParams.rightMargin=side_gap;
        lblDisclaimer.setLayoutParams(layoutParams);

        lblDisclaimer.setTypeface(Constants.FOOTER_MAIN_DISCLAIMER_FONT);
        lblDisclaimer.setTextSize(TypedValue.COMPLEX_UNIT_PX, Constants.FOOTER_MAIN_DISCLAIMER_FONT_SIZE());

        //endregion

        //region COMPANY-SUPPORT,COMPANY-LOGO
        lblCompanySupport=findViewById(R.id.lblCompanySupport);
        lblCompanySupport.setTypeface(Constants.FOOTER_MAIN_COMPANY_SUPPORT_FONT);
        lblCompanySupport.setTextSize(TypedValue.COMPLEX_UNIT_PX, Constants.FOOTER_MAIN_COMPANY_SUPPORT_FONT_SIZE());

        layoutParams=(LinearLayout.LayoutParams) lblCompanySupport.getLayoutParams();
        layoutParams.topMargin=Constants.FOOTER_MAIN_COMPANY_SUPPORT_VER_OFFSET();
        lblCompanySupport.setLayoutParams(layoutParams);

        companyLogoImgView=findViewById(R.id.companyLogoImgView);
        layoutParams=(LinearLayout.LayoutParams)companyLogoImgView.getLayoutParams();
        layoutParams.width=Constants.FOOTER_MAIN_COMPANY_LOGO_SIZE_WIDTH();
        layoutParams.height=Constants.FOOTER_MAIN_COMPANY_LOGO_SIZE_HEIGHT();
        companyLogoImgView.setLayoutParams(layoutParams);

        bottomContainer=findViewById(R.id.bottomContainer);
        layoutParams=(LinearLayout.LayoutParams)bottomContainer.getLayoutParams();
        layoutParams.bottomMargin=Constants.FOOTER_MAIN_COMPANY_LOGO_MARGIN_BOTTOM()+ Globals.dpToPx(2);
        bottomContainer.setLayoutParams(layoutParams);
        //endregion

    }

    /**
     * Dispatches by view identity: the three link buttons open the web overlay with "privacy",
     * "terms" or "liability", button1 opens the PDF overlay, and button2 and button3 open the SPC
     * and links pop views. Globals.mainActivity must already be set; clicks from any other view
     * are ignored.
     */
    public void onClick(View view) {

        if (view==butPrivacy){Globals.mainActivity.showPopWebView("privacy");}
        else if(view==butTerms){Globals.mainActivity.showPopWebView("terms");}
        else if(view==butResponsible){Globals.mainActivity.showPopWebView("liability");}
        else if(view==button1){Globals.mainActivity.showPDF("Study.pdf");}
        else if(view==button2){Globals.mainActivity.showPopSpcView();}
        else if(view==button3){Globals.mainActivity.showPopLinksView();}
    }



}
