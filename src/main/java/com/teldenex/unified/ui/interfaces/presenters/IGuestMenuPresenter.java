/*
 * Guest menu presenter that also handles child clicks in an expandable list.
 */
package com.teldenex.unified.ui.interfaces.presenters;

import android.widget.ExpandableListView;

public interface IGuestMenuPresenter
        extends
        ExpandableListView.OnChildClickListener,
        IPresenter {
}
