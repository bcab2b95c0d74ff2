/*
 * Builds a bill-history card. It inflates the card layout, sets the title, and adds a row view for
 * each of up to the first three bills. Unless the bill configuration hides it, it also draws a bar
 * chart of all bills in reversed order, with a marker for a tapped bar. The data object supplies
 * the bill list, the title, the primary-button flag and the click listeners that each row wires to
 * the whole row, its download icon and its action button. The inner row view decides from the
 * item's fields which of its texts, icons, status line, button and download icon show. The inner
 * marker view draws a caption above a tapped bar with a pointer triangle beneath it.
 */
package com.teldenex.unified.ui.widgets.Bill;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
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
import com.teldenex.unified.ui.configuration.Bill.BillConfiguration;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.viewmodel.BillHistoryItem;
import com.teldenex.unified.ui.widgets.BaseCard;
import com.teldenex.unified.ui.widgets.BaseCardData;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillHistoryCard extends BaseCard
{
  /**
   * Kept so load() can cast it to Activity for the bill configuration lookup.
   */
  private Context mContext;

  public BillHistoryCard(Context context)
  {
    super(context);
    mContext = context;
  }

  public BillHistoryCard(Context context, BaseCardData data)
  {
    super(context, data);
    mContext = context;
  }

  @Override
  public void load()
  {
    // The card must be built with an Activity context; any other Context makes this cast throw
    // ClassCastException.
    BillConfiguration billConfiguration = BillConfiguration.getInstance((Activity) mContext);

    LayoutInflater.from(getContext()).inflate(R.layout.card_last_bills, this);
    // mData must be a BillHistoryCardData, or this cast throws ClassCastException.
    final BillHistoryCardData data = (BillHistoryCardData) mData;
    super.load();

    MaTextView tv_card_title = ButterKnife.findById(this, R.id.tv_card_title);
    LinearLayout listItemContainer = ButterKnife.findById(this, R.id.list_item_container);

    MaButton primaryButton = ButterKnife.findById(this, R.id.button_1);

    BarChart chart = ButterKnife.findById(this, R.id.chart);
    // When the trend graph is hidden, setupChart is never called, so the chart carries no data.
    if (billConfiguration.isHideBillTrendGraph()) chart.setVisibility(View.GONE);
    else
      setupChart(chart, data);

    tv_card_title.setText(data.getCardTitle());

    // getLastBills() must be non-null here, since its size is read in the loop.
    List<BillHistoryItem> list = data.getLastBills();
    // Only the first three bills get rows; with five bills, rows 0 to 2 are built and bills 3 and
    // 4 appear only in the chart.
    for (int i = 0; i < Math.min(3, list.size()); i++) {
      BillHistoryItem item = list.get(i);
      // The last flag compares against the whole list's last index. With 2 bills, row 1 gets true
      // and hides its separator; with 5 bills, no built row reaches index 4, so every row gets
      // false.
      BillHistoryItemView itemView = new BillHistoryItemView(this.getContext(), item, i == list.size() - 1);

      // Copied into a final local so the anonymous listeners can capture this row's index.
      final int position = i;
      if (data.getOnItemClickListener() != null && itemView != null) {
        itemView.setClickable(true);
        itemView.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v)
          {
            // Passes a null parent, this card as the clicked view, the row index as the position
            // and the clicked view's id as the row id.
            data.getOnItemClickListener().onItemClick(null, BillHistoryCard.this, position, v.getId());
          }
        });
      }

      // The download icon reference is set for every row, but load() makes it visible only for
      // paid bills.
      if (data.getOnDownloadItemClickListener() != null && itemView.getDownloadImage() != null) {
        itemView.getDownloadImage().setClickable(true);
        itemView.getDownloadImage().setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v)
          {
            data.getOnDownloadItemClickListener().onItemClick(null, BillHistoryCard.this, position, v.getId());
          }
        });
      }

      listItemContainer.addView(itemView);

      // getButton() stays null unless the item carried a button, so only those rows forward taps;
      // the listener receives the card, not the row.
      if (data.getOnButtonClickListner() != null && itemView.getButton() != null) {
        itemView.getButton().setClickable(true);
        itemView.getButton().setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v)
          {
            data.getOnButtonClickListner().onClick(BillHistoryCard.this);
          }
        });
      }
    }
    // Visibility is set in both branches, so this flag alone decides whether the primary button
    // shows.
    if (data.isDisablePrimaryButton())
      primaryButton.setVisibility(GONE);
    else
      primaryButton.setVisibility(VISIBLE);

  }

  /**
   * Row view for one bill; build it through the three-argument constructor, which stores the item
   * and the last flag before load() reads them.
   */
  public class BillHistoryItemView extends LinearLayout
  {
    private BillHistoryItem mBillHistoryItem;
    /**
     * When false, load() makes the separator visible.
     */
    private boolean mLast;
    private ImageView mDownloadImage;
    /**
     * Stays null unless the item has a button; the card checks for null before attaching a
     * listener.
     */
    private Button mButton;

    public BillHistoryItemView(Context context, BillHistoryItem billHistoryItem, boolean last)
    {
      // Runs the one-argument constructor first, then sets the fields, so they exist when load()
      // inflates and binds the row.
      this(context);
      mBillHistoryItem = billHistoryItem;
      mLast = last;
      load();
    }

    /**
     * Builds an empty row; load() is not called, so nothing from an item is shown.
     */
    public BillHistoryItemView(Context context)
    {
      super(context);

    }

    private void load()
    {
      // Inflates into this row, so the lookups below search its own children.
      LayoutInflater.from(getContext()).inflate(R.layout.bill_history_list_item, this);

      MaTextView line1 = ButterKnife.findById(this, R.id.tv_line_item1);
      MaTextView line2 = ButterKnife.findById(this, R.id.tv_line_item2);
      MaTextView line3 = ButterKnife.findById(this, R.id.tv_line_item3);

      ImageView iconLeft = ButterKnife.findById(this, R.id.icon_left);
      ImageView iconRight = ButterKnife.findById(this, R.id.icon_right);
      ImageView download = ButterKnife.findById(this, R.id.icon_download);


      View separator = ButterKnife.findById(this, R.id.separator);

      MaButton button = ButterKnife.findById(this, R.id.button);

      mDownloadImage = download;
      if (!mLast)
        separator.setVisibility(View.VISIBLE);

      // A null date or amount hides its line rather than showing empty text.
      if (mBillHistoryItem.getDate() != null) {
        line1.setText(mBillHistoryItem.getDate());
      }
      else {
        line1.setVisibility(View.GONE);
      }
      if (mBillHistoryItem.getAmount() != null) {
        line2.setText(mBillHistoryItem.getAmount());
      }
      else {
        line2.setVisibility(View.GONE);
      }
      // The sequence value is used as a drawable resource id, and zero hides the left icon. The
      // right icon is made visible here, but the row-count check below then decides its final
      // visibility.
      if (mBillHistoryItem.getSequence() != 0) {
        iconLeft.setImageResource(mBillHistoryItem.getSequence());
        iconRight.setVisibility(View.VISIBLE);
      }
      else {
        iconLeft.setVisibility(View.GONE);
      }

      // The row-count value is likewise a drawable resource id, here for the right icon; zero
      // hides it.
      if (mBillHistoryItem.getRowCount() != 0) {
        iconRight.setImageResource(mBillHistoryItem.getRowCount());
        iconRight.setVisibility(View.VISIBLE);
      }
      else {
        iconRight.setVisibility(View.GONE);
      }

      // When the item is both expandable and overdue, the button stays hidden and the third line
      // shows the paid status in the paid colour. Otherwise the overdue flag alone decides whether
      // the unpaid status shows.
      if (mBillHistoryItem.isExpandable() && mBillHistoryItem.isOverdue()) {
        button.setVisibility(View.GONE);
        line3.setVisibility(View.VISIBLE);
        line3.setText(com.teldenex.unified.R.string.key_billdetails_status_paid);
        line3.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.bill_paid_color));
      }
      else {
        if (mBillHistoryItem.isOverdue()) {
          line3.setVisibility(View.VISIBLE);
          line3.setText(com.teldenex.unified.R.string.bill_card_unpaid);
          line3.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.bill_unpaid_color));
        }
        else {
          line3.setVisibility(View.GONE);
        }
        // A button on the item overrides the status line: the line is hidden, the button is titled
        // from its key, and it is stored so the card can attach a listener.
        if (mBillHistoryItem.getButton() != null) {
          line3.setVisibility(View.GONE);
          button.setVisibility(View.VISIBLE);
          button.setText(getButtonTitle(mBillHistoryItem.getButton().getKey()));
          mButton = button;
        }
      }
      // The download icon shows only for paid bills.
      if (mBillHistoryItem.isPaid()) {
        download.setVisibility(View.VISIBLE);
      }
      else {
        download.setVisibility(View.GONE);
      }
    }

    public Button getButton()
    {
      return mButton;
    }

    public ImageView getDownloadImage()
    {
      return mDownloadImage;
    }
  }

  /**
   * Configures a bar chart with no zoom, drag, legend, right axis or description. It then builds
   * one bar per bill whose x is the bill's index in the reversed list, so axis labels and marker
   * text can look items up by that index.
   */
  private void setupChart(final BarChart chart, final BillHistoryCardData data)
  {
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
    // Bars grow upward over 1000 ms.
    chart.animateY(1000);

    final List<BarEntry> yVals = new ArrayList<>();

    // Values of 1000 and above are shown in thousands with a "k" suffix
    IAxisValueFormatter valueFormatter = new IAxisValueFormatter() {
      @Override
      public String getFormattedValue(float value, AxisBase axis)
      {
        NumberFormat nf = NumberFormat.getCurrencyInstance();
        nf.setMaximumFractionDigits(0);

        float kval = 0.0f;
        kval = value / 1000.0f;
        boolean useK = false;
        if (kval >= 1) {
          useK = true;
          value = kval;
        }
        // The regex inserts "k" right after the last digit and keeps any trailing non-digits. For
        // example, 2500 becomes 2.5, and if the resource formats that as "$2.50" the result is
        // "$2.50k"; values under 1000 are formatted unchanged.
        if (useK) return getContext().getString(com.teldenex.unified.R.string.currency_symbol, value).replaceAll("(\\d)([^\\d]*)$", "$1k$2");
        else
          return getContext().getString(com.teldenex.unified.R.string.currency_symbol, value);
      }
    };
    chart.getAxisLeft().setValueFormatter(valueFormatter);

    XAxis xAxis = chart.getXAxis();
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    xAxis.setDrawGridLines(false);
    // A copy, so reversing it leaves the card's bill list, and the row order above, unchanged.
    final ArrayList<BillHistoryItem> graphItems = new ArrayList<>(data.getLastBills());
    //Need to show reverse order from original data
    Collections.reverse(graphItems);
    // Granularity 1 keeps labels on whole x values, matching the integer index lookup below.
    xAxis.setGranularity(1f);

    IAxisValueFormatter formatter = new IAxisValueFormatter() {

      @Override
      public String getFormattedValue(float value, AxisBase axis)
      {
        // Casts the x value to an index; with three bills, x values 0, 1 and 2 map to the dates of
        // the reversed list in order.
        return graphItems.get((int) value).getDate();
      }

    };
    xAxis.setValueFormatter(formatter);

    // x counts 0, 1, 2 and so on, so each bar's x equals its item's index in graphItems.
    float x = 0f;
    for (BillHistoryItem item : graphItems) {
      yVals.add(new BarEntry(x, item.getProgress()));
      x += 1f;
    }

    // Uses the same index lookup for the marker, returning the item's description instead of its
    // date.
    IAxisValueFormatter markerFormatter = new IAxisValueFormatter() {
      @Override
      public String getFormattedValue(float value, AxisBase axis)
      {
        return graphItems.get((int) value).getDescription();
      }
    };
    XYMarkerView mv = new XYMarkerView(getContext(), markerFormatter);
    mv.setChartView(chart);
    chart.setMarker(mv);

    // Empty label, since the legend is disabled.
    BarDataSet set = new BarDataSet(yVals, "");
    set.setDrawIcons(false);
    // A single colour for every bar.
    set.setColors(new int[]{getContext().getResources().getColor(R.color.primary_color)});
    set.setDrawValues(false);

    ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();

    dataSets.add(set);

    BarData device = new BarData(dataSets);

    chart.setData(device);

  }

  /**
   * Marker shown when a bar is tapped: refreshContent sets its text from the given formatter,
   * getOffset centres it above the point, and draw lifts it further and adds a pointer triangle.
   */
  public class XYMarkerView extends MarkerView
  {

    private TextView tvContent;
    /**
     * Receives the entry's x value, which is the bar index, together with a null axis.
     */
    private IAxisValueFormatter xAxisValueFormatter;

    private DecimalFormat format;

    public XYMarkerView(Context context, IAxisValueFormatter xAxisValueFormatter)
    {
      super(context, R.layout.graph_marker_view);

      this.xAxisValueFormatter = xAxisValueFormatter;
      tvContent = (TextView) findViewById(R.id.tvContent);
      format = new DecimalFormat("###.0");
    }

    // Draws the marker raised above the bar, with a pointer triangle underneath it
    @Override
    public void draw(Canvas canvas, float posx, float posy)
    {
      // Raises the marker 42 px above the touch point before the base class draws it.
      float y = posy - 42f;
      super.draw(canvas, posx, y);

      MPPointF offset = getOffsetForDrawingAtPoint(posx, y);

      Paint temp = new Paint();
      temp.setColor(getContext().getResources().getColor(R.color.secondary_color));
      // The triangle's centre x is the touch x; its y lies 10 px below the marker's bottom edge,
      // computed from the raised y, the offset and the marker height.
      drawTriangle(canvas, temp, (int) posx, (int) (y + offset.y) + getHeight() + 10, 30);

    }

    @Override
    public void refreshContent(Entry e, Highlight highlight)
    {
      // The axis argument is null, so the formatter must not use it; the marker formatter in
      // setupChart reads only the value.
      String s = xAxisValueFormatter.getFormattedValue(e.getX(), null);

      tvContent.setText(s);

      super.refreshContent(e, highlight);
    }

    /**
     * Draws a downward-pointing triangle centred on x. With height 30, half is 15, so the apex
     * sits at (x, y+15) and the top edge runs from x−15 to x+15 at y−15.
     */
    private void drawTriangle(Canvas canvas, Paint p, int x, int y, int triangleHeight)
    {

      int triangleSide = triangleHeight / 2;

      Path trianglePath = new Path();
      trianglePath.moveTo(x, y + triangleSide);
      trianglePath.lineTo((x + triangleSide), y - triangleSide);
      trianglePath.lineTo(x - triangleSide, y - triangleSide);
      trianglePath.lineTo(x, y + triangleSide);
      trianglePath.close();

      canvas.drawPath(trianglePath, p);
    }

    @Override
    public MPPointF getOffset()
    {
      // Centres the marker horizontally on the point and lifts it by half its height plus 16 px.
      return new MPPointF(-(getWidth() / 2), -(getHeight() / 2) - 16);
    }
  }
}
