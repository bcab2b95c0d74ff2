/*
 * Shows one teaser page. It reads a TeaserItem and a position string from its arguments and, once
 * its view exists, either downloads a Lottie animation with Volley or loads a full-screen image
 * with Picasso. The animation path wins whenever item.c() is non-empty, and the image path runs
 * only otherwise and only with a non-empty item.b(). Each successful load tags a "Teaser Loaded"
 * analytics event with the position and whether it was animated. A host sets an
 * ImageLoadingListener before the view is created to learn image results, and calls enableButtons
 * to start the animation again.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.JsonReader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.atni.myaccount.gtt.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.viewmodel.TeaserItem;
import com.teldenex.unified.utils.ResourceUtils;
import com.teldenex.unified.utils.StringUtils;
import com.teldenex.volleyextensions.RequestManager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

public class TeaserContentFragment extends BaseFragment {

    /**
     * These three fields stay null until ButterKnife.bind runs in onCreateView and fills them
     * through TeaserContentFragment_ViewBinding.
     */
    @BindView(R.id.lottieAnimationView)
    LottieAnimationView mAnimationView;

    @BindView(R.id.teaser_imageview)
    ImageView mImage;

    @BindView(R.id.teaser_view_title)
    MaTextView mText;

    /**
     * newInstance and onViewCreated must use the same teaserContentKey and teaserPositionKey, or
     * the item is never found.
     */
    public static String teaserContentKey = "teaser_content";
    public static String teaserPositionKey = "teaser_position";
    public static String positionKey = "position";
    public static String animatedKey = "animated";
    public static String teaserLoadedEvent = "Teaser Loaded";

    /**
     * Packs the item as a Parcelable and the position as a string into the arguments, which
     * survive fragment re-creation; the string becomes the "position" analytics value, e.g. "0"
     * for the first page built by TeaserFragment.
     */
    public static TeaserContentFragment newInstance(TeaserItem teaserItem, String i) {

        TeaserContentFragment fragment = new TeaserContentFragment();
        Bundle args = new Bundle();
        args.putParcelable(teaserContentKey, teaserItem);
        args.putString(teaserPositionKey, i);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initPresenter() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.teaser_view, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle args) {
        super.onViewCreated(view, args);
        Bundle bundle = getArguments();
        // Without arguments, or without the item key, nothing loads and both views keep their
        // layout state.
        if (bundle != null) {
            if (bundle.containsKey(teaserContentKey)) {
                TeaserItem teaserItem = bundle.getParcelable(teaserContentKey);
                String position = bundle.getString(teaserPositionKey);
                loadTeaser(teaserItem, position);
            }
        }
    }

    /**
     * A null item, or one whose c() and b() are both empty, leaves the views untouched; pos is
     * captured by the callbacks and used only for analytics.
     */
    public void loadTeaser(TeaserItem item, final String pos) {
        if (item != null) {
            if (!StringUtils.isNullOrEmpty(item.c())) {

                hideProgress();
                // The string from item.c() is requested as a URL, and the response body is passed
                // to the listener below once the request queued further down completes.
                StringRequest stringRequest = new StringRequest(Request.Method.GET, item.c(),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                onAnimationLoaded(response);
                            }

                            public void onAnimationLoaded(String response) {
                                hideProgressDialog();
                                // The whole body is wrapped in a reader and handed to Lottie;
                                // playback starts as soon as it is set, and the event records
                                // animated as "true".
                                JsonReader reader = new JsonReader(new StringReader(response));
                                mAnimationView.setAnimation(reader);
                                mAnimationView.playAnimation();
                                Map<String, String> map = new HashMap<String, String>();
                                map.put(positionKey, pos);
                                map.put(animatedKey, "true");
                                LocalyticsEvents.getInstance().tagLocalyticsEvent(teaserLoadedEvent, getContext(), map);
                            }
                        }, new Response.ErrorListener() {
                    // Failures are ignored, and the drawable set below, if any, stays on screen.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
                // The views below become visible at once, before the response arrives.
                RequestManager.getInstance().add(stringRequest);
                // In this branch item.b() is used as a drawable resource name, not as a URL to
                // download; without a name only the animation shows.
                if (!StringUtils.isNullOrEmpty(item.b())) {
                    Log.v("IMAGE",item.b());
                    mImage.setImageDrawable(ResourceUtils.getDrawableByName(getActivity(), item.b()));
                }
                // Both views stay visible on this path, so a drawable set above shows together
                // with the animation.
                mImage.setVisibility(View.VISIBLE);
                mAnimationView.setVisibility(View.VISIBLE);
            } else if (!StringUtils.isNullOrEmpty(item.b())) {
                Log.v("IMAGE",item.b());
                hideProgress();
                // The screen size in pixels is the target, e.g. 1080 by 1920: centerCrop scales a
                // 1000 by 1000 image by the larger factor 1.92 to 1920 by 1920, then keeps the
                // centre 1080 of its width.
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                int height = dm.heightPixels;
                int width = dm.widthPixels;
                // A separate Picasso instance per load, shut down in both callbacks so it ends
                // with this request.
                final Picasso picasso = new Picasso.Builder(getContext()).build();
                // On this path item.b() is passed to Picasso as the image to load, not looked up
                // as a resource name.
                picasso.load(item.b()).centerCrop().resize(width,height).into(mImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        // The host hears first, then the event is tagged with animated "false";
                        // the listener is called only on this image path, never for animations.
                        hideProgressDialog();
                        if (imageLoadingListener != null) {
                            imageLoadingListener.onImageLoaded();
                        }
                        Map<String, String> map = new HashMap<String, String>();
                        map.put(positionKey, pos);
                        map.put(animatedKey, "false");
                        LocalyticsEvents.getInstance().tagLocalyticsEvent(teaserLoadedEvent, getContext(), map);
                        picasso.shutdown();
                    }
                    @Override
                    public void onError(Exception e) {
                        // A failure only reaches the host; no analytics event is tagged.
                        hideProgressDialog();
                        if (imageLoadingListener != null) {
                            imageLoadingListener.onImageFailed();
                        }
                        picasso.shutdown();
                    }

                });
                // The image opens the in-app browser only when item.a() is non-empty and URLUtil
                // accepts it as a URL; animated teasers get no click handler.
                if (!TextUtils.isEmpty(item.a()) && URLUtil.isValidUrl(item.a())) {
                    mImage.setOnClickListener(new TeaserItemClickListener(item.a()));
                }
                mImage.setVisibility(View.VISIBLE);
                // GONE rather than INVISIBLE, so the unused animation view takes no space.
                mAnimationView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called by TeaserFragment when this page is selected; on the image path the animation view is
     * gone, so nothing new shows.
     */
    public void enableButtons() {
        mAnimationView.playAnimation();
    }

    /**
     * TeaserFragment sets this only on the first page; when null, image results go unreported.
     */
    private ImageLoadingListener imageLoadingListener;

    /**
     * Posts a NavigationEvent for the browser screen on the application's event bus, with the URL
     * under "browser_url"; getContext() needs the fragment to be attached.
     */
    public void openBrowser(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("browser_url", url);
        ((UnifiedApp) getContext().getApplicationContext()).getEventBus().post(new NavigationEvent(bundle, NavigationConstants.BROWSER_SCREEN));
    }

    /**
     * Holds the URL checked in loadTeaser, so each click opens the same address.
     */
    class TeaserItemClickListener implements View.OnClickListener {
        String url;
        public TeaserItemClickListener(String url){
            this.url = url;
        }
        @Override
        public void onClick(View v) {
            openBrowser(this.url);
        }
    }

    /**
     * Only the image path calls these: onImageLoaded after Picasso shows the image, onImageFailed
     * when it cannot.
     */
    public interface ImageLoadingListener {
        void onImageLoaded();
        void onImageFailed();
    }

    public void setImageLoadingListener(ImageLoadingListener imageLoadingListener) {
        this.imageLoadingListener = imageLoadingListener;
    }

}
