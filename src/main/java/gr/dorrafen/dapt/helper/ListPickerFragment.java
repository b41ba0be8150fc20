/*
 * Shows a plain list dialog built from choices and passes the tapped index to clickListener, if
 * one is set. Set choices before the dialog is created. alertDialog keeps the built dialog for
 * callers.
 */
package gr.dorrafen.dapt.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class ListPickerFragment extends DialogFragment
implements DialogInterface.OnClickListener
{
	public AlertDialog alertDialog;
	public DialogInterface.OnClickListener clickListener;
	public String[] choices;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setItems(choices, this);
		
		alertDialog = builder.create();
		return alertDialog;
	}

	@Override
	public void onClick(
			DialogInterface dialog, 
			int which) 
	{
		if (clickListener != null) {
			clickListener.onClick(dialog, which);
		}
	}
}
