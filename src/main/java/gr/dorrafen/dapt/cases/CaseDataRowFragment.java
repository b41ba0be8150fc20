/*
 * Shows one page of case data rows, page 1 or page 2 as chosen by the page field, inside a pager
 * driven by a CasesPagerAdapter. The pager adapter sets page, rows and pageAdapter before the view
 * exists. onCreateView then inflates the matching layout, sizes the header and margins from
 * Constants, and fills the rows if this fragment is the adapter's current target. Rows become
 * DataRowView children of rowsContainer through a DataRowArrayAdapter, and rowViews mirrors the
 * container's order. Choosing an option in a row refilters DataRowManager.INSTANCE.currentRowInfos
 * by page and reconciles the views in place.
 */
package gr.dorrafen.dapt.cases;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

import gr.dorrafen.dapt.Constants;
import gr.dorrafen.dapt.DataRowArrayAdapter;
import gr.dorrafen.dapt.DataRowInfo;
import gr.dorrafen.dapt.DataRowManager;
import gr.dorrafen.dapt.DataRowOption;
import gr.dorrafen.dapt.DataRowView;
import gr.dorrafen.dapt.FooterPage1View;
import gr.dorrafen.dapt.GeneralAppFragment;
import gr.dorrafen.dapt.Globals;
import gr.dorrafen.dapt.R;

import java.util.ArrayList;

public class CaseDataRowFragment extends GeneralAppFragment implements View.OnClickListener, DataRowView.DataRowViewDelegate {
    public DataRowArrayAdapter rowsArrayAdapter ;
    public ArrayList<DataRowInfo> rows;
    public String title;
    public Boolean hasBackButton=false;

    /**
     * Which row set this fragment shows. A value of 1 picks the page-1 layout with the Next footer
     * and any other value the page-2 layout; rows are kept only where DataRowInfo.page equals it.
     * It must be set before onCreateView, because the layout is chosen once, at first inflation.
     */
    public int page=0;

    public LinearLayout rowHeaderContainer;
    public LinearLayout rowsContainer;
    public FooterPage1View footerPage1View ;
    public LinearLayout butFooterContainer ;
    /**
     * Row views in the same order as the adapter positions and the children of rowsContainer;
     * created on the first updateContents call and null until then.
     */
    public ArrayList<View>rowViews;

    public Button homeButton;

    public ImageView headerImage;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is kept when the view is recreated. A kept view is first detached from
        // its old parent, because a view that still has a parent cannot be attached again.
        if (fragmentsView==null){
            if (page==1){
                fragmentsView = inflater.inflate(R.layout.fragment_case_data_rows_page1, container, false);
            }
            else{
                fragmentsView = inflater.inflate(R.layout.fragment_case_data_rows_page2, container, false);
            }
        }
        else{
            if (fragmentsView.getParent() != null) {
                ((ViewGroup)fragmentsView.getParent()).removeView(fragmentsView);
            }
        }
        footerPage1View = fragmentsView.findViewById(R.id.footer_page1_view);
        rowsContainer = fragmentsView.findViewById(R.id.rows_container);
        FrameLayout.LayoutParams rowContLayoutParams = (FrameLayout.LayoutParams) rowsContainer.getLayoutParams();
        // These margins and sizes are written on every call, so a reused view gets them too.
        rowContLayoutParams.leftMargin = Constants.GENERAL_HOR_GAP();
        rowContLayoutParams.rightMargin = Constants.GENERAL_HOR_GAP();
        rowsContainer.setLayoutParams(rowContLayoutParams);
        rowHeaderContainer = fragmentsView.findViewById(R.id.row_header_container);
        LinearLayout.LayoutParams rowHeaderContLayoutParams = (LinearLayout.LayoutParams) rowHeaderContainer.getLayoutParams();
        rowHeaderContLayoutParams.height = Constants.HEADER_HEIGHT();
        rowHeaderContainer.setLayoutParams(rowHeaderContLayoutParams);
        homeButton = fragmentsView.findViewById(R.id.header_home_button);
        LinearLayout.LayoutParams homeButtonParams = (LinearLayout.LayoutParams) homeButton.getLayoutParams();
        homeButtonParams.width = Constants.HEADER_BUT_HOME_SIZE();
        homeButtonParams.height = Constants.HEADER_BUT_HOME_SIZE();
        homeButton.setOnClickListener(this);
        homeButton.setLayoutParams(homeButtonParams);
        headerImage = fragmentsView.findViewById(R.id.header_image);
        LinearLayout.LayoutParams headerImageParams = (LinearLayout.LayoutParams) headerImage.getLayoutParams();
        headerImageParams.width = Constants.HEADER_LOGO_WIDTH();
        headerImageParams.height = Constants.HEADER_LOGO_HEIGHT();
        headerImage.setLayoutParams(headerImageParams);
        View topGapView = fragmentsView.findViewById(R.id.splash_screen_top_gap_left_view );
        LinearLayout.LayoutParams topGapLayoutParams = (LinearLayout.LayoutParams) topGapView.getLayoutParams();
        topGapLayoutParams.width = Constants.HEADER_BUT_HOME_SIZE();
        topGapLayoutParams.height = Constants.HEADER_BUT_HOME_SIZE();
        topGapView.setLayoutParams(topGapLayoutParams);
        this.view =topGapView;
        // Without a pager adapter the rows are left empty. Here only the adapter's current target
        // fills its rows, and only when it has a main fragment.
        if (this.pageAdapter==null){return fragmentsView;}
        if (this.pageAdapter.targetFragment==this){
            if (mainFragment!=null){
                updateContents();
            }
        }
        return fragmentsView;
    }
    public View view;
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Brings the row views in line with the adapter's current list. For each position, the view
     * already at that index is offered to getView for reuse. When a different view comes back, it
     * takes that slot in rowViews and in rowsContainer and the old view loses its delegate. Views
     * beyond the row count are then dropped, and on page 1 the footer's Next button is refreshed.
     */
    public void notifyDataRowViewsDataChanged(){
        int cnt = rowsArrayAdapter.getCount();
        for (int i=0;i<cnt;i++)
        {
            View existingRowView =null;
            if (i<rowViews.size()){
                existingRowView =rowViews.get(i);
            }
            View view = rowsArrayAdapter.getView(i, existingRowView,null);
            DataRowView curRowView =(DataRowView)view;
            curRowView.delegate = this;
            if (view!=existingRowView){
                if (i<rowViews.size()){
                    rowViews.set(i,view);
                }
                else{
                    rowViews.add(view);
                }
                // Removing first avoids the exception addView throws for a view that already has a
                // parent; removeView does nothing if the view is not a child.
                rowsContainer.removeView(view);
                rowsContainer.addView(view,i);
                if (existingRowView!=null) {
                    ((DataRowView) existingRowView).delegate = null;
                    rowsContainer.removeView(existingRowView);
                    rowViews.remove(existingRowView);
                }
            }
        }
        // drop row views left over beyond the current row count
        for (int i = rowViews.size()-1; i>=cnt; i--)
        {
            // Walking from the end keeps the indices of the views still to check valid while items
            // are removed. Example: 5 views and 3 rows remove index 4, then index 3.
            DataRowView dataRowView = (DataRowView)rowViews.get(i);
            rowsContainer.removeView(dataRowView);
            rowViews.remove(i);
            dataRowView.delegate = null;
        }
        // Next is enabled only when the manager reports page-2 rows, and it is drawn at half
        // opacity when disabled.
        if (page == 1){
            if (DataRowManager.INSTANCE.hasPage2Infos){
                footerPage1View.butNext.setEnabled(true);
                footerPage1View.butNext.setAlpha(1);
            }
            else{
                footerPage1View.butNext.setEnabled(false);
                footerPage1View.butNext.setAlpha(0.5F);
            }
        }
    }
    /**
     * The first call builds the adapter over rows as the pager adapter set them and adds one view
     * per row; the non-null adapter then marks that this setup is done. Later calls rebuild rows
     * from the manager's current infos, filtered by page, and reconcile the existing views instead
     * of recreating them.
     */
    public void updateContents(){
        if (rowsArrayAdapter==null) {
            rowsArrayAdapter = new DataRowArrayAdapter(this.getContext(), R.layout.data_row_segment_view);
            rowsArrayAdapter.list = rows;
            rowViews=new ArrayList<>();
            int cnt = rowsArrayAdapter.getCount();
            for (int i = 0; i < cnt; i++) {
                View view = rowsArrayAdapter.getView(i, null, null);
                rowsContainer.addView(view);
                // Read after addView, so these are the container's LinearLayout params; each row
                // then takes its natural height.
                LinearLayout.LayoutParams viewLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                viewLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(viewLayoutParams);
                DataRowView curRowView =(DataRowView)view;
                // Each row reports option choices back to this fragment through
                // dataRowViewDidSelectOption.
                curRowView.delegate = this;
                rowViews.add(view);
            }
            if (page == 1){
                if (DataRowManager.INSTANCE.hasPage2Infos){
                    footerPage1View.butNext.setEnabled(true);
                    footerPage1View.butNext.setAlpha(1);
                }
                else{
                    footerPage1View.butNext.setEnabled(false);
                    footerPage1View.butNext.setAlpha(0.5F);
                }
            }
        }
        else{
            rows = new ArrayList<>();
            for (DataRowInfo info : DataRowManager.INSTANCE.currentRowInfos){
                if (page == info.page){
                    rows.add(info);
                }
            }
            rowsArrayAdapter.list = rows;
            this.notifyDataRowViewsDataChanged();
        }
    }
    /**
     * Passes the choice to the manager, then rebuilds this page's list from the manager's current
     * infos, since a choice can change which rows exist. Example: infos on pages 1, 2, 1 give a
     * page-1 list of the first and third. Unlike updateContents, this leaves the rows field
     * unchanged and hands the list only to the adapter.
     */
    @Override
    public void dataRowViewDidSelectOption(@NotNull DataRowView rowView, @NotNull DataRowInfo dataRowInfo, @NotNull DataRowOption rowOption) {
        DataRowManager.INSTANCE.rowInfoDidSelectOption (dataRowInfo,rowOption);
        ArrayList<DataRowInfo> list = new ArrayList<>();
        for (DataRowInfo info: DataRowManager.INSTANCE.currentRowInfos){
            if (info.page==page){
                list.add(info);
            }
        }
        rowsArrayAdapter.list = list;
        this.notifyDataRowViewsDataChanged();
    }
    @Override
    public void onClick(View v) {
        // The back and home checks are independent. Back only calls onBackPressed, which returns
        // false and does nothing else here.
        if (v==backbutton){
            onBackPressed();
        }
        if (v==homeButton){
            // Home navigation goes through the global main activity rather than this fragment's
            // pager adapter.
            Globals.mainActivity.goToHomePage();
        }
    }
    public boolean onBackPressed() {
        return false;
    }
}
