/*
 * Hosts the whole app in one activity: onCreate derives a screen scale into Constants, sets the
 * language and storage path in Globals, then puts either a PIN view or the main view into the
 * R.id.main container. The main view inflates home_main and places casesMainFragment in the
 * fragment container, whose page adapter holds the navigation stack that back handling walks.
 * Overlays for web pages, info, links, SPC and PDF are plain views stacked on that same container.
 * Each overlay is kept in a public field so its close method or the back handler can remove it.
 * Dialog and loading-panel helpers are public so that other screens can use them.
 */
package gr.dorrafen.dapt;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.github.barteksc.pdfviewer.PDFView;

import gr.dorrafen.dapt.cases.CasesMainFragment;
import gr.dorrafen.dapt.helper.FileManager;
import gr.dorrafen.dapt.welcome.PinView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends FragmentActivity implements View.OnClickListener, DialogInterface.OnClickListener {

    /**
     * Resource ids of tab buttons that showLoadingPanel disables and hideLoadingPanel re-enables;
     * with an empty list both methods only toggle the panel.
     */
    List<Integer> tabButtonsIdList = new ArrayList<Integer>(3);

    private Configuration config;
    private Locale localeToUse;
    private Fragment fragment;
    public FragmentManager fragmentManager;

    public RelativeLayout loadingPanel;
    public Boolean hasBeenCreated = false;
    public DataRowManager dataRowManager;
    public String android_id = "";
    public String app_ver;

    private MainUserInfo mainUserInfo;

    public PinView pinView;
    public CasesMainFragment casesMainFragment;
    public PopSpcView popSpcView;
    public PopInfoView popInfoView;
    public PopLinksView popLinksView;
    public PopWebView popWebView;

    public FooterPage1View footerPage1View;
    public FooterPage2View footerPage2View;

    /**
     * Non-null only while a PDF overlay is on screen; onBackPressed(View) checks it first and sets
     * it back to null when it removes the overlay.
     */
    public PdfCustomView pdfViewOverlay;

    private final int SPLASH_DISPLAY_LENGTH = 4000;

    private PDFView pdfView;
    private TouchableButton btnFilters;

    public ViewGroup viewGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState means the framework restores no saved
        // fragments, so each creation builds its views and casesMainFragment from scratch.
        super.onCreate(null);

        pdfViewOverlay = null;
        Globals.context=getApplicationContext();
        // Initialization
        Constants.InitializeFonts(this);
        // Fix screen size
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density  = getResources().getDisplayMetrics().density;

        Constants.screenWidth=outMetrics.widthPixels;
        Constants.screenHeight=outMetrics.heightPixels;
        // Width divided by 414, so a 1080-pixel-wide screen gives about 2.609.
        Constants.mainScale=(float)(Constants.screenWidth/414.0);
        float r=(Constants.screenWidth/Constants.screenHeight);
        // When the width/height ratio reaches this threshold the scale is cut to two thirds, e.g.
        // 2.609 becomes about 1.739; lower ratios keep the full scale.
        if(r>=0.6665666865348816){
            Constants.mainScale=0.6666667f*Constants.mainScale;
        }

        Constants.density=density;

        // Created once here and reused by showMainView, the page helpers, goToHomePage and the
        // back handling below.
        casesMainFragment=new CasesMainFragment();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            View decorView = getWindow().getDecorView();
            // Hide the status bar.
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
            // Remember that you should never show the action bar if the
            // status bar is hidden, so hide that too if necessary.
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
        // Guards the one-time setup for this instance; hasBeenCreated starts false on each new
        // activity object.
        if (!hasBeenCreated) {
            hasBeenCreated = true;
            Globals.mainActivity = this;

            Globals.updateScreenSize();
            String packageName = Globals.context.getPackageName();
            // getDir returns a private directory named after the package, creating it if needed;
            // the trailing slash lets callers append file names directly.
            File appSaveRootDir = getDir(packageName, MODE_PRIVATE);
            Globals.appSaveRoot = appSaveRootDir.getAbsolutePath()+"/";
            Log.d("MAINACTIVITY","CREATE:"+Globals.appSaveRoot);
            mainUserInfo = MainUserInfo.getInstance();

            // We sanitize possible internal files that are of no use (possible previous installations files)
            FileManager.sanitizeInstallations(getApplicationContext());

            hasBeenCreated = true;
            Globals.debug("MainActivity onCreate:"+this);
            setContentView(R.layout.main);

            dataRowManager = new DataRowManager();

            try {
                String pkgName = getPackageName();
                PackageManager manager = getPackageManager();
                PackageInfo info = manager.getPackageInfo(pkgName, 0);
                // If the lookup fails, app_ver stays null.
                app_ver = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
               e.printStackTrace();
            }

            viewGroup = findViewById(R.id.main);

            try{
                localeToUse = Locale.getDefault();
                // "GR" selects Greek and any other value selects English; if reading the language
                // throws, for example because it is null, the device default is kept.
                if (mainUserInfo.language.equals("GR"))localeToUse = new Locale("el");
                else localeToUse = new Locale("en");
            }
            catch (Exception e){localeToUse = Locale.getDefault();}

            setLanguageConfiguration(localeToUse);

            String savedPIN=PreferencesConfig.loadPinFromPref(this);

            // A stored PIN equal to Constants.PIN skips the PIN screen; otherwise PinView is
            // shown, and the main view appears only once showMainView is called.
            if(savedPIN.equals(Constants.PIN)){showMainView();}else{showPinView();}
        }

        // Read on every onCreate, outside the one-time guard.
        android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // region PIN VIEW
    public void backToNewCase()  {
        dataRowManager.beginNew();
        onBackPressed(null);
    }
    public void showPinView()  {
        pinView=new PinView(this);
        pinView.mainActivity=this;

        viewGroup.addView(pinView);
        // The cast holds only while viewGroup is a RelativeLayout, whose addView gives the child
        // RelativeLayout.LayoutParams; the overlay is then stretched to cover the whole container.
        // The other show methods repeat this pattern.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pinView.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        pinView.setLayoutParams(params);
    }
// endregion

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);

    }

    @SuppressLint("ResourceAsColor")
    private void setLanguageConfiguration(Locale localeToUse) {

        // Copies the current configuration so that only the locale changes, applies it to the
        // resources and stores it in Globals.locale for other code.
        config = new Configuration(getResources().getConfiguration());
        config.locale = localeToUse;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        Globals.locale = localeToUse;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    @Override
    public void onClick(View v) {

    }

    public void showPopWebView(String string){
        popWebView=new PopWebView(this);
        viewGroup.addView(popWebView);
        // The key is passed to loadBody after the view is attached; the footer uses "privacy",
        // "terms" and "liability".
        popWebView.loadBody(string);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) popWebView.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        popWebView.setLayoutParams(params);
    }

    public void closePopWebView(){
        // removeView leaves the container unchanged when the view is no longer in it, and the
        // field is kept, so calling this again has no further effect.
        if (popWebView!=null)viewGroup.removeView(popWebView);
    }

    public void showPopSpcView(){
        popSpcView=new PopSpcView(this);

        popSpcView.mainActivity=this;
        viewGroup.addView(popSpcView);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) popSpcView.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        popSpcView.setLayoutParams(params);
    }

    public void closePopSpcView(){
        if (popSpcView!=null){
            viewGroup.removeView(popSpcView);
        }
    }

    public void showPopInfoView(){
        popInfoView=new PopInfoView(this);
        popInfoView.mainActivity=this;

        viewGroup.addView(popInfoView);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) popInfoView.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        popInfoView.setLayoutParams(params);
    }

    public void closePopInfoView(){
        if (popInfoView!=null){
            viewGroup.removeView(popInfoView);
        }
    }

    public void showPDF(String str){
        pdfViewOverlay=new PdfCustomView(this);
        pdfViewOverlay.mainActivity=this;
        viewGroup.addView(pdfViewOverlay);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pdfViewOverlay.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        pdfViewOverlay.setLayoutParams(params);
    }

    public void showPopLinksView(){
        popLinksView=new PopLinksView(this);
        popLinksView.mainActivity=this;

        viewGroup.addView(popLinksView);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) popLinksView.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        popLinksView.setLayoutParams(params);
    }

    public void closePopLinksView(){
        if (popLinksView!=null){
            viewGroup.removeView(popLinksView);
        }
    }

    public void showMainView()  {
        // Drops the PIN view and its back reference, then empties the container so no earlier
        // overlay stays on top of the newly inflated home layout.
        if (pinView!=null){
            viewGroup.removeView(pinView);
            pinView.mainActivity=null;
            pinView=null;
        }
        viewGroup.removeAllViews();
        View main = View.inflate(this, R.layout.home_main, null);
        viewGroup.addView(main);

        fragmentManager = getSupportFragmentManager();
        // Runs after the home layout is attached, because replace looks up R.id.fragmentsContainer
        // among the activity's views when the transaction executes.
        _constructAndFillHomeFragment();
    }

    public void showPage1View(){
        // Requires casesMainFragment.casesPageAdapter to exist already; this method does not check
        // it for null.
        casesMainFragment.casesPageAdapter.putPage1FragmentToList();
    }

    public void showPage2View(){
        casesMainFragment.casesPageAdapter.putPage2FragmentToList();
    }

    private void _constructAndFillHomeFragment() {
        Globals.notificationRequestFromActivity = true;

        fragmentManager=getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentsContainer, casesMainFragment);
        // commitAllowingStateLoss does not throw if the activity state was already saved; the
        // change is then not part of that saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }



    public void goToHomePage() {
        // Does nothing until the cases fragment has its adapter; otherwise it clears the current
        // data and returns to the root fragment.
        if (casesMainFragment != null && casesMainFragment.casesPageAdapter != null) {
            dataRowManager.beginNew();
            casesMainFragment.casesPageAdapter.gotoRootFragment();
        }
    }

    @Override
    public void onBackPressed() {
        // When nothing inside the app can go back, the activity is finished.
        if (!onBackPressed(null)) {
            finish();
        }
    }

    /**
     * Returns true if it handled the back step. The PDF overlay is checked first, then the adapter
     * stack: with 3 or more fragments one is popped, with exactly 2 it jumps to the root, and with
     * 0 or 1 it returns false. The other overlays are not checked here.
     */
    public Boolean onBackPressed(View view) {
        if (pdfViewOverlay!=null){
            viewGroup.removeView(pdfViewOverlay);
            pdfViewOverlay=null;
            return true;
        }

        if (casesMainFragment != null && casesMainFragment.casesPageAdapter != null) {

            int fragmentsCount = casesMainFragment.casesPageAdapter.fragmentsList.size();

            if (fragmentsCount > 2){
                casesMainFragment.casesPageAdapter.onBackPressed();
                return true;
            }else if (fragmentsCount > 1){
                casesMainFragment.casesPageAdapter.gotoRootFragment();
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a non-cancelable dialog whose body is a centered TextView. Both buttons share one
     * listener, which tells them apart by its which argument (BUTTON_POSITIVE or BUTTON_NEGATIVE).
     * The button labels are string resource ids. The dialog is already showing when it is
     * returned, so the caller can dismiss it later.
     */
    public Dialog showMessage(String text, boolean hasNegativeBut, DialogInterface.OnClickListener onClickListener,
                              int positiveButtonText, int negativeButtonText) {
        AlertDialog.Builder ad = new AlertDialog.Builder(this);

        TextView titleTv = new TextView(this);
        titleTv.setText("");
        titleTv.setPadding(10, 10, 10, 10);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setTextSize(23);

        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setPadding(10, 10, 10, 10);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(18);

        ad.setView(tv);
        ad.setCancelable(false);
        ad.setPositiveButton(positiveButtonText,
                onClickListener
        );
        if (hasNegativeBut) {
            ad.setNegativeButton(negativeButtonText,
                    onClickListener
            );
        }
        final Dialog dialog = ad.create();

        dialog.show();
        return dialog;

    }

    public Dialog showMessage(String text, boolean hasNegativeBut,
                              DialogInterface.OnClickListener onClickListener) {
        // Same dialog, with R.string.ok and R.string.cancel as the button labels.
        return showMessage(text, hasNegativeBut, onClickListener,
                R.string.ok, R.string.cancel);
    }

    public void notifyDidFailWithError(String error_msg) {

        RelativeLayout loadingPanel;
        // Looks the panel up in the current layout and hides it.
        loadingPanel = findViewById(R.id.loadingPanel);
        loadingPanel.setVisibility(View.GONE);
    }

    public void showLoadingPanel() {
        if (tabButtonsIdList.size() != 0 && tabButtonsIdList != null) {
            // Disables each listed button that exists in the current layout, then shows the panel.
            for (Integer i = 0; i < tabButtonsIdList.size(); i++) {
                TextImageButton button = findViewById(tabButtonsIdList.get(i));
                if (button != null) {
                    button.setEnabled(false);
                }
            }
        }

        loadingPanel = findViewById(R.id.loadingPanel);
        // setOnClickListener makes the panel clickable even with a null listener, so while visible
        // it takes taps meant for the views beneath it.
        loadingPanel.setOnClickListener(null);
        loadingPanel.setVisibility(View.VISIBLE);
    }

    public void hideLoadingPanel() {
        // Reverses showLoadingPanel; here every listed id must resolve to a button, because the
        // result is used without a null check.
        if (tabButtonsIdList.size() != 0 && tabButtonsIdList != null) {
            for (Integer i = 0; i < tabButtonsIdList.size(); i++) {
                TextImageButton button = findViewById(tabButtonsIdList.get(i));
                button.setEnabled(true);
            }
        }
        loadingPanel = findViewById(R.id.loadingPanel);
        loadingPanel.setVisibility(View.GONE);
    }

    private void confirmSmallScreenExitDialog() {

        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setTitle("Alert");
        alert.setMessage("Sorry, the screen size is not supported");
        alert.setCancelable(false);
        alert.setCanceledOnTouchOutside(false);
        alert.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {

            @SuppressLint("NewApi")
            public void onClick(DialogInterface dialog, int whichButton) {
                alert.dismiss();
                finish();
            }
        });
        alert.show();
    }

    @Override
    public void onResume() {
        super.onResume();


        if (mainUserInfo != null) {
            if (mainUserInfo.hasLoggedIn.equals("YES")) {

            }
        }
    }
}
