package lanvomex.jagran.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import lanvomex.jagran.listeners.LanvomexMonthListener;

/**
 * The month picker: the twelve months in a list; a tap hands the month's name and zero-based
 * index to the listener and closes the dialog.
 */
public class LanvomexDialogFragment extends DialogFragment {

	private static final String[] MONTHS = { "जनवरी", "फ़रवरी", "मार्च", "अप्रैल", "मई", "जून",
			"जुलाई", "अगस्त", "सितंबर", "अक्टूबर", "नवंबर", "दिसंबर" };

	private LanvomexMonthListener listener;

	public LanvomexDialogFragment() {
	}

	public static LanvomexDialogFragment getInstance(Context context, LanvomexMonthListener listener) {
		LanvomexDialogFragment fragment = new LanvomexDialogFragment();
		fragment.listener = listener;
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setTitle("महीना चुनें")
				.setItems(MONTHS, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// a dialog rebuilt by the system has lost its listener and only closes
						if (listener != null) {
							listener.setMonthSelected(MONTHS[which], which);
						}
						dismiss();
					}
				})
				.create();
	}
}
