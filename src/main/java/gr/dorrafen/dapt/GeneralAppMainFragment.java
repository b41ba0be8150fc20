/*
 * Hosts a GeneralAppPager and its adapter, and can tear down every page in one child-fragment
 * transaction. The remaining methods are empty hooks.
 */
package gr.dorrafen.dapt;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import gr.dorrafen.dapt.general.GeneralQuestion;

import java.util.Iterator;

public class GeneralAppMainFragment extends Fragment{
	/**Constructor*/
	public GeneralAppMainFragment(){
	}
	public GeneralAppPager pager;
	public GeneralAppPagerAdapter pageAdapter;
	public boolean refreshFromPullDownAction = false;

	public void fragmentDidAttachView(GeneralAppFragment f){
	}

	public void fragmentDidCreateView(GeneralAppFragment f){
	}
	
	public void destroyMyView() {
		// Does nothing when there is no adapter or no pages. The removals use the child fragment
		// manager, so the pages must have been added through it.
		if (pageAdapter != null && pageAdapter.fragmentsList != null && pageAdapter.fragmentsList.size() > 0) {
			FragmentManager pageAdapterFM = getChildFragmentManager();
			FragmentTransaction t = pageAdapterFM.beginTransaction();

			// Pages are removed from the transaction only; fragmentsList itself keeps its entries.
			Iterator<Fragment> it = pageAdapter.fragmentsList.iterator();

			while (it.hasNext()) {
				Fragment f = it.next();
				if(f instanceof GeneralAppFragment) {
					((GeneralAppFragment) f).preDestroyMe(true);
				}
				t.remove(f);
			}

			// commitAllowingStateLoss still commits after the host's state has been saved, where
			// commit() would throw IllegalStateException.
			t.commitAllowingStateLoss();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	public void requestGeneralOptionsFragment(GeneralQuestion question) {

	}
}
