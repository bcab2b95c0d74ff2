package com.teldenex.unified.ui.widgets;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.utils.ResourceUtils;

/**
 * A home card: a vertical LinearLayout that a subclass fills in load() by inflating its layout into
 * itself. The base part of load() binds the data's primary and secondary buttons to the views
 * button_1 and button_2 of that layout.
 */
public class BaseCard extends LinearLayout {

    protected BaseCardData mData;

    public BaseCard(Context context) {
        super(context);
        // Set first, so everything load() inflates stacks vertically.
        setOrientation(VERTICAL);
    }

    /**
     * Builds the card at once: load() runs here, so before the subclass constructor body.
     */
    public BaseCard(Context context, BaseCardData data) {
        this(context);
        mData = data;
        // Subclass field initialisers have not run yet when load() runs here, so an override can
        // rely only on mData.
        load();
    }

    /**
     * Only replaces the data; the caller reloads the views.
     */
    public void setData(BaseCardData data) {
        mData = data;
    }

    public void load() {
        // The one-argument constructor leaves mData null, so load() does nothing until data is
        // set.
        if (mData == null) {
            return;
        }
        // Run this after inflating the layout; before that the button views are not found and
        // nothing is bound.
        bindButton(findViewById(R.id.button_1), mData.getPrimaryButton());
        bindButton(findViewById(R.id.button_2), mData.getSecondaryButton());
    }

    /**
     * A configured button shows its title and runs its listener; a button view with no configured
     * button is hidden. Layouts without the view are left as they are.
     */
    private void bindButton(View view, ButtonItem item) {
        if (!(view instanceof Button)) {
            return;
        }
        Button button = (Button) view;
        if (item == null) {
            // GONE rather than INVISIBLE, so the hidden button takes no space.
            button.setVisibility(GONE);
            return;
        }
        button.setText(getButtonTitle(item.getKey()));
        button.setOnClickListener(item.getListener());
        button.setVisibility(VISIBLE);
    }

    /**
     * Button keys are names of string resources; an unknown key gives "".
     */
    public String getButtonTitle(String key) {
        return ResourceUtils.getStringByName(getContext(), key);
    }

    /**
     * Called before the card is removed; subclasses release timers and images here.
     */
    public void shutdown() {
    }
}
