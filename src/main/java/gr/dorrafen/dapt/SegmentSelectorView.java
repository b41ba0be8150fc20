/*
 * Shows two or three mutually exclusive options as a row of joined buttons and reports the chosen
 * option to a delegate. postInit loads the colors, inflates three buttons and routes their clicks
 * to onClick. updateWithOptions maps each DataRowOption to a visible button by index and marks the
 * preselected one. A click goes from onClick to onButtonPress, which finds the option at that
 * index, ignores blocked ones, repaints through updateButtonsSelectionStatus and calls the
 * delegate. updateWithOptions must run before any click is handled.
 */
package gr.dorrafen.dapt;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class SegmentSelectorView extends LinearLayout implements View.OnClickListener {

    /**
     * Called only for a user's choice; options marked selected in updateWithOptions do not trigger
     * it.
     */
    public interface SegmentSelectorViewDelegate {
        void segmentSelectorViewDidSelectOption(DataRowOption option);
    }

    public Button middleSegmentButton;
    /**
     * Buttons in use for the current options, in the same order as options; allButtons keeps all
     * three.
     */
    public ArrayList<Button> buttons;
    public ArrayList<Button> allButtons;
    public ArrayList<DataRowOption> options;
    public Button selectedButton;
    public SegmentSelectorViewDelegate delegate;
    /**
     * Read by updateWithOptions to pick the segment height, so it must be set before that call.
     */
    public boolean isLarge = false;
    public int height;
    public int colorBGDisabled;
    public int colorBGSelected;
    public int colorBGNormal;
    public int colorTextDisabled;
    public int colorTextSelected;
    public int colorTextNormal;


    public SegmentSelectorView(Context context) {
        super(context);
        postInit(context);
    }

    public SegmentSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        postInit(context);
    }

    public SegmentSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        postInit(context);
    }

    public void postInit(Context context){

        colorBGDisabled = Globals.getColor(R.color.COLOR_SEGMENT_DISABLED_BG);
        colorBGSelected = Globals.getColor(R.color.COLOR_SEGMENT_SELECTED_BG);
        colorBGNormal = Globals.getColor(R.color.COLOR_SEGMENT_NORMAL_BG);
        colorTextDisabled = Globals.getColor(R.color.COLOR_SEGMENT_DISABLED_TEXT);
        colorTextSelected = Globals.getColor(R.color.COLOR_SEGMENT_SELECTED_TEXT);
        colorTextNormal = Globals.getColor(R.color.COLOR_SEGMENT_NORMAL_TEXT);

        inflate(context, R.layout.segment_selector_view, this);

        // Array
        allButtons = new ArrayList<> ();
        allButtons.add(findViewById(R.id.but_segment_0));
        allButtons.add(findViewById(R.id.but_segment_1));
        allButtons.add(findViewById(R.id.but_segment_2));

        // The middle button is the one hidden when there are only two options.
        middleSegmentButton = allButtons.get(1);

        // Set fonts and click events
        for (int i = 0; i < allButtons.size(); i++) {
            initializeButton(allButtons.get(i), i);
        }
    }

    public void initializeButton(Button button, int tag){

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
        button.setLayoutParams(params);

        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, Constants.SEGMENT_TITLE_FONT_SIZE());
        button.setTypeface(Constants.SEGMENT_TITLE_FONT);
        button.setOnClickListener(this);
    }

    public void updateWithOptions(ArrayList<DataRowOption> options){
        selectedButton = null;
        this.options = options;
        // A fresh copy of allButtons, so removing the middle button below leaves allButtons
        // intact.
        buttons = new ArrayList<> (allButtons);

        // With two options the middle button is dropped, so options 0 and 1 go to the outer
        // buttons. Any other count keeps all three, and the loops read buttons and options at the
        // same index, so the list must hold two or three entries.
        if (options.size() == 2) {
            middleSegmentButton.setVisibility(GONE);
            buttons.remove(middleSegmentButton);
        }
        else {
            middleSegmentButton.setVisibility(VISIBLE);
        }

        height = Constants.ROW_SEGMENT_HEIGHT();

        if (isLarge) {
            height = Constants.ROW_SEGMENT_HEIGHT_LARGE();
        }


        for (int i=0; i<this.options.size(); i++) {
            DataRowOption option = this.options.get(i);
            Button button = buttons.get(i);
            button.setText(Html.fromHtml(option.title));

            // If several options are marked selected the last one wins; if none is, no button is
            // highlighted.
            if (option.selected) {
                selectedButton = button;
            }

        }

        updateButtonsSelectionStatus();

    }

    public void onButtonPress(Button button) {
        if (selectedButton == button) { // Check if button is already selected
            return;
        }

        DataRowOption selectedOption = null;
        // The option is found by the button's position in buttons; a button outside that list
        // leaves selectedOption null and the press is ignored.
        for (int i=0; i<buttons.size(); i++) {
            Button b = buttons.get(i);
            if (button == b) {
                selectedOption = options.get(i);
            }
        }


        // Blocked options cannot be chosen, and the delegate is called only after the buttons are
        // repainted.
        if (selectedOption != null && !selectedOption.isBlocked) {
            selectedButton = button;
            updateButtonsSelectionStatus();
            if (delegate != null) {
                delegate.segmentSelectorViewDidSelectOption(selectedOption);
            }
        }

    }

    public void updateButtonsSelectionStatus(){
        for (int i = 0; i < buttons.size(); i++)
        {
            Button button = buttons.get(i);
            GradientDrawable backgroundGD = (GradientDrawable)button.getBackground();

            // Blocked takes precedence over selected, so a blocked option is drawn disabled even
            // when it is the selected one.
            if (options.get(i).isBlocked) {
                backgroundGD.setColor(colorBGDisabled);
                button.setTextColor(colorTextDisabled);
            }
            else if (button == selectedButton) {
                backgroundGD.setColor(colorBGSelected);
                button.setTextColor(colorTextSelected);
            }
            else {
                backgroundGD.setColor(colorBGNormal);
                button.setTextColor(colorTextNormal);
            }

            // Half the height makes the outer ends fully rounded: an 80 pixel height gives a
            // radius of 40.
            float radius = height/2.0f;

            if (i == 0) {
                // Radii come in pairs for the top-left, top-right, bottom-right and bottom-left
                // corners. The first button rounds only its left corners, the last only its right
                // ones, and a middle button stays square.
                backgroundGD.setCornerRadii(new float[] {radius, radius, 0, 0, 0, 0, radius, radius});
            }
            else if (i == buttons.size() - 1) {
                backgroundGD.setCornerRadii(new float[] {0, 0, radius, radius, radius, radius, 0, 0});
            }
            else {
                backgroundGD.setCornerRadii(new float[] {0, 0, 0, 0, 0, 0, 0, 0});
            }


            LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) button.getLayoutParams();
            buttonParams.height = height;
            button.setLayoutParams(buttonParams);
        }

    }

    @Override
    public void onClick(View v) {
        if (v instanceof Button) {
            Button b = (Button)v;
            onButtonPress(b);
        }
    }
}
