/*
 * Base class for fragments whose content reloads on a swipe gesture. Subclasses supply the layout,
 * the id of the SwipeRefreshLayout inside it, the spinner background colour and the refresh
 * action. onCreateView inflates and binds the layout, finds the refresh layout and wires the
 * gesture to the subclass's onRefresh. The spinner is stopped on resume and on pause, and
 * hideLoading stops it on demand.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.teldenex.unified.R;

abstract public class RefreshableFragment extends BaseFragment {

	protected SwipeRefreshLayout refreshLayout;

	abstract public int getRefreshViewId();

	abstract public int getLayoutId();

	abstract public void onRefresh();

	abstract public int getProgressColorResId();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		this.rootView = inflater.inflate(getLayoutId(), container, false);

		ButterKnife.bind(this, this.rootView);

		// getRefreshViewId must name a SwipeRefreshLayout inside the layout from getLayoutId,
		// because setupRefreshLayout uses the result straight away.
		refreshLayout = (SwipeRefreshLayout)ButterKnife.findById(this.rootView, getRefreshViewId());

		setupRefreshLayout();

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		hideLoading();
	}

	private void setupRefreshLayout() {
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Turns the spinner on before delegating, so it shows while the subclass's refresh
				// runs.
				refreshLayout.setRefreshing(true);
				RefreshableFragment.this.onRefresh();

			}
		});

		// Colours the spinner's background circle with the subclass's colour resource.
		refreshLayout.setProgressBackgroundColorSchemeResource(getProgressColorResId());
	}

	@Override
	public void onPause() {
		super.onPause();
		// The null check covers a pause that happens before onCreateView has assigned the layout.
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
			refreshLayout.destroyDrawingCache();
			refreshLayout.clearAnimation();
		}
	}

	public void hideLoading() {
		refreshLayout.setRefreshing(false);
	}

	public void showRefreshError() {
		// Reports a failed refresh through the base class's error dialog, using a fixed message.
		showErrorDialog(getContext().getString(R.string.err_fragment_refresh));
	}

}
