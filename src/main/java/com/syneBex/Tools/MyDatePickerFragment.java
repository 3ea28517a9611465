/*
 * Shows a date picker dialog that opens on today and lets the user pick no later than one day
 * ahead. When a date is set, the listener formats it as year-month-day through CastDate. It passes
 * the text to the InterfaceCallback taken from the singleton's main context, then shows a toast.
 * onCreateDialog must run before the listener fires, because it assigns m_Interface.
 */
package com.syneBex.Tools;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.Toast;

import com.syneBex.Interface.InterfaceCallback;
import com.syneBex.R;

import java.util.Calendar;

public class MyDatePickerFragment extends DialogFragment {

    InterfaceCallback m_Interface = null;
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int month,
                              int day) {

            // The date is read back from the picker view rather than from the year, month and day
            // arguments.
            m_Interface.CallBackDate(CastDate(view));

            Toast.makeText(getActivity(), "selected date is " + CastDate(view), Toast.LENGTH_SHORT).show();

        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The main context stored in ItemSingleton must implement InterfaceCallback, or this cast
        // throws ClassCastException.
        m_Interface =(InterfaceCallback) ItemSingleton.getInstance().ContextSingletonMain;
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        int heure = c.get(Calendar.HOUR_OF_DAY);
            DatePickerDialog dialog=  new DatePickerDialog(getActivity(), R.style.DialogTheme, dateSetListener, year, month, day);
            // Fixed size in pixels, 800 wide by 1400 high.
            dialog.getWindow().setLayout(800, 1400);
            // One second before now, plus 86,400,000 ms, puts the latest selectable day at
            // tomorrow.
            long maintenant = System.currentTimeMillis()-1000;
            if (heure>21)
            {
                dialog.getDatePicker().setMaxDate(maintenant +(1 * (1000*60*60*24)));
            }
            else
            {dialog.getDatePicker().setMaxDate(maintenant +(1 * (1000*60*60*24)));}

            return dialog;

    }

    private String CastDate (DatePicker view)
    {
        String mois = "";
        String jour = "";
        // DatePicker months are zero-based, so 1 is added; for example, getMonth 8 gives 9, padded
        // to "09".
        if (view.getMonth()+1<10)
        {
            mois = "0"+ String.valueOf(view.getMonth()+1);
        }
        else
        {
            mois = String.valueOf(view.getMonth()+1);
        }
        if (view.getDayOfMonth()<10)
        {
            jour = "0"+ String.valueOf(view.getDayOfMonth());
        }
        else
        {
            jour = String.valueOf(view.getDayOfMonth());
        }
        // For example, 2019, month index 8 and day 5 give "2019-09-05".
        return String.valueOf(view.getYear()) + "-" + mois + "-" +jour;
    }
}
