/*
 * Builds the usage-insights screen from the insights held in the session response. Each category
 * whose key is not "data" and has items becomes a card, with item labels swapped for contact names
 * where the session headers map holds them. The first item of a "data" category becomes a line
 * chart drawn on the LineChart passed in, with a custom marker. onCreate and setActive both run
 * loadInsights, so the cards and chart are rebuilt on each activation.
 */
package com.teldenex.unified.ui.presenters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.app.ActivityCompat;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.teldenex.umw.model.NonUnifiedField;
import com.teldenex.umw.response.UsageDetailsInsightsCategories;
import com.teldenex.umw.response.UsageDetailsInsightsItem;
import com.teldenex.unified.R;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.configuration.Home.Card;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.CardEx;
import com.teldenex.unified.ui.viewmodel.UsageInsightCardModel;
import com.teldenex.unified.ui.widgets.UsageInsight.UsageInsightCardData;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UsageInsightPresenter extends BasePresenter {

    private IUsageInsightView usageInsightView;
    /**
     * Set to true once a "data" category supplies chart points; loadInsights only asks the view to
     * draw the chart when it is true.
     */
    private boolean hasChartData;
    /**
     * Taken from the title of the first item of the "data" category.
     */
    private String chartTitle;
    private Context context;
    /**
     * The chart that the view shows; buildChartData configures it directly as well as producing
     * its data.
     */
    private LineChart chart;

    public interface IUsageInsightView extends IView {
        void showCards(UsageInsightCardModel model);
        void showChart(LineChart chart, LineData data, String title);
    }

    /**
     * @param view current view.
     */
    public UsageInsightPresenter(Context context, IUsageInsightView view, LineChart chart) {
        super(view);
        this.context = context;
        this.usageInsightView = view;
        this.chart = chart;
        // The toolbar title is set once here, before onCreate runs.
        setToolbarTitleRes(R.string.key_usage_insights_screen_title, this.context);
        hasChartData = false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadInsights();
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        // Re-runs onCreate, which calls loadInsights again, so cards and chart are rebuilt each
        // time the presenter is activated.
        onCreate();
    }

    private void loadInsights() {
        // Returns without touching the view when the response has no insights or an empty category
        // list, so neither cards nor chart are shown.
        if (Session.getInstance().getResponse().getUsageDetailsInsights() == null ||
            Session.getInstance().getResponse().getUsageDetailsInsights().usageDetailsInsightsCategories == null ||
            Session.getInstance().getResponse().getUsageDetailsInsights().usageDetailsInsightsCategories.isEmpty()) return;

        // Starts as an empty chart data object and is replaced only when a "data" category with
        // items is found.
        LineData chartData = new LineData();

        List<UsageDetailsInsightsCategories> categories = Session.getInstance().getResponse().getUsageDetailsInsights().usageDetailsInsightsCategories;
        UsageInsightCardModel data = new UsageInsightCardModel();

        List<CardEx> cards = new ArrayList<>(0);

        for (UsageDetailsInsightsCategories category : categories){
            // The "data" key is compared case-insensitively; any other key with a non-empty item
            // list gets its own card, in category order.
            if (!category.key.equalsIgnoreCase("data") && category.usageDetailsInsightsItem != null && !category.usageDetailsInsightsItem.isEmpty()){

                UsageInsightCardData uiData = new UsageInsightCardData();

                Card card = new Card();
                card.setCardType("usage_insight_card");
                CardEx cardEx = new CardEx(card);

                uiData.cardTitle = category.categoryName;
                // Contact-name resolution edits the item labels in place before they are attached
                // to the card.
                uiData.usageInsightData = resolveContactNames(category.usageDetailsInsightsItem);
                cardEx.setCardData(uiData);
                cards.add(cardEx);
            } else if (category.key.equalsIgnoreCase("data") && category.usageDetailsInsightsItem != null && !category.usageDetailsInsightsItem.isEmpty()) {
                // Only the first item's fields feed the chart, and if several "data" categories
                // qualify the last one processed wins.
                if (category.usageDetailsInsightsItem.get(0).items != null && !category.usageDetailsInsightsItem.get(0).items.isEmpty()){
                    chartData = buildChartData(category.usageDetailsInsightsItem.get(0).items);
                    chartTitle = category.usageDetailsInsightsItem.get(0).title;
                    hasChartData = true;
                }
            }
        }

        data.setCards(cards);

        if (data.getCards() != null){
            usageInsightView.showCards(data);
        }

        // The chart is sent only when a "data" category supplied at least one field.
        if (chartData != null && hasChartData){
            usageInsightView.showChart(chart, chartData, chartTitle);
        }
    }

    /**
     * Turns each field into one point, with x equal to its list index and y equal to its
     * doubleValue, so three fields give x = 0, 1, 2. It also configures the chart's interaction,
     * axes and marker, and the axis and marker formatters capture the same field list to map an
     * index back to its field.
     */
    private LineData buildChartData(final List<NonUnifiedField> fields) {

        final List<Entry> values = new ArrayList<Entry>();

        float i = 0;

        for (NonUnifiedField field : fields) {
            // The index counter is a float because chart entries take float coordinates.
            values.add(new BarEntry(i, (float) field.doubleValue));
            i++;
        }

        // create a dataset
        LineDataSet set1 = new LineDataSet(values, "");  // add entries to dataset
        set1.setDrawIcons(false);
        set1.setColors(new int[]{context.getResources().getColor(com.atni.myaccount.gtt.R.color.primary_color)});
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        set1.setCircleColor(context.getResources().getColor(com.atni.myaccount.gtt.R.color.primary_color));
        set1.setFillColor(context.getResources().getColor(com.atni.myaccount.gtt.R.color.primary_color));

        // create a data object with the dataset list
        LineData data = new LineData(set1);

        // Zoom, scaling and dragging are all turned off, leaving touch enabled only so tapping a
        // point shows the marker.
        chart.setDrawGridBackground(false);
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        chart.setDragXEnabled(false);
        chart.setDragYEnabled(false);
        chart.getDescription().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.animateX(1000);
        chart.setTouchEnabled(true);
        // Hardware acceleration is turned off on devices below Lollipop.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            chart.setHardwareAccelerationEnabled(false);
        }

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // A granularity of 1 keeps axis labels on whole indices, so every label maps to exactly
        // one field.
        xAxis.setGranularity(1f);

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Positions outside the field list get an empty label instead of an index lookup.
                if (value < 0 || value >= fields.size()) {
                    return "";
                }
                NonUnifiedField selectedField = fields.get((int) value);
                SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd", Locale.getDefault());
                String maskDate = "MM/dd/yyyy";
                SimpleDateFormat format = new SimpleDateFormat(maskDate);
                Date mappedDate = null;
                try {
                    // Labels are read as MM/dd/yyyy and shown as abbreviated month plus day in the
                    // device locale.
                    mappedDate = format.parse(selectedField.label);
                } catch (ParseException e) {
                    e.printStackTrace();
                    // A label that does not parse is shown unchanged.
                    return selectedField.label;
                }

                return dateFormat.format(mappedDate);
            }
        });

        // Gives the marker the field's value text for the tapped point, looked up by its x index.
        IAxisValueFormatter customLabel = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                NonUnifiedField selectedField = fields.get((int) value);
                return selectedField.value;
            }
        };

        XYMarkerView mv = new XYMarkerView(context, customLabel);
        // Lets the marker keep itself within the chart's bounds.
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart

        chart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // Appends " Mb" to the raw float, so 2.5 is shown as "2.5 Mb".
                return value + " Mb";
            }
        });

        return data;
    }

    /**
     * Marker bubble for a tapped point. It inflates the marker layout, fills its text view from
     * the given formatter, and draws a triangular pointer in the secondary colour under the
     * bubble.
     */
    public class XYMarkerView extends MarkerView {

        private TextView contentView;
        private DecimalFormat decimalFormat;
        private IAxisValueFormatter valueFormatter;

        public XYMarkerView(Context context, IAxisValueFormatter formatter) {
            super(context, com.atni.myaccount.gtt.R.layout.graph_marker_view);
            this.valueFormatter = formatter;
            contentView = (TextView) findViewById(com.atni.myaccount.gtt.R.id.tvContent);
            decimalFormat = new DecimalFormat("###.0");
        }

        @Override
        public void draw(Canvas canvas, float x, float y) {

            // lift the marker above the point to leave room for the pointer triangle
            y = y - 42;

            // The bubble is drawn at the lifted position, and the pointer is then placed from that
            // same lifted y.
            super.draw(canvas, x, y);

            MPPointF offsets = getOffsetForDrawingAtPoint(x, y);

            Paint paint = new Paint();
            paint.setColor(getContext().getResources().getColor(com.atni.myaccount.gtt.R.color.secondary_color));
            // The triangle is centred 10 pixels below the bubble's bottom edge (y plus the
            // vertical offset plus the marker height), with a side of 30 pixels.
            drawTriangle(canvas, paint, (int) x, (int) (y + offsets.y) + getHeight() + 10, 30);
        }

        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            // The entry's x is the field index, so the formatter returns that field's value; no
            // axis is passed because the formatter ignores it.
            contentView.setText(this.valueFormatter.getFormattedValue(e.getX(), null));
            super.refreshContent(e, highlight);
        }

        // downward-pointing triangle centred on (x, y) with side length a
        private void drawTriangle(Canvas canvas, Paint paint, int x, int y, int a) {

            // With a = 30, halfA = 15: the apex is at (x, y + 15) and the base runs from (x + 15,
            // y - 15) to (x - 15, y - 15).
            int halfA = a / 2;

            Path path = new Path();
            path.moveTo(x, y + halfA);
            path.lineTo(x + halfA, y - halfA);
            path.lineTo(x - halfA, y - halfA);
            path.lineTo(x, y + halfA);
            path.close();
            canvas.drawPath(path, paint);
        }

        @Override
        public MPPointF getOffset() {
            // Centres the bubble horizontally and raises it by half its height plus 64; a 200 by
            // 80 marker gives (-100, -104).
            return new MPPointF(-(getWidth() / 2), -getHeight() / 2 - 64);
        }
    }

    /**
     * Replaces each nested label that appears as a key in the session headers map with the mapped
     * value, editing the given list in place and returning it. Nothing changes unless a context
     * exists, READ_CONTACTS is granted and the headers map is non-empty. Any exception ends the
     * loop, and the list is returned with only the edits made so far.
     */
    public List<UsageDetailsInsightsItem> resolveContactNames(List<UsageDetailsInsightsItem> items){
        try {
            if (context != null &&
                ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED &&
                Session.getInstance().getHeaders() != null &&
                !Session.getInstance().getHeaders().isEmpty()) {
                for (int i = 0; i < items.size(); i++) {
                    for (int j = 0; j < items.get(i).items.size(); j++) {
                        String msisdn = items.get(i).items.get(j).label;
                        if (Session.getInstance().getHeaders().containsKey(msisdn)) {
                            items.get(i).items.get(j).label = Session.getInstance().getHeaders().get(msisdn);
                        }
                    }
                }
            }
        } catch (Exception e){
            return items;
        }
        return items;
    }
}
