/*
 * Settings presenter contract that also handles child clicks of an ExpandableListView.
 */
package com.teldenex.unified.ui.interfaces.presenters;

import android.widget.ExpandableListView;

public interface IUserSettingsPresenter extends ExpandableListView.OnChildClickListener, IPresenter
{
}
