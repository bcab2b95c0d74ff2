/*
 * Holds a group row's title and top divider, filled in by ButterKnife.bind from the given view.
 */
package com.teldenex.unified.ui.adapters;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

class GroupHolder {
    @BindView(R.id.tv_title)
    MaTextView title;

    /**
     * Bound as optional, so it is null when the layout has no such divider.
     */
    @BindView(R.id.v_top_horizontal_divider)
    View topHorizontalDivider;

    public GroupHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
