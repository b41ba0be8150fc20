/*
 * Keeps the ordered list of fragments the cases pager shows: a home fragment first, then data-row
 * fragments for page 1 and page 2 pushed on top. Each put…ToList method creates a fragment, fills
 * its fields and makes it the target before appending it. It then notifies the pager and moves to
 * the last item. The target fragment fills its own rows when its view is created, and onClick pops
 * page 2 back to page 1.
 */
package gr.dorrafen.dapt.cases;

import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import gr.dorrafen.dapt.DataRowInfo;
import gr.dorrafen.dapt.DataRowManager;
import gr.dorrafen.dapt.GeneralAppFragment;
import gr.dorrafen.dapt.GeneralAppPager;
import gr.dorrafen.dapt.GeneralAppPagerAdapter;
import gr.dorrafen.dapt.Globals;

import java.util.ArrayList;

public class CasesPagerAdapter extends GeneralAppPagerAdapter {

    public CaseHomeFragment homeFragment;
    public CaseDataRowFragment page1Fragment;
    public CaseDataRowFragment page2Fragment;
    public CasesMainFragment casesMainFragment;
    /**
     * Set by onClick while page 2 is being removed, and read by the posted runnable, which clears
     * it after selecting that fragment.
     */
    public GeneralAppFragment newTargetFragment;

    public CasesPagerAdapter(FragmentManager fm, GeneralAppPager pager, CasesMainFragment mainFragment) {
        super(fm);
        casesMainFragment = mainFragment;
        this.fragmentsList = new ArrayList<>();
        homeFragment = new CaseHomeFragment();
        homeFragment.pageAdapter = this;
        homeFragment.mainFragment = this.casesMainFragment;
        this.fragmentsList.add(homeFragment);
        this.targetFragment =homeFragment;
        this.pager = pager;

    }

    /**
     * Expects homeFragment to have just been replaced. The new home becomes the target and is
     * appended after the existing entries.
     */
    private void prepareNewCaseHomeFragment(String title) {
        homeFragment.title = title;
        homeFragment.pageAdapter = this;
        homeFragment.hasBackButton = true;
        homeFragment.mainFragment = this.casesMainFragment;
        this.targetFragment = homeFragment;
        this.fragmentsList.add(homeFragment);

    }

    public CaseHomeFragment putNewCaseHomeFragmentToList(String title){
        homeFragment = new CaseHomeFragment();
        prepareNewCaseHomeFragment(title) ;
        notifyDataSetChanged();
        goToLastFragment();
        return homeFragment;
    }
    @Override
    public void  gotoRootFragment(){
        // homeFragment may point at a home pushed later, so it is reset to the root entry before
        // going back.
        homeFragment = (CaseHomeFragment) this.fragmentsList.get(0) ;
        super.gotoRootFragment();
    }

    /**
     * page is set before putRowsToFragment, which filters by it, and that filtered list replaces
     * the rows assigned just before. The target is set before the fragment is appended, so its
     * onCreateView sees itself as target and fills its rows.
     */
    public void preparePage1Fragment() {
        page1Fragment.title = "";
        page1Fragment.page = 1;
        page1Fragment.pageAdapter = this;
        page1Fragment.hasBackButton = true;
        page1Fragment.mainFragment = this.casesMainFragment;
        page1Fragment.rows = DataRowManager.INSTANCE.currentRowInfos;
        this.putRowsToFragment(page1Fragment);
        this.targetFragment = page1Fragment;
        this.fragmentsList.add(page1Fragment);
    }
    public void preparePage2Fragment() {
        page2Fragment.title = "";
        page2Fragment.page = 2;
        page2Fragment.pageAdapter = this;
        page2Fragment.hasBackButton = true;
        page2Fragment.mainFragment = this.casesMainFragment;
        page2Fragment.rows = DataRowManager.INSTANCE.currentRowInfos;
        this.putRowsToFragment(page2Fragment);
        this.targetFragment = page2Fragment;
        this.fragmentsList.add(page2Fragment);
    }
    /**
     * Keeps only the manager's current infos whose page matches the fragment's; if none match, the
     * fragment gets an empty list.
     */
    public void putRowsToFragment(CaseDataRowFragment frag){
        ArrayList<DataRowInfo> list = new ArrayList<>();
        for (DataRowInfo info : DataRowManager.INSTANCE.currentRowInfos){
            if (info.page==frag.page){
                list.add(info);
            }
        }
        frag.rows=list;
    }
    /**
     * The order matters: prepare sets the target and appends, notifyDataSetChanged lets the pager
     * learn of the new entry, then goToLastFragment moves to it.
     */
    public CaseDataRowFragment putPage1FragmentToList(){
        page1Fragment = new CaseDataRowFragment();
        preparePage1Fragment();
        notifyDataSetChanged();
        goToLastFragment();
        return page1Fragment;
    }
    public CaseDataRowFragment putPage2FragmentToList(){
        page2Fragment = new CaseDataRowFragment();
        preparePage2Fragment();
        notifyDataSetChanged();
        goToLastFragment();
        return page2Fragment;
    }

    @Override
    public void onClick(View v) {
        // Work is done only when the target is home or page 2; with any other target, only the
        // loading indicator is hidden.
        Globals.hideLoadingIndicator();
        GeneralAppFragment currentFragment=null;
        Boolean removeAllFragmentsToPosition0And1 = false;
        this.newTargetFragment= null;
        if (this.pager==null){
            return;
        }

        if (this.targetFragment ==homeFragment){
            homeFragment.onBackPressed();
        }
        if (this.targetFragment ==page2Fragment){
            removeAllFragmentsToPosition0And1=true;
            currentFragment = page2Fragment;
            this.newTargetFragment=page1Fragment;
            // Clearing the field means a later putPage2FragmentToList creates a fresh page-2
            // fragment.
            page2Fragment=null;
        }

        if (removeAllFragmentsToPosition0And1){
            if ((currentFragment!=null) && (this.newTargetFragment!=null)){
                removeFragment(currentFragment, null,true);
                this.targetFragment = this.newTargetFragment;
                this.notifyDataSetChanged();
                // The page change is posted to the current thread's looper, so it runs after the
                // pager has handled notifyDataSetChanged. The index is looked up then, in the list
                // without page 2.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    public void run() {
                        int newTargetFragmentIndex = fragmentsList.indexOf(newTargetFragment);
                        pager.setCurrentItem(newTargetFragmentIndex);
                        targetFragment = (GeneralAppFragment) getItem(newTargetFragmentIndex);
                        newTargetFragment = null;
                    }
                });
            }
        }
    }
}
