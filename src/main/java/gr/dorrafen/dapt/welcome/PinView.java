/*
 * Shows a PIN entry screen and only lets the user move on to the main view with the right PIN. On
 * construction, the inflated pin_layout's texts, input and button get their pixel sizes, margins
 * and fonts from Constants. The view then registers itself as the input's text watcher and the
 * button's click listener. Each edit enables the button once three or more characters are typed
 * and clears the error label. A click compares the input with Constants.PIN, and either stores it
 * in preferences and switches to the main view, or shows the wrong-PIN message.
 */
package gr.dorrafen.dapt.welcome;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import gr.dorrafen.dapt.Constants;
import gr.dorrafen.dapt.Globals;
import gr.dorrafen.dapt.MainActivity;
import gr.dorrafen.dapt.PreferencesConfig;
import gr.dorrafen.dapt.R;

public class PinView extends LinearLayout implements View.OnClickListener, TextWatcher {

    public MainActivity mainActivity;
    public TextView pinMainText;
    public TextView pinSubText;
    public TextView wrongPin;
    public EditText pinPassword;
    public Button introButNext;

    public PinView(Context context) {
        super(context);
        postInit();
    }

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        postInit();
    }

    public PinView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        postInit();
    }

    /**
     * All three constructors share this, so the view is set up the same way whether it is built in
     * code or from XML. It runs after the superclass constructor because inflation attaches the
     * children to this layout.
     */
    private void postInit() {
        // Inflate the layout
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.pin_layout, this, true);

        pinMainText = findViewById(R.id.pin_main_text);
        // Each LayoutParams cast assumes the child sits directly in a LinearLayout. Sizes are
        // passed with COMPLEX_UNIT_PX, so the Constants values are used as raw pixels with no
        // density scaling.
        LayoutParams pinMainTextLayoutParams = (LayoutParams) pinMainText.getLayoutParams();
        pinMainText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Constants.PIN_EXCLUSIVE_FONT_SIZE());
        pinMainTextLayoutParams.topMargin = Constants.PIN_EXCLUSIVE_MARGIN_TOP();
        pinMainText.setTypeface(Constants.PIN_EXCLUSIVE_FONT);
        pinMainText.setLayoutParams(pinMainTextLayoutParams);

        pinSubText = findViewById(R.id.pin_sub_text);
        LayoutParams pinSubTextLayoutParams = (LayoutParams) pinSubText.getLayoutParams();
        pinSubText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Constants.PIN_INPUT_TEXT_FONT_SIZE());
        pinSubTextLayoutParams.topMargin = Constants.PIN_EXCLUSIVE_MARGIN_TOP();
        pinSubText.setLayoutParams(pinSubTextLayoutParams);
        pinSubText.setTypeface(Constants.PIN_INPUT_TEXT_FONT);

        wrongPin = findViewById(R.id.wrong_pin);
        LayoutParams wrongPinLayoutParams = (LayoutParams) wrongPin.getLayoutParams();
        wrongPin.setTextSize(TypedValue.COMPLEX_UNIT_PX, Constants.PIN_ERROR_FONT_SIZE());
        wrongPinLayoutParams.topMargin = Constants.PIN_ERROR_MARGIN_TOP();
        wrongPin.setLayoutParams(wrongPinLayoutParams);
        wrongPin.setTypeface(Constants.PIN_ERROR_FONT);

        pinPassword = findViewById(R.id.pin_password);
        LayoutParams pinPasswordLayoutParams = (LayoutParams) pinPassword.getLayoutParams();
        pinPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX, Constants.PIN_INPUT_FONT_SIZE());
        pinPasswordLayoutParams.width = Constants.PIN_INPUT_WIDTH();
        pinPasswordLayoutParams.height = Constants.PIN_INPUT_HEIGHT();
        pinPasswordLayoutParams.topMargin = Constants.PIN_INPUT_MARGIN_TOP();
        pinPassword.setTypeface(Constants.PIN_INPUT_FONT);
        // Registering this view as the watcher drives onTextChanged, which toggles the button and
        // clears the error label.
        pinPassword.addTextChangedListener(this);
        pinPassword.setLayoutParams(pinPasswordLayoutParams);

        introButNext = findViewById(R.id.intro_but_next);
        LayoutParams introButNextLayoutParams = (LayoutParams) introButNext.getLayoutParams();
        introButNext.setTextSize(TypedValue.COMPLEX_UNIT_PX, Constants.PIN_BUT_ENTER_FONT_SIZE());
        introButNextLayoutParams.width = Constants.PIN_BUT_ENTER_WIDTH();
        introButNextLayoutParams.height = Constants.PIN_BUT_ENTER_HEIGHT();
        introButNextLayoutParams.topMargin = Constants.PIN_BUT_ENTER_MARGIN_TOP();
        introButNext.setTypeface(Constants.PIN_BUT_ENTER_FONT);
        introButNext.setOnClickListener(this);
        introButNext.setLayoutParams(introButNextLayoutParams);
    }

    /**
     * Gives any button the enter-button height, font size and typeface, and makes its corners
     * fully round. The radius is half the height: 90 px gives 45, and 91 px gives 45.5, rounded to
     * 46. The button's background must be a GradientDrawable and its parent a LinearLayout, or the
     * casts throw.
     */
    public void updateSubmitButton(Button submit) {
        LayoutParams layoutParams = (LayoutParams) submit.getLayoutParams();
        layoutParams.height = Constants.PIN_BUT_ENTER_HEIGHT();
        submit.setLayoutParams(layoutParams);

        int radius = Math.round(Constants.PIN_BUT_ENTER_HEIGHT() / 2.0F);
        ((GradientDrawable) submit.getBackground()).setCornerRadius(radius);

        submit.setTextSize(TypedValue.COMPLEX_UNIT_PX, Constants.PIN_BUT_ENTER_FONT_SIZE());

        submit.setTypeface(Constants.PIN_BUT_ENTER_FONT);

    }

    @Override
    public void onClick(View v) {
        v.getTag();

        if (v == introButNext) {
            String enteredPIN = pinPassword.getText().toString();
            // This is an exact string match, and on success the PIN is saved before the view
            // switches. A mismatch only sets the error text, and the next edit clears it.
            if (enteredPIN.equals(Constants.PIN)) {
                PreferencesConfig.savePinInPref(Globals.mainActivity, Constants.PIN);
                Globals.mainActivity.showMainView();
            } else {
                wrongPin.setText(R.string.WORDS_WRONG_PING);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A length above 2 means three or more characters: "12" leaves the button disabled, while
        // "123" enables it.
        if (pinPassword.getEditableText().length() > 2) {
            introButNext.setEnabled(true);
        } else {
            introButNext.setEnabled(false);
        }

        wrongPin.setText("");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
