/*
 * Dialog that lists rashi names with images; picking a row reports the name and position to the
 * host activity through DialogListener and closes the dialog. onAttach binds the host as the
 * listener, onCreateView fills the list from getData, and onItemClick reads the chosen row back
 * from the adapter.
 */
package lanvomex.jagran.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.m2f.calendar.new12.R;

import java.util.ArrayList;

import lanvomex.jagran.adapter.RashiDialogFragmentAdapter;
import lanvomex.jagran.listeners.DialogListener;
import lanvomex.jagran.model.ImageItem_Model;
import lanvomex.jagran.utils.Constant;

public class RashiSelectionDialogFragment extends DialogFragment implements
        AdapterView.OnItemClickListener {
    ListView mylist;
    Context context;
    RashiDialogFragmentAdapter dialogFragmentAdapter;
    public DialogListener mDialogListener;


    static RashiSelectionDialogFragment newInstance(int num) {
        return new RashiSelectionDialogFragment();
    }

    /**
     * The host activity must implement DialogListener; otherwise attaching fails with a
     * ClassCastException that names the activity.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mDialogListener = (DialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement DialogListener.");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater
                .inflate(R.layout.fragment_rashidialog, null, false);

        mylist = (ListView) v.findViewById(R.id.list);

        // Rows are built from resources each time the view is created.
        dialogFragmentAdapter = new RashiDialogFragmentAdapter(getActivity(), R.layout.dialog_frag_items, getData());
        mylist.setAdapter(dialogFragmentAdapter);
        mylist.setOnItemClickListener(this);
        return v;
    }


    /**
     * Pairs image i with title i, so the rashiname array must have at least as many entries as
     * image_rashi, or titles[i] throws.
     */
    private ArrayList<ImageItem_Model> getData() {
        final ArrayList<ImageItem_Model> dataItems = new ArrayList<ImageItem_Model>();
        String[] titles = getResources().getStringArray(R.array.rashiname);

        TypedArray imgs = getResources().obtainTypedArray(R.array.image_rashi);

        for (int i = 0; i < imgs.length(); i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                    imgs.getResourceId(i, -1));
            dataItems.add(new ImageItem_Model(bitmap, titles[i]));
        }
        // A TypedArray must be recycled once read; the bitmaps are already decoded at this point.
        imgs.recycle();
        return dataItems;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent returnIntent = new Intent();
        // The intent gets the same name and position under the Constant keys that the listener
        // call below receives.
        returnIntent.putExtra(Constant.RASHI_NAME, "" + dialogFragmentAdapter.getItemName(position));
        returnIntent.putExtra(Constant.RASHI_POS, position);
        // Prefixing "" turns the adapter's name into a String; a null name becomes the text
        // "null".
        mDialogListener.userSelectedAValue("" + dialogFragmentAdapter.getItemName(position), position);
        dismiss();
    }


}
