/*
 * Builds the second-page footer by inflating footer_page2_layout and then sizing its children from
 * Constants values, so the layout file gives structure and this code gives dimensions, fonts and
 * rounded backgrounds. Every constructor ends in postInit, which looks up each child by id and
 * rewrites its layout params. The back and new buttons then go through updateButton, which
 * replaces some sizes set earlier for them, so that call must stay after their own setup. The view
 * is the click listener for its four buttons and forwards each click to Globals.mainActivity.
 */
package gr.dorrafen.dapt;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class FooterPage2View extends LinearLayout implements View.OnClickListener{
	
	public MainActivity mainActivity;
	public LinearLayout butFooter2Container2;
	public LinearLayout butFooter2Container3;
	public Button backButton;
	public Button spcButton;
	public ImageView footerBG;
	public TextView textStrong; 
	public TextView textWeak; 
	public ImageView iconStrong;
	public ImageView iconWeak;
	public Button newButton; 
	public Button infoButton;
	public View bottomGapLeftView;
	public View bottomGapMiddleLeftView;
	public View bottomGapRightView;
	/**
	 * Holds the buttons that get the shared pill styling; a button's index here is passed as both
	 * its position and its tag.
	 */
	public ArrayList allButtons;


	public FooterPage2View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		postInit(context);
	}

	public FooterPage2View(Context context, AttributeSet attrs) {
		super(context, attrs);
		postInit(context);
	}
	public FooterPage2View(Context context) {
		super(context);
		postInit(context);
	}
	
		/**
		 * Sets a button's height, margins, corner radius, tag and font. Inner edges get half the
		 * horizontal gap and outer edges the full gap, so neighbours end up one full gap apart.
		 * For example, a gap of 7 gives a half of 3.5, rounded to 4: pos 0 gets left 7 and right
		 * 4, and pos 2 gets left 4 and right 7. The corner radius is half the button height, so
		 * the ends are semicircles. The background must be a GradientDrawable or the cast throws.
		 */
		public void updateButton(Button bt, int pos, int tag) {
			LinearLayout.LayoutParams prms = (LayoutParams) bt.getLayoutParams();
			prms.height = Constants.FOOTER2_BUT_TOP_MARGIN ();
			float butGap = (float)Constants.FOOTER2_BUT_HOR_GAP()/(float)2;
			int butGapHalf = Math.round(butGap);
			int butGapInt = Constants.FOOTER2_BUT_HOR_GAP();
			
			prms.leftMargin = butGapHalf;
	        if(pos == 0){//first button
	        	prms.leftMargin = butGapInt;
	        }
	        prms.rightMargin = butGapHalf;
	        if(pos == 2){//last button
	        	prms.rightMargin = butGapInt;
	        }
	        prms.height = Constants.FOOTER2_BUT_HEIGHT();
			bt.setLayoutParams(prms);
			int buttonHalfHeight = Math.round(Constants.FOOTER2_BUT_HEIGHT()/2.0f);
			GradientDrawable bgShape = (GradientDrawable)bt.getBackground();
			bgShape.setCornerRadius(buttonHalfHeight);
			bt.setTag(Integer.valueOf(tag));
			bt.setTextSize(TypedValue.COMPLEX_UNIT_PX, Constants.FOOTER2_BUT_FONT_SIZE());
			bt.setTypeface(Constants.FOOTER2_BUT_FONT );
		}

	public void postInit(Context context) {
		inflate(context, R.layout.footer_page2_layout, this);

		int indicationGap = Constants.FOOTER2_INDICATION_GAP();
		int indicationGap2 = Constants.FOOTER2_INDICATION_GAP2();
		
		//BG
		footerBG = findViewById(R.id.footerBG2);
		LinearLayout.LayoutParams backgroundPrms = (LayoutParams) footerBG.getLayoutParams();
		// The footer height is a fixed fraction of the screen width, so it scales with the device;
		// a 1080-pixel-wide screen gives about 316.6, rounded to 317.
		float container_max_h = Constants.screenWidth * 0.2931727f;
		backgroundPrms.width = Math.round(Constants.screenWidth);
		backgroundPrms.height = Math.round(container_max_h);
		// A negative bottom margin the size of the background lets the content that follows lie
		// over the background instead of being pushed below it.
		backgroundPrms.bottomMargin = Math.round(container_max_h) * -1;
		footerBG.setLayoutParams(backgroundPrms);

		// butFooter2Container2
		butFooter2Container2 = findViewById(R.id.butFooter2Container2);
		LinearLayout.LayoutParams container1Prms = (LayoutParams) butFooter2Container2.getLayoutParams();
		// The button container gets the same height as the background, so its contents sit inside
		// the painted area.
		container1Prms.height = Math.round(container_max_h);
		butFooter2Container2.setLayoutParams(container1Prms);

		// butFooter2Container3
		butFooter2Container3 = findViewById(R.id.butFooter2Container3);
		LinearLayout.LayoutParams container2Prms = (LayoutParams) butFooter2Container3.getLayoutParams();
		container2Prms.bottomMargin = Constants.FOOTER2_INDICATION_GAP3();
		butFooter2Container3.setLayoutParams(container2Prms);

		// strong icon
		iconStrong = findViewById(R.id.footerIcon1);
		LinearLayout.LayoutParams iconStrongPrms = (LayoutParams) iconStrong.getLayoutParams();
		iconStrongPrms.width = Constants.FOOTER2_INDICATION_SIZE();
		// The icon's right margin gives the gap between the strong icon and its label.
		iconStrongPrms.rightMargin = indicationGap;
		iconStrong.setLayoutParams(iconStrongPrms);
		
		// strong text
		textStrong = findViewById(R.id.icon1_text);
		textStrong.setTextSize(TypedValue.COMPLEX_UNIT_PX, Constants.FOOTER2_TEXT_FONT_SIZE());
		LinearLayout.LayoutParams textStrongPrms = (LayoutParams) textStrong.getLayoutParams();
		textStrongPrms.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		textStrongPrms.height = LinearLayout.LayoutParams.FILL_PARENT;
		textStrong.setTypeface(Constants.FOOTER2_TEXT_FONT);
		textStrong.setLayoutParams(textStrongPrms);

		// weak icon
		iconWeak = findViewById(R.id.footerIcon2);
		LinearLayout.LayoutParams iconWeakPrms = (LayoutParams) iconWeak.getLayoutParams();
		iconWeakPrms.width = Constants.FOOTER2_INDICATION_SIZE();
		iconWeakPrms.rightMargin = indicationGap;
		// The left margin on the weak icon separates the weak pair from the strong pair before it.
		iconWeakPrms.leftMargin = indicationGap2;
		iconWeak.setLayoutParams(iconWeakPrms);

		// weak text
		textWeak = findViewById(R.id.icon2_text);
		textWeak.setTextSize(TypedValue.COMPLEX_UNIT_PX, Constants.FOOTER2_TEXT_FONT_SIZE());
		LinearLayout.LayoutParams textWeakPrms = (LayoutParams) textWeak.getLayoutParams();
		textWeakPrms.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		textWeakPrms.height = LinearLayout.LayoutParams.FILL_PARENT;
		textWeak.setTypeface(Constants.FOOTER2_TEXT_FONT);
		textWeak.setLayoutParams(textWeakPrms);

		//All Buttons
		allButtons = new ArrayList();
		// The back button's corner radius and icon inset come from this height, although its own
		// height is FOOTER2_BUT_HEIGHT; updateButton later replaces the radius.
		float buttonHeight = Constants.MAIN_BUTTON_HEIGHT();
		int index;
		
		//BackButton
		backButton = findViewById(R.id.butBack);
		LinearLayout.LayoutParams backButtrms = (LayoutParams) backButton.getLayoutParams();
		backButtrms.width = Constants.FOOTER2_BUT_BACK_WIDTH();
		backButtrms.height = Constants.FOOTER2_BUT_HEIGHT();
		backButton.setTypeface(Constants.FOOTER2_BUT_FONT);
		backButton.setLayoutParams(backButtrms);
		GradientDrawable bgShape = (GradientDrawable)backButton.getBackground();
		bgShape.setCornerRadius(buttonHeight /2.0f);
		// Compound drawables come back as left, top, right, bottom, so index 0 is the left icon;
		// the layout must give the button a left drawable or the next line fails.
		Drawable[] imgBackButton = backButton.getCompoundDrawables();
		Rect bounds = imgBackButton[0].getBounds();
		int boundsBackButtHeight = bounds.height();
		int iconSizeBackButton = Constants.FOOTER2_BUT_ICON_SIZE();
		// The horizontal inset centres the icon as if inside a square of the button height; with
		// height 100 and icon 40, left is 30 and right is 70.
		int marginBack = Math.round ((buttonHeight - Constants.FOOTER2_BUT_ICON_SIZE())/2.0f);
		bounds.left = marginBack;
		bounds.right = bounds.left + Constants.FOOTER2_BUT_ICON_SIZE();
		
		// The vertical offset centres the icon inside the drawable's previous bounds, not the
		// button; an old height of 60 and an icon of 40 give top 10. Integer division drops any
		// half pixel.
		int top = (boundsBackButtHeight - iconSizeBackButton)/2;
		bounds.top = top;
		bounds.bottom = bounds.top + Constants.FOOTER2_BUT_ICON_SIZE();
		imgBackButton[0].setBounds(bounds);
		//=========//BackButton
		
		//spcButton
		spcButton = findViewById(R.id.butWordsFooter2);
		LinearLayout.LayoutParams spcButtrms = (LayoutParams) spcButton.getLayoutParams();
		spcButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Constants.FOOTER2_TEXT_FONT_SIZE());
		spcButtrms.width = Constants.FOOTER2_NOTES_WIDTH();
		// A fixed width with wrap-content height lets the note grow to more lines instead of being
		// clipped.
		spcButtrms.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		spcButton.setTypeface(Constants.FOOTER2_TEXT_FONT);
		spcButton.setOnClickListener(this);
		spcButton.setLayoutParams(spcButtrms);
		
		//newButton
		buttonHeight = Constants.MAIN_BUTTON_HEIGHT();
		newButton = findViewById(R.id.butNew);
		LinearLayout.LayoutParams newButtrms = (LayoutParams) newButton.getLayoutParams();
		newButtrms.width = Constants.FOOTER2_BUT_NEW_WIDTH();
		newButtrms.height = Math.round(buttonHeight);
		newButton.setTypeface(Constants.FOOTER2_BUT_FONT);
		newButton.setLayoutParams(newButtrms);
		GradientDrawable newbtbgShape = (GradientDrawable)newButton.getBackground();
		newbtbgShape.setCornerRadius(buttonHeight /2.0f);
		Drawable[] imgNewButton = newButton.getCompoundDrawables();
		Rect newbounds = imgNewButton[0].getBounds();
		int boundsNewButtHeight = newbounds.height();
		int iconSizeNewButton = Constants.FOOTER2_BUT_ICON_SIZE();
		// Same centring as the back icon; updateButton later sets this button's height and radius
		// to the footer values, but this inset still uses the main button height.
		int marginNew = Math.round ((buttonHeight - Constants.FOOTER2_BUT_ICON_SIZE())/2.0f);
		newbounds.left = marginNew;
		newbounds.right = newbounds.left + Constants.FOOTER2_BUT_ICON_SIZE();
		
		int newtop = (boundsNewButtHeight - iconSizeNewButton)/2;
		newbounds.top = newtop;
		newbounds.bottom = newbounds.top + Constants.FOOTER2_BUT_ICON_SIZE();
		imgNewButton[0].setBounds(newbounds);
		//=========//newButton
		
		//bottomGapLeftView
		
		bottomGapLeftView = findViewById(R.id.pop_info_top_gap_left_view);
		LinearLayout.LayoutParams bottomGapLeftViewPrms = (LayoutParams) bottomGapLeftView.getLayoutParams();
		bottomGapLeftViewPrms.width = Constants.FOOTER2_BUT_INFO_SIZE();
        bottomGapLeftViewPrms.height = Constants.FOOTER2_BUT_INFO_SIZE();
        bottomGapLeftViewPrms.leftMargin = Constants.FOOTER2_BUT_INFO_RIGHT_MARGIN();
		bottomGapLeftView.setLayoutParams(bottomGapLeftViewPrms);
	
		bottomGapMiddleLeftView = findViewById(R.id.pop_info_top_gap_weight_middle_left_view);
		LinearLayout.LayoutParams bottomGapMiddleLeftViewPrms = (LayoutParams) bottomGapMiddleLeftView.getLayoutParams();
		// Both weighted spacers have their margins zeroed in code, whatever the layout declares.
		bottomGapMiddleLeftViewPrms.leftMargin = 0;
		bottomGapMiddleLeftViewPrms.rightMargin = 0;
		bottomGapMiddleLeftView.setLayoutParams(bottomGapMiddleLeftViewPrms);
		
		bottomGapRightView = findViewById(R.id.pop_info_top_gap_weight_right_view);
		LinearLayout.LayoutParams bottomGapRightViewPrms = (LayoutParams) bottomGapRightView.getLayoutParams();
		bottomGapRightViewPrms.leftMargin = 0;
		bottomGapRightViewPrms.rightMargin = 0;
		bottomGapRightView.setLayoutParams(bottomGapRightViewPrms);
		
		//=========//infoButton
		infoButton = findViewById(R.id.info_button);
		// The info and note buttons are left out of allButtons, so they get their listener here
		// rather than in the loop below.
		LinearLayout.LayoutParams infoButtrms = (LayoutParams) infoButton.getLayoutParams();
		infoButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Constants.FOOTER2_BUT_FONT_SIZE());
		infoButtrms.width = Constants.FOOTER2_BUT_INFO_SIZE();
        infoButtrms.leftMargin = 0;
		infoButtrms.height = Constants.FOOTER2_BUT_INFO_SIZE();
        infoButtrms.rightMargin = Constants.FOOTER2_BUT_INFO_RIGHT_MARGIN();
		infoButton.setTypeface(Constants.FOOTER2_BUT_FONT);
		infoButton.setOnClickListener(this);
		infoButton.setLayoutParams(infoButtrms);
		//=========//infoButton
		
		allButtons.add(backButton);
		allButtons.add(newButton);
		for (index = 0; index < allButtons.size(); index++) {
			Button tempBut = (Button) allButtons.get(index);	
			updateButton(tempBut, index, index);
			tempBut.setOnClickListener(this);
		}
		
		//spcButton Text
		String part1 = Globals.getTextFromID(R.string.WORDS_FOOTER2_NOTE_PART1 );
		String link = Globals.getTextFromID(R.string.WORDS_FOOTER2_NOTE_LINK );
		String part2 = Globals.getTextFromID(R.string.WORDS_FOOTER2_NOTE_PART2 );
		// The note is three strings joined, and only the middle one is styled.
		String fullPattern = part1.concat(link).concat(part2);

		SpannableString ss = new SpannableString(fullPattern);

		ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(getResources().getColor(R.color.COLOR_MAIN));
		// The span covers exactly the link text; if part1 has 12 characters and link has 5,
		// characters 12 through 16 are coloured. EXCLUSIVE_EXCLUSIVE keeps text inserted at either
		// edge unstyled.
		ss.setSpan(foregroundSpan, part1.length(), part1.length() + link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		UnderlineSpan underlineSpan = new UnderlineSpan();
		ss.setSpan(underlineSpan, part1.length(), part1.length() + link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		spcButton.setText(ss);
		//=========//spcButton
	}

	/**
	 * Clicks are matched by view identity, not by tag. Each of the four buttons maps to one
	 * MainActivity action, and any other view is ignored.
	 */
	@Override
	public void onClick(View v) {
		v.getTag();
		if (v == infoButton){
			Globals.mainActivity.showPopInfoView();
		}
		else if (v == spcButton){
			Globals.mainActivity.showPopSpcView();
		}
		else if (v == backButton){
			Globals.mainActivity.onBackPressed();
		}
		else if (v == newButton){
			Globals.mainActivity.backToNewCase();
		}
	}
}
