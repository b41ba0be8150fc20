/*
 * Base for the data rows: it holds the title view, separator, current row info and a delegate, and
 * passes selector choices on to that delegate together with the row info. Subclasses inflate their
 * own layouts, assign rowTitle and seperatorView, and then call postUpdateSeperatorView.
 */
package gr.dorrafen.dapt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class DataRowView extends LinearLayout implements SegmentSelectorView.SegmentSelectorViewDelegate {
    public interface DataRowViewDelegate {
        void dataRowViewDidSelectOption(DataRowView dataRowView, DataRowInfo rowInfo, DataRowOption option);
    }
    public RowTitleView rowTitle;
    public View seperatorView;
    public DataRowInfo rowInfo;
    public DataRowViewDelegate delegate;

    public DataRowView(Context context) {
        super(context);
    }
    
    public DataRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public DataRowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public void updateWithRowInfo(DataRowInfo rowInfo) {
        this.rowInfo = rowInfo;
    }
    
    /**
     * Does nothing when no delegate is set. rowInfo is whatever updateWithRowInfo last stored, so
     * it is null if no update has happened yet.
     */
    public void segmentSelectorViewDidSelectOption(DataRowOption option) {
        if (delegate != null) {
            delegate.dataRowViewDidSelectOption(this, rowInfo, option);
        }
    }
    
    /**
     * Requires seperatorView to be assigned already and to sit in a LinearLayout, because its
     * params are cast to LinearLayout.LayoutParams.
     */
    public void postUpdateSeperatorView() {
        LinearLayout.LayoutParams seperatorView1_params = (LinearLayout.LayoutParams) seperatorView.getLayoutParams();
        seperatorView1_params.bottomMargin = Constants.GENERAL_VERTICAL_GAP();
        seperatorView.setLayoutParams(seperatorView1_params);
    }
}
