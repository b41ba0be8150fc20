/*
 * Builds a data row whose results are laid out as rows of result element views, with optional sign
 * icons between or below them. Each constructor runs postInit, which inflates the layout, looks up
 * the title, results container, separator and sub-note label, and sets their margins and fonts.
 * updateWithRowInfo relies on those lookups and rebuilds the result rows whenever it receives a
 * different info object. The three public lists record the views made by the last build, so
 * removeOldViews can detach them before the next build.
 */
package gr.dorrafen.dapt;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class DataRowResultView extends DataRowView {
    /**
     * Holds one LinearLayout per result row built in updateWithRowInfo; its children are removed
     * and re-added on each rebuild.
     */
    LinearLayout resultsContainer;
    /**
     * Null until the first updateWithRowInfo, then replaced by fresh lists on every rebuild,
     * together with the two lists below.
     */
    public ArrayList<LinearLayout> resultRows;
    public ArrayList<ResultElementView> resultElementViews;
    public ArrayList<ImageView> signImageViews;
    public TextView lblSubNote;
    
    public DataRowResultView(Context context) {
        super(context);
        postInit(context);
    }
    
    public DataRowResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        postInit(context);
    }
    
    public DataRowResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        postInit(context);
    }
    
    public void postInit(Context context) {
        inflate(context, R.layout.data_row_result_view, this);
        
        
        rowTitle = findViewById(R.id.rowTitle);
        LayoutParams rowTitle_params    = (LayoutParams) rowTitle.getLayoutParams();
        rowTitle_params.bottomMargin    = Constants.GENERAL_VERTICAL_GAP();
        rowTitle.setLayoutParams(rowTitle_params);
        
        resultsContainer = findViewById(R.id.resultsContainer);
        LayoutParams resultsContainer_params = (LayoutParams) resultsContainer.getLayoutParams();
        // Negative side margins of a third of the gap pull the container outward, partly
        // cancelling the half-gap margins each element gets. If the gap were 30 px, the container
        // would extend 10 px on each side and each outer element would be inset by 15 − 10 = 5 px.
        resultsContainer_params.leftMargin  = -1 * Math.round(Constants.RESULT_ELEMENT_HOR_GAP()/3.0f);
        resultsContainer_params.rightMargin = resultsContainer_params.leftMargin;
        resultsContainer.setLayoutParams(resultsContainer_params);
        
        seperatorView = findViewById(R.id.seperatorView);
        postUpdateSeperatorView();
        
        lblSubNote = findViewById(R.id.lbl_sub_note);
        LayoutParams lbl_subnote_params = (LayoutParams)lblSubNote.getLayoutParams();
        lbl_subnote_params.height = LayoutParams.WRAP_CONTENT;
        lblSubNote.setTypeface(Constants.FOOTER2_TEXT_FONT);
        lblSubNote.setTextSize(TypedValue.COMPLEX_UNIT_PX, Constants.FOOTER2_TEXT_FONT_SIZE());
        // The cast truncates, so at mainScale 1.5 the margin is 7 px, not 7.5.
        lbl_subnote_params.bottomMargin = (int)(5.0 * Constants.mainScale);
        lblSubNote.setLayoutParams(lbl_subnote_params);
    }
    
    /**
     * Requires all three lists to be non-null, which holds once updateWithRowInfo has run. Element
     * and sign views are removed from whichever row holds them, before the rows themselves are
     * removed from the container. The casts assume the parents are LinearLayouts, as the row
     * layouts built below are.
     */
    public void removeOldViews() {
        for (ResultElementView elView : resultElementViews) {
            LinearLayout parentLayout = (LinearLayout)elView.getParent();
            if (parentLayout != null) parentLayout.removeView(elView);
        }
        for (LinearLayout linearLayout : resultRows) {
            resultsContainer.removeView(linearLayout);
        }
        for (ImageView signImgView : signImageViews) {
            LinearLayout parentLayout = (LinearLayout)signImgView.getParent();
            if (parentLayout != null) parentLayout.removeView(signImgView);
        }
    }
    
    public void updateWithRowInfo(DataRowInfo rowInfo) {
        
        // This compares references, so passing the same object again skips the rebuild, even if
        // its fields have changed since the last call.
        if (this.rowInfo == rowInfo) {
            return;
        }
        
        this.rowInfo = rowInfo;
        
        rowTitle.updateWithTitle(rowInfo.title, this.rowInfo.titleType);
        
        // resultRows is null on the first call, so there is nothing to remove.
        if (resultRows != null) {
            removeOldViews();
        }
        
        // subNote must not be null, because equals is called on it. An empty note uses GONE, so
        // the label takes no space.
        if (rowInfo.subNote.equals("")) {
            lblSubNote.setVisibility(GONE);
        } else {
            lblSubNote.setVisibility(VISIBLE);
            lblSubNote.setText(this.rowInfo.subNote);
        }
        
        
        resultRows = new ArrayList<LinearLayout>();
        resultElementViews = new ArrayList<ResultElementView>();
        signImageViews = new ArrayList<ImageView>();
        LinearLayout currRowLayout = null;
        DataRowResultElementInfo prevDataRowResultElementInfo = null;
        // Example with inline A, inline B, block C and inline D: A opens a horizontal row, and B
        // joins it because B is inline and A is not block. C opens a vertical row because it is
        // block. D opens a new horizontal row because the element before it was block. The result
        // is rows [A,B], [C] and [D].
        for (DataRowResultElementInfo resultElementInfo : rowInfo.resultElements) {
            
            Boolean isBlockDisplay = false;
            if (resultElementInfo.display == DataRowResultElementInfo.DataRowResultElementDisplay.Block) {
                isBlockDisplay = true;
            }
            
            // A new row starts for the first element, for block elements and after a block element
            Boolean createNewResultLayout = false;
            if (currRowLayout == null) {
                createNewResultLayout = true;
            } else if (isBlockDisplay) {
                createNewResultLayout = true;
            }
            // This only runs when no new row has been chosen yet, so the previous element's
            // display alone decides the case for an inline element that follows a block one.
            if ((!createNewResultLayout) && (prevDataRowResultElementInfo != null)) {
                if (prevDataRowResultElementInfo.display == DataRowResultElementInfo.DataRowResultElementDisplay.Block) createNewResultLayout = true;
            }
            if (createNewResultLayout) {
                currRowLayout = new LinearLayout(getContext());
                if (isBlockDisplay) {
                    currRowLayout.setOrientation(LinearLayout.VERTICAL);
                } else {
                    currRowLayout.setOrientation(LinearLayout.HORIZONTAL);
                }

                resultRows.add(currRowLayout);
                resultsContainer.addView(currRowLayout);
                LayoutParams currRowLayout_params = (LayoutParams)currRowLayout.getLayoutParams();
                currRowLayout_params.width          = LayoutParams.MATCH_PARENT;
                currRowLayout_params.height         = LayoutParams.WRAP_CONTENT;
                currRowLayout_params.bottomMargin   = Constants.GENERAL_VERTICAL_GAP();
                // A block row that ends with a sign drops its bottom gap, so the next row follows
                // directly under the sign.
                if ((resultElementInfo.nextSignType != DataRowResultElementInfo.DataRowResultElementSignType.None) && isBlockDisplay) {
                    currRowLayout_params.bottomMargin   = 0;
                }
                
                
                currRowLayout.setLayoutParams(currRowLayout_params);
                // Clipping is turned off so that views reaching past the row's bounds, such as
                // signs with negative margins, are not cut off.
                currRowLayout.setClipChildren(false);
                currRowLayout.setClipToOutline(false);
                currRowLayout.setClipToPadding(false);
            }
            ResultElementView rsltElementView = new ResultElementView(getContext());
            currRowLayout.addView(rsltElementView);
            LayoutParams rsltElementView_params = (LayoutParams)rsltElementView.getLayoutParams();
            // Half-gap margins on both sides give a full gap between two adjacent elements. Weight
            // 1 on every element lets the elements of one horizontal row divide the row width
            // among themselves.
            rsltElementView_params.rightMargin  = Math.round(Constants.RESULT_ELEMENT_HOR_GAP()/2.0f);
            rsltElementView_params.leftMargin   = Math.round(Constants.RESULT_ELEMENT_HOR_GAP()/2.0f);
            rsltElementView_params.width        = LayoutParams.MATCH_PARENT;
            rsltElementView_params.height       = LayoutParams.WRAP_CONTENT;
            rsltElementView_params.weight       = 1;
            rsltElementView.setLayoutParams(rsltElementView_params);
            
            resultElementViews.add(rsltElementView);
            
            // The element is filled only after it has been attached and given its layout params.
            rsltElementView.updateWithInfo(resultElementInfo);
            
            // The sign is added after its element in the same row. In a horizontal row it
            // therefore sits between this element and the next one, and in a vertical block row it
            // sits below the element. Only Or and Plus are given a drawable here.
            if (resultElementInfo.nextSignType != DataRowResultElementInfo.DataRowResultElementSignType.None) {
                ImageView signImgView = new ImageView(getContext());
                signImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                signImageViews.add(signImgView);
                currRowLayout.addView(signImgView);
                if (resultElementInfo.nextSignType == DataRowResultElementInfo.DataRowResultElementSignType.Or) {
                    signImgView.setImageDrawable(getContext().getDrawable(R.drawable.icon_or));
                } else if (resultElementInfo.nextSignType == DataRowResultElementInfo.DataRowResultElementSignType.Plus) {
                    signImgView.setImageDrawable(getContext().getDrawable(R.drawable.icon_plus));
                }
                LayoutParams signImgView_params = (LayoutParams) signImgView.getLayoutParams();
                signImgView_params.width    = Constants.RESULT_ELEMENT_SIGN_SIZE();
                signImgView_params.height   = Constants.RESULT_ELEMENT_SIGN_SIZE();
                if (isBlockDisplay) {
                    signImgView_params.leftMargin   = 0;
                    signImgView_params.rightMargin  = 0;
                    signImgView_params.topMargin    = 0;
                    signImgView_params.bottomMargin = 0;
                    signImgView_params.gravity      = Gravity.CENTER_HORIZONTAL;

                } else {
                    // Negative margins let the sign overlap the neighbouring elements
                    float altOffset = (Constants.RESULT_ELEMENT_SIGN_SIZE() - Constants.RESULT_ELEMENT_HOR_GAP())/2.0f;
                    // Example: with a sign size of 40 and a gap of 20, altOffset is 10. At
                    // mainScale 1 that gives a left margin of −16 and a right margin of −14, so
                    // the sign overlaps its neighbours on both sides.
                    signImgView_params.leftMargin   = Math.round(-1 * (altOffset + 6*Constants.mainScale));
                    signImgView_params.rightMargin  = Math.round(-1 * (altOffset + 4*Constants.mainScale));
                    signImgView_params.topMargin    = 0;
                    signImgView_params.bottomMargin = 0;
                    signImgView_params.gravity      = Gravity.CENTER_VERTICAL;
                }
                signImgView.setLayoutParams(signImgView_params);
                // The elevation lifts the sign above overlapping views of lower elevation, so the
                // sign is drawn over them.
                signImgView.setElevation(Globals.dpToPx(10));
            }
            
            
            // Recorded so the next element can tell whether it follows a block element.
            prevDataRowResultElementInfo = resultElementInfo;
        }
        
        
    }
}
