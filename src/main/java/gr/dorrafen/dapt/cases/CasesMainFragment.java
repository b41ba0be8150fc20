/*
 * Hosts the cases view pager and attaches a CasesPagerAdapter to it on resume. The adapter is
 * built once, and only after the activity has raised Globals.notificationRequestFromActivity. The
 * flag is cleared when used, so later resumes leave the pager as it is.
 */
package gr.dorrafen.dapt.cases;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gr.dorrafen.dapt.DataRowManager;
import gr.dorrafen.dapt.GeneralAppFragment;
import gr.dorrafen.dapt.GeneralAppMainFragment;
import gr.dorrafen.dapt.Globals;
import gr.dorrafen.dapt.R;

public class CasesMainFragment extends GeneralAppMainFragment implements View.OnClickListener {

    public DataRowManager dataRowManager ;
    public CasesPagerAdapter casesPageAdapter;

    private View fragmentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        fragmentView = inflater.inflate(R.layout.fragment_main, container, false);
        pager = fragmentView.findViewById(R.id.viewpager);
        return fragmentView;
    }
    @Override
    public void onResume() {
        super.onResume();
        dataRowManager = DataRowManager.INSTANCE;
        // Setup waits until DataRowManager.INSTANCE is available.
        if (dataRowManager == null){
            return;
        }
        if (Globals.notificationRequestFromActivity == false){
            return;
        }
        // The flag is cleared before building, so one request leads to at most one setup pass.
        Globals.notificationRequestFromActivity = false;
        if (casesPageAdapter == null){
            casesPageAdapter = new CasesPagerAdapter(getChildFragmentManager(), pager, this);
            pager.setAdapter(casesPageAdapter);
            // A new adapter starts with its home fragment as target; the pager jumps to the last
            // fragment only when the target differs from home.
            if (casesPageAdapter.targetFragment != casesPageAdapter.homeFragment) {
                casesPageAdapter.goToLastFragment();
            }
        }
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause, so the global flag shows this fragment is no longer
        // resumed.
        Globals.casesFragmentResumed = false;
        super.onPause();
    }

    @Override
    public void fragmentDidCreateView(GeneralAppFragment fragment) {
        super.fragmentDidCreateView(fragment);
        if (fragment == casesPageAdapter.homeFragment ){
            CaseHomeFragment homeCaseFragment = casesPageAdapter.homeFragment;
            GeneralAppFragment targetFragment = casesPageAdapter.targetFragment;
        }
    }

    @Override
    public void onClick(View v) {

    }
}
