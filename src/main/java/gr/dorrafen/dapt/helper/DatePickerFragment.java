/*
 * Shows a date picker dialog that starts on the question's temporary date and is bounded by the
 * question's min and max values, then passes the chosen date to an outside listener. Callers must
 * set question before the dialog is created and listener before a date is picked, because
 * onCreateDialog reads question and onDateSet calls listener without checking either for null.
 */
package gr.dorrafen.dapt.helper;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import gr.dorrafen.dapt.Globals;
import gr.dorrafen.dapt.general.GeneralQuestion;

import java.util.Date;

public class DatePickerFragment extends DialogFragment
implements DatePickerDialog.OnDateSetListener
{

	public OnDateSetListener listener;
	
	public GeneralQuestion question;
	
	public Date time;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		//	Use the question's temporary date as the default values for the picker
		this.time = this.question.dateValueTemp;
		int year = Integer.parseInt(Globals.yearf.format(this.time));
		// DatePickerDialog months are zero-based
		int month = Integer.parseInt(Globals.monthf.format(this.time))-1;
		int day = Integer.parseInt(Globals.dayf.format(this.time));

		// Create a new instance of DatePickerDialog and return it
		DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
		dialog.setTitle("");
		
		DatePicker datePicker = dialog.getDatePicker();
		// DatePicker reads these bounds as milliseconds since the epoch, so intValueMax and
		// intValueMin are treated as such timestamps.
		datePicker.setMaxDate(this.question.intValueMax);
		datePicker.setMinDate(this.question.intValueMin);
		
		return dialog;
	}

	@Override
	public void onDateSet(DatePicker picker, int year, int month, int day) {
		listener.onDateSet(picker, year, month, day);
	}
}
