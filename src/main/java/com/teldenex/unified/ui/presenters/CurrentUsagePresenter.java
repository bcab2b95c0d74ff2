/*
 * Builds the usage screen for the selected account. onCreate checks that the session holds a
 * response and that the account has allowance groups, turns those groups into one usage card
 * through buildUsageCardData and buildUsageItem, styles the card from the configured summary tab,
 * and hands it to the view inside a one-card model. Both builders read display switches from the
 * usage configuration loaded in the constructor, and string resources from the stored context.
 * getGaugeColor is a static helper that maps a percentage onto one of three gauge arc colors.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.teldenex.umw.model.Account;
import com.teldenex.umw.model.AllowanceUsage;
import com.teldenex.umw.model.AllowanceUsageGroup;
import com.teldenex.umw.model.KeyValuePair;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.R;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.configuration.Home.Card;
import com.teldenex.unified.ui.configuration.usage.UsageConfiguration;
import com.teldenex.unified.ui.configuration.usage.UsageTab;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.CardEx;
import com.teldenex.unified.ui.viewmodel.HomeFragmentModel;
import com.teldenex.unified.ui.viewmodel.Item;
import com.teldenex.unified.ui.viewmodel.UsageCardDataGroup;
import com.teldenex.unified.ui.viewmodel.UsageCardDataItem;
import com.teldenex.unified.ui.widgets.Usage.UsageCardData;
import com.teldenex.unified.utils.L;

import java.util.ArrayList;
import java.util.List;

public class CurrentUsagePresenter extends BasePresenter {

    // context of the hosting activity
    private Context context;
    /**
     * Loaded once in the constructor and read afterwards by onCreate for the tabs and by
     * buildUsageItem for the summary switches.
     */
    private UsageConfiguration usageConfiguration;

    public interface ICurrentUsageView extends IView {

        void showUsageModel(HomeFragmentModel homeFragmentModel);

        void enableButtons();

    }

    /**
     * The context is cast to Activity for the configuration lookup, so callers must pass an
     * Activity here.
     */
    public CurrentUsagePresenter(Context context, ICurrentUsageView view) {
        super(view);

        this.context = context;
        this.view = view;

        usageConfiguration = UsageConfiguration.getInstance((Activity) this.context);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // A null view means the presenter has been unbound, so nothing is built or shown and the
        // toolbar title is left as it was.
        if(view == null) {
            L.logMessage("bind() called after onStop(). Ignoring.");
            return;
        }

        // update the toolbar title
        setToolbarTitleRes(R.string.usage, context);

        // The session response only gates the screen; all card data comes from the selected
        // account's allowance groups.
        Response response = Session.getInstance().getResponse();
        Account selectedAccount = getAccount();

        // A missing session response or an account with no allowance groups shows the no-data
        // state instead of an empty card.
        if(response != null && selectedAccount.allowanceUsages != null && selectedAccount.allowanceUsages.size() != 0) {

            // When no tabs are configured, nothing at all is sent to the view, not even the
            // no-data state.
            if (usageConfiguration.getTabs() != null && !usageConfiguration.getTabs().isEmpty()) {
                HomeFragmentModel fragmentModel = new HomeFragmentModel();
                UsageCardData usageCardData = buildUsageCardData(selectedAccount);
                ArrayList<CardEx> cards = new ArrayList<>(1);

                // Below code will traverse through the different tabs and
                // pick the configuration of the summary tab
                for (UsageTab usageTab : usageConfiguration.getTabs()) {
                    // Only the first tab titled key_summary, matched in any case, styles the card;
                    // if no tab matches, the card keeps the defaults UsageCardData was built with.
                    if(!"key_summary".equalsIgnoreCase(usageTab.getTitle())) {
                        continue;
                    }
                    usageCardData.setCustomiseUsageGraphColors(usageTab.isCustomiseUsageGraphColors());
                    usageCardData.setInnerGuageCircle(usageTab.isInnerGuageCircle());
                    usageCardData.setDisableOnClick(usageTab.isDisableOnClick());
                    usageCardData.setRemoveTitle(usageTab.isRemoveTitle());
                    usageCardData.setShowWarning(usageTab.isShowWarning());
                    // The tab flag says whether to show child dividers, while the card stores the
                    // opposite, so a true flag here keeps the dividers and a false one hides them.
                    usageCardData.setDisableChildDivider(usageTab.isShowListChildDivider() ? false : true);
                    usageCardData.setShowHorizontalDivider(usageTab.isShowHorizontalDivider());
                    break;
                }

                // create a card ex wrapper for the data to be sent to the list view items.
                Card card = new Card();
                // Position 0 because the model always holds this single card.
                card.setCardType("usage_screen_card");
                card.setPosition(0);

                CardEx cardEx = new CardEx(card);
                cardEx.setCardData(usageCardData);
                cards.add(cardEx);

                fragmentModel.setCards(cards);
                ((ICurrentUsageView) view).showUsageModel(fragmentModel);

                // The buttons are enabled only after the model reaches the view, and only when the
                // summary configuration has a header.
                if(usageConfiguration.getSummary().hasHeader()) {
                    ((ICurrentUsageView) view).enableButtons();
                }
            }

        } else {
            view.showNoDataAvailable();
        }
    }

    /**
     * Groups with a null or empty usage list are skipped entirely, so they add no group and don't
     * advance the group index; a null group list returns a card with no title and no groups.
     */
    public UsageCardData buildUsageCardData(Account selectedAccount) {
        UsageCardData usageCardData = new UsageCardData();

        ArrayList<UsageCardDataGroup> usageCardDataGroups = new ArrayList<>();

        List<AllowanceUsageGroup> allowanceUsageGroups = selectedAccount.allowanceUsages;
        if(allowanceUsageGroups == null) {
            return usageCardData;
        }

        // Traversing through all the groups and building a list for the list header
        // below code will create a list of allowance details. This list will be shown as a list header items
        int groupCount = 0;
        for (AllowanceUsageGroup allowanceUsageGroup : allowanceUsageGroups) {
            if (allowanceUsageGroup.allowanceUsages == null || allowanceUsageGroup.allowanceUsages.isEmpty()) {
                continue;
            }

            UsageCardDataGroup usageCardDataGroup = new UsageCardDataGroup();
            List<UsageCardDataItem> usageCardDataItems = new ArrayList<>(0);
            usageCardDataGroup.setName(allowanceUsageGroup.group);

            // each item in the group will be a UsageCardDataItem. Below code will
            // go through all the usages and build list of those items.
            int itemCount = 0;
            for (AllowanceUsage allowanceUsage : allowanceUsageGroup.allowanceUsages) {
                usageCardDataItems.add(buildUsageItem(allowanceUsage, groupCount, itemCount));
                itemCount++;
            }

            // groupCount counts only kept groups, so for groups A (2 usages), B (empty) and C (1
            // usage) the items get group and item indexes (0,0), (0,1) and (1,0).
            groupCount++;
            usageCardDataGroup.setItems(usageCardDataItems);
            usageCardDataGroups.add(usageCardDataGroup);
        }

        // The title is set even when every group was skipped, leaving a titled card with an empty
        // group list.
        usageCardData.setTitle(getContext().getString(R.string.usage_card_title));
        usageCardData.setUsageCardDataGroups(usageCardDataGroups);

        return usageCardData;
    }

    /**
     * count receives the group index and limit the item's index within its group, as passed by
     * buildUsageCardData; the enabled flag carries hideDetails unchanged.
     */
    private UsageCardDataItem buildUsageItem(AllowanceUsage allowanceUsage, int count, int limit) {
        UsageCardDataItem usageCardDataItem = new UsageCardDataItem();
        usageCardDataItem.setCount(count);
        usageCardDataItem.setLimit(limit);
        usageCardDataItem.setEnabled(allowanceUsage.hideDetails);

        // Without a name the item gets neither a label nor the formatted title.
        if(allowanceUsage.name != null) {
            usageCardDataItem.setLabel(allowanceUsage.name);
            usageCardDataItem.setName(getContext().getString(R.string.usage_card_item_title, allowanceUsage.name));
        }

        // each summary field is shown as a label/value item
        if(allowanceUsage.summaryFields != null) {
            ArrayList<Item> items = new ArrayList<>();
            for(KeyValuePair field : allowanceUsage.summaryFields) {
                Item item = new Item();
                // Each summary field's label goes into the item's code and its value into its
                // name, in the order the fields arrive.
                item.setCode(field.label);
                item.setName(field.value);
                items.add(item);
            }
            usageCardDataItem.setItems(items);
        }

        usageCardDataItem.setDescription(allowanceUsage.expiry);
        // The percentage text is copied only when the summary configuration turns percentages on.
        if(usageConfiguration.getSummary().showPercentages()) {
            usageCardDataItem.setCode(allowanceUsage.percentage);
        }

        // An unlimited allowance, or one with no numeric percentage, is marked selected and gets
        // no amount; otherwise the numeric percentage becomes the amount, so 42 gives 42.0.
        if(allowanceUsage.unlimited != null && allowanceUsage.unlimited) {
            usageCardDataItem.setSelected(true);
        } else if(allowanceUsage.percentageNumeric != null) {
            usageCardDataItem.setAmount(allowanceUsage.percentageNumeric.doubleValue());
        } else {
            usageCardDataItem.setSelected(true);
        }

        usageCardDataItem.setNote(allowanceUsage.typeKey);
        usageCardDataItem.setVisible(usageConfiguration.getSummary().showDetailsMenu());

        return usageCardDataItem;
    }

    /**
     * The range holding maxCap picks the color: anything below 0 and 0 to 25 give the third arc
     * color, above 25 up to 50 the second, and above 50 the first; for example 25 gives the third
     * color, 25.5 the second and 130 the first.
     */
    public static int getGaugeColor(double maxCap, Context context, boolean aboveHundredPercent) {
        if (maxCap <= 25 && maxCap >= 0)
            return ContextCompat.getColor(context, com.atni.myaccount.gtt.R.color.gauge_arc_color_third);
        else if (maxCap > 25 && maxCap <= 50)
            return context.getResources().getColor(
                    com.atni.myaccount.gtt.R.color.gauge_arc_color_second);
        else if (maxCap > 50 && maxCap <= 100)
            return context.getResources().getColor(
                    com.atni.myaccount.gtt.R.color.gauge_arc_color_first);
        else if (maxCap > 100)
            return context.getResources().getColor(
                    com.atni.myaccount.gtt.R.color.gauge_arc_color_first);
        else if (maxCap < 0)
            return ContextCompat.getColor(context, com.atni.myaccount.gtt.R.color.gauge_arc_color_third);
        else if (aboveHundredPercent)
            return context.getResources().getColor(
                    com.atni.myaccount.gtt.R.color.gauge_arc_color_first);
        else
            return context.getResources().getColor(
                    com.atni.myaccount.gtt.R.color.gauge_overage_color);

    }

    private Context getContext(){
        return context;
    }
}
