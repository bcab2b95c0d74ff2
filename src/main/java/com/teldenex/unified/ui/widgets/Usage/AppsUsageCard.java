/*
 * Shows per-app data usage as a card. load() inflates the layout and reads the AppsUsageCardData
 * held in mData, then picks one of four states: permission prompt, loading, no data, or the full
 * list with a line chart and a range spinner. update() swaps in new data and runs load() again,
 * which clears the old views first. mSelectedDays is copied from the data on each load, and both
 * the spinner mapping and the chart's x-axis labels read it. Choosing a new range only notifies
 * the listener set through setListener and shows the progress bar; new results reach the card only
 * through a later update().
 */
package com.teldenex.unified.ui.widgets.Usage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.teldenex.unified.ui.activites.AppsUsageSetupActivity;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.controls.progress.HorizontalGauge;
import com.teldenex.unified.ui.viewmodel.AppsUsageItem;
import com.teldenex.unified.ui.widgets.BaseCard;
import com.teldenex.unified.ui.widgets.BaseCardData;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AppsUsageCard extends BaseCard {

    /**
     * Range in days that the card is showing. load() sets it from the data, and the spinner and
     * the chart formatter read it. Only 1, 7 and 30 map to their own spinner entries.
     */
    private int mSelectedDays = 0;
    /**
     * Receives range changes from the spinner. It must be set before the user picks a different
     * range, because the selection callback calls it without a null check.
     */
    private OnDateRageSelectedListener mListener;

    public AppsUsageCard(final Context context) {
        super(context);
    }

    public AppsUsageCard(final Context context, final BaseCardData data) {
        super(context, data);
    }

    @Override
    public void load() {
        // update() runs load() again; the previous views go, so no second card piles up below.
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.card_apps_usage, this);
        // The cast assumes the card holds an AppsUsageCardData; any other BaseCardData throws
        // ClassCastException here.
        final AppsUsageCardData data = (AppsUsageCardData) mData;
        // Copied before the branches below so the spinner position and the x-axis labels both use
        // this data's range.
        mSelectedDays = data.getSelectedDays();
        super.load();

        final MaTextView grantPermissionMessage = (MaTextView) ButterKnife.findById(this, R.id.grant_permission_message);
        final LinearLayout listContainer = (LinearLayout) ButterKnife.findById(this, R.id.list_item_container);
        final LinearLayout selflistContainer = (LinearLayout) ButterKnife.findById(this, R.id.self_list_item_container);
        final ProgressBar progressBar = (ProgressBar) ButterKnife.findById(this, R.id.indeterminateBar);
        final MaTextView mDisclaimer = (MaTextView) ButterKnife.findById(this, R.id.disclaimer);
        final View mSelfCardView = ButterKnife.findById(this, R.id.self_card_view);
        final ImageView tutorialImage = (ImageView) ButterKnife.findById(this, R.id.tutorial_image);
        final Button button1 = (Button) ButterKnife.findById(this, R.id.button_1);
        LineChart mChart = (LineChart) ButterKnife.findById(this, R.id.chart);
        final Spinner spinner = (Spinner) ButterKnife.findById(this, R.id.date_spinner);
        final View spinnerContainer = ButterKnife.findById(this, R.id.spinner_container);
        List<AppsUsageItem> items = data.getAppsUsageItems();

        // Any positive code wins over the item list, and both ERROR_SPECIAL_USAGE_ACCESS_MISSING
        // and ERROR_PHONE_PERMISSION_MISSING are positive. The card then shows the permission
        // message and a button that opens the setup screen.
        if (data.getErrorCode() > 0) {
            grantPermissionMessage.setVisibility(VISIBLE);
            grantPermissionMessage.setText(getContext().getString(com.teldenex.unified.R.string.apps_phone_permission_message));
            listContainer.setVisibility(GONE);
            tutorialImage.setVisibility(GONE);
            button1.setText(com.teldenex.unified.R.string.apps_phone_permission_message_button);
            button1.setVisibility(View.VISIBLE);
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    askPhonePermission(getContext());

                }
            });
        } else if (items == null) {
            // A null list is the loading state. An empty list is a different case: the lookup
            // finished with nothing to show.
            grantPermissionMessage.setVisibility(VISIBLE);
            grantPermissionMessage.setText(getContext().getString(com.teldenex.unified.R.string.card_apps_usage_breakdown_loading));
            progressBar.animate();
            progressBar.setVisibility(VISIBLE);
            tutorialImage.setVisibility(GONE);
            listContainer.setVisibility(GONE);
            button1.setVisibility(GONE);
        } else if (items.size() == 0) {
            grantPermissionMessage.setVisibility(VISIBLE);
            grantPermissionMessage.setText(getContext().getString(com.teldenex.unified.R.string.card_apps_usage_breakdown_no_data));
            progressBar.setVisibility(GONE);
            tutorialImage.setVisibility(GONE);
            listContainer.setVisibility(GONE);
            button1.setVisibility(GONE);
        } else {
            grantPermissionMessage.setVisibility(GONE);
            listContainer.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
            mDisclaimer.setVisibility(VISIBLE);
            tutorialImage.setVisibility(GONE);
            mChart.setVisibility(VISIBLE);

            listContainer.removeAllViews();
            // Every item except the last becomes a row here. With a single item this list stays
            // empty, and that item appears only in the self section.
            for (int i = 0; i < items.size() - 1; i++) {
                AppsUsageItem item = items.get(i);
                listContainer.addView(new AppsUsageItemView(getContext(), item));
            }

            // The last entry is treated as the self item and goes in its own container. Its card
            // view is made visible only when that entry is non-null.
            final AppsUsageItem selfItem = items.get(items.size() - 1);
            selflistContainer.removeAllViews();
            if (selfItem != null) {
                selflistContainer.addView(new AppsUsageItemView(getContext(), selfItem));
                mSelfCardView.setVisibility(VISIBLE);
            }

            //Draw chart
            setupChart(mChart, data);

            //setup spinner
            spinnerContainer.setVisibility(VISIBLE);
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.apps_usage_date_spinner, android.R.layout.simple_spinner_dropdown_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            adapter.setDropDownViewResource(com.stripe.android.R.layout.support_simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);

            // Maps the current range to a spinner position: 1 day gives 0, 7 gives 1 and 30 gives
            // 2. Any other value, including the default 0, falls back to position 0.
            int pos = 0;
            switch (mSelectedDays) {
                case 1:
                    pos = 0;
                    break;
                case 7:
                    pos = 1;
                    break;
                case 30:
                    pos = 2;
                    break;
            }

            // The selection is set before the listener below is attached.
            spinner.setSelection(pos);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(final AdapterView<?> adapterView, final View view, final int pos, final long l) {
                    // Reverses the mapping above: position 1 gives 7 days, position 2 gives 30,
                    // and 0 or anything else gives 1.
                    int selectedDays = 1;
                    switch (pos) {
                        case 1:
                            selectedDays = 7;
                            break;
                        case 2:
                            selectedDays = 30;
                            break;
                    }

                    // A selection that maps to the range already shown returns early. Re-selecting
                    // the current range, or the spinner reporting its initial position, therefore
                    // asks for no reload.
                    if (mSelectedDays == selectedDays) {
                        return;
                    }

                    // Only the request is sent here. The card swaps the spinner for the progress
                    // bar and stays that way until update() rebuilds it.
                    mListener.onDateRangeSelected(selectedDays);

                    //Show progress
                    spinnerContainer.setVisibility(GONE);
                    progressBar.setVisibility(VISIBLE);
                }

                @Override
                public void onNothingSelected(final AdapterView<?> adapterView) {

                }
            });
        }
    }

    /**
     * Opens the setup activity with request code 1, so the result goes to that activity's
     * onActivityResult. The context must be an Activity, otherwise the cast throws
     * ClassCastException.
     */
    private void askPhonePermission(final Context context) {
        final Intent intent = new Intent(context, AppsUsageSetupActivity.class);
        Activity activity = (Activity) context;
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Builds a display-only line chart from data.getUsagePerday() and installs formatters for both
     * axes. Touch, drag, zoom, the legend, the description and the right axis are all turned off,
     * and the line animates along x over 1000 ms.
     */
    private void setupChart(final LineChart mChart, AppsUsageCardData data) {
        mChart.setDrawGridBackground(false);
        mChart.setPinchZoom(false);
        mChart.setScaleEnabled(false);
        mChart.setDragXEnabled(false);
        mChart.setDragYEnabled(false);
        mChart.getDescription().setEnabled(false);

        mChart.getAxisRight().setEnabled(false);
        mChart.getLegend().setEnabled(false);

        mChart.setDoubleTapToZoomEnabled(false);
        mChart.animateX(1000);

        mChart.setTouchEnabled(false);


        List<Entry> entries = new ArrayList<Entry>();

        // Y values are byte counts. Left-axis labels truncate the float to a long and pass it
        // through StringUtils.formatBytes.
        mChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(final float value, final AxisBase axis) {
                return StringUtils.formatBytes((long) value);
            }
        });

        final XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1.0f);


        // X values are indexes counted back from now. For a one-day range, index 20 means 24 - 20
        // = 4 hours ago and prints as the hour with AM/PM. For a 7-day range, index 5 means 7 - 5
        // = 2 days ago and prints as month and day.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(final float value, final AxisBase axis) {
                if (mSelectedDays == 1) {
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.HOUR, -1 * (24 - (int) value));
                    cal.getTime();
                    SimpleDateFormat formatter = new SimpleDateFormat("ha");
                    L.logMessage("value " + value + " " + formatter.format(cal.getTime()));
                    return formatter.format(cal.getTime());
                } else {
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.DATE, -1 * (mSelectedDays - (int) value));
                    cal.getTime();
                    SimpleDateFormat formatter = new SimpleDateFormat("MMM d");
                    return formatter.format(cal.getTime());
                }
            }
        });

        IAxisValueFormatter format = new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(final float value, final AxisBase axis) {
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.HOUR, -1 * (int) value);
                cal.getTime();
                SimpleDateFormat formatter = new SimpleDateFormat("ha");
                return formatter.format(cal.getTime());
            }
        };

        // Each value in usagePerday becomes a point at x = 0, 1, 2, ... in list order. The list
        // must be non-null here, since it is iterated without a check.
        float x = 0;
        for (Long byte_usage : data.getUsagePerday()) {
            entries.add(new Entry(x, byte_usage));
            x++;
        }

        // A single data set with an empty label, which is fine because the legend is disabled.
        // Point values are not drawn, and the area under the line is filled in the primary color.
        LineDataSet vl = new LineDataSet(entries, "");
        vl.setDrawIcons(false);
        vl.setColors(new int[]{getContext().getResources().getColor(R.color.primary_color)});
        vl.setDrawValues(false);

        vl.setDrawFilled(true);
        vl.setCircleColor(getContext().getResources().getColor(R.color.primary_color));
        vl.setFillColor(getContext().getResources().getColor(R.color.primary_color));

        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(vl);

        LineData mData = new LineData(dataSets);
        mChart.setData(mData);
    }

    /**
     * Replaces the card's data and rebuilds every view through load(). Results for a newly chosen
     * range reach the card this way after the listener has fired.
     */
    public void update(final AppsUsageCardData data) {
        this.mData = data;
        load();
    }

    public void setListener(OnDateRageSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Callback for spinner range changes; the range passed is 1, 7 or 30 days.
     */
    public interface OnDateRageSelectedListener {
        public void onDateRangeSelected(int range);
    }

    /**
     * One row of the usage list, inflated and filled as soon as it is built with an item; the
     * one-argument constructor leaves it empty. As an inner class, it can only be created through
     * an AppsUsageCard instance.
     */
    public class AppsUsageItemView extends LinearLayout {
        private AppsUsageItem mItem;

        public AppsUsageItemView(final Context context) {
            super(context);
        }

        public AppsUsageItemView(final Context context, final AppsUsageItem item) {
            this(context);
            mItem = item;
            load();
        }

        /**
         * a(), b() and c() each fill one text view when non-null and hide it otherwise. The icon
         * is replaced only when d() is non-null, and both gauge values come from e().
         */
        private void load() {
            LayoutInflater.from(getContext()).inflate(R.layout.apps_usage_list_item, this);

            final MaTextView title = (MaTextView) ButterKnife.findById(this, R.id.tv_line_item1);
            final MaTextView subtitle1 = (MaTextView) ButterKnife.findById(this, R.id.tv_line_item2);
            final MaTextView subtitle2 = (MaTextView) ButterKnife.findById(this, R.id.tv_line_item3);
            final HorizontalGauge progress = (HorizontalGauge) ButterKnife.findById(this, R.id.horizontal_gauge);
            final ImageView leftImage = (ImageView) ButterKnife.findById(this, com.stripe.android.R.id.icon);


            if (mItem.a() != null) {
                title.setText(mItem.a());
            } else {
                title.setVisibility(GONE);
            }

            if (mItem.b() != null) {
                subtitle1.setText(mItem.b());
            } else {
                subtitle1.setVisibility(GONE);
            }

            if (mItem.c() != null) {
                subtitle2.setText(mItem.c());
            } else {
                subtitle2.setVisibility(GONE);
            }

            if (mItem.d() != null) {
                leftImage.setImageDrawable(mItem.d());
            }

            progress.setPercentage2(mItem.e());
            progress.setPercentage1(mItem.e());
        }

    }

}
