package com.jalnoren.plugin.parentcenter.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 宝宝生日选择：不晚于今天
 */
public class BirthdayPickerDialog extends DatePickerDialog {
    private OnBirthdaySelectedListener listener;

    public interface OnBirthdaySelectedListener {
        void onBirthdaySelected(long timeMills, String birthday, String year, String month, String day);
    }

    public BirthdayPickerDialog(Context context, Long birthdaySeconds) {
        super(context, null, 0, 0, 0);
        Calendar calendar = Calendar.getInstance();
        if (birthdaySeconds != null && birthdaySeconds > 0) {
            calendar.setTimeInMillis(birthdaySeconds * 1000);
        }
        updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        getDatePicker().setMaxDate(System.currentTimeMillis());
        setOnDateSetListener(new OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Calendar picked = Calendar.getInstance();
                picked.set(year, month, day, 0, 0, 0);
                if (listener != null) {
                    listener.onBirthdaySelected(picked.getTimeInMillis(),
                            new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(picked.getTime()),
                            String.valueOf(year), String.valueOf(month + 1), String.valueOf(day));
                }
            }
        });
    }

    public void setOnBirthdaySelectedListener(OnBirthdaySelectedListener listener) {
        this.listener = listener;
    }
}
