/*
 * Shows a redeemed loyalty points code, with an optional QR image, and lets the user email it or
 * pass it on to the presenter. onCreateView inflates and binds the layout, reads the index and
 * navigation link from the arguments, and keeps the content invisible until showCode is called
 * with the model and package. showCode fills the texts, builds the QR bitmap and stores the
 * package. sendEmail later hands that package back to the presenter, with the typed address and a
 * Base64 PNG of the QR image. showEmailSent shows the session's status message and can ask the
 * presenter to reload the code.
 */
package com.teldenex.unified.ui.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.teldenex.umw.model.LoyaltyPointsPackage;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.common.EmailValidatorTextWatcher;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaEditText;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.dialogs.CustomDialogFragment;
import com.teldenex.unified.ui.interfaces.IButtonsController;
import com.teldenex.unified.ui.interfaces.presenters.ILoyaltyClubPointsCodePresenter;
import com.teldenex.unified.ui.presenters.LoyaltyClubPointsCodePresenter;
import com.teldenex.unified.ui.viewmodel.LoyaltyClubPointsCodeModel;
import com.teldenex.unified.utils.StringUtils;

import java.io.ByteArrayOutputStream;

/**
 * Serves as the presenter's view and as the IButtonsController that is handed to the email
 * validator in setupEmailValidator.
 */
public class LoyaltyClubPointsCodeFragment extends BaseFragment implements IButtonsController,
        LoyaltyClubPointsCodePresenter.ILoyaltyClubPointsCodeView {

    /**
     * Position read from the arguments. In showCode, -1 selects the plain success text, hides the
     * status line and asks for the help prompt; any other value selects the text formatted with
     * the model's image URL.
     */
    private int index;
    private String navigationLink;

    @BindView(R.id.qr_code)
    ImageView mQrCode;

    @BindView(R.id.copyCode)
    MaButton mCopyCode;

    @BindView(R.id.success_image)
    ImageView mSuccessImage;

    @BindView(R.id.successText)
    TextView mSuccessText;

    @BindView(R.id.points_title)
    TextView mPointsTitle;

    @BindView(R.id.points_details)
    TextView mPointsDetails;

    @BindView(R.id.loyalty_points_status)
    MaTextView mLoyaltyPointStatus;

    @BindView(R.id.loyalty_points_description)
    MaTextView mLoyaltyPointDescription;

    @BindView(R.id.email_edit)
    MaEditText mEmail;

    @BindView(R.id.btn_email)
    MaButton mButton1;

    @BindView(R.id.root)
    LinearLayout layoutContainer;

    private EmailValidatorTextWatcher emailValidator;

    /**
     * Package received in showCode and passed back unchanged by sendEmail; it is null until
     * showCode has run.
     */
    private LoyaltyPointsPackage pointsPackage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_loyalty_club_points_code, container, false);

        ButterKnife.bind(this, rootView);

        setupEmailValidator();

        // The arguments must be set before the fragment is shown, because a null bundle would make
        // getInt fail here.
        Bundle bundle = getArguments();
        index = bundle.getInt("index_key");
        navigationLink = bundle.getString("screenNavigationLink");

        // Kept invisible, not gone, so the layout keeps its space until showCode switches it to
        // visible.
        layoutContainer.setVisibility(View.INVISIBLE);

        return rootView;
    }

    @Override
    public void initPresenter() {
        // Relies on index and navigationLink already having been read in onCreateView.
        presenter = new LoyaltyClubPointsCodePresenter(getActivity(), this, index, navigationLink);
        presenter.onCreate();
    }

    @Override
    public void showCode(LoyaltyClubPointsCodeModel pointsCodeModel, LoyaltyPointsPackage pointsPackage) {
        layoutContainer.setVisibility(View.VISIBLE);
        this.pointsPackage = pointsPackage;
        // When the expiry is null or empty, both the details line and the copy button are hidden
        // instead of showing a blank line.
        if (pointsCodeModel.getExpiry() != null && !StringUtils.isNullOrEmpty(pointsCodeModel.getExpiry())) {
            mPointsDetails.setText(pointsCodeModel.getExpiry());
        } else {
            mPointsDetails.setVisibility(View.GONE);
            mCopyCode.setVisibility(View.GONE);
        }

        mPointsTitle.setText(getString(com.teldenex.unified.R.string.loyalty_club_you_can_now_enjoy, pointsCodeModel.getCode()));

        // A title that is empty or a single "-" counts as having no code, so the QR view is hidden
        // and no bitmap is built.
        if (StringUtils.isNullOrEmpty(pointsCodeModel.getTitle()) || pointsCodeModel.getTitle().equalsIgnoreCase("-")) {
            mQrCode.setVisibility(View.GONE);
        } else {
            try {
                Bitmap mQrCodeBitmap = generateQrCode(pointsCodeModel.getTitle());
                if (mQrCodeBitmap != null) {
                    mQrCode.setImageBitmap(mQrCodeBitmap);
                }
            } catch (WriterException e) {
                // If encoding fails, the trace is printed and the QR view keeps whatever image it
                // already had.
                e.printStackTrace();
            }
        }
        mLoyaltyPointStatus.setText(pointsCodeModel.getMessage());
        mLoyaltyPointDescription.setText(pointsCodeModel.getBarcode());

        mSuccessImage.setImageResource(R.drawable.ic_confirmation);

        // Index -1 takes the plain success text, hides the status line and has the presenter show
        // the points code help.
        if (index == -1) {
            mSuccessText.setText(com.teldenex.unified.R.string.loyalty_club_success_text);
            mLoyaltyPointStatus.setVisibility(View.GONE);

            ((ILoyaltyClubPointsCodePresenter) presenter).showPointsCodeHelp();
        } else {
            mSuccessText.setText(getString(com.teldenex.unified.R.string.loyalty_club_success_text_with_date, pointsCodeModel.getImageUrl()));
        }

        onDataLoadStart();
    }

    @OnClick(R.id.btn_email)
    public void sendEmail() {
        String email = mEmail.getText().toString();
        // Stays an empty string when no QR image is shown, and the redeem request is still sent
        // with it.
        String base64 = "";
        if (mQrCode != null && mQrCode.getDrawable() != null) {
            // The cast holds for images set through setImageBitmap in showCode, which wraps the
            // bitmap in a BitmapDrawable.
            Bitmap qrCodeBitmap = ((BitmapDrawable) mQrCode.getDrawable()).getBitmap();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The PNG is turned into Base64 with the DEFAULT flag, which also breaks the output
            // into lines.
            qrCodeBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            base64 = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
        }
        ((ILoyaltyClubPointsCodePresenter) presenter).redeemPointsCode(email, base64, pointsPackage);
    }

    private Bitmap generateQrCode(String value) throws WriterException {
        // An empty or null value gives null, which showCode treats as "leave the image unset".
        if (StringUtils.isNullOrEmpty(value)) {
            return null;
        }

        BitMatrix bitMatrix;
        try {
            // Requests a 500 by 500 QR matrix with no encoding hints, so the writer's default
            // options apply.
            bitMatrix = new MultiFormatWriter().encode(
                    value,
                    BarcodeFormat.QR_CODE,
                    500, 500, null
            );
        } catch (IllegalArgumentException e) {
            // The writer throws IllegalArgumentException for input it cannot encode; that case
            // also returns null.
            return null;
        }

        // Takes the size from the matrix itself and does not assume the requested 500.
        int bitMatrixWidth = bitMatrix.getWidth();

        int bitMatrixHeight = bitMatrix.getHeight();

        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

        for (int y = 0; y < bitMatrixHeight; y++) {
            // Row-major index: with width 500, the module at x=3, y=2 lands in pixels[2*500+3] =
            // pixels[1003].
            int offset = y * bitMatrixWidth;

            for (int x = 0; x < bitMatrixWidth; x++) {

                pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_8888);

        // The stride equals the width, so each row of the array maps to exactly one bitmap row.
        bitmap.setPixels(pixels, 0, bitMatrixWidth, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;
    }

    @Override
    public void showEmailSent() {
        CustomDialogFragment dialog = new CustomDialogFragment();
        final Bundle args = new Bundle();

        // The dialog text comes from the last response stored in the session, not from an
        // argument.
        Response response = Session.getInstance().getResponse();

        args.putInt("requesttag", 0);
        args.putString("messageText", response.getStatusUserMessage());
        args.putInt("button1id", com.teldenex.unified.R.string.ok);
        dialog.setArguments(args);
        dialog.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onButtonClicked(int requestTag, int buttonId) {
                // A button id of -1 has the presenter reload the points code; any other id does
                // nothing here.
                if (buttonId == -1) {
                    ((ILoyaltyClubPointsCodePresenter) presenter).loadPointsCode();
                }
            }
        });
        dialog.show(this.getFragmentManager(), "Result dialog");
    }

    private void setupEmailValidator() {
        // The validator watches the email field and receives this fragment as its button
        // controller.
        emailValidator = new EmailValidatorTextWatcher(getActivity(), mEmail, this);
        mEmail.addTextChangedListener(emailValidator);
    }

    @OnClick(R.id.copyCode)
    public void copyCode() {
        ((ILoyaltyClubPointsCodePresenter) presenter).cancelPointsCode();
    }


    @Override
    public void enableButtons() {
        mButton1.setEnabled(false);
    }

    @Override
    public void disableButtons() {
        if (this.emailValidator.isEmailValid()) {
            mButton1.setEnabled(true);
        } else {
            enableButtons();
        }
    }

}
