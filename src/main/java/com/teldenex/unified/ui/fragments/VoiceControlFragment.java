/*
 * Runs a chat-style assistant screen inside mCardContainer, a vertical column of bubbles, cards
 * and embedded fragments. Typed text goes through sendQuery on a background task. Speech goes
 * through AIService, which calls back into onResult because this fragment is its listener.
 * onResult echoes the resolved query and then tries three outcomes in order: a full fragment
 * chosen by intent name (showIntentFragment), a home card for that intent, or a fallback message
 * that links to a side-nav entry. The current account's typeKey decides which home cards and
 * side-nav groups are searched. Typed queries and agent answers are also sent out through
 * ChatbaseRequest.
 */
package com.teldenex.unified.ui.fragments;

import ai.api.AIDataService;
import ai.api.AIListener;
import ai.api.AIServiceException;
import ai.api.android.AIConfiguration;
import ai.api.android.AIService;
import ai.api.model.AIError;
import ai.api.model.AIRequest;
import ai.api.model.AIResponse;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.google.gson.JsonParseException;
import com.teldenex.umw.model.Account;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.ChatbaseRequest;
import com.teldenex.unified.global.Configuration;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.ChangeToolbarEvent;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.navigation.events.ViewPagerNavigationEvent;
import com.teldenex.unified.ui.configuration.Group;
import com.teldenex.unified.ui.configuration.Home.Card;
import com.teldenex.unified.ui.configuration.Home.HomeConfiguration;
import com.teldenex.unified.ui.configuration.MasterConfiguration;
import com.teldenex.unified.ui.configuration.common.CommonConfiguration;
import com.teldenex.unified.ui.events.EventsConstants;
import com.teldenex.unified.ui.presenters.AvailableAddonsMainGroupPresenter;
import com.teldenex.unified.ui.presenters.HomeFragmentPresenter;
import com.teldenex.unified.ui.viewmodel.CardEx;
import com.teldenex.unified.ui.widgets.BaseCardData;
import com.teldenex.unified.ui.widgets.ButtonItem;
import com.teldenex.unified.ui.widgets.factories.CardFactory;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.ResourceUtils;
import com.teldenex.unified.utils.StringUtils;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoiceControlFragment extends BaseFragment implements AIListener {
  @BindView(R.id.scrollview) ScrollView scrollview;
  @BindView(R.id.editText) EditText editText;
  @BindView(R.id.result_text_view) TextView resultTextView;
  /**
   * Holds every element of the conversation in the order it was added. Its child count is also
   * reused as the id of each embedded fragment's container.
   */
  @BindView(R.id.card_container) LinearLayout mCardContainer;

  /**
   * Text-query client built from the same configuration as the speech service. It is assigned in
   * onCreateView, so sendQuery depends on the view having been created first.
   */
  private AIDataService aiDataService;

  @Override public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    rootView = inflater.inflate(R.layout.fragment_voice_control, container, false);
    // Binding must come before any bound field is used; mCardContainer is used just below.
    ButterKnife.bind(this, rootView);
    ((UnifiedApp) getActivity().getApplicationContext().getApplicationContext()).getEventBus().post(
        new ChangeToolbarEvent(getString(R.string.assistant_screen_title)));

    // Passing a null parent drops the layout's root params, so the container's default params
    // apply when the view is added. The greeting is added first so it sits above the suggestions.
    View toast = inflater.inflate(R.layout.assistent_answer,null);
    TextView text = (TextView) toast.findViewById(R.id.text);
    text.setText(R.string.assistant_greeting_message);
    mCardContainer.addView(toast);

    // Each phrase becomes a tappable suggestion; addSuggestion skips empty strings, so a locale
    // can leave one of the six phrases blank.
    addSuggestion(getString(R.string.assistant_suggestion_phrase1));
    addSuggestion(getString(R.string.assistant_suggestion_phrase2));
    addSuggestion(getString(R.string.assistant_suggestion_phrase3));
    addSuggestion(getString(R.string.assistant_suggestion_phrase4));
    addSuggestion(getString(R.string.assistant_suggestion_phrase5));
    addSuggestion(getString(R.string.assistant_suggestion_phrase6));

    // ADJUST_RESIZE shrinks the window so the input row stays above the keyboard; STATE_HIDDEN
    // keeps the keyboard closed when the screen opens.
    if (getActivity() != null) {
      getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
          | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    final AIService service;
    final ai.api.android.AIConfiguration config;
    // Only the exact string "es" selects Spanish. Null or any other value, such as "ES" or
    // "es-ES", falls through to English. Both branches use the same agent token and the system
    // recognition engine.
    if (CommonConfiguration.getInstance(getContext()).getAssistantLanguage() != null
        && CommonConfiguration.getInstance(getContext()).getAssistantLanguage().equals("es")) {
      config = new ai.api.android.AIConfiguration(Configuration.getInstance(
          getContext()).getAssistantAgent(), ai.api.AIConfiguration.SupportedLanguages.Spanish,
          ai.api.android.AIConfiguration.RecognitionEngine.System);
    } else {
      config = new ai.api.android.AIConfiguration(Configuration.getInstance(
          getContext()).getAssistantAgent(), ai.api.AIConfiguration.SupportedLanguages.English,
          ai.api.android.AIConfiguration.RecognitionEngine.System);
    }
    // The speech service and the text client share one config. setListener routes recognised
    // speech to onResult, the same path that typed queries take.
    service = AIService.getService(getActivity(), config);
    aiDataService = new AIDataService(config);
    service.setListener(this);

    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // The icon tracks the same emptiness test that the click handler uses: a microphone when
        // empty and send otherwise, so the icon always shows what a tap will do.
        if(StringUtils.isNullOrEmpty(editText.getText().toString())) {
          ((ImageButton) ButterKnife.findById(rootView, R.id.button2)).setImageResource(
              R.drawable.ic_mic);
        }else{
          ((ImageButton) ButterKnife.findById(rootView, R.id.button2)).setImageResource(
              R.drawable.ic_send);
        }
      }
    });

    ButterKnife.findById(rootView, R.id.button2).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // An empty field means voice input and non-empty means send. Suggestions and typing both
        // switch the button to send through the watcher above.
        if (StringUtils.isNullOrEmpty(editText.getText().toString())) {
          // Without the RECORD_AUDIO permission it requests it with code 1 and does not start
          // listening on this tap.
          if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO)
              == PackageManager.PERMISSION_GRANTED) {
            service.startListening();
            // The result view is shown only during the listening window and is hidden again by the
            // delayed task.
            resultTextView.setVisibility(View.VISIBLE);
            editText.setText("");
            editText.setHint("");
            // Stop listening automatically after three seconds
            new Handler().postDelayed(new Runnable() {
              @Override public void run() {
                // The Handler was created on the main thread, so this runs there and can safely
                // touch the view.
                service.stopListening();
                resultTextView.setVisibility(View.GONE);
              }
            }, 3000);
          } else {
            requestPermissions(new String[] { Manifest.permission.RECORD_AUDIO }, 1);
          }
        }else{
          // The query is read from the field inside sendQuery, so the field must be cleared only
          // afterwards; reversing these two lines would send an empty query.
          sendQuery();
          editText.setText("");
        }
      }
    });
    HashMap<String, String> map = new HashMap<>();
    LocalyticsEvents.getInstance().tagLocalyticsEvent("VoiceAssistantScreen",
        getContext(), map);
    LocalyticsEvents.getInstance()
        .tagScreen("VoiceAssistantScreen", getContext());
    return rootView;
  }

  /**
   * Adds the resolved query as a user bubble and returns early when showIntentFragment takes the
   * intent. Otherwise it maps the intent to a configured home card, builds and shows it, or falls
   * back to showFallbackAnswer.
   */
  @Override
  public void onResult(final AIResponse result) {
    L.logMessage("Assistant.onResult");
    final LayoutInflater inflater = LayoutInflater.from(getContext());
    View toast = inflater.inflate(R.layout.assistent_user_input,null);
    TextView text = (TextView) toast.findViewById(R.id.text);

    // For speech this is the recognised text; for typed input it is the query as the agent
    // resolved it.
    text.setText(result.getResult().getResolvedQuery());
    mCardContainer.addView(toast);

    if  (showIntentFragment(result))
      return;

    // May be null when the home configuration has no list for the account type; findCard returns
    // null in that case.
    List<Card> cards = getAccountCards();
    List<Card> cardsToBuild = new ArrayList<>();
    // An intent outside the switch keeps this blank Card. The null-or-empty type check after the
    // switch decides whether any card is shown.
    Card cardToParse = new Card();
    // Maps intents to card types: usage → horizontalUsage, balance → balance, bill and paybill →
    // bill, store → closest_store.
    switch (result.getResult().getMetadata().getIntentName()) {
      case "usage":
        cardToParse = findCard(cards, "horizontalUsage");
        break;
      case "balance":
        cardToParse = findCard(cards, "balance");
        break;
      case "bill":
      case "paybill":
        cardToParse = findCard(cards, "bill");
        break;
      case "store":
        cardToParse = findCard(cards, "closest_store");
        break;
    }
    cardsToBuild.add(cardToParse);
    if (cardToParse == null || StringUtils.isNullOrEmpty(cardToParse.getCardType())) {
      showFallbackAnswer(result.getResult().getResolvedQuery(), result.getResult().getMetadata().getIntentName());
    } else {
      // The presenter is used here only to build data for the single requested card for the
      // current account.
      HomeFragmentPresenter presenter =
          new HomeFragmentPresenter(getActivity(), null, null, null);
      List<CardEx> cardExList = presenter.buildCards(Session.getInstance().getCurrentAccount(),
          cardsToBuild);
      for (CardEx cardEx : cardExList) {
        if (cardEx.getCardData() != null) {
          final BaseCardData cardData = cardEx.getCardData();
          // The buttons come from the configured card and replace those on the built data. Their
          // listeners go through handleButtonItem to turn each button into a navigation event.
          ButtonItem primaryButton = cardToParse.getPrimaryButton();
          ButtonItem secondaryButton = cardToParse.getSecondaryButton();
          cardData.setPrimaryButton(primaryButton);
          cardData.setSecondaryButton(secondaryButton);
          if (cardData.getPrimaryButton() != null)
            cardData.getPrimaryButton().setListener(new View.OnClickListener() {
              @Override public void onClick(View view) {
                handleButtonItem(VoiceControlFragment.this.getActivity(),
                    cardData.getPrimaryButton());
              }
            });
          if (cardData.getSecondaryButton() != null)
            cardData.getSecondaryButton().setListener(new View.OnClickListener() {
              @Override public void onClick(View view) {
                handleButtonItem(VoiceControlFragment.this.getActivity(),
                    cardData.getSecondaryButton());
              }
            });
        }
        // Only the built entry whose type matches the configured card is turned into a view by
        // CardFactory.
        if (cardEx.getCardType().equals(cardToParse.getCardType())) {
          View card = CardFactory.getCard(cardToParse.getCardType(), getActivity(), cardEx.getCardData());
          mCardContainer.addView(card);
          // Posting defers the scroll until after the new card has been laid out, so FOCUS_DOWN
          // reaches its real bottom.
          scrollview.post(new Runnable() {
            public void run() {
              scrollview.fullScroll(ScrollView.FOCUS_DOWN);
              scrollview.requestFocus();
              hideKeyboard(getActivity());
            }
          });
        }
      }
    }

    if (mCardContainer.getChildCount() == 0) {
      View toast2 = inflater.inflate(R.layout.assistent_answer,null);
      TextView text2 = (TextView) toast2.findViewById(R.id.text);
      text2.setText(String.format(getString(R.string.assistant_no_results), result.getResult().getResolvedQuery()));
      mCardContainer.addView(toast2);
      scrollview.post(new Runnable() {
        public void run() {
          scrollview.fullScroll(ScrollView.FOCUS_DOWN);
          scrollview.requestFocus();
          hideKeyboard(getActivity());
        }
      });
    }
  }

  @Override
  public void onError(final AIError error) {
  }

  /**
   * Embeds a full fragment below the conversation when the intent name matches one of the listed
   * cases and, for gated cases, the feature key exists in the configuration. Returns true only
   * when a fragment was added.
   */
  private boolean showIntentFragment(AIResponse result){
    final LayoutInflater inflater = LayoutInflater.from(getContext());
    boolean sliderView = false;
    // Height in pixels, applied to the container only when sliderView is set. Balance transfer
    // lowers it to 700; the other slider intents keep 900.
    int viewHeight = 900;
    View frameLayout = inflater.inflate(R.layout.assistant_card_container, null);
    BaseFragment fragment = null;
    Bundle args = new Bundle();

    switch(result.getResult().getMetadata().getIntentName()){
      case "purchase add on":
        // Add-on purchase is offered only if the account type's side-nav lists the buy-addons key;
        // otherwise fragment stays null and the card path runs.
        if (hasSidenavItem("key_sidebar_buy_addons")) {
          fragment = new AvailableAddonsMainGroupFragment();
          sliderView = true;
        }
        break;
      case "travel pass":
        if (hasSidenavItem("key_sidebar_buy_addons")) {
          // Opens the same add-ons fragment as above, preselecting the presenter's default group
          // through the typeKey argument.
          String type = AvailableAddonsMainGroupPresenter.defaultGroup;
          Bundle arguments = new Bundle();
          arguments.putString("typeKey", type);
          fragment = new AvailableAddonsMainGroupFragment();
          fragment.setArguments(arguments);
          sliderView = true;
        }
        break;
      case "balance transfer":
        if (hasSidenavItem("key_gift_a_payment")) {
          fragment = new GiftPaymentFragment();
          viewHeight = 700;
          sliderView = true;
        }
        break;
      case "feedback":
        // Gated on the help menu list, which does not depend on the account type.
        if (hasHelpItem("help_item_report_complaints")) {
          fragment = new ComplaintsAndSuggestionFragment();
          viewHeight = 1100;
        }
        break;
      // The three usage-history intents have no gate. Each passes one category tab and the
      // from_assistent flag, and posts a pre-answer bubble before the fragment frame is added, so
      // the text appears above it.
      case "sms usage history":
        fragment = new UsageHistoryFragment();
        args.putBoolean("from_assistent", true);
        ArrayList<String> tabs = new ArrayList<>();
        tabs.add("sms");
        args.putStringArrayList("CATEGORIES", tabs);
        fragment.setArguments(args);
        sliderView = true;
        showAgentAnswer(getString(R.string.assistant_history_preanswer));
        break;
      case "data usage history":
        fragment = new UsageHistoryFragment();
        args.putBoolean("from_assistent", true);
        ArrayList<String> tabs2 = new ArrayList<>();
        tabs2.add("data");
        args.putStringArrayList("CATEGORIES", tabs2);
        fragment.setArguments(args);
        showAgentAnswer(getString(R.string.assistant_history_preanswer));
        sliderView = true;
        break;
      case "call usage history":
        fragment = new UsageHistoryFragment();
        args.putBoolean("from_assistent", true);
        ArrayList<String> tabs3 = new ArrayList<>();
        tabs3.add("voice");
        args.putStringArrayList("CATEGORIES", tabs3);
        fragment.setArguments(args);
        sliderView = true;
        showAgentAnswer(getString(R.string.assistant_history_preanswer));
        break;
    }

    // Returning false lets onResult try the card path; the inflated frame is simply not used.
    if (fragment == null){
      return false;
    }

    LinearLayout contenitor =  (LinearLayout) frameLayout.findViewById(
        R.id.container);

    contenitor.setOrientation(LinearLayout.VERTICAL);

    if (sliderView){
      // These are the params the inner container received from the inflated layout, so only its
      // height changes.
      ViewGroup.LayoutParams params = contenitor.getLayoutParams();
      params.height = viewHeight;
      contenitor.setLayoutParams(params);
    }

    // Gives the container an id based on its position, for example 9 when the container already
    // holds 8 children, so the transaction below can target it.
    contenitor.setId(mCardContainer.getChildCount() + 1);

    // The view is added to the hierarchy right after, in the same pass, and the commit runs later,
    // so the container exists when the fragment attaches. commitAllowingStateLoss avoids the
    // exception a normal commit throws after the state has been saved. The intent name is used as
    // the fragment tag.
    getFragmentManager().beginTransaction().add(contenitor.getId(),fragment, result.getResult().getMetadata().getIntentName()).commitAllowingStateLoss();
    mCardContainer.addView(frameLayout);


    // One-shot listener: it scrolls once, after the container has laid out with the new frame,
    // then removes itself so later layout changes do not keep scrolling the view.
    View.OnLayoutChangeListener scroller = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
          scrollview.post(new Runnable() {
            public void run() {
              scrollview.fullScroll(ScrollView.FOCUS_DOWN);
              scrollview.requestFocus();
              hideKeyboard(getActivity());
            }
          });
          mCardContainer.removeOnLayoutChangeListener(this);
        }
      };
    mCardContainer.addOnLayoutChangeListener(scroller);
    return true;
  }

  @SuppressWarnings("deprecation")
  public static Spanned fromHtml(String html){
    Spanned result;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    } else {
      result = Html.fromHtml(html);
    }
    return result;
  }

  /**
   * Logs the answer as an "agent" message through ChatbaseRequest, then shows it as an assistant
   * bubble at the end of the container.
   */
  private void showAgentAnswer(String answer){
    ChatbaseRequest chatbaseRequest =
        new ChatbaseRequest(getActivity(), "agent", com.teldenex.unified.global.Configuration.getInstance(getContext()).getChatBaseApiKey(),
            "", answer);
    chatbaseRequest.execute();

    final LayoutInflater inflater = LayoutInflater.from(getContext());
    View toast = inflater.inflate(R.layout.assistent_answer,null);
    TextView text = (TextView) toast.findViewById(R.id.text);

    text.setText(answer);
    mCardContainer.addView(toast);
  }

  /**
   * Tapping a suggestion only fills the field. The text watcher then shows the send icon, and the
   * user taps again to send.
   */
  private void addSuggestion(final String text){
    if(!StringUtils.isNullOrEmpty(text)){
      final LayoutInflater inflater = LayoutInflater.from(getContext());
      View toast = inflater.inflate(R.layout.assistent_suggestions,null);
      TextView textview = (TextView) toast.findViewById(R.id.text);
      textview.setText(text);

      toast.setOnClickListener(new View.OnClickListener(){
        @Override
        public void onClick(View view){
          editText.setText(text);
        }
        });
      mCardContainer.addView(toast);
    }
  }

  /**
   * Looks up a side-nav key by intent name first, then by the resolved query text. When a key is
   * found it shows an HTML link naming that menu entry, which navigates to it when tapped.
   * Otherwise it shows the no-results message with the query.
   */
  private void showFallbackAnswer(String label, String intent){
    final LayoutInflater inflater = LayoutInflater.from(getContext());
    View toast = inflater.inflate(R.layout.assistent_answer,null);
    String textnav = findSidenavItem(intent);
    if(textnav == null){
    textnav = findSidenavItem(label);
    }
    if(textnav != null){
      TextView text = (TextView) toast.findViewById(R.id.text);
      // The format string receives the query and the localised title read from the string resource
      // named by the key.
      text.setText(fromHtml(String.format(getString(R.string.assistant_fallback_menu_option),
        label, ResourceUtils
          .getStringByName(getActivity(), textnav))));

      final String target = textnav;
      toast.findViewById(R.id.text).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view){
          // Maps the side-nav key to a navigation id and posts it on the app event bus.
          int navigation = NavigationConstants.InternalRedirectMapings.lookup(target);
          ((UnifiedApp) getActivity().getApplication()).getEventBus().post(
            new NavigationEvent(navigation));
        }
      });

    } else {
      TextView text = (TextView) toast.findViewById(R.id.text);
      text.setText(String.format(getString(R.string.assistant_no_results), label));
    }
    mCardContainer.addView(toast);
    scrollview.post(new Runnable() {
      public void run() {
        scrollview.fullScroll(ScrollView.FOCUS_DOWN);
        scrollview.requestFocus();
        hideKeyboard(getActivity());
      }
    });
  }

  /**
   * Converts a card button's event name into an id. Any exception while looking it up becomes 0,
   * and ids without a case do nothing. Id 1 navigates by the button's navigation key; id 2
   * switches the view pager to the button's pager id.
   */
  public void handleButtonItem(Context context, ButtonItem item) {
    int event;
    try {
      event = EventsConstants.InternalEventMappings.getEventId(item.getEvent());
    } catch (Exception e) {
      L.logMessage("BasePresenter : something goes wrong with event :" + item);
      event = 0;
    }
    switch (event) {
      case 1:
        // The check is made on the constant, so a null navigation key is simply not equal. The
        // payment screen also receives "refresh_home" as its generic data.
        if ("card_payment_for_bills".equalsIgnoreCase(item.getNavigation())) {
          int navigation =
              NavigationConstants.InternalRedirectMapings.lookup(item.getNavigation());
          NavigationEvent navEvent = new NavigationEvent();
          navEvent.setActionId(navigation);
          navEvent.setGenericData("refresh_home");
          ((UnifiedApp) context.getApplicationContext()).getEventBus().post(navEvent);
        } else {
          // Without a navigation key, event 1 posts nothing.
          if (item.getNavigation() != null) {
            int navigation =
                NavigationConstants.InternalRedirectMapings.lookup(item.getNavigation());
            ((UnifiedApp) context.getApplicationContext()).getEventBus().post(
                new NavigationEvent(navigation));
          }
        }
        break;
      case 2:
        ((UnifiedApp) context.getApplicationContext()).getEventBus().post(
            new ViewPagerNavigationEvent(item.getPagerId()));
        break;
    }
  }

  /**
   * The query text is read on the main thread before the task starts, since the caller clears the
   * field right after this method returns.
   */
  private void sendQuery(){
    final String query = editText.getText().toString();

    AsyncTask<String, Void, AIResponse> task = new AsyncTask<String, Void, AIResponse>() {

      private AIError aiError;

      @Override
      protected AIResponse doInBackground(final String... params) {
        final AIRequest request = new AIRequest();
        String query = params[0];

        // An empty query leaves the request without a query set.
        if (!TextUtils.isEmpty(query))
          request.setQuery(query);

        try {
          return aiDataService.request(request, (ai.api.RequestExtras) null);
        } catch (final AIServiceException e) {
          // Only the service exception is kept for onPostExecute; a parse failure leaves aiError
          // null, and onError then receives null.
          aiError = new AIError(e);
          return null;
        } catch (final JsonParseException e) {
          return null;
        }
      }

      @Override
      protected void onPostExecute(final AIResponse response) {
        // The user may have left the assistant while the query ran.
        if (!isAdded()) {
          return;
        }
        // A null response comes from either failure above and produces the no-results bubble
        // instead of a result.
        if (response != null) {

          onResult(response);

        } else {

          onError(aiError);
          showAgentAnswer(getString(R.string.assistant_no_results_found));

        }
      }
    };

    // The "user" message is logged at the same time as the agent request and does not depend on
    // its outcome.
    task.execute(query);
    ChatbaseRequest chatbaseRequest =
        new ChatbaseRequest(getActivity(), "user", com.teldenex.unified.global.Configuration.getInstance(getContext()).getChatBaseApiKey(),
            "", query);
    chatbaseRequest.execute();

  }

  @Override
  public void onListeningStarted() {

  }

  @Override
  public void onListeningCanceled() {

  }

  @Override
  public void onListeningFinished() {

  }

  @Override
  public void onAudioLevel(float level) {
  }

  /**
   * Turns the account's typeKey, compared case-insensitively, into a home-configuration key. Types
   * that are not listed fall back to "hybrid". The result can be null if the configuration has no
   * cards for that type.
   */
  private List<Card> getAccountCards(){
    String type = "hybrid";
    Account account = Session.getInstance().getCurrentAccount();

    // Requires a current account with a non-null typeKey, since typeKey is dereferenced directly.
    if (account.typeKey.equalsIgnoreCase("postpaid")) {
      type = "postpaid";
    } else if (account.typeKey.equalsIgnoreCase("prepaid")) {
      type = "prepaid";
    } else if (account.typeKey.equalsIgnoreCase("fixed")) {
      type = "fixed";
    } else if (account.typeKey.equalsIgnoreCase("unsubscribed")) {
      type = "unsubscribed";
    } else if (account.typeKey.equalsIgnoreCase("cable")) {
      type = "cable";
    } else if (account.typeKey.equalsIgnoreCase("internet")) {
      type = "internet";
    } else if (account.typeKey.equalsIgnoreCase("fixed")) {
      type = "fixed";
    } else if (account.typeKey.equalsIgnoreCase("masteraccount")) {
      type = "masteraccount";
    } else if (account.typeKey.equalsIgnoreCase("tv")) {
      type = "tv";
    } else if (account.typeKey.equalsIgnoreCase("account")) {
      type = "account";
    }

    Map<String, List<Card>> cards = HomeConfiguration.getInstance(getActivity()).getCards();

    // Map.get returns null for a type with no entry, which is the null case described above.
    return cards.get(type);
  }

  /**
   * Returns the first card whose type matches exactly, or null if none does or there are no cards.
   */
  private Card findCard(List<Card> cards, String type){
    if (cards == null) {
      return null;
    }
    for (Card card : cards) {
      // Each card must have a non-null type, since equals is called on it.
      if (card.getCardType().equals(type)){
        return card;
      }
    }
    return null;
  }

  /**
   * Resolves the account type the same way as getAccountCards, then returns the first side-nav key
   * that equals the item exactly. "usage", in any case, is first rewritten to key_sidebar_usage. A
   * resolved query such as "show my usage" matches only if it equals a key word for word.
   */
  private String findSidenavItem(String item){
    String type = "hybrid";
    Account account = Session.getInstance().getCurrentAccount();

    if (account.typeKey.equalsIgnoreCase("postpaid")) {
      type = "postpaid";
    } else if (account.typeKey.equalsIgnoreCase("prepaid")) {
      type = "prepaid";
    } else if (account.typeKey.equalsIgnoreCase("fixed")) {
      type = "fixed";
    } else if (account.typeKey.equalsIgnoreCase("unsubscribed")) {
      type = "unsubscribed";
    } else if (account.typeKey.equalsIgnoreCase("cable")) {
      type = "cable";
    } else if (account.typeKey.equalsIgnoreCase("internet")) {
      type = "internet";
    } else if (account.typeKey.equalsIgnoreCase("fixed")) {
      type = "fixed";
    } else if (account.typeKey.equalsIgnoreCase("masteraccount")) {
      type = "masteraccount";
    } else if (account.typeKey.equalsIgnoreCase("tv")) {
      type = "tv";
    } else if (account.typeKey.equalsIgnoreCase("account")) {
      type = "account";
    }

    List<Group> groupList =
        MasterConfiguration.getInstance(getActivity()).getSidenav(type);

    if(item.equalsIgnoreCase("usage")){
      item = "key_sidebar_usage";
    }

    for (Group group : groupList) {
      for (String key : group.items) {
        if (item.equals(key)) return key;
      }
    }
    return null;
  }


  /**
   * Resolves the account type the same way as findSidenavItem and reports whether any of its
   * side-nav groups lists this exact, case-sensitive key. Unlike findSidenavItem, it applies no
   * "usage" rewrite.
   */
  private boolean hasSidenavItem(String inputItem) {
    String type = "hybrid";
    Account account = Session.getInstance().getCurrentAccount();

    if (account.typeKey.equalsIgnoreCase("postpaid")) {
      type = "postpaid";
    } else if (account.typeKey.equalsIgnoreCase("prepaid")) {
      type = "prepaid";
    } else if (account.typeKey.equalsIgnoreCase("fixed")) {
      type = "fixed";
    } else if (account.typeKey.equalsIgnoreCase("unsubscribed")) {
      type = "unsubscribed";
    } else if (account.typeKey.equalsIgnoreCase("cable")) {
      type = "cable";
    } else if (account.typeKey.equalsIgnoreCase("internet")) {
      type = "internet";
    } else if (account.typeKey.equalsIgnoreCase("fixed")) {
      type = "fixed";
    } else if (account.typeKey.equalsIgnoreCase("masteraccount")) {
      type = "masteraccount";
    } else if (account.typeKey.equalsIgnoreCase("tv")) {
      type = "tv";
    } else if (account.typeKey.equalsIgnoreCase("account")) {
      type = "account";
    }

    List<Group> groupList =
        MasterConfiguration.getInstance(getActivity()).getSidenav(type);


    for (Group group : groupList) {
      for (String key : group.items) {
        if (inputItem.equals(key)) return true;
      }
    }
    return false;
  }

  /**
   * Searches the help menu groups from MasterConfiguration for an exact key; unlike the side-nav
   * checks, the account type plays no part.
   */
  private boolean hasHelpItem(String inputItem){
    List<Group> groupList =
        MasterConfiguration.getInstance(getActivity()).help;

    for (Group group : groupList) {
      for (String key : group.items) {
        if (inputItem.equals(key)) return true;
      }
    }
    return false;
  }

  /**
   * Callers pass getActivity() from posted runnables, so the fragment must still be attached when
   * they run.
   */
  public static void hideKeyboard(Activity activity) {
    InputMethodManager imm =
        (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

    //Find the currently focused view, so we can grab the correct window token from it.
    View view = activity.getCurrentFocus();
    //If no view currently has focus, create a new one, just so we can grab a window token from it
    if (view == null) {
      view = new View(activity);
    }
    // A flags value of 0 hides the keyboard whether it was opened by the user or by the system.
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

}
