/*
 * Shows festival listings in a ListView. AsyncTask_Festival fetches them from text files under
 * Constant.LANVOMEX_FEED, either as one fixed set ("Top Festivals") or per month ("Monthly
 * Festivals"), browsed with arrows and a month-picker dialog. onCreateView must run initWidget,
 * then performBusinessLogic, which wires the listeners and creates the shared Calendar c, before
 * getlistview, which reads c for the first load. Each later navigation changes c and calls
 * updateAdapter, which rebuilds the file URL from c and starts a new task. The click handlers
 * check connectivity first and show the no-internet toast when the check fails or throws.
 */
package lanvomex.jagran.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m2f.calendar.new12.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import lanvomex.jagran.adapter.FaladeshNewsAdapter;
import lanvomex.jagran.backgroundtasks.AsyncTask_Festival;
import lanvomex.jagran.listeners.LanvomexMonthListener;
import lanvomex.jagran.model.ItemModelFaladeshNews;
import lanvomex.jagran.network.WaitForInternetCallback;
import lanvomex.jagran.utils.Constant;
import lanvomex.jagran.utils.LoadAds;
import lanvomex.jagran.utils.MyToast;
import lanvomex.jagran.utils.Util;

public class FestivalSwipeTabFragment extends Fragment {
    View view;
    ListView listview_festival;
    ImageView cal, footer_home, footer_bookmark, search_back, footer_quiz,
            footer_current_affairs, footer_settings, prevMonth, nextMonth,
            refresh;
    TextView home, no_internet, currentMonth;
    String nightmode, formattedDate = "";
    Context mContext;
    String cat;

    SharedPreferences customSharedPreference;

    private int language;
    Handler handler;
    boolean isRegistered;
    RelativeLayout adViewlayout;

    LinearLayout latest_and_must_read_layout;
    private FaladeshNewsAdapter faladeshNewsAdapter = null;
    private ArrayList<ItemModelFaladeshNews> itemModelFaladeshNewsList = new ArrayList<ItemModelFaladeshNews>();

    private int ver_flag = 0;
    private int list_counter = 0;
    String url = "";
    String web_url = "";
    private int recordsPerPage = 0;
    boolean refresh_flag = true;
    /**
     * Month being shown. It is created in performBusinessLogic, moved by the arrows and the month
     * dialog, and read to build each feed URL.
     */
    Calendar c;
    /**
     * Zero-based month copied from c before each fetch, as Calendar.MONTH returns it (January is
     * 0).
     */
    int searchMonth = 0;
    /**
     * Formats the title as "MMMM-yyyy" in the default locale after each arrow move.
     */
    SimpleDateFormat df;
    /**
     * True selects the per-month file name; false selects the file that Util.getFileName names
     * from the whole calendar.
     */
    boolean flag_festivals_by_month = false;

    /**
     * A plain instance field, not static, so getInstance caches only on the instance it is called
     * on.
     */
    public FestivalSwipeTabFragment obj_By_SwipeTabFragment = null;

    /**
     * Returns the cached fragment and creates it on the first call.
     */
    public FestivalSwipeTabFragment getInstance() {
        if (obj_By_SwipeTabFragment == null)
            obj_By_SwipeTabFragment = new FestivalSwipeTabFragment();
        return obj_By_SwipeTabFragment;
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an arguments bundle; the "cat" value picks the mode in onCreateView.
        cat = getArguments().getString("cat");
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_festival, container, false);
        initWidget();
        performBusinessLogic();
        // Assigned only after the listeners are wired. The listeners read mContext at click time
        // and getlistview reads it below, so this line must stay before getlistview.
        mContext = getActivity();

        // Any other category leaves the flag false and the month buttons visible.
        if (cat.equals("Top Festivals")) {
            flag_festivals_by_month = false;
            RelativeLayout buttonlayout = (RelativeLayout) view.findViewById(R.id.buttonlayout);
            // Top festivals come from a single file, so the month navigation row is hidden.
            buttonlayout.setVisibility(View.GONE);
        } else if (cat.equals("Monthly Festivals")) {
            flag_festivals_by_month = true;

        }
        getlistview();
        return view;

    }

    /**
     * Returns false both when there is no connection and when the check throws.
     */
    private boolean chkConnection() {
        boolean isConnected = false;
        try {
            WaitForInternetCallback chkInternet = new WaitForInternetCallback(getActivity());
            isConnected = chkInternet.checkConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isConnected;
    }

    void getlistview() {

        itemModelFaladeshNewsList.clear();
        // Reads c as performBusinessLogic set it, so this method must run after that one.
        searchMonth = c.get(Calendar.MONTH);
        try {
            if (new WaitForInternetCallback(mContext).checkConnection()) {
                if (flag_festivals_by_month) {

                    // Per-month file name: "festival", then the month name from Util.theMonth in
                    // proper case, then ".txt". The year is not part of the name.
                    new AsyncTask_Festival(mContext, listview_festival, searchMonth, flag_festivals_by_month).execute(Constant.LANVOMEX_FEED + "festivals/festival"
                            + Util.properCase(Util.theMonth(searchMonth)) + ".txt");

                } else {
                    // Util.getFileName derives the file name from the "festival" prefix and the
                    // whole calendar c.
                    new AsyncTask_Festival(mContext, listview_festival, searchMonth, flag_festivals_by_month).execute(Constant.LANVOMEX_FEED + "festivals/" + Util.getFileName("festival", c));

                }
            } else {
                MyToast.getToast(mContext, Constant.NO_INTERNET_CONNECTION_MSG);
            }
        } catch (Exception e) {
            // An exception from the check or from starting the task shows the same toast as a
            // missing connection.
            MyToast.getToast(mContext, Constant.NO_INTERNET_CONNECTION_MSG);
        }
    }

    void initWidget() {
        listview_festival = (ListView) view.findViewById(R.id.listview_festival);
        no_internet = (TextView) view.findViewById(R.id.no_internet);
        no_internet.setText("");

        nextMonth = (ImageView) view.findViewById(R.id.nextMonth);
        prevMonth = (ImageView) view.findViewById(R.id.prevMonth);
        cal = (ImageView) view.findViewById(R.id.cal);
        currentMonth = (TextView) view.findViewById(R.id.currentMonth);
    }

    private void performBusinessLogic() {
        // The calendar icon and the month title open the same month dialog; only this listener
        // logs a tracking event.
        cal.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    WaitForInternetCallback chkInternet = new WaitForInternetCallback(mContext);
                    if (chkInternet.checkConnection()) {
                        LoadAds.setEventTracking(mContext, "CALENDAR CLICKED");
                        LanvomexDialogFragment lanvomexDialogFragment = LanvomexDialogFragment.getInstance(mContext, new LanvomexMonthListener() {

                            @Override
                            public void setMonthSelected(String value, int pos) {

                                String s = value + "-"
                                        + c.get(Calendar.YEAR);
                                currentMonth.setText(s);

                                // Only the month changes, from its first day. The year shown in the
                                // title is read from c before this line.
                                c.set(Calendar.DAY_OF_MONTH, 1);
                                c.set(Calendar.MONTH, pos);

                                // Starts a new fetch for the picked month.
                                updateAdapter();
                            }
                        });
                        lanvomexDialogFragment.show(getActivity().getSupportFragmentManager(), "panchangdialog");
                    } else {
                        MyToast.getToast(mContext, Constant.NO_INTERNET_CONNECTION_MSG);
                    }
                } catch (Exception e) {
                    MyToast.getToast(mContext, Constant.NO_INTERNET_CONNECTION_MSG);
                }
            }
        });


        /**********
         * pick a month from the month dialog
         ******************************************/
        currentMonth.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    WaitForInternetCallback chkInternet = new WaitForInternetCallback(mContext);
                    if (chkInternet.checkConnection()) {
                        LanvomexDialogFragment lanvomexDialogFragment = LanvomexDialogFragment.getInstance(mContext, new LanvomexMonthListener() {

                            @Override
                            public void setMonthSelected(String value, int pos) {

                                // The title joins the dialog's month label with c's year instead
                                // of using df, so its text can differ from the title that the
                                // arrows format.
                                String s = value + "-"
                                        + c.get(Calendar.YEAR);
                                currentMonth.setText(s);

                                // Setting day 1 before the month stops a lenient Calendar from
                                // rolling over: on 31 January, picking February without this line
                                // would give a date in March.
                                c.set(Calendar.DAY_OF_MONTH, 1);
                                c.set(Calendar.MONTH, pos);

                                updateAdapter();
                            }
                        });
                        lanvomexDialogFragment.show(getActivity().getSupportFragmentManager(), "panchangdialog");
                    } else {
                        MyToast.getToast(mContext, Constant.NO_INTERNET_CONNECTION_MSG);
                    }
                } catch (Exception e) {
                    MyToast.getToast(mContext, Constant.NO_INTERNET_CONNECTION_MSG);
                }
            }
        });

        // Created after the listeners that capture it. That works because they read c only on
        // click, but getlistview needs it set before it runs.
        c = Calendar.getInstance();
        try {
            df = new SimpleDateFormat("MMMM-yyyy");
            // Month name and four-digit year joined by a hyphen, matching the arrow titles.
            formattedDate = df.format(c.getTime());

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("formattedDate", formattedDate);
        currentMonth.setText(formattedDate);

        /**** Next Month  *****/
        nextMonth.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    WaitForInternetCallback chkInternet = new WaitForInternetCallback(mContext);
                    if (chkInternet.checkConnection()) {

                        // From December of the current year the next arrow only shows a toast. For
                        // example, from November it moves to December, and from December it stops.
                        if (c.get(Calendar.MONTH) == Calendar.DECEMBER &&
                                c.get(Calendar.YEAR) == Calendar.getInstance(Locale.getDefault()).get(Calendar.YEAR)) {

                            MyToast.getToast(getContext(), "No Data available!");
                        } else {
                            // Calendar.add carries into the year, so outside the guarded case a
                            // December moves to January of the next year.
                            c.add(Calendar.MONTH, 1);
                            formattedDate = df.format(c.getTime());
                            Log.v("NEXT DATE : ", formattedDate);
                            Log.d("formattedDate", formattedDate);
                            currentMonth.setText(formattedDate);
                            updateAdapter();
                        }

                    } else {
                        MyToast.getToast(mContext, Constant.NO_INTERNET_CONNECTION_MSG);
                    }
                } catch (Exception e) {
                    MyToast.getToast(mContext, Constant.NO_INTERNET_CONNECTION_MSG);
                }
            }
        });

        /**** Previous Month  *****/
        prevMonth.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    WaitForInternetCallback chkInternet = new WaitForInternetCallback(mContext);
                    if (chkInternet.checkConnection()) {

                        // Mirrors the next-arrow guard: from January of the current year the
                        // previous arrow only shows a toast.
                        if (c.get(Calendar.MONTH) == Calendar.JANUARY &&
                                c.get(Calendar.YEAR) == Calendar.getInstance(Locale.getDefault()).get(Calendar.YEAR)) {

                            MyToast.getToast(getContext(), "No Data available!");
                        } else {
                            c.add(Calendar.MONTH, -1);
                            formattedDate = df.format(c.getTime());
                            Log.v("PREVIOUS DATE : ", formattedDate);
                            Log.d("formattedDate", formattedDate);
                            currentMonth.setText(formattedDate);
                            updateAdapter();
                        }
                    } else {
                        MyToast.getToast(mContext, Constant.NO_INTERNET_CONNECTION_MSG);
                    }
                } catch (Exception e) {
                    MyToast.getToast(mContext, Constant.NO_INTERNET_CONNECTION_MSG);
                }
            }
        });

    }

    /**
     * Same fetch as getlistview but with no connectivity check or try block of its own; it is
     * called inside the listeners' try blocks after their connectivity check, and c must already
     * hold the new month.
     */
    private void updateAdapter() {
        searchMonth = c.get(Calendar.MONTH);

        if (flag_festivals_by_month) {
            new AsyncTask_Festival(mContext, listview_festival, searchMonth, flag_festivals_by_month).execute(Constant.LANVOMEX_FEED + "festivals/festival"
                    + Util.properCase(Util.theMonth(searchMonth)) + ".txt");
        } else {
            new AsyncTask_Festival(mContext, listview_festival, searchMonth, flag_festivals_by_month).execute(Constant.LANVOMEX_FEED + "festivals/" + Util.getFileName("festival", c));
        }
    }


    public void onDestroy() {
        super.onDestroy();

    }

}
