/*
 * Drives a configurable login screen. Layout, fields, checkboxes, buttons and links come from
 * LoginConfiguration and the ILoginView callbacks, and typed values are checked against per-field
 * validator rules before the presenter's performLogin is called. showTab inflates the text fields
 * and records each field's rules in validatorsByField. TextValidator then uses those rules while
 * the user types, and validateField uses them on submit. clearLinks attaches focus, click and key
 * listeners to the fields that showTab built, so it only has an effect after showTab has run. The
 * fingerprint path creates an AndroidKeyStore AES key, wraps an encrypt-mode Cipher in a
 * CryptoObject for FingerprintUiHelper, and calls submit again once onResult reports success. The
 * "keep me logged in" and touch ID choices are stored as inverted "unchecked" flags in
 * AppPreferences.
 */
package com.teldenex.unified.ui.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.crashlytics.android.Crashlytics;
import com.teldenex.unified.global.AppPreferences;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.activites.IProgressActivity;
import com.teldenex.unified.ui.configuration.Login.Arg;
import com.teldenex.unified.ui.configuration.Login.Button;
import com.teldenex.unified.ui.configuration.Login.Checkbox;
import com.teldenex.unified.ui.configuration.Login.Link;
import com.teldenex.unified.ui.configuration.Login.LoginConfiguration;
import com.teldenex.unified.ui.configuration.Login.LoginLogo;
import com.teldenex.unified.ui.configuration.Login.Property;
import com.teldenex.unified.ui.configuration.Login.Rule;
import com.teldenex.unified.ui.configuration.Login.Tab;
import com.teldenex.unified.ui.configuration.Login.TextField;
import com.teldenex.unified.ui.configuration.Login.ToolBar;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaCheckBox;
import com.teldenex.unified.ui.controls.common.MaEditText;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.dialogs.CustomDialogFragment;
import com.teldenex.unified.ui.interfaces.IButtonsController;
import com.teldenex.unified.ui.interfaces.IToolBarController;
import com.teldenex.unified.ui.interfaces.IValidatorRule;
import com.teldenex.unified.ui.interfaces.presenters.ILoginPresenter;
import com.teldenex.unified.ui.presenters.CheckSavedCredentials;
import com.teldenex.unified.ui.presenters.FingerprintUiHelper;
import com.teldenex.unified.ui.presenters.LoginFragmentPresenter;
import com.teldenex.unified.ui.widgets.HypelinkedTextBox;
import com.teldenex.unified.utils.StringUtils;
import com.teldenex.unified.validators.BaseValidator;
import com.teldenex.unified.validators.MaskedWatcher;
import com.teldenex.unified.validators.RulesFactory;
import com.teldenex.unified.validators.TextValidator;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.ProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

@SuppressWarnings("ConstantConditions")
public class LoginFragment extends BaseFragment implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener, IButtonsController, FingerprintUiHelper.FingerprintResult, LoginFragmentPresenter.ILoginView {


	//region Fields
	private Uri deepLinkUri;
	/**
	 * Starts as the presenter's last username; the text watcher replaces it with the typed name
	 * when that name is a known login. The fingerprint dialog text shows it.
	 */
	private String userId;
	/**
	 * When non-empty, initPresenterAndData writes it into the first field (if touch ID is enabled)
	 * and skips opening the fingerprint dialog on its own. The text watcher requires it to be
	 * non-empty before it turns on password auto-fill.
	 */
	private String prefilledUser;
	private List<String> knownLogins;
	private Dialog fingerprintDialog;
	/**
	 * Both "keep logged in" checkbox types share this tag, so the checkbox listener handles them
	 * the same way.
	 */
	private static String keepMeLoggedInTag = "keepMeLoggedInChild";
	/**
	 * Read only in onCreateView, so showBackButton has to be called before the view is created to
	 * have any effect.
	 */
	private boolean backButtonVisible;

	/**
	 * Set in onTextChanged and cleared in afterTextChanged, so the user-id watcher's logic runs
	 * once per edit.
	 */
	boolean textChanged;

	/**
	 * These three boxes are assigned in showCheckboxes by checkbox type and stay null when the
	 * configuration lacks that type.
	 */
	MaCheckBox keepLoggedInBox;
	MaCheckBox storeCredentialsBox;
	MaCheckBox touchIdBox;

	@BindView( R.id.image_view_login_logo ) ImageView mIvLogo;
	@BindView( R.id.link_help_button ) ImageView mHelp;

	@BindView( R.id.linear_text_entry ) LinearLayout mTextEntryContainer;
	@BindView( R.id.button_container ) LinearLayout mButtonContainer;
	@BindView( R.id.linear_checkboxes ) LinearLayout mCheckboxesContainer;
	@BindView( R.id.links_container ) LinearLayout mLinksContainer;
	@BindView( R.id.login_options_terms_and_conditions_container ) LinearLayout termsAndConditionLink;
	@BindView( R.id.relativeLayout_buttons_container ) RelativeLayout mRootContainer;

	@BindView( R.id.btn_login ) MaButton mButtonLogin1;
	@BindView( R.id.btn_continue ) MaButton mButtonLogin2;

	@BindView( R.id.login_options_terms_and_conditions_tv ) MaTextView mTermsAndConditionText;

	@BindView( R.id.button_back ) LinearLayout mBackButton;
	/**
	 * Set by clearLinks from getTextFieldViews; userIdField is also set by prefillUserLogin and
	 * initPresenterAndData.
	 */
	MaEditText passwordField;
	MaEditText userIdField;
	/**
	 * The hints read in clearLinks; onFocusChange restores them when a field loses focus while
	 * empty.
	 */
	CharSequence userIdHint;
	CharSequence passwordHint;
	/**
	 * Set by onClick. onFocusChange shows the repeated mask placeholder only after a field has
	 * been clicked.
	 */
	boolean inputClicked;
	/**
	 * True when CheckSavedCredentials reports stored credentials. This suppresses the automatic
	 * fingerprint prompt and the last-username prefill, and it triggers the automatic login.
	 */
	boolean checkingSavedCredentials;

	private FingerprintUiHelper fingerprintHelper;
	private KeyguardManager keyguardManager;
	private FingerprintManager fingerprintManager;
	private KeyStore keyStore;
	private KeyGenerator keyGenerator;
	private Cipher cipher;
	private FingerprintManager.CryptoObject cryptoObject;
	private boolean fingerprintDialogShowing = false;
	/**
	 * Set after a successful fingerprint match. submit then logs in directly instead of opening
	 * the dialog again.
	 */
	private boolean fingerprintAuthenticated = false;
	/**
	 * When true, submit replaces the password with the presenter's getLoginUrl value for the typed
	 * username.
	 */
	private boolean autoFillPassword = false;
	private String pendingText = "";

	/**
	 * Maps each field instance built by showTab to its validator list. validateField passes any
	 * field that has no entry.
	 */
	@SuppressLint("UseSparseArrays")
	private Map<EditText, List<IValidatorRule>> validatorsByField;

	//endregion



	public LoginFragment( ) {
		// Created here so that showTab, which can run before any other setup, always has a map to
		// write into.
		validatorsByField = new HashMap<>();
	}


	public void setDeepLinkUri( Uri deepLinkUri ) {
		this.deepLinkUri = deepLinkUri;
	}

	public void setPrefilledUser( String user ) {
		prefilledUser = user;
	}

	public void showBackButton() {
		this.backButtonVisible = true;
	}

	/**
	 * Stacked over another screen rather than at the top level, so it gets the back button.
	 */
	public void markNotTopLevel() {
		showBackButton();
	}


	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

	}


	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		super.onCreateView( inflater, container, savedInstanceState );

		View view = inflater.inflate( R.layout.fragment_login, container, false );

		ButterKnife.bind( this, view );

		if( getActivity( ) != null ) {
			// Keeps the keyboard hidden when the screen opens and resizes the window when it
			// appears, so the buttons stay reachable.
			getActivity( ).getWindow( ).setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );
		}

		if( backButtonVisible ) {
			mBackButton.setVisibility( View.VISIBLE );
		}
		else {
			mBackButton.setVisibility( View.GONE );
		}

		updateLogo( );

		// Login starts disabled; disableButtons enables it once every visible field is tagged 1.
		mButtonLogin1.setEnabled( false );

		// The toolbar is shown or hidden from the configuration; the hosting activity is cast to
		// IToolBarController, so it must implement that interface.
		ToolBar toolBarParams = LoginConfiguration.getInstance( getActivity( ) ).getToolBar( );

		if( toolBarParams != null ) {
			if( toolBarParams.getVisibility( ) ) {
				( ( IToolBarController ) getActivity( ) ).showToolBar( );
			}
			else {
				( ( IToolBarController ) getActivity( ) ).hideToolBar( );
			}
		}


		String partOneTermsAndCondition = getString( com.teldenex.unified.R.string.key_login_options_terms_and_conditions_part1 );
		// Only the second resource string is wrapped in bold and underline tags, which
		// Html.fromHtml then renders as styled text.
		String linkTermsAndCondition = "<b><u>" + getString( com.teldenex.unified.R.string.key_login_options_terms_and_conditions_part2 ) + "<u><b>";

		String termsAndCondition = partOneTermsAndCondition + " " + linkTermsAndCondition;

		mTermsAndConditionText.setText( Html.fromHtml( termsAndCondition ) );

		return view;
	}

	//region Overriden methods
	public List<View> getTextFieldViews( ) {
		// Child 0 of the entry container is the layout that showTab adds. Each of its children is
		// a TextInputLayout, and its EditText is collected. The list includes fields that showTab
		// left hidden.
		List<View> result = new ArrayList<>( );


		ViewGroup t = ( ViewGroup ) mTextEntryContainer.getChildAt( 0 );
		if( t == null ) {
			// Returns null before showTab has added anything; clearLinks checks for this.
			return null;
		}
		for( int ii = 0, numChildren = t.getChildCount( ); ii < numChildren; ii++ ) {

			View v = ( MaEditText ) ( ( TextInputLayout ) t.getChildAt( ii ) ).getEditText( );

			result.add( v );
		}



		return result;
	}

	@OnClick
	public void navigateToTermsAndConditionScreen( ) {

		( ( ILoginPresenter ) presenter ).logout( );
	}



	@Override
	public void onFocusChange( final View v, boolean hasFocus ) {
		// Only the user-id and password fields get the hint and placeholder handling.
		if( v != userIdField && v != passwordField ) {
			return;
		}
		EditText currentField = ( EditText ) v;
		if( !hasFocus ) {
			// When an empty field loses focus, its original hint is restored in place of the mask
			// placeholder.
			if( userIdHint != null && currentField == userIdField && userIdField.length( ) == 0 )
				userIdField.setHint( userIdHint );
			else if( passwordHint != null && currentField == passwordField && passwordField.length( ) == 0 )
				passwordField.setHint( passwordHint );
			return;
		}
		// Despite its name, hint holds the field's current text, not its hint.
		Editable hint = currentField.getText( );
		if( hint == null || hint.length( ) == 0 ) {
			// A field with no text, a mask char and a positive pendingCount gets a placeholder
			// after a click. For example, maskChar '*' with maxLength 4 shows "****" as the hint.
			if( currentField == userIdField && userIdField.length( ) == 0 && userIdField.pendingChar != 0 &&  userIdField.pendingCount != 0 ) {
				if( inputClicked )
					userIdField.setHint( repeatChar( userIdField.pendingChar, userIdField.pendingCount ) );
			} else if( currentField == passwordField && passwordField.length( ) == 0 && passwordField.pendingChar != 0 && passwordField.pendingCount != 0 ) {
				if( inputClicked )
					passwordField.setHint( repeatChar( passwordField.pendingChar, passwordField.pendingCount ) );
			}
			// Posted so that the cursor is moved to the start after the focus change finishes,
			// rather than being overridden by it.
			currentField.post( new Runnable( ) {
				@Override
				public void run( ) {
					( ( EditText ) v ).setSelection( 0 );
				}
			} );
		}
	}

	/**
	 * Builds a string of n copies of c; for example, ('0', 3) gives "000".
	 */
	private String repeatChar( char c, int n ) {
		char[] chars = new char[ n ];
		Arrays.fill( chars, c );
		return new String( chars );
	}

	@Override
	public void setHelpButtonVisible( boolean visible ) {
		mHelp.setVisibility( visible ? View.VISIBLE : View.GONE );

		// The click listener is attached only when the button is made visible; clicking it asks
		// the presenter to load the login page.
		if( visible ) {
			mHelp.setOnClickListener( new View.OnClickListener( ) {
				@Override
				public void onClick( View view ) {
					( ( ILoginPresenter ) presenter ).loadLoginPage( );
				}
			} );
		}
	}

	/**
	 * Turns a null property list into an empty one, so the loop in showTab simply does nothing.
	 */
	public static List<Property> nonNullProperties( List<Property> parameters ) {
		return parameters == null ? Collections.< Property >emptyList( ) : parameters;
	}

	@Override
	@SuppressLint("UseSparseArrays")
	public void showTab( Tab tabParams ) {

		LayoutInflater inflater = LayoutInflater.from( getActivity( ) );
		// Each call inflates a new edit_texts layout and replaces the old one. The layout must
		// have at least as many TextInputLayout children as the tab has text fields.
		LinearLayout textFields = ( LinearLayout ) inflater.inflate( R.layout.edit_texts, mTextEntryContainer, false );
		mTextEntryContainer.removeAllViews( );

		// Only the first N children are shown and configured, where N is the number of configured
		// text fields.
		for( int ii = 0; ii < tabParams.getTextFields( ).size( ); ii++ ) {
			TextInputLayout textInputLayout = ( TextInputLayout ) textFields.getChildAt( ii );
			MaEditText field = ( MaEditText ) textInputLayout.getEditText( );
			field.setVisibility( View.VISIBLE );
			textInputLayout.setVisibility( View.VISIBLE );

			List<Rule> rules = tabParams.getTextFields( ).get( ii )
					.getRules( );
			List<IValidatorRule> validators = new ArrayList<>( );

			// Defaults when a property is absent: no hint, no mask char, no length limit, and the
			// email input type.
			String hint = "";
			char pendingChar = 0;
			int maxLength = -1;
			String fieldType = "email";
			for( Property property : nonNullProperties( tabParams.getTextFields( ).get( ii ).getProperties( ) ) ) {
				String propertyName = property.getName( );
				switch ( propertyName ) {
					case "hint":
						hint = property.getValue( );
						if ( hint == null ) {
							hint = "";
						}
						break;
					case "type":
						String ft = property.getValue( );
						if ( ! TextUtils.isEmpty( ft ) ) {
							fieldType = ft;
						}
						break;
					case "maskChar":
						String maskChar = property.getValue( );
						if ( ! TextUtils.isEmpty( maskChar ) ) {
							pendingChar = maskChar.charAt( 0 );
						}
						break;
					case "maxLength":
						String maxLen = property.getValue( );
						if ( ! TextUtils.isEmpty( maxLen ) ) {
							// A non-numeric maxLength value makes Integer.parseInt throw
							// NumberFormatException.
							maxLength = Integer.parseInt( property.getValue( ) );
						}
						break;
				}
			}

			// The hint property holds a string-resource name, which is looked up in the app's
			// package.
			hint = getStringByName( hint, getActivity( ).getApplicationContext( ).getPackageName( ) );

			if( maxLength > 0 ) {
				// The length filter replaces any filters already on the field. pendingCount also
				// sets the placeholder length, so maxLength 8 gives 8 mask characters.
				field.setFilters( new InputFilter[] { new InputFilter.LengthFilter( maxLength ) } );
				field.pendingCount = maxLength;
			}
			field.pendingChar = pendingChar;

			switch ( fieldType ) {
				case "numberPassword":
				    field.setInputType( InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD );
				    field.setTransformationMethod( PasswordTransformationMethod.getInstance( ) );
				    break;
				case "password":
				    field.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD );
				    field.setTransformationMethod( PasswordTransformationMethod.getInstance( ) );
				    break;
				case "email":
					field.setInputType( InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS );
				    break;
				case "number":
					field.setInputType( InputType.TYPE_CLASS_NUMBER );
					// Number and phone fields are prefilled from the "userLogin" fragment argument
					// when arguments exist.
					if ( getArguments( ) != null ) {
						field.setText( getArguments( ).getString( "userLogin" ) );
					}
				    break;
				case "phone":
					field.setInputType( InputType.TYPE_CLASS_PHONE );
					if ( getArguments( ) != null ) {
						field.setText( getArguments( ).getString( "userLogin" ) );
					}
				    break;
				default:
					field.setInputType( InputType.TYPE_CLASS_TEXT );
			}

			for( Rule rule : rules ) {
				String className = rule.getClassName( );

				// Every rule is built through RulesFactory. A "formatter" rule also attaches a
				// MaskedWatcher that uses the rule's first arg, so it needs at least one arg.
				BaseValidator val = RulesFactory.createRule( className );
				if( className.equalsIgnoreCase( "formatter" ) ) {
					new MaskedWatcher( field, rule.getArgs( )
							.get( 0 )
							.getValue( ) );
				}

				val.setArgs( rule.getArgs( ) );
				validators.add( val );
			}

			// These are the same rule objects the TextValidator uses, so checks while typing and
			// checks on submit follow the same rules.
			validatorsByField.put( field, validators );

			// This fragment is passed in as the IButtonsController, so TextValidator turns the
			// login button on and off through disableButtons and enableButtons.
			field.addTextChangedListener( new TextValidator( validators, field, getActivity( ).getApplicationContext( ), this ) );

			textInputLayout.setHint( hint );
		}
		// The new layout is attached only after every field is configured, and it becomes the
		// child 0 that getTextFieldViews reads.
		mTextEntryContainer.addView( textFields );
	}

	@OnClick
	public void navigateBack( ) {
		// Returns to the previous screen on the fragment back stack, if the fragment is attached.
		if( getFragmentManager( ) != null ) {
			getFragmentManager( ).popBackStack( );
		}
	}

	@Override
	public void showCheckboxes( List<Checkbox> checkBoxesParams ) {

		// All boxes are hidden first, then the first N children are shown in configuration order.
		// The layout must have at least as many MaCheckBox children as there are entries.
		hideCheckboxes( );

		for( int ii = 0; ii < checkBoxesParams.size( ); ii++ ) {
			Checkbox checkBoxParams = checkBoxesParams.get( ii );

			final MaCheckBox checkBox = ( MaCheckBox ) mCheckboxesContainer.getChildAt( ii );
			checkBox.setVisibility( View.VISIBLE );
			checkBox.setText( getStringByName( checkBoxParams.getTitle( ), getActivity( ).getApplicationContext( ).getPackageName( ) ) );

			// Both "keep" types take their initial checked state from the stored preference that
			// shouldKeepLoggedIn reads.
			if( "keepMeLogedIn".equals( checkBoxParams.getCheckBoxType( ) ) ) {
				keepLoggedInBox = checkBox;
				checkBox.setTag( keepMeLoggedInTag );
				keepLoggedInBox.setChecked( shouldKeepLoggedIn( ) );
			}

			if( "keepMeLoggedStoringCredentials".equals( checkBoxParams.getCheckBoxType( ) ) ) {
				storeCredentialsBox = checkBox;
				checkBox.setTag( keepMeLoggedInTag );
				storeCredentialsBox.setChecked( shouldKeepLoggedIn( ) );
			}

			if( "enableTouchID".equals( checkBoxParams.getCheckBoxType( ) ) ) {
				touchIdBox = checkBox;
				checkBox.setTag( "touchIDClicked" );
				// On API 23 and up with the fingerprint permission granted, the box is hidden when
				// there is no hardware; otherwise the keystore key is created now. Below API 23
				// the box is always hidden.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if( ContextCompat.checkSelfPermission( getActivity( ), Manifest.permission.USE_FINGERPRINT ) == PackageManager.PERMISSION_GRANTED ) {
						fingerprintManager = ( FingerprintManager ) getContext( ).getSystemService( getContext( ).FINGERPRINT_SERVICE );
						if( fingerprintManager == null || !fingerprintManager.isHardwareDetected( ) ) {
							touchIdBox.setVisibility( View.GONE );
						}
						else {
							initFingerprintKeystore( );

						}
					}
				}
				else {
					touchIdBox.setVisibility( View.GONE );
				}
			}

			// Add extra left padding on older platform versions
			if( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ) {
				// Converts 10dp to pixels with rounding; at density 2.0 this adds (int)(20 + 0.5)
				// = 20 px of left padding.
				final float scale = getResources( ).getDisplayMetrics( ).density;
				checkBox.setPadding( checkBox.getPaddingLeft( ) + ( int ) ( 10.0f * scale + 0.5f ), checkBox.getPaddingTop( ), checkBox.getPaddingRight( ), checkBox.getPaddingBottom( ) );
			}

			checkBox.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener( ) {


				@Override
				public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {

					// The boxes act as a radio group: every box is cleared, then this one is set
					// back to the new state, so at most one stays checked.
					LinearLayout l = mCheckboxesContainer;
					int numChildren = l.getChildCount( );
					for( int ii = 0; ii < numChildren; ii++ ) {
						( ( MaCheckBox )l.getChildAt( ii ) ).setChecked( false );
					}
					checkBox.setChecked( isChecked );
					// A keep-logged-in box stores its own state and clears the touch ID
					// preference, and the touch ID branch does the reverse, so both are never
					// stored as on at once.
					if(checkBox.getTag( ) != null && checkBox.getTag( ).toString( ).equalsIgnoreCase( keepMeLoggedInTag )) {
						saveKeepLoggedIn( isChecked );
						saveTouchIdChecked( false );
					}
					else if ( checkBox.getTag( ) != null && checkBox.getTag( ).toString( ).equalsIgnoreCase( "touchIDClicked" ) ) {
						saveTouchIdChecked( isChecked );
						saveKeepLoggedIn( false );

						// Opens the dialog only when the presenter has a non-empty stored value
						// for the typed username. If the box was just unchecked, "true" has
						// already been stored under touch_id_unchecked, so isTouchIdEnabled is
						// false and showFingerprintDialog returns at once.
						if(( ( ILoginPresenter ) presenter ).getLoginUrl( userIdField.getText( ).toString( ) ) != null && !StringUtils.isNullOrEmpty( ( ( ILoginPresenter ) presenter ).getLoginUrl( userIdField.getText( ).toString( ) ) )) {

							autoFillPassword = true;
							showFingerprintDialog( );
						}
					}
					else {
						// Boxes with no tag clear both stored preferences.
						saveKeepLoggedIn( false );
						saveTouchIdChecked( false );
						if( checkBox == touchIdBox && Session.getInstance( ).getTouchIdReady( ) ) {

							autoFillPassword = true;
							showFingerprintDialog( );
							Session.getInstance( ).setPasswordSaved( false );
						}
					}
				}
			} );


		}
	}

	public void hideCheckboxes( ) {
		final LinearLayout l = mCheckboxesContainer;
		for( int ii = 0, numChildren = l.getChildCount( ); ii < numChildren; ii++ ) {
			final MaCheckBox child = ( MaCheckBox ) l.getChildAt( ii );
			child.setVisibility( View.GONE );
		}
	}

	@Override
	public void showButtons( List<Button> buttons ) {
		// Only the first N button children are shown, where N is the number of configured buttons,
		// and each gets its title from a resource name.
		hideButtons( );
		for( int ii = 0; ii < buttons.size( ); ii++ ) {
			MaButton button = ( MaButton ) mButtonContainer.getChildAt( ii );
			button.setVisibility( View.VISIBLE );
			button.setText( getStringByName( buttons.get( ii )
					.getTitle( ),
					getActivity( ).getApplicationContext( )
							.getPackageName( ) ) );
		}
	}

	public void hideButtons( ) {
		int numChildren = mButtonContainer.getChildCount( );
		for( int ii = 0; ii < numChildren; ii++ ) {
			MaButton child = ( MaButton ) mButtonContainer.getChildAt( ii );
			child.setVisibility( View.GONE );
		}
	}

	@Override
	public void showLinks( List<Link> linksParams ) {

		hideLinks( );
		for( int ii = 0; ii < linksParams.size( ); ii++ ) {
			HypelinkedTextBox linkedTextBox = ( HypelinkedTextBox ) mLinksContainer.getChildAt( ii );
			// The null check skips configured links beyond the children that exist in the
			// container.
			if( linkedTextBox != null ) {
				linkedTextBox.setVisibility( View.VISIBLE );
				linkedTextBox.setText( getStringByName( linksParams.get( ii )
						.getTitle( ), getActivity( ).getApplicationContext( ).getPackageName( ) ) );
			}
		}
	}

	public void hideLinks( ) {
		int numChildren = mLinksContainer.getChildCount( );
		for( int ii = 0; ii < numChildren; ii++ ) {
			HypelinkedTextBox h = ( HypelinkedTextBox ) mLinksContainer.getChildAt( ii );
			h.setVisibility( View.GONE );
		}
	}

	@Override
	public void initPresenter( ) {
		initPresenterAndData( );
	}

	@Override
	public void initPresenterAndData( ) {
		// The presenter is rebuilt on every call and starts with the fragment's current
		// initialized flag.
		presenter = new LoginFragmentPresenter( getActivity( ), this );
		presenter.setActive( initialized );
		knownLogins = ( ( ILoginPresenter ) presenter ).getSavedUsernames( );
		userId = ( ( ILoginPresenter ) presenter ).getLastUsername( );
		// The prefilled user is written into the first field only while touch ID has not been
		// switched off in the preferences.
		if (!StringUtils.isNullOrEmpty( prefilledUser ) && isTouchIdEnabled()) {
			prefillUserLogin();
		}
		// A non-empty Session locale value is written into the first field and then cleared, so it
		// is applied once.
		if (!StringUtils.isNullOrEmpty( Session.getInstance( ).getLocale() )) {
			userIdField = ( MaEditText ) getTextFieldViews( ).get( 0 );
			userIdField.setText( Session.getInstance( ).getLocale() );
			Session.getInstance().setLocale( "" );
		}
		CheckSavedCredentials check = new CheckSavedCredentials( getActivity( ) );
		checkingSavedCredentials = check.hasSavedCredentials( );
		// When saved logins and a last username exist, nothing is stored for automatic login, and
		// no user was prefilled, the fingerprint prompt opens. If touch ID is already ready, the
		// store-credentials box is checked instead, which needs showCheckboxes to have run first.
		if (!knownLogins.isEmpty() && !userId.isEmpty() && !checkingSavedCredentials && StringUtils.isNullOrEmpty( prefilledUser ) ) {

			if (!Session.getInstance().getTouchIdReady()) {
				showFingerprintDialog();
			}
			else {
				storeCredentialsBox.setChecked( true );
			}
		}


		// With saved credentials, progress is shown and the login runs from the deep link if there
		// is one, otherwise from the stored credentials.
		if( checkingSavedCredentials ) {
			Uri theUri = deepLinkUri;
			showProgress( );
			if( theUri != null ) {
				check.loginWithUri( theUri, ( ILoginPresenter ) presenter );
			}
			else {
				check.loginWithSavedCredentials( ( ILoginPresenter ) presenter );
			}
		}
	}

	@OnClick
	public void resetPassword(final HypelinkedTextBox view) {
		try {
			// Takes the first field's text with invalid email characters removed and sends it to
			// the presenter together with the tapped link's id. Any failure is logged to
			// Crashlytics and ignored.
			final String username = StringUtils.stripInvalidEmailChars(( ( EditText ) getTextFieldViews( )
					.get( 0 ) ).getText( ).toString( ) );
			( ( ILoginPresenter ) presenter ).setLoginError( view.getId(), username );
			initialized = false;
		}
		catch( Exception e ) {
			Crashlytics.logException( e );
			e.printStackTrace( );
		}
	}

	@Override
	public void showNumberHelp( ) {
		CustomDialogFragment frag = new CustomDialogFragment( );
		Bundle args = new Bundle( );
		// CustomDialogFragment reads its title, message, request tag and button label from these
		// argument keys.
		args.putString( "titletext", getResources( ).getString( com.teldenex.unified.R.string.login_number_help_title ) );
		args.putInt( "requesttag", 0 );
		args.putString( "messageText", getResources( ).getString( com.teldenex.unified.R.string.login_number_help ) );
		args.putInt( "button1id", com.teldenex.unified.R.string.ok );
		frag.setArguments( args );
		frag.show( getChildFragmentManager( ), "login number help" );
	}

	@Override
	public void showVerificationRequired() {
		CustomDialogFragment frag = new CustomDialogFragment( );
		Bundle args = new Bundle( );
		args.putInt( "requesttag", 0 );

		args.putInt( "titleid", com.teldenex.unified.R.string.key_registration_verification_required_alert_title );
		args.putString( "messageText", getString( com.teldenex.unified.R.string.key_registration_verification_required_alert_message ) );

		args.putInt( "button1id", com.teldenex.unified.R.string.key_registration_verification_required_alert_button );
		frag.setArguments( args );
		// Pressing the dialog button clears the presenter's login state.
		frag.setListener( new CustomDialogFragment.CustomDialogFragmentListener( ) {
			@Override
			public void onButtonClicked( int requestTag, int buttonClickedTag ) {
				( ( ILoginPresenter ) presenter ).clearLogin();
			}
		} );
		frag.show( getChildFragmentManager( ), "Account verification message" );
	}

	//endregion

	// region Actions
	@OnClick
	public void submit( ) {
		// All three fields are validated even after one fails, so each shows or clears its own
		// error. The list must have at least three entries.
		List<View> views = getTextFieldViews( );

		EditText userTextField = ( EditText ) views.get( 0 );
		String userString = userTextField.getText( ).toString( );
		// The stripped username is the one that gets validated and passed to performLogin.
		userString = StringUtils.stripInvalidEmailChars(userString);
		boolean error = !validateField( userTextField, userString );

		EditText passwordTextField = ( EditText ) views.get( 1 );
		String passwordString = passwordTextField.getText( ).toString( );

		if(autoFillPassword) {
			// With auto-fill on, the password becomes the presenter's getLoginUrl value for the
			// unstripped username, and it is also shown in the password field.
			passwordString = ( ( ILoginPresenter ) presenter ).getLoginUrl( userTextField.getText( ).toString( ) );
			passwordTextField.setText( passwordString );
		}

		if( !validateField( passwordTextField, passwordString ) ) {
			error = true;
		}
		EditText storeUserNameTextField = ( EditText ) views.get( 2 );
		String storeUserNameString = storeUserNameTextField.getText( ).toString( );
		if( !validateField( storeUserNameTextField, storeUserNameString ) ) {
			error = true;
		}

		// While the touch ID box is checked and no fingerprint has matched yet, submit opens the
		// dialog instead of logging in. On success, onResult calls submit again.
		if (touchIdBox != null && touchIdBox.isChecked() && !fingerprintAuthenticated) {

			showFingerprintDialog();
		}
		else {
			if( !error ) {

				boolean storeCredentials = ( storeCredentialsBox != null && storeCredentialsBox.isChecked() );
				boolean touchIdChecked = (touchIdBox != null && touchIdBox.isChecked());
				( ( ILoginPresenter ) presenter ).performLogin( userString, passwordString, storeCredentials, deepLinkUri, touchIdChecked, false );
			}
		}
	}

	@Override
	public void showProgress( ) {
		( ( IProgressActivity ) getActivity( ) ).showProgress( );
	}

	@Override
	public void hideProgress( ) {
		// The activity can be gone by the time a request finishes, so the activity is checked
		// before hiding the progress.
		if( getActivity( ) != null ) {
			( ( IProgressActivity ) getActivity( ) ).hideProgress( );
		}
	}

	@Override
	public void showErrorDialog( String message ) {
		// The dialog is skipped while the activity is finishing; an empty message falls back to
		// the generic error text.
		if( getActivity( ) != null && !getActivity( ).isFinishing( ) ) {
			CustomDialogFragment frag = new CustomDialogFragment( );
			Bundle args = new Bundle( );
			args.putInt( "requesttag", 0 );
			args.putString( "titletext", getResources( ).getString( com.teldenex.unified.R.string.key_request_error_title_unreachable ) );
			if( TextUtils.isEmpty( message ) ) {
				args.putString( "messageText", getString( com.teldenex.unified.R.string.error_dialog_text ) );
			}
			else {
				args.putString( "messageText", message );
			}
			args.putInt( "button1id", com.teldenex.unified.R.string.ok );
			frag.setArguments( args );
			frag.setListener( new CustomDialogFragment.CustomDialogFragmentListener( ) {
				@Override
				public void onButtonClicked( int requestTag, int buttonClickedTag ) {

				}
			} );
			frag.show( getChildFragmentManager( ), "error" );
		}
		// Focus moves to the login button even when no dialog was shown.
		mButtonLogin1.requestFocus( );
	}

	@Override
	public void showNoData( String message ) {
		showErrorDialog( message );
	}

//endregion


	@Override
	public void disableButtons( ) {
		// The naming is reversed: TextValidator calls this when a field passes its rules (tag 1;
		// tag 2 means a rule failed), and login is enabled only when every visible field is tagged 1.
		for( View view : getTextFieldViews( ) ) {
			if( view.getVisibility( ) != View.VISIBLE )
				continue;
			// A visible field with a null tag also stops the loop. For example, with one field
			// tagged 1 and one still untagged, the method returns and the button stays disabled.
			if( view.getTag( ) != null && !view.getTag( ).equals( 2 ) )
				continue;

			return;
		}

		mButtonLogin1.setEnabled( true );
	}

	@Override
	public void enableButtons( ) {
		// Called when a field fails its rules; it turns the login button off.
		mButtonLogin1.setEnabled( false );
	}

	protected void updateLogo( ) {
		if( mIvLogo != null ) {
			LoginLogo loginLogo = LoginConfiguration.getInstance( getActivity( ) ).getLoginLogo( );
			// When the configuration has no logo entry, the layout's default visibility is kept.
			if( loginLogo != null ) {
				int visibility = loginLogo.getVisibility( ) ? View.VISIBLE : View.GONE;
				mIvLogo.setVisibility( visibility );
			}
		}
	}

	@Override
	public void clearLinks( ) {
		List<View> listViews = getTextFieldViews( );
		// Returns quietly when showTab has not yet added any fields.
		if (listViews == null || listViews.size() == 0) {
			return;
		}

		userIdField = ( MaEditText ) listViews.get( 0 );
		userIdField.setOnFocusChangeListener( this );
		userIdHint = userIdField.getHint( );
		userIdField.setOnClickListener( this );
		userIdField.setOnKeyListener( this );
		// With a single field, only the user-id field gets listeners.
		if( listViews.size( ) == 1 ) {
			return;
		}
		// The last username is prefilled only when no automatic login is pending and touch ID has
		// not been switched off.
		if (!( ( ILoginPresenter ) presenter ).getLastUsername().isEmpty() && !checkingSavedCredentials && isTouchIdEnabled()) {
			userIdField.setText( ( ( ILoginPresenter ) presenter ).getLastUsername() );
		}
		passwordField = ( MaEditText ) listViews.get( 1 );
		passwordField.setOnFocusChangeListener( this );
		passwordHint = passwordField.getHint( );
		passwordField.setOnClickListener( this );
		passwordField.setOnKeyListener( this );
		// Copies the user-id field's typeface so both fields look the same after the password
		// input type is applied.
		passwordField.setTypeface( userIdField.getTypeface() );

		userIdField.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged( CharSequence s, int start, int before, int count ) {

				textChanged = true;
			}

			@Override
			public void beforeTextChanged( CharSequence s, int start, int count, int after ) {

			}

			@Override
			public void afterTextChanged( Editable editable ) {

				if(textChanged) {

					textChanged = false;
					String userIdText = userIdField.getText().toString();

					boolean checked = storeCredentialsBox != null && storeCredentialsBox.isChecked();

					// A typed name that matches a known login turns on password auto-fill, but
					// only when the store box is unchecked and a prefilled user exists. The dialog
					// opens unless touch ID is ready, in which case touchIdBox is unchecked and so
					// must not be null.
					if(knownLogins.contains( userIdText ) && !checked && !StringUtils.isNullOrEmpty( prefilledUser )) {
						autoFillPassword = true;
						userId = userIdField.getText( ).toString( );

						if(!Session.getInstance().getTouchIdReady()) {

							showFingerprintDialog();
						}
						else {
							touchIdBox.setChecked( false );
						}
					}
					else {
						autoFillPassword = false;
					}
					//Set nickname to the latest user name inputed
					Session.getInstance( ).setNickname( editable.toString( ) );
				}


			}
		});
	}

	@Override
	public void setTermsVisible( boolean isAccepted ) {
		// Only hides the terms link; passing false leaves its current visibility unchanged.
		if ( isAccepted ) {
			termsAndConditionLink.setVisibility( View.GONE );
		}
	}

	@Override
	public void onClick( View v ) {
		// Repeating the focus logic on a click shows the placeholder even when the field already
		// had focus.
		inputClicked = true;
		onFocusChange (v, true );
	}

	@Override
	public boolean onKey( View v, int keyCode, KeyEvent event ) {
		// Enter hides the keyboard and consumes the key event instead of moving on.
		if ( keyCode == KeyEvent.KEYCODE_ENTER ) {
			InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService( Context.INPUT_METHOD_SERVICE );
			inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			return true;
		}
		return false;
	}


	public void showFingerprintDialog() {
		if (!isTouchIdEnabled()) {
			return;
		}
		// Stops a second dialog from opening. The flag is set once the dialog is built and is
		// reset when the dialog is cancelled or dismissed.
		if (fingerprintDialogShowing) {
			return;
		}
		// API 23 and up is required. The checks run in order: a secure lock screen, the
		// permission, hardware present, and at least one enrolled fingerprint; each failure shows
		// a toast.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			keyguardManager = (KeyguardManager) getContext().getSystemService(getContext().KEYGUARD_SERVICE);

			if (!keyguardManager.isKeyguardSecure()) {
				Toast.makeText(getContext(),
						getContext().getResources()
								.getString(com.teldenex.unified.R.string.fingerprint_not_enabled),
						Toast.LENGTH_LONG).show();
				return;
			}
			if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.USE_FINGERPRINT)
					== PackageManager.PERMISSION_GRANTED) {
				fingerprintManager = (FingerprintManager) getContext().getSystemService(getContext().FINGERPRINT_SERVICE);
				if (fingerprintManager.isHardwareDetected()) {

					if (!fingerprintManager.hasEnrolledFingerprints()) {
						Toast.makeText(getContext(),
								getContext().getResources()
										.getString(com.teldenex.unified.R.string.fingerprints_not_registered),
								Toast.LENGTH_LONG).show();
						return;
					}
				} else {

					Toast.makeText(getContext(),
							getContext().getResources()
									.getString(com.teldenex.unified.R.string.fingerprint_device_not_supported),
							Toast.LENGTH_LONG).show();
					return;
				}
			}
			// Authentication starts before the dialog is built, using the key created by
			// initFingerprintKeystore.
			if (initCipher()) {
				fingerprintDialogShowing = true;
				cryptoObject = new FingerprintManager.CryptoObject(cipher);
				fingerprintHelper = new FingerprintUiHelper(getContext(), this);
				fingerprintHelper.authenticate(fingerprintManager, cryptoObject);
				fingerprintDialog = new Dialog(getContext());
				fingerprintDialog.setContentView(R.layout.fingerprint_dialog_content);
				fingerprintDialog.setCanceledOnTouchOutside(false);
				fingerprintDialog.setTitle(getContext().getResources().getString(com.teldenex.unified.R.string.fingerprint_dialog_title));
				TextView textView = (TextView) fingerprintDialog.findViewById(R.id.fingerprint_description);

				MaButton cancelButton = (MaButton) fingerprintDialog.findViewById(R.id.fingerprint_cancel);
				// Reads the second field. When it is empty and knownLogins is set, the text names
				// userId; otherwise generic text is shown and auto-fill is turned off.
				String curUserId = ((EditText) getTextFieldViews().get(1)).getText().toString();
				if (knownLogins != null && curUserId.isEmpty()) {

					textView.setText(getContext().getResources().getString(com.teldenex.unified.R.string.fingerprint_dialog_text_user_id) + " " + userId);

				} else {

					textView.setText(getContext().getResources().getString(com.teldenex.unified.R.string.fingerprint_dialog_text));
					autoFillPassword = false;
				}
				ImageView imageView = (ImageView) fingerprintDialog.findViewById(R.id.fingerprint_icon);
				imageView.setImageResource(R.drawable.ic_touchid_disabled);
				TextView statusView = (TextView) fingerprintDialog.findViewById(R.id.fingerprint_status);
				statusView.setText(getContext().getResources().getString(com.teldenex.unified.R.string.fingerprint_dialog_hint));
				fingerprintDialog.show();

				// Cancel and dismiss both stop authentication and reset the flags, so the dialog
				// can be opened again later.
				cancelButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						fingerprintHelper.cancelAuthentication();
						fingerprintDialog.dismiss();
						autoFillPassword = false;
						fingerprintDialogShowing = false;
					}
				});

				fingerprintDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						fingerprintHelper.cancelAuthentication();
						autoFillPassword = false;
						fingerprintDialogShowing = false;
					}
				});
			}
		}
	}

	public void initFingerprintKeystore() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			try {

				// Creates an AES key under the alias "my_key" for CBC with PKCS7 padding. Because
				// it requires user authentication, the key can only be used after a fingerprint
				// match through the CryptoObject.
				keyStore = KeyStore.getInstance("AndroidKeyStore");
				keyGenerator = KeyGenerator.getInstance(
						KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
				keyStore.load( null );

				keyGenerator.init(new KeyGenParameterSpec.Builder("my_key",
						KeyProperties.PURPOSE_ENCRYPT |
								KeyProperties.PURPOSE_DECRYPT)
						.setBlockModes( KeyProperties.BLOCK_MODE_CBC)
						.setUserAuthenticationRequired(true)
						.setEncryptionPaddings(
								KeyProperties.ENCRYPTION_PADDING_PKCS7)
						.build());

				// Each call generates a new key under the same alias.
				keyGenerator.generateKey( );
			} catch (KeyStoreException
					| CertificateException | NoSuchAlgorithmException | IOException
					| InvalidAlgorithmParameterException
					| NoSuchProviderException | ProviderException ex) {
				ex.printStackTrace( );
				// If key setup fails, the touch ID option is hidden.
				if (touchIdBox != null) {
					touchIdBox.setVisibility( View.GONE );
				}
			}
		}
	}


	private boolean initCipher() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// The keystore is created lazily when showFingerprintDialog runs before showCheckboxes
			// has set it up.
			if (keyStore == null) {
				initFingerprintKeystore();
				if (keyStore == null) {
					return false;
				}
			}
			try {
				// The transformation string must match the key's CBC mode and PKCS7 padding, or
				// cipher.init fails.
				cipher = Cipher.getInstance(
						KeyProperties.KEY_ALGORITHM_AES + "/"
								+ KeyProperties.BLOCK_MODE_CBC + "/"
								+ KeyProperties.ENCRYPTION_PADDING_PKCS7);
				keyStore.load(null);
				SecretKey key = (SecretKey) keyStore.getKey("my_key", null);
				cipher.init(Cipher.ENCRYPT_MODE, key);
				return true;
			} catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException | NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException | ProviderException e) {
				// Key or cipher errors are rethrown as a RuntimeException instead of returning
				// false.
				throw new RuntimeException("Failed to init Cipher", e);
			}
		}
		return false;
	}

	@Override
	public void onResult(Boolean result) {

		// On success the dialog shows the success icon and text. After 1300 ms it closes, the
		// touch ID box is checked, and submit runs again with fingerprintAuthenticated set.
		if (result) {
			ImageView imageView = (ImageView) fingerprintDialog.findViewById(R.id.fingerprint_icon);
			imageView.setImageResource(R.drawable.ic_touchid_enable);
			TextView statusView = (TextView) fingerprintDialog.findViewById(R.id.fingerprint_status);
			statusView.setText(getContext().getResources().getString(com.teldenex.unified.R.string.fingerprint_dialog_success));
			statusView.setTextColor(ContextCompat.getColor(getContext(),R.color.fingerprint_success));
			imageView.postDelayed(new Runnable() {

				@Override
				public void run() {
					fingerprintDialog.dismiss();
					fingerprintHelper.cancelAuthentication();
					fingerprintAuthenticated = true;
					touchIdBox.setChecked(true);
					submit();

				}
			}, 1300);

		} else {

			// On failure the dialog stays open with the error text, so the user can try again.
			ImageView imageView = (ImageView) fingerprintDialog.findViewById(R.id.fingerprint_icon);
			imageView.setImageResource(R.drawable.ic_touchid_disabled);
			TextView statusView = (TextView) fingerprintDialog.findViewById(R.id.fingerprint_status);
			statusView.setText(getContext().getResources().getString(com.teldenex.unified.R.string.fingerprint_dialog_error));
			statusView.setTextColor(ContextCompat.getColor(getContext(),R.color.fingerprint_error));
		}
	}

	public void prefillUserLogin() {
		userIdField = ( MaEditText ) getTextFieldViews( ).get( 0 );
		userIdField.setText( prefilledUser );
		// When touch ID is not ready, auto-fill is turned on and the touch ID box is checked.
		if (touchIdBox != null && !Session.getInstance().getTouchIdReady()) {
			autoFillPassword = true;
			touchIdBox.setChecked( true );
		}
	}

	public boolean shouldKeepLoggedIn() {

		// The preference stores the inverted state. A missing value makes parseBoolean return
		// false, so the method returns true.
		String prefsUnchecked = AppPreferences.getInstance( getContext() ).getValue("keepMeLoggedInUnChecked");

		boolean isChecked = Boolean.parseBoolean( prefsUnchecked ) ? false : true;
		return isChecked;
	}

	void saveKeepLoggedIn(boolean isChecked) {

		// Stores the negation; for example, a checked box stores "false" under
		// keepMeLoggedInUnChecked.
		AppPreferences.getInstance( getContext() ).putValue("keepMeLoggedInUnChecked", Boolean.toString( !isChecked ));
		AppPreferences.getInstance( getContext() ).save( );
	}

	void saveTouchIdChecked(boolean isChecked) {

		AppPreferences.getInstance( getContext() ).putValue("touch_id_unchecked", Boolean.toString( !isChecked ) );
		AppPreferences.getInstance( getContext() ).save( );
	}

	public boolean isTouchIdEnabled() {
		// Touch ID counts as enabled unless the preference holds "true", so it is on until the
		// user unchecks it.
		String prefsUnchecked = AppPreferences.getInstance( getContext() ).getValue("touch_id_unchecked");
		boolean isChecked = Boolean.parseBoolean( prefsUnchecked ) ? false : true;
		return isChecked;
	}


	@Override
	public void onResume() {
		super.onResume();
		//delete tosAccepted in Session
		Session.getInstance().setTosAccepted( false );
	}


	//region Private methods

	private boolean validateField( EditText field, String value ) {
		// A field with no rules registered by showTab always passes.
		if( !validatorsByField.containsKey( field ) ) {
			return true;
		}

		List<IValidatorRule> validatorRules = validatorsByField.get( field );
		for( IValidatorRule r : validatorRules ) {
			// Stops at the first failing rule. For a MaEditText inside a TextInputLayout, the
			// message is shown on the layout; otherwise it is set on the field itself.
			if( !r.validate( getActivity( ).getApplicationContext( ), value ) ) {
				// You have to cast a lot in here
				if( field instanceof MaEditText ) {
					ViewParent parent = field.getParent( );
					if( parent instanceof TextInputLayout ) {
						( ( TextInputLayout ) parent ).setError( r.getMessage( ) );
					}
				}
				else {
					field.setError( r.getMessage( ) );
				}
				return false;
			}
		}

		// Clear error message
		if( field instanceof MaEditText ) {
			// A passing field has its error cleared by setting an empty message on the same view
			// that would show it.
			ViewParent parent = field.getParent( );
			if( parent instanceof TextInputLayout ) {
				( ( TextInputLayout ) parent ).setError( "" );
			}
		}
		else {
			field.setError( "" );
		}

		return true;
	}
	//endregion
}
