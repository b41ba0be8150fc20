/*
 * Backs a ViewPager with fragmentsList used as a stack of pages: index 0 is the root and the last
 * entry is the one shown. The removal helpers take a fragment out of both the FragmentManager and
 * the list, using the caller's transaction when one is given and otherwise opening and committing
 * their own. getItemPosition always returns POSITION_NONE, so every notifyDataSetChanged makes the
 * pager rebuild its pages. goToLastFragment moves the pager to the top of the stack on the UI
 * thread and records that page in targetFragment.
 */
package gr.dorrafen.dapt;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class GeneralAppPagerAdapter extends FragmentPagerAdapter implements View.OnClickListener, DialogInterface.OnClickListener{
	public Dialog dialogEntryNotComplete;
	public GeneralAppFragment targetFragment;
	
	public ViewPager pager;
	/**
	 * Positions in the pager are indices into this list, so the list order decides the page order.
	 */
	public List<Fragment> fragmentsList = new ArrayList<Fragment>(1);
	
	public GeneralAppPagerAdapter(FragmentManager fm){
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentsList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentsList.size();
	}
	
	@Override
	public int getItemPosition(Object item) {
	    return POSITION_NONE;
	}
	
	@Override
	public void notifyDataSetChanged(){
		super.notifyDataSetChanged();
	}
	
	/**
	 * Matches by class name, ignoring case, and returns the first match, or null when none
	 * matches.
	 */
	public Fragment getFragment(Class<? extends Fragment> fragmentClass) {
		Fragment result = null;
		for (int i=0; i<fragmentsList.size(); i++){
			if (fragmentClass.getName().equalsIgnoreCase(fragmentsList.get(i).getClass().getName())){
				result = fragmentsList.get(i);
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Same name match as getFragment, but returns the index, or -1 when none matches.
	 */
	public int getFragmentsPosition(Class<? extends Fragment> fragmentClass) {
		int result = -1;
		for (int i=0; i<fragmentsList.size(); i++){
			if (fragmentClass.getName().equalsIgnoreCase(fragmentsList.get(i).getClass().getName())){
				result = i;
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * When t is null a transaction is opened and committed here. When the caller passes one, the
	 * caller must commit it. If the fragment has no FragmentManager, it is only taken out of the
	 * list. This overload also clears the page's back-references.
	 */
	public void removeFragment(GeneralAppFragment f, FragmentTransaction t, Boolean destroy) {
		Boolean commit = false;
		if (t == null){
			FragmentManager m = f.getFragmentManager();
			if (m != null) {
				t = m.beginTransaction();
				commit = true;
			}
		}

		if (t != null){
			t.remove(f);
		}
		
		f.preDestroyMe(destroy);
		f.pageAdapter = null;
		fragmentsList.remove(f);
		
		if(commit){
			t.commitAllowingStateLoss();
		}
	}

	/**
	 * Same as the overload above but without preDestroyMe; a call whose argument is typed
	 * GeneralAppFragment uses the other overload.
	 */
	public void removeFragment(Fragment f, FragmentTransaction t, Boolean destroy) {
		Boolean commit = false;

		if (t == null){
			FragmentManager m = f.getFragmentManager();
			if (m != null) {
				t = m.beginTransaction();
				commit = true;
			}
		}
		
		if (t != null){
			t.remove(f);
		}

		fragmentsList.remove(f);
		
		if(commit){
			t.commitAllowingStateLoss();
		}
	}
	
	public void gotoRootFragment(){
		emptyAdapter(true, false);
		//Only the root fragment is left in the pool
		if (!fragmentsList.isEmpty()){
			// targetFragment is set at once here, and goToLastFragment sets it again when its
			// runnable runs.
			targetFragment = (GeneralAppFragment)fragmentsList.get(0);
			goToLastFragment();
		}
	}

	/**
	 * When removeRoot is false, the root at index 0 is kept. When it is true, every page is removed.
	 * Every entry must be a GeneralAppFragment, or the cast throws.
	 */
	public void emptyAdapter(Boolean destroy, Boolean removeRoot) {
		// Pages are removed from the end, so size minus one is always a valid index. With four
		// pages and removeRoot false, indices 3, 2 and 1 go and the root stays. All removals share
		// one transaction, taken from the top page's manager, and are committed together.
		int stackSize = fragmentsList.size();
		
		if (stackSize > 0){
			FragmentManager m = ((GeneralAppFragment)fragmentsList.get(stackSize-1)).getFragmentManager();
			FragmentTransaction t = null;
			if(m != null) {
				t = m.beginTransaction();
			}
			while (fragmentsList.size() > (!removeRoot?1:0))
			{
				removeFragment((GeneralAppFragment)fragmentsList.get(fragmentsList.size()-1), t, destroy);
			}

			if (t!=null){
				t.commitAllowingStateLoss();
			}

			notifyDataSetChanged();
		}
	}
	
	public void goToLastFragment() {
		if (fragmentsList.size() > 0 && pager != null){
			// Pager calls must run on the main thread. pager is checked again inside because it
			// may be cleared before the runnable runs, and the target index is read from the list
			// at that time.
			Globals.mainActivity.runOnUiThread(new Runnable() {
	            @Override
	            public void run() {
	            	if (pager != null){
	            		int adapterGoTo = fragmentsList.size()-1;
	            		pager.setCurrentItem(adapterGoTo);
	            		targetFragment = (GeneralAppFragment)getItem(adapterGoTo);
	            	}
	            }
	        });        
		}
    }

	@Override
	public void onClick(View v) {
	}

	public void onBackPressed() {
		// Forwards with a null view, so any handling added to onClick must accept null.
		onClick(null);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}


}
