/*
 * Shows one bill's detail screen: header lines, an icon, up to two action buttons, a list of
 * detail rows and a total-due block, all filled from a BillDetailsModel that BillDetailsPresenter
 * pushes through showDetails. onCreateView must run before initPresenter, because the presenter is
 * built with the selected_bill argument read there. It is also given a BillDocumentPresenter,
 * whose document results come back through showDocument or showBillNotFound. Taps on detail rows
 * and on the two buttons are forwarded to the inherited presenter field, cast to
 * IBillDetailsPresenter.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.interfaces.presenters.IBillDetailsPresenter;
import com.teldenex.unified.ui.presenters.BillDetailsPresenter;
import com.teldenex.unified.ui.presenters.BillDocumentPresenter;
import com.teldenex.unified.ui.viewmodel.BillDetailsItem;
import com.teldenex.unified.ui.viewmodel.BillDetailsModel;
import com.teldenex.unified.ui.widgets.ButtonItem;
import com.teldenex.unified.utils.FileExternalViewer;

import java.util.List;

public class BillDetailsFragment extends BaseFragment implements BillDetailsPresenter.IViewBillDetails, BillDocumentPresenter.IBillDownloadView{

    //region Properties
    @BindView(R.id.tv_header_line1)
    MaTextView mHeaderLine1;
    @BindView(R.id.tv_header_line2)
    MaTextView mHeaderLine2;
    @BindView(R.id.tv_header_line3)
    MaTextView mHeaderLine3;

    @BindView(R.id.header)
    LinearLayout mHeader;

    @BindView(R.id.icon_left)
    ImageView mIcon;

    @BindView(R.id.button_1)
    MaButton mPrimaryButton;

    @BindView(R.id.button_2)
    MaButton mSecondaryButton;
    @BindView(R.id.button_container)
    LinearLayout mButtonContainer;

    @BindView(R.id.ll_additional_details_container)
    LinearLayout mAdditionalDetailsContainer;

    @BindView(R.id.total_amount_due_container)
    RelativeLayout mTotalAmountDue;

    @BindView(R.id.total_amount_due_text)
    MaTextView mTotalAmountDueText;

    @BindView(R.id.total_amount_due_value)
    MaTextView mTotalAmountDueValue;

    /**
     * Bill identifier from the selected_bill argument; stays null when no arguments were supplied,
     * and is passed both to the presenter and back with each detail row tap.
     */
    private String selectedBill;

    //endregion

    //region Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating with attachToRoot false leaves adding the view to the container to the
        // fragment machinery; binding must follow inflation so the @BindView fields point into
        // this view.
        rootView = inflater.inflate(R.layout.fragment_bill_details, container, false);
        ButterKnife.bind(this, rootView);

        Bundle bundle = getArguments();
        if (bundle != null) {
            selectedBill = bundle.getString("selected_bill");
        }

        return rootView;
    }

    @Override
    public void initPresenter(){
        // The document presenter gets this fragment as its download view, so showDocument and
        // showBillNotFound below receive its results.
        BillDocumentPresenter documentPresenter = new BillDocumentPresenter(getActivity(),this);
        presenter = new BillDetailsPresenter(getActivity(),this,selectedBill,documentPresenter);
        presenter.setActive(initialized);
    }

    //endregion

    //region Private Implementation
    public void showAdditionalDetails(List<BillDetailsItem> items) {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();

        // Clearing first means a repeated showDetails replaces the rows rather than appending; an
        // empty list leaves the container empty.
        mAdditionalDetailsContainer.removeAllViews();

        int index = 0;

        for (BillDetailsItem item : items) {
            // Inflated with a null parent, so the row layout's own root width and height
            // attributes are not applied; the container's default layout params are used when it
            // is added.
            View child =  layoutInflater.inflate(R.layout.bill_details_item, null);
            MaTextView line1 = (MaTextView) child.findViewById(R.id.tv_details_line1);
            MaTextView line2 = (MaTextView) child.findViewById(R.id.tv_details_line2);


            line1.setText(item.getTitle());
            line2.setText(item.getSubtitle());

            // Copy of the loop counter captured by the listener, so each row reports its own
            // index: the first item reports position 0, the third reports 2.
            final int position = index;

            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((IBillDetailsPresenter) presenter).loadBillDetails(selectedBill, position);
                }
            });

            mAdditionalDetailsContainer.addView(child);

            index++;
        }
    }

    @Override
    public void showDetails(BillDetailsModel details) {
        // Title and subtitle are formatted into the date and amount string resources rather than
        // shown raw.
        mHeaderLine1.setText(getString(com.teldenex.unified.R.string.bill_detail_date,details.getTitle()));
        mHeaderLine2.setText(getString(com.teldenex.unified.R.string.bill_detail_amount,details.getSubtitle()));
        // When the model's isVisible flag is false both lines use the unpaid color, otherwise the
        // paid color; the same flag hides payment buttons in updateButtons.
        if(!details.isVisible()){
            mHeaderLine1.setTextColor(ContextCompat.getColor(getContext(), R.color.bill_unpaid_color));
            mHeaderLine2.setTextColor(ContextCompat.getColor(getContext(), R.color.bill_unpaid_color));
        }else {
            mHeaderLine1.setTextColor(ContextCompat.getColor(getContext(), R.color.bill_paid_color));
            mHeaderLine2.setTextColor(ContextCompat.getColor(getContext(), R.color.bill_paid_color));
        }
        // getCount is used as a drawable resource id: any nonzero value is set as the icon image,
        // and zero hides the icon entirely.
        if (details.getCount() != 0) {
            mIcon.setImageResource(details.getCount());
        } else {
            mIcon.setVisibility(View.GONE);
        }
        this.updateButtons(details);
        this.showAdditionalDetails(details.getItems());

        // The total-due texts are set only when both amount and due date are present; the block's
        // visibility is handled separately by showTotalAmountDue.
        if (details.getAmount() != null && details.getDueDate() != null) {
            mTotalAmountDueText.setText(details.getAmount());
            mTotalAmountDueValue.setText(details.getDueDate());
        }

        onDataLoadStart();
    }

    /**
     * Shows the button container whenever at least one button exists, labelling each present
     * button with a string resource looked up by its key in the application package; an absent
     * button is hidden. With no buttons the container's visibility is left untouched. When
     * isVisible is true, any button whose key equals key_bill_payment, ignoring case, is hidden
     * afterwards, so the container can stay visible with both buttons gone.
     */
    private void updateButtons(BillDetailsModel details) {
        ButtonItem primaryButton = details.getPrimaryButton();


        if (primaryButton != null) {
            mPrimaryButton.setText(this.getStringByName(primaryButton.getKey(), getActivity().getApplicationContext().getPackageName()));
            mButtonContainer.setVisibility(View.VISIBLE);
        } else {
            mPrimaryButton.setVisibility(View.GONE);
        }

        ButtonItem secondaryButton = details.getSecondaryButton();

        if (secondaryButton != null) {
            mSecondaryButton.setText(this.getStringByName(secondaryButton.getKey(), getActivity().getApplicationContext().getPackageName()));
            mButtonContainer.setVisibility(View.VISIBLE);
        } else {
            mSecondaryButton.setVisibility(View.GONE);
        }

        if (details.isVisible()) {

            if (primaryButton != null && primaryButton.getKey() != null && primaryButton.getKey().equalsIgnoreCase("key_bill_payment"))
                mPrimaryButton.setVisibility(View.GONE);

            if (secondaryButton != null && secondaryButton.getKey() != null && secondaryButton.getKey().equalsIgnoreCase("key_bill_payment"))
                mSecondaryButton.setVisibility(View.GONE);
        }

    }

    /**
     * Forwards the primary button tap to the presenter's loadBill, whatever label the model gave
     * the button.
     */
    @OnClick
    public void primaryButtonClick() {
        ((IBillDetailsPresenter) presenter).loadBill();
    }

    /**
     * Forwards the secondary button tap to the presenter's exportBill.
     */
    @OnClick
    public void secondaryButtonClick() {
        ((IBillDetailsPresenter) presenter).exportBill();
    }

    @Override
    public void showDocument(String url, String fileName) {
        // An empty or null url and an external viewer that reports it could not open the file both
        // end in the same not-found error.
        if(TextUtils.isEmpty(url)){
            showBillNotFound();
        }else if(!FileExternalViewer.openFile(getContext(),url,fileName)){
            showBillNotFound();
        }
    }

    @Override
    public void showBillNotFound() {
        // Shows the download error text through the base class's attached-only dialog helper.
        this.showErrorDialogIfAttached(getResources().getString(com.teldenex.unified.R.string.err_last_bill_download));
    }

    //endregion

    //region IViewBillDetails
    @Override
    public void enableButtons() {
        // Hides the first two header lines, the date and amount set in showDetails; the third line
        // is controlled separately by hideDescription and showDescription.
        mHeaderLine1.setVisibility(View.GONE);
        mHeaderLine2.setVisibility(View.GONE);
    }

    @Override
    public void hideDescription() {
        mHeaderLine3.setVisibility(View.GONE);
    }

    @Override
    public void showDescription() {
        mHeaderLine3.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTotalAmountDue() {
        // Only makes the total-due block visible; its texts come from showDetails.
        mTotalAmountDue.setVisibility(View.VISIBLE);

    }
    //endregion
}
