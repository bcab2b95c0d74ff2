/*
 * Displays a line chart and a set of cards supplied by a UsageInsightPresenter. initPresenter
 * hands the bound chart view to the presenter, so onCreateView must have bound the layout before
 * that call. The presenter later fills the screen through showChart and showCards. The chart card
 * stays hidden until showChart runs, and each showCards call replaces the cards already shown.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.presenters.UsageInsightPresenter;
import com.teldenex.unified.ui.viewmodel.CardEx;
import com.teldenex.unified.ui.viewmodel.UsageInsightCardModel;
import com.teldenex.unified.ui.widgets.factories.CardFactory;
import com.teldenex.unified.utils.StringUtils;

public class UsageInsightFragment extends BaseFragment implements UsageInsightPresenter.IUsageInsightView {

    @BindView(R.id.chart_card_view)
    CardView mChartView;
    @BindView(R.id.chart)
    LineChart mChart;
    @BindView(R.id.tv_title)
    MaTextView chartTitle;
    @BindView(R.id.ll_card_container)
    LinearLayout mCardContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        this.rootView = inflater.inflate(com.atni.myaccount.gtt.R.layout.fragment_usage_insight, container, false);
        ButterKnife.bind(this, rootView);

        // Hidden until showChart makes it visible.
        mChartView.setVisibility(View.GONE);

        return this.rootView;
    }

    @Override
    public void initPresenter() {
        // The presenter receives the bound chart, which showChart later fills with data.
        this.presenter = new UsageInsightPresenter(getContext(), this, mChart);
        presenter.setActive(this.initialized);
    }

    @Override
    public void showChart(LineChart chart, LineData data, String message) {
        mChartView.setVisibility(View.VISIBLE);
        // A null or empty message leaves the current title unchanged.
        if (message != null && !StringUtils.isNullOrEmpty(message)) {
            chartTitle.setText(message);
        }
        chart.setData(data);
        // invalidate makes the chart redraw with the new data.
        chart.invalidate();
    }

    @Override
    public void showCards(UsageInsightCardModel cardModel) {
        // Clearing first makes repeated calls replace the cards rather than add to them.
        if (mCardContainer.getChildCount() > 0) {
            mCardContainer.removeAllViews();
        }
        for (CardEx card : cardModel.getCards()) {
            // CardFactory builds a view for each card type, and cards are added in the model's
            // order.
            View cardView = CardFactory.getCard(card.getCardType(), getActivity(), card.getCardData());
            mCardContainer.addView(cardView);
        }

        mCardContainer.setVisibility(View.VISIBLE);
        hideNoData();
        onDataLoadStart();
    }

}
