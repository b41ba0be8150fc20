/*
 * Shows a data row with a title above a segment selector. postInit inflates the layout and makes
 * this row the selector's delegate, so a choice in the selector reaches the inherited
 * segmentSelectorViewDidSelectOption and from there the row's own delegate. updateWithRowInfo
 * depends on the views found in postInit. It sets isLarge on the selector before passing in the
 * options.
 */
package gr.dorrafen.dapt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DataRowSegmentView extends DataRowView {
    public SegmentSelectorView segmentSelectorView;
    
    public DataRowSegmentView(Context context) {
        super(context);
        postInit(context);
    }
    
    public DataRowSegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        postInit(context);
    }
    
    public DataRowSegmentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        postInit(context);
    }
    
    /**
     * Unlike the result row, this has no same-object check, so every call redraws the title and
     * options and reapplies the bottom margins.
     */
    public void updateWithRowInfo(DataRowInfo rowInfo) {
        this.rowInfo = rowInfo;
        rowTitle.updateWithTitle(rowInfo.title, this.rowInfo.titleType);
        segmentSelectorView.isLarge = rowInfo.isLarge;
        LayoutParams rowTitle_params = (LayoutParams) rowTitle.getLayoutParams();
        rowTitle_params.bottomMargin = Constants.GENERAL_VERTICAL_GAP();
        rowTitle.setLayoutParams(rowTitle_params);
        
        segmentSelectorView.updateWithOptions(rowInfo.options);
        LayoutParams segmentSelectorView_params = (LayoutParams) segmentSelectorView.getLayoutParams();
        segmentSelectorView_params.bottomMargin = Constants.GENERAL_VERTICAL_GAP();
        segmentSelectorView.setLayoutParams(segmentSelectorView_params);
    }
    
    public void postInit(Context context) {
        
        inflate(context, R.layout.data_row_segment_view, this);
        
        rowTitle = findViewById(R.id.rowTitle);
        segmentSelectorView = findViewById(R.id.segmentSelectorView);
        // Selections made in the selector come back through the handler inherited from
        // DataRowView.
        segmentSelectorView.delegate = this;
        seperatorView = findViewById(R.id.seperatorView);
        postUpdateSeperatorView();
        
    }
}
