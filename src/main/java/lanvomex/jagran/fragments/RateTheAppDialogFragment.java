/*
 * Rate-the-app dialog without a title bar, with two buttons and a close icon. Either button passes
 * its label to the host activity's rateListener and dismisses the dialog; the close icon dismisses
 * it with no callback.
 */
package lanvomex.jagran.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.m2f.calendar.new12.R;

public class RateTheAppDialogFragment extends DialogFragment {

    Button btnYes, btnNo;
    /**
     * Static, so a title set on one instance is shared by every instance.
     */
    static String DialogBoxTitle;
    ImageView closeBox;


    public void setDialogTitle(String dialogTitle) {
        DialogBoxTitle = dialogTitle;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.rate_dialog_layout, container);

        // The window feature must be requested before the dialog's content is set, which happens
        // only after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        btnYes = (Button) view.findViewById(R.id.btnYes);
        btnNo = (Button) view.findViewById(R.id.btnNo);

        closeBox = (ImageView) view.findViewById(R.id.imageView1);
        btnYes.setOnClickListener(btnListener);
        btnNo.setOnClickListener(btnListener);
        closeBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    public void closeBox() {
        dismiss();
    }


    private View.OnClickListener btnListener = new View.OnClickListener() {

        public void onClick(View v) {

            // Return the clicked button's text back to activity through the implemented listener
            rateListener listener = (rateListener) getActivity();
            // The host activity must implement rateListener, or the cast above throws
            // ClassCastException. A button whose text matches neither label triggers no callback,
            // but the dialog is still dismissed.
            if (((Button) v).getText().toString().equals("अभी रेट करें"))
                listener.onFinishRateDialog("अभी रेट करें");
            else if (((Button) v).getText().toString().equals("बाद में"))
                listener.onFinishRateDialog("बाद में");

            RateTheAppDialogFragment.this.dismiss();

        }
    };

    // Defines the listener interface with a method passing back data result.
    public interface rateListener {
        /**
         * Receives the exact label of the button that was clicked.
         */
        void onFinishRateDialog(String userText);
    }
}
