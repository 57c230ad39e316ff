/*
 * Loads one page of vidhi items from an XML feed on a background thread, appends it to the list
 * held by VidhiListSingleton and shows the result in the given ListView. onPreExecute marks the
 * singleton as loading and shows the caller's dialog. doInBackground checks connectivity, parses
 * the URL and records the outcome in count. onPostExecute reads that outcome and the fields rather
 * than the returned value: it shows a toast on failure, or it merges the page and either attaches
 * a new adapter for the first page or refreshes the existing one. The finally block cancels the
 * dialog whichever branch runs.
 */
package lanvomex.jagran.backgroundtasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.m2f.calendar.new12.R;

import java.util.ArrayList;

import lanvomex.jagran.adapter.VidhiAdapter;
import lanvomex.jagran.model.ItemModelVidhi;
import lanvomex.jagran.network.WaitForInternetCallback;
import lanvomex.jagran.parser.CommonXMLParser;
import lanvomex.jagran.utils.Constant;
import lanvomex.jagran.utils.MyToast;
import lanvomex.jagran.utils.VidhiListSingleton;

public class AsyncTask_Vidhi extends AsyncTask {
    private ProgressDialog dialog;
    String responseBody = Constant.EMPTY;
    /**
     * Outcome code that doInBackground sets and onPostExecute reads: 0 means the parse ran, 1
     * means there was no connection, 2 means an exception was thrown.
     */
    int count = 0;

    ListView listView;
    View footerlayout;

    LayoutInflater inflater;
    ArrayList<ItemModelVidhi> objItemModelVidhiList = new ArrayList<ItemModelVidhi>();
    /**
     * Holds the page just fetched; doInBackground replaces it with the list the parser returns.
     */
    ArrayList<ItemModelVidhi> objItemModelVidhiListTemp = new ArrayList<ItemModelVidhi>();
    String _url;
    Context _cntxt;
    VidhiAdapter mVidhiAdapter;

    public AsyncTask_Vidhi(Context cntxt, String url, ListView listView,
                           VidhiAdapter mVidhiAdapter, ProgressDialog dialog) {
        _url = url;
        _cntxt = cntxt;
        this.listView = listView;
        this.mVidhiAdapter = mVidhiAdapter;
        this.dialog = dialog;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();


        // Set before the fetch and cleared first thing in onPostExecute, so the flag covers the
        // whole load.
        VidhiListSingleton.getInstance().setIsLoading(true);

        dialog.setMessage("please wait...");
        dialog.setCancelable(false);
        dialog.show();

    }

    @Override
    protected Object doInBackground(Object... params) {
        if (isCancelled()) {
            return null;
        } else {
            try {

                boolean isConnected = false;
                isConnected = new WaitForInternetCallback(_cntxt)
                        .checkConnection();
                if (isConnected) {
                    count = 0;
                    objItemModelVidhiListTemp.clear();
                    CommonXMLParser parser = new CommonXMLParser();
                    // The list cleared above is replaced here, so whatever the parser returns
                    // becomes the page that onPostExecute merges.
                    objItemModelVidhiListTemp = parser
                            .parseVidhiMythVaastu(_url);

                } else {
                    // No parse is attempted, so the page stays empty and onPostExecute only shows
                    // the no-internet toast.
                    count = 1;
                }

            } catch (Exception e) {
                // A failure in either the connectivity check or the parser lands here; the page is
                // left as it was when the exception was thrown.
                count = 2;
            }
            return objItemModelVidhiListTemp;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        try {
            VidhiListSingleton.getInstance().setIsLoading(false);
            // The failure branches only show a toast; the finally block still cancels the dialog.
            if (count == 1) {
                MyToast.getToast(_cntxt, Constant.NO_INTERNET_CONNECTION_MSG);


            } else if (count == 2) {
                MyToast.getToast(_cntxt, Constant.APPLICATION_ERROR);
            } else if (objItemModelVidhiListTemp != null && objItemModelVidhiListTemp.size() == 0
                    && VidhiListSingleton.getInstance().getmItemModelVidhi().size() != 0) {
                // no new items to append to an already filled list
            } else {


                // a full page of 10 items means more may follow on scroll
                if (objItemModelVidhiListTemp != null && objItemModelVidhiListTemp.size()!=10) {
                    // Any page size other than 10 turns further scroll loading off, and exactly 10
                    // turns it on. For example, a page of 7 items sets false and a page of 10 sets
                    // true.
                    VidhiListSingleton.getInstance().setScrollcheck(false);
                } else {
                    VidhiListSingleton.getInstance().setScrollcheck(true);
                }

                objItemModelVidhiList = VidhiListSingleton.getInstance().getmItemModelVidhi();

                // Size before appending. It serves both as the first-page test and as the index of
                // the first new row. For example, 20 existing items plus a page of 10 give
                // scrollnum 20, so the list jumps to row 20, the first new item.
                int scrollnum = objItemModelVidhiList.size();


                objItemModelVidhiList.addAll(objItemModelVidhiListTemp);

                VidhiListSingleton.getInstance().setmItemModelVidhi(objItemModelVidhiList);
                // Built for every merged page but attached to the ListView only when scrollnum is
                // 0; later pages refresh whatever adapter the list already has.
                mVidhiAdapter = new VidhiAdapter(_cntxt, R.layout.customlistrow_dharm, objItemModelVidhiList);


                if (scrollnum == 0) {
                    listView.setAdapter(mVidhiAdapter);
                    listView.setSelector(R.drawable.listselector);

                } else {
                    listView.setSelection(scrollnum);
                    ((VidhiAdapter) listView.getAdapter()).notifyDataSetChanged(); // the one shown holds the grown list
                }


                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }

            }

        } catch (Exception e) {
        } finally {
            // Runs for every branch, including the toasts, the empty-page branch and a caught
            // exception, so the non-cancelable dialog does not stay on screen.
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
        }
    }
}
