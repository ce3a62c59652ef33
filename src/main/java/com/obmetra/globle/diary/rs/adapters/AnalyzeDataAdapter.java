/*
 * Shows a list of body-temperature readings as rows of alternating colour in a RecyclerView.
 * onCreateViewHolder inflates one row layout, and the holder looks up its date, Celsius,
 * Fahrenheit and pulse views once. onBindViewHolder then fills those views from the reading at
 * each position. The constructor also loads a push animation and opens the body-temperature
 * database for writing.
 */
package com.obmetra.globle.diary.rs.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetra.globle.diary.rs.R;
import com.obmetra.globle.diary.rs.classes.BodyTempData;
import com.obmetra.globle.diary.rs.sqlite.SQLiteBodyTemp;

import java.util.List;

public class AnalyzeDataAdapter extends RecyclerView.Adapter<AnalyzeDataAdapter.TempDataViewHolder> {
    /**
     * Kept by reference, so getItemCount and binding always read the caller's current list.
     */
    private List<BodyTempData> arrayTempData;
    private Context mContext;
    SQLiteBodyTemp bodyTempDb;
    /**
     * Colour resource ids, chosen by row position modulo the array length.
     */
    int[] rowColors = {R.color.white, R.color.text_view_bg_color};

    Animation pushAnimation;

    public AnalyzeDataAdapter(List<BodyTempData> arrayTempData, Context context) {
        this.arrayTempData = arrayTempData;
        mContext = context;
        pushAnimation = AnimationUtils.loadAnimation(mContext, R.anim.view_push);
        bodyTempDb = new SQLiteBodyTemp(mContext);
        bodyTempDb.openToWrite();
    }

    @Override
    public AnalyzeDataAdapter.TempDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_analyze_data, null);
        return new TempDataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AnalyzeDataAdapter.TempDataViewHolder holder, final int position) {
        final BodyTempData data = arrayTempData.get(position);

        String celsiusTemp = data.celsius.trim();
        // If the Celsius string is not a number, parseFloat throws NumberFormatException here,
        // before any view is filled.
        float floatCel = Float.parseFloat(celsiusTemp);
        String fahrText = data.fahrenheit.trim();
        final String pulse = data.pulse.trim();
        final String day = String.valueOf(data.day).trim();
        final String month = String.valueOf(data.month).trim();
        final String year = String.valueOf(data.year).trim();
        // The parts are joined without zero padding, so day 7 and month 4 give a date that starts
        // "7-4-".
        final String fullDate = day + "-" + month + "-" + year;

        // Alternate row backgrounds
        int colorPos = position % rowColors.length;
        // With two colours, position 3 gives 3 % 2 = 1, which is text_view_bg_color, while every
        // even position gets white.
        holder.mainLayout.setBackgroundResource(rowColors[colorPos]);

        holder.dateText.setText(fullDate);
        holder.celsiusText.setText(celsiusTemp);
        holder.fahrenheitText.setText(fahrText);
        holder.pulseText.setText(pulse);
    }

    @Override
    public int getItemCount() {
        return arrayTempData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the default, which returns 0, so every row shares one view type and one
        // layout.
        return super.getItemViewType(position);
    }

    public static class TempDataViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainLayout;
        TextView dateText;
        TextView celsiusText;
        TextView fahrenheitText;
        TextView pulseText;

        /**
         * Looks up the row's views once, so binding a recycled row reuses them.
         */
        public TempDataViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.analyze_row_lin_main);
            dateText = itemView.findViewById(R.id.analyze_row_txt_date);
            celsiusText = itemView.findViewById(R.id.analyze_row_txt_cel);
            fahrenheitText = itemView.findViewById(R.id.analyze_row_txt_fah);
            pulseText = itemView.findViewById(R.id.analyze_row_txt_pulse);
        }
    }
}
