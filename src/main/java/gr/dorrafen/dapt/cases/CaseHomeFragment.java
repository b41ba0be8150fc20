/*
 * Shows the cases start screen: a scrolling title, the logo and a rounded New button. Pressing New
 * makes the pager adapter push the page-1 data-row fragment. The view is inflated once and reused,
 * it is sized from Constants on each onCreateView, and the main fragment is published through the
 * static mainCasesFragment.
 */
package gr.dorrafen.dapt.cases;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import gr.dorrafen.dapt.Constants;
import gr.dorrafen.dapt.GeneralAppFragment;
import gr.dorrafen.dapt.R;

public class CaseHomeFragment extends GeneralAppFragment implements View.OnClickListener  {
    public String title;
    public Boolean hasBackButton=false;
    //UI Objects
    public ImageView startLogoImageView;
    public Button butNew;
    public static CasesMainFragment mainCasesFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (fragmentsView==null){
            fragmentsView = inflater.inflate(R.layout.fragment_case_home, container, false);
        }
        else{
            if (fragmentsView.getParent() != null) {
                ((ViewGroup)fragmentsView.getParent()).removeView(fragmentsView);
            }
        }

        TextView topTitleTextView = fragmentsView.findViewById(R.id.top_title);
        topTitleTextView.setText(title);
        topTitleTextView.setSelected(true); // necessary for marquee to work

        startLogoImageView = fragmentsView.findViewById(R.id.startLogoImageView);
        ViewGroup.LayoutParams startLogoImageViewLayoutParams = startLogoImageView.getLayoutParams();
        startLogoImageViewLayoutParams.width = Constants.MAIN_LOGO_START_SIZE_WIDTH();
        startLogoImageViewLayoutParams.height = Constants.MAIN_LOGO_START_SIZE_HEIGHT();
        startLogoImageView.setLayoutParams(startLogoImageViewLayoutParams);

        float butH = Constants.MAIN_BUTTON_HEIGHT();
        butNew = fragmentsView.findViewById(R.id.butNew);
        ViewGroup.LayoutParams butNewLayoutParams = butNew.getLayoutParams();
        // The button width is the logo width scaled by the configured percentage, then rounded.
        // butH stays a float for the corner radius of half the height, which rounds the ends fully
        // and needs a GradientDrawable background, and for the icon maths below.
        butNewLayoutParams.width = Math.round(startLogoImageViewLayoutParams.width*Constants.MAIN_BUTTON_WIDTH_PERCENTAGE_OF_LOGO());
        butNewLayoutParams.height = Math.round(butH);
        butNew.setLayoutParams(butNewLayoutParams);
        butNew.setTypeface(Constants.FOOTER2_BUT_FONT);
        butNew.setTextSize(TypedValue.COMPLEX_UNIT_PX, Constants.FOOTER2_BUT_FONT_SIZE());
        butNew.setOnClickListener(this);
        ((GradientDrawable)butNew.getBackground()).setCornerRadius(butH/2);
        // position the left icon of the button
        Drawable mDrawable = butNew.getCompoundDrawables()[0];
        // The layout must give the button a left drawable. Its bounds are moved so the icon sits
        // as far from the left edge as a vertically centred icon sits from the top and bottom of
        // the button, and it is centred within its original bounds height. Example: butH 60, icon
        // 24 and bounds height 32 give left 18, right 42, top 4 and bottom 28.
        Rect rec = mDrawable.getBounds();
        int boundsHeight = rec.height();
        int iconSize = Constants.FOOTER2_BUT_ICON_SIZE();
        rec.left = Math.round((butH-Constants.FOOTER2_BUT_ICON_SIZE())/2);
        rec.right = rec.left+Constants.FOOTER2_BUT_ICON_SIZE();
        rec.top = (boundsHeight-iconSize)/2;
        rec.bottom = rec.top + Constants.FOOTER2_BUT_ICON_SIZE();
        mDrawable.setBounds(rec);

        // This field is static, so it is shared by every instance and overwritten on each view
        // creation; mainFragment must be a CasesMainFragment.
        mainCasesFragment = (CasesMainFragment)this.mainFragment;
        return fragmentsView;
    }

    @Override
    public void onClick(View v) {
        // New appends the page-1 fragment through the adapter, which must be a CasesPagerAdapter.
        if (v==backbutton){
            onBackPressed();
        }
        else if (v==butNew){
            ((CasesPagerAdapter)this.pageAdapter).putPage1FragmentToList();
        }
    }

    public boolean onBackPressed() {
        return false;
    }
}
