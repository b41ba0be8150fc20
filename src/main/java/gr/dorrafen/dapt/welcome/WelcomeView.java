/*
 * Shows the welcome screen and moves on to the main view when its next button is clicked.
 * Construction inflates welcome_layout into this RelativeLayout, makes this view the button's
 * click listener and fills in the version label.
 */
package gr.dorrafen.dapt.welcome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gr.dorrafen.dapt.Globals;
import gr.dorrafen.dapt.MainActivity;
import gr.dorrafen.dapt.R;

import java.util.Calendar;

public class WelcomeView extends RelativeLayout implements View.OnClickListener {


    public MainActivity mainActivity;
    public LinearLayout introView;
    public Button introButNext;


    public WelcomeView(Context context) {
        super(context);
        postInit();
    }

    public WelcomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        postInit();
    }

    public WelcomeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        postInit();
    }

    private void postInit() {
        // Inflate the layout
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.welcome_layout, this, true);

        TextView welcomeTitle = findViewById(R.id.welcome_title);
        TextView welcomeMainText = findViewById(R.id.welcome_main_text);
        introView = findViewById(R.id.welcome_intro_view);

        introButNext = findViewById(R.id.intro_but_next);
        introButNext.setOnClickListener(this);

        // The label uses the app's versionName from the package manager and the current calendar
        // year. Any failure, such as the checked NameNotFoundException or Globals not being set
        // up, is swallowed, so construction still completes and the label keeps whatever the
        // layout defines.
        try {
            TextView version = findViewById(R.id.version);
            Calendar calendar = Calendar.getInstance();  // creates calendar


            int year = calendar.get(Calendar.YEAR);
            String versionName = Globals.mainActivity.getPackageManager().getPackageInfo(Globals.context.getPackageName(), 0).versionName;
            version.setText("Version " + versionName + " | NORTHWIND " + "\u00A9" + " " + year);
        } catch (Exception e) {
            // version label is optional; leave it unset
        }


    }

    @Override
    public void onClick(View v) {
        v.getTag();

        // Navigation goes through Globals.mainActivity, so that must be set before the button is
        // clicked.
        if (v == introButNext) {
            Globals.mainActivity.showMainView();
        }
    }
}
