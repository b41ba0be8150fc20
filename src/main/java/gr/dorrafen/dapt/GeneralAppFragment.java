/*
 * A page fragment shown inside a GeneralAppPagerAdapter. It keeps references to its adapter and
 * main fragment, which preDestroyMe drops when the page is taken out of the adapter. The other
 * callbacks and picker handlers are empty hooks.
 */
package gr.dorrafen.dapt;

import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import java.util.Date;

public class GeneralAppFragment extends Fragment implements TouchableListener{
	public GeneralAppPagerAdapter pageAdapter;
	public GeneralAppMainFragment mainFragment;
	public Date dateTimeTemp;
	public ListView listView;
	public ListView listViewRefreshable;
	public TouchableButton backbutton;
	public RelativeLayout connectionStatus;
	public GeneralAppFragment myInstance;
	public String titleId;
	public View fragmentsView;
	
	public Boolean firstTimeVisit = false;
	
	
	/**
	 * Called by the adapter and by GeneralAppMainFragment before the page is removed. Clearing
	 * these references keeps a removed page from keeping the pager objects reachable.
	 */
	public void preDestroyMe(Boolean destroyView) {
		Globals.debug("ClearViewFragment preDestroyMe:"+this);

		this.mainFragment = null;
		this.pageAdapter = null;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
	}
	
	@Override
	public void touchEventDetected(TouchableListViewRow view) {
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
	}

	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
	}
	
}
