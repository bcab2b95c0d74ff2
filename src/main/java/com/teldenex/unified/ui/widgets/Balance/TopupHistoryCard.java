/*
 * Builds a card that lists top-up history rows, shows or hides a primary button and, when monthly
 * totals exist, draws them as a bar chart. load fills the list with one TopupHistoryItemView per
 * history entry and wires row and row-button clicks to the listeners on the card data, then hands
 * the monthly items to setupChart. setupChart reverses the monthly list once and shares that copy
 * among the bar entries, the x-axis labels and the marker text, so bar i, label i and marker i all
 * refer to the same item. XYMarkerView shows the tapped bar's name above a triangle pointing down.
 */
package com.teldenex.unified.ui.widgets.Balance;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.viewmodel.Item;
import com.teldenex.unified.ui.viewmodel.TopupHistoryItem;
import com.teldenex.unified.ui.widgets.BaseCard;
import com.teldenex.unified.ui.widgets.BaseCardData;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TopupHistoryCard extends BaseCard {

    public TopupHistoryCard(Context context) {
        super(context);
    }


    public TopupHistoryCard(Context context, BaseCardData data) {
        super(context, data);
    }

    @Override
    public void load() {
        LayoutInflater.from(getContext()).inflate(R.layout.card_last_topups, this);

        // Final so the click listeners created in the loop can read it; mData must be a
        // TopupHistoryCardData.
        final TopupHistoryCardData data = (TopupHistoryCardData) mData;
        super.load();

        MaTextView tv_header=((MaTextView) ButterKnife.findById(this, R.id.tv_card_title));
        LinearLayout list_item_container=(LinearLayout)ButterKnife.findById(this, R.id.list_item_container);
        BarChart chart = (BarChart) ButterKnife.findById(this,R.id.chart);

        tv_header.setText(data.getCardTitle());
        List<TopupHistoryItem> topupHistoryList= data.getTopupHistory();
        // The history list must not be null, and an empty list adds no rows. Only the last row is
        // built with last set to true, so only that row skips showing its separator.
        for (int i = 0; i < topupHistoryList.size(); i++) {
            final TopupHistoryItem item = topupHistoryList.get(i);
            TopupHistoryItemView child = new TopupHistoryItemView(this.getContext(), item, (i == topupHistoryList.size() - 1));
            if (data.getOnItemClickListener() != null && child != null) {
                child.setClickable(true);
                // A copy of the loop index fixed for this row's listener, which reports it with a
                // null parent, the card as the view and the row's view id.
                final int position=i;
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        data.getOnItemClickListener().onItemClick( null, TopupHistoryCard.this,position,v.getId());
                    }
                });
            }
            list_item_container.addView(child);
            // Row buttons are wired only when a button listener exists and the row actually shows
            // a button; every such button reports the card itself, not the row.
            if(data.getOnButtonClickListner()!=null && child.getButton()!=null){
                child.getButton().setClickable(true);
                child.getButton().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        data.getOnButtonClickListner().onClick(TopupHistoryCard.this);
                    }
                });
            }
        }
        MaButton primaryButton=((MaButton)ButterKnife.findById(this, R.id.button_1));
        // The flag defaults to false, which keeps the button visible.
        if(data.isDisablePrimaryButton()){
            primaryButton.setVisibility(GONE);
        }else{
            primaryButton.setVisibility(VISIBLE);
        }


        // The chart is set up only when there is at least one monthly item; a null or empty list
        // hides it instead.
        if(data.getTopupByMonth()!=null&&data.getTopupByMonth().size()>0){
            setupChart(chart,data);
        }else{
            chart.setVisibility(GONE);
        }

    }

    /**
     * Makes the chart static, with no zoom, scaling, dragging, grid background, description, right
     * axis or legend, then builds one bar per monthly item with axis labels and a tap marker.
     */
    private void setupChart(BarChart chart,final TopupHistoryCardData data){

        chart.setDrawGridBackground(false);
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        chart.setDragXEnabled(false);
        chart.setDragYEnabled(false);
        chart.getDescription().setEnabled(false);
        chart.setDrawBarShadow(false);
        chart.getAxisRight().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);

        // Bars grow along the y axis over 1000 ms.
        chart.animateY(1000);

        List<BarEntry> yVals1 = new ArrayList<BarEntry>();

        // Left axis labels use the default locale's currency format with at most two decimals;
        // values of 1000 or more are divided by 1000 and get a k after the last digit. For
        // example, 2500 becomes 2.5, which a locale formatting it as $2.50 shows as $2.50k, while
        // 800 stays $800.00. Negative values never pass the 1000 test and are not shortened.
        chart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // "value" represents the position of the label on the axis (x or y)
                NumberFormat format= NumberFormat.getCurrencyInstance();
                format.setMaximumFractionDigits(2);
                boolean hasCurrency=false;
                if(value/1000>=1){
                    value=value/1000;
                    hasCurrency=true;
                }
                // The pattern matches the last digit plus any trailing non-digits, such as a
                // currency symbol placed after the number, so the k lands right after the number.
                return hasCurrency?format.format(value).replaceAll("(\\d)([^\\d]*)$", "$1k$2"):format.format(value);
            }
        });

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Copying before reversing leaves the data's own list untouched; with monthly items A, B,
        // C the bars are C at x 0, B at 1 and A at 2.
        final ArrayList<Item> reversedList=new ArrayList<Item>(data.getTopupByMonth());
        Collections.reverse(reversedList);
        // Granularity 1 keeps axis labels on whole x values, which the formatter casts to an int
        // index into the reversed list.
        xAxis.setGranularity(1.0F);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                //format the display to something meaningful.
                return reversedList.get((int) value).getCode();
            }
        });

        // x values run 0, 1, 2 in step with reversedList, which the label and marker formatters
        // rely on when they index it.
        float i=0;
        for(Item item:reversedList){
            yVals1.add(new BarEntry(i, (float) item.getPrice()));
            i++;
        }


        // Gives the marker the item's name, while the axis shows its code.
        IAxisValueFormatter xAxisValueFormatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                //format the display to something meaningful.
                return reversedList.get((int) value).getName();
            }
        };

        XYMarkerView mv = new XYMarkerView(this.getContext(), xAxisValueFormatter);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart

        BarDataSet set1 = new BarDataSet(yVals1, "");
        set1.setDrawIcons(false);
        // A single colour used for every bar.
        set1.setColors(new int[]{this.getContext().getResources().getColor(R.color.primary_color)});
        set1.setDrawValues(false);

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);

        BarData total = new BarData(dataSets);

        chart.setData(total);

    }
    /**
     * One history row with two text lines, an optional icon, a separator and an optional button,
     * each shown or hidden according to its TopupHistoryItem.
     */
    public class TopupHistoryItemView extends LinearLayout {

        private TopupHistoryItem mTopupHistoryItem;
        private boolean mLast;
        private Button mButton;

        public TopupHistoryItemView(Context context) {
            super(context);
        }

        public TopupHistoryItemView(Context context, TopupHistoryItem item, boolean last) {
            this(context);
            mTopupHistoryItem = item;
            mLast = last;
            load();
        }

        private void load() {
            LayoutInflater.from(getContext()).inflate(R.layout.topup_history_list_item, this);


            MaTextView tv_first_line = (MaTextView) ButterKnife.findById(this, R.id.tv_line_item1);
            MaTextView tv_line_item2 = (MaTextView) ButterKnife.findById(this, R.id.tv_line_item2);

            ImageView iv_left_icon = (ImageView) ButterKnife.findById(this, R.id.icon_left);

            View separator = ButterKnife.findById(this, R.id.separator);

            MaButton button = (MaButton) ButterKnife.findById(this, R.id.button);

            // The last row leaves the separator as the layout defines it.
            if (!mLast) {
                separator.setVisibility(VISIBLE);
            }
            // A null line is hidden rather than shown empty.
            if (mTopupHistoryItem.getFirstLine() != null) {
                tv_first_line.setText(mTopupHistoryItem.getFirstLine());
            } else {
                tv_first_line.setVisibility(GONE);
            }
            if (mTopupHistoryItem.getSecondLine() != null) {
                tv_line_item2.setText(mTopupHistoryItem.getSecondLine());
            } else {
                tv_line_item2.setVisibility(GONE);
            }


            // An icon id of zero means no icon, so the image is hidden.
            if (mTopupHistoryItem.getIconResId() != 0) {
                iv_left_icon.setImageResource(mTopupHistoryItem.getIconResId());
                iv_left_icon.setVisibility(VISIBLE);
            } else {
                iv_left_icon.setVisibility(GONE);
            }

            // mButton is set only here, so getButton returns null for rows without a button item.
            if(mTopupHistoryItem.getButtonItem()!=null){
                button.setVisibility(VISIBLE);
                button.setText(getButtonTitle(mTopupHistoryItem.getButtonItem().getKey()));
                mButton = button;

            }
        }

        public Button getButton() {
            return mButton;
        }

    }

    /**
     * Tap marker that shows the bar's name, drawn raised above the tapped point with a triangle
     * pointing down from beneath it.
     */
    public class XYMarkerView extends MarkerView {

        private TextView tvContent;
        private DecimalFormat format;
        private IAxisValueFormatter xAxisValueFormatter;

        public  XYMarkerView(Context context, IAxisValueFormatter xAxisValueFormatter) {
            super(context, R.layout.graph_marker_view);

            this.xAxisValueFormatter = xAxisValueFormatter;
            tvContent = (TextView) findViewById(R.id.tvContent);
            format = new DecimalFormat("###.0");
        }

        // callbacks every time the MarkerView is redrawn, can be used to update the
        // content (user-interface)
        @Override
        public void draw(Canvas canvas, float posx, float posy) {
            // Moves the drawing point 42 pixels up; both the marker and the triangle are placed
            // from this shifted point.
            float actualYLocation=posy -42;
            super.draw(canvas, posx, actualYLocation);
            MPPointF offset = getOffsetForDrawingAtPoint(posx, actualYLocation);
            // draw the marker at the specified position
            int xpos = (int) posx;
            // The triangle's centre sits 10 pixels below the marker's bottom edge: the shifted
            // point plus the vertical offset computed for it, plus the marker height.
            int ypos = (int) (actualYLocation+offset.y)+getHeight()+10;
            Paint paint = new Paint();
            paint.setColor(getContext().getResources().getColor(R.color.secondary_color));
            drawTriangle(canvas, paint, xpos, ypos , 30);

        }

        @Override
        public void refreshContent(Entry e, Highlight highlight) {

            // The entry's x is the bar index, which the name formatter turns into the item's name;
            // that formatter ignores the axis, so null is passed.
            tvContent.setText(xAxisValueFormatter.getFormattedValue(e.getX(),null));
            super.refreshContent(e, highlight);
        }

        @Override
        public MPPointF getOffset() {

            // Centres the marker horizontally on the point and raises it by half its height plus
            // 16 pixels.
            return new MPPointF(-(getWidth() / 2), -(getHeight()/2)-16);
        }

        /**
         * Draws a downward triangle centred on x, y: with width 30 the height is 15, the tip is at
         * y + 15 and the base runs from x - 15 to x + 15 at y - 15.
         */
        private void drawTriangle(Canvas canvas, Paint paint, int x, int y, int width) {
            int height = width/2;
            Path path = new Path();
            path.moveTo(x, y + height);
            path.lineTo(x + height, y - height);
            path.lineTo(x-height, y - height);
            path.lineTo(x, y + height);
            path.close();

            canvas.drawPath(path, paint);
        }
    }


}
