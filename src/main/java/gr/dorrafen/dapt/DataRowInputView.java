/*
 * A data row view for input-link rows: a link button and a number field with minus and plus
 * buttons, sized in code from Constants after a layout is inflated. Every change to the number
 * goes through putNewValue, whether it is typed, confirmed from the keyboard or stepped by the
 * buttons. putNewValue stores the number on the row info and tells the delegate when the number
 * now matches a different option. The link button opens the row's address through the main
 * activity.
 */
package gr.dorrafen.dapt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DataRowInputView extends DataRowView implements View.OnClickListener,
		TextWatcher, TextView.OnEditorActionListener {

	public CustomButtonLink butLink;
	public ImageButton butSub;
	public EditText txtNumber;
	public ImageButton butAdd;
	public LinearLayout inputContainer;

	public DataRowInputView(Context context) {
		super(context);
		postInit(context);
	}

	public DataRowInputView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		postInit(context);
	}

	public DataRowInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		postInit(context);
	}

	/**
	 * rowInfo is assigned before the text is set, because setText fires onTextChanged, which reads
	 * and writes rowInfo. A value shown here is therefore parsed back through putNewValue.
	 */
	public void updateWithRowInfo(DataRowInfo rowInfoToUse) {
		if (rowInfo == rowInfoToUse) {
			return;
		}
		rowInfo = rowInfoToUse;
		rowTitle.updateWithTitle(rowInfo.title, rowInfo.titleType);
		if (rowInfo.hasValue) {
			txtNumber.setText("" + rowInfo.value);
		} else {
			txtNumber.setText("");
		}
		butLink.setText(rowInfo.title);
	}

	public void afterTextChanged(Editable s) {

	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * Each keystroke is parsed at once, so the row info follows the field while it is being typed.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		this.updateRowViewFromTxtNumber();
	}

	public void updateRowViewFromTxtNumber() {
		try {
			// putNewValue sets the text only when it differs, so re-entering onTextChanged from
			// inside this call ends there.
			this.putNewValue(Integer.parseInt(txtNumber.getText().toString()));
		} catch (NumberFormatException e) {
			// Text that is not a whole int, such as "-" or a number beyond int range, empties the
			// field. The second pass through onTextChanged then finds the field empty and only
			// clears hasValue.
			if (txtNumber.length() > 0) {
				txtNumber.setText("");
			}
			rowInfo.hasValue = false;
		} 
	}

	/**
	 * The value is committed and focus dropped; returning false still lets the default editor
	 * action run.
	 */
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		this.updateRowViewFromTxtNumber();
		this.txtNumber.clearFocus();
		return false;
	}

	/**
	 * Runs from every constructor. It inflates the layout into this view and then resizes each
	 * child, so these ids must exist in data_row_input_view.
	 */
	public void postInit(Context context) {
		int butAddSize = Constants.INPUT_VALUE_BUT_SIZE();
		inflate(context, R.layout.data_row_input_view, this);

		rowTitle = findViewById(R.id.rowTitle);

		int inputHeight = Constants.INPUT_VALUE_CONTENT_HEIGHT();
		// Seperator //
		this.seperatorView = findViewById(R.id.seperatorView);
		this.postUpdateSeperatorView();

		// button link //
		this.butLink = findViewById(R.id.butLink);
		LinearLayout.LayoutParams lParam = (LinearLayout.LayoutParams) butLink
				.getLayoutParams();
		lParam.height = inputHeight;
		lParam.rightMargin = Constants.INPUT_VALUE_HOR_SEPERATOR_GAP();
		butLink.setLayoutParams(lParam);
		butLink.setTypeface(Constants.INPUT_VALUE_LINK_FONT);
		butLink.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				Constants.INPUT_VALUE_LINK_FONT_SIZE());
		butLink.setOnClickListener(this);
		// Index 0 is the left compound drawable. It is centred horizontally in a square of the
		// input height: height 48 and icon 24 give left 12 and right 36.
		Drawable drawable = butLink.getCompoundDrawables()[0];
		Rect bounds = drawable.getBounds();
		bounds.left = Math.round((inputHeight - Constants
				.FOOTER2_BUT_ICON_SIZE()) / 2.0F);
		bounds.right = (bounds.left + Constants.FOOTER2_BUT_ICON_SIZE());
		drawable.setBounds(bounds);

		// button sub //
		this.butSub = findViewById(R.id.butSub);
		lParam = (LinearLayout.LayoutParams) butSub.getLayoutParams();
		lParam.height = butAddSize;
		lParam.width = butAddSize;
		lParam.rightMargin = Constants.INPUT_VALUE_HOR_SEPERATOR_GAP();
		butSub.setLayoutParams(lParam);
		butSub.setOnClickListener(this);

		// Input Value TextView //
		this.txtNumber = findViewById(R.id.txtNumber);
		lParam = (LinearLayout.LayoutParams) txtNumber.getLayoutParams();
		lParam.height = inputHeight;
		lParam.width = Constants.INPUT_VALUE_WIDTH();
		lParam.rightMargin = Constants.INPUT_VALUE_HOR_SEPERATOR_GAP();
		txtNumber.setLayoutParams(lParam);
		txtNumber.setTypeface(Constants.INPUT_VALUE_FONT);
		txtNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				Constants.INPUT_VALUE_FONT_SIZE());
		txtNumber.setOnEditorActionListener(this);
		txtNumber.addTextChangedListener(this);

		// button add //
		butAdd = findViewById(R.id.butAdd);
		lParam = (LinearLayout.LayoutParams) butAdd.getLayoutParams();
		lParam.height = butAddSize;
		lParam.width = butAddSize;
		butAdd.setLayoutParams(lParam);
		butAdd.setOnClickListener(this);

		// Seperator //
		this.seperatorView = findViewById(R.id.seperatorView);
		this.postUpdateSeperatorView();

		inputContainer = findViewById(R.id.inputContainer);
		lParam = (LinearLayout.LayoutParams) inputContainer.getLayoutParams();
		lParam.bottomMargin = Constants.GENERAL_VERTICAL_GAP();
		inputContainer.setLayoutParams(lParam);

	}

	/**
	 * The delegate is told only when the option that getOptionFromValue finds differs from the
	 * row's selected option, including changes to or from null. This method itself never changes
	 * selectedOption.
	 */
	public void putNewValue(int value) {
		if (!txtNumber.getText().toString().equals("" + value)) {
			txtNumber.setText("" + value);
		}
		rowInfo.hasValue = true;
		rowInfo.value = (value);
		DataRowOption newOption = rowInfo.getOptionFromValue();
		if (newOption != rowInfo.selectedOption) {
			if (delegate != null) {
				delegate.dataRowViewDidSelectOption(this, rowInfo, newOption);
			}
		}
	}

	public void onClick(View view) {
		if (view == butLink) {
			// An empty link does nothing; any other address is opened with ACTION_VIEW.
			if (!rowInfo.link.equals("")) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(rowInfo.link));
				Globals.mainActivity.startActivity(browserIntent);
			}
		} else if (view == butAdd) {
			// Steps start from the stored value, which prepareToShow seeds from the first option's
			// limit, so plus and minus work before anything is typed.
			this.putNewValue(rowInfo.value + 1);
		} else if (view == butSub) {
			this.putNewValue(rowInfo.value - 1);
		}
	}
}
