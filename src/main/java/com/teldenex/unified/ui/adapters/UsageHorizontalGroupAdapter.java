/*
 * Pages through usage card groups, one outer page per group, and each page holds its own inner
 * ViewPager driven by a UsageHorizontalPageAdapter for that group. createPageView builds that
 * inner pager and passes it this adapter as the page listener, along with both option flags. It
 * then records the inner pager by position so getPager can hand it out later. instantiateItem
 * returns the page view itself as the key, and isViewFromObject matches that key by identity.
 */
package com.teldenex.unified.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.viewmodel.UsageCardDataGroup;

import java.util.ArrayList;
import java.util.List;

public class UsageHorizontalGroupAdapter extends PagerAdapter implements UsageHorizontalPageAdapter.IHorizontalPageListener {

	protected Context context;
	protected List<UsageCardDataGroup> groups;
	private ArrayList<ViewPager> pagers;
	private UsageHorizontalPageAdapter.IHorizontalPageListener pageListener;
	private ViewPager parentPager;
	/**
	 * Passed unchanged to every inner page adapter.
	 */
	private boolean optionOne, optionTwo;

	public UsageHorizontalGroupAdapter(List<UsageCardDataGroup> groups, Context context, UsageHorizontalPageAdapter.IHorizontalPageListener pageListener, boolean option1, boolean option2) {
		this.groups = groups;
		this.context = context;
		this.pageListener = pageListener;
		this.optionOne = option1;
		this.optionTwo = option2;
		pagers = new ArrayList<ViewPager>();
	}

	public View createPageView(int position, ViewPager viewPager) {
		View v = ((Activity) context).getLayoutInflater().inflate(R.layout.usage_horizontal_group_item, viewPager, false);
		ViewPager view = (ViewPager) ButterKnife.findById(v, R.id.pager);
		view.setAdapter(new UsageHorizontalPageAdapter(groups.get(position), context, this, optionOne, optionTwo));
		parentPager = viewPager;
		// The list is padded with nulls up to the position, and a recreated page replaces its
		// earlier entry.
		while (pagers.size() <= position)
			pagers.add(null);
		pagers.set(position, view);

		return v;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ViewPager vp = (ViewPager) container;
		View view = createPageView(position, vp);
		vp.addView(view);
		return view;
	}

	/**
	 * Only the view is removed; the pagers entry stays, so getPager can still return the inner
	 * pager of a destroyed page.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	public int getCount() {
		return groups.size();
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public CharSequence getPageTitle(int position)
	{
		return groups.get(position).getName();
	}

	/**
	 * Returns null for a position whose page was never created, including any position beyond the
	 * list.
	 */
	public ViewPager getPager(int position) {
		if(pagers != null && position < pagers.size())
			return pagers.get(position);
		else
			return null;
	}
}
