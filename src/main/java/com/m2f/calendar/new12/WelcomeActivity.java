/*
 * Collects a name and a birth date, and once both are filled stores in shared preferences the
 * formatted date, a rashi name computed from the date and a value looked up in Util.rashiOrderMap,
 * then opens HomePageActivity and finishes. The date field takes no typed input and is filled only
 * by a DatePickerDialog, whose callback also records month and day for the save step. A text
 * watcher clears the name when its whole content is one of a fixed set of single symbols or
 * digits.
 */
package com.m2f.calendar.new12;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import lanvomex.jagran.utils.Constant;
import lanvomex.jagran.utils.MyToast;
import lanvomex.jagran.utils.Util;

public class WelcomeActivity extends Activity implements View.OnClickListener {

    DatePicker datePicker;
    EditText et_name;
    Button btn_getsatarted;

    private EditText toDateEtxt;
    private DatePickerDialog toDatePickerDialog;

    private SimpleDateFormat dateFormatter;
    private SharedPreferences customPreferences;

    /**
     * Set by onDateSet; month is zero-based as DatePicker gives it, so January is 0. Because the
     * date field is filled only by that callback, both are set whenever the button's non-empty
     * check passes.
     */
    private int month;
    private int day;

    Boolean isVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_welcomescreen);

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.parentLLWelcome);
        relativeLayout.setBackgroundResource(R.drawable.bgnew);
        et_name = (EditText) findViewById(R.id.et_name);
        et_name.addTextChangedListener(nameWatcher);

        // dd-MM-yyyy in the US locale, so 5 March 1990 is shown and stored as 05-03-1990.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        btn_getsatarted = (Button) findViewById(R.id.get_started);

        findViewsById();
        setDateTimeField();
        customPreferences = getSharedPreferences(Constant.MY_PREFERENCE_NAME, Context.MODE_PRIVATE);

        btn_getsatarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Both fields must be non-empty; otherwise only the MANDATORY toast appears and
                // nothing is saved.
                if (!toDateEtxt.getText().toString().isEmpty() && !et_name.getText().toString().isEmpty()) {
                    Util.getRashiOrder(month, day);
                    customPreferences.edit().putString("birth_date", toDateEtxt.getText().toString()).commit();
                    // calculateRashi takes a one-based month, hence month + 1, while getRashiOrder
                    // above receives the zero-based value.
                    customPreferences.edit().putString(Constant.RASHI_NAME, Util.calculateRashi(month + 1, day)).commit();
                    // The rashi name committed on the line above is read back, with the same
                    // calculation as fallback, and its rashiOrderMap entry is stored as
                    // BDAY_MONTH. Each commit writes synchronously before the next edit begins.
                    customPreferences.edit().putInt(Constant.BDAY_MONTH, Util.rashiOrderMap.get(customPreferences.getString(Constant.RASHI_NAME, Util.calculateRashi(month + 1, day)))).commit();
                    customPreferences.edit().putBoolean(Constant.RASHI_INNER_CALL, false).commit();
                    // finish() removes this screen, so Back from HomePageActivity does not return
                    // to it.
                    startActivity(new Intent(WelcomeActivity.this, HomePageActivity.class));
                    finish();
                } else {
                    MyToast.getToast(WelcomeActivity.this, Constant.MANDATORY);
                }
            }
        });
    }


    private void findViewsById() {
        toDateEtxt = (EditText) findViewById(R.id.et_date);
        // TYPE_NULL keeps the soft keyboard closed, so the date comes only from the picker that
        // onClick opens.
        toDateEtxt.setInputType(InputType.TYPE_NULL);
    }

    private void setDateTimeField() {
        toDateEtxt.setOnClickListener(this);

        Calendar newCalendar = Calendar.getInstance();
        // The picker opens on today's date, and the chosen date is formatted into the field.
        toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);

                month = monthOfYear;
                day = dayOfMonth;
                toDateEtxt.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClick(View view) {
        // Only the date field is registered with this listener, so only it opens the picker.
        if (view == toDateEtxt) {
            toDatePickerDialog.show();
        } else if (view == toDateEtxt) {
            toDatePickerDialog.show();
        }
    }

    /**
     * Created as a field initializer, so it exists before onCreate attaches it to the name field.
     */
    TextWatcher nameWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Matches only when the whole text equals one of these single characters: typing 5
            // into an empty field clears it, but Ann5 is kept. Clearing runs this method again
            // with empty text, which matches nothing, so it does not loop.
            if (s.toString().equalsIgnoreCase(" ")
                    || s.toString().equalsIgnoreCase("@")
                    || s.toString().equalsIgnoreCase("#")
                    || s.toString().equalsIgnoreCase("$")
                    || s.toString().equalsIgnoreCase("%")
                    || s.toString().equalsIgnoreCase("^")
                    || s.toString().equalsIgnoreCase("&")
                    || s.toString().equalsIgnoreCase("*")
                    || s.toString().equalsIgnoreCase("(")
                    || s.toString().equalsIgnoreCase(")")
                    || s.toString().equalsIgnoreCase("!")
                    || s.toString().equalsIgnoreCase("\\")
                    || s.toString().equalsIgnoreCase("0")
                    || s.toString().equalsIgnoreCase("1")
                    || s.toString().equalsIgnoreCase("2")
                    || s.toString().equalsIgnoreCase("3")
                    || s.toString().equalsIgnoreCase("4")
                    || s.toString().equalsIgnoreCase("5")
                    || s.toString().equalsIgnoreCase("6")
                    || s.toString().equalsIgnoreCase("7")
                    || s.toString().equalsIgnoreCase("8")
                    || s.toString().equalsIgnoreCase("9")) {

                et_name.getText().clear();
                MyToast.getToast(WelcomeActivity.this, Constant.INVALID_TEXT);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


}
