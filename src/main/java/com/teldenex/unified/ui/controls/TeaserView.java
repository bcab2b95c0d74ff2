/*
 * A linear layout that inflates a teaser layout and plays a Lottie animation fetched over the
 * network. setData, given a non-null item, logs the item's image and queues a Volley GET for a
 * fixed URL on the shared RequestManager queue. The response text is parsed as animation JSON and
 * played in the bound animation view, while failures are silently dropped.
 */
package com.teldenex.unified.ui.controls;

import android.content.Context;
import android.util.JsonReader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.viewmodel.TeaserItem;
import com.teldenex.unified.utils.L;
import com.teldenex.volleyextensions.RequestManager;

import java.io.StringReader;

public class TeaserView extends LinearLayout {

    @BindView(R.id.lottieAnimationView)
    LottieAnimationView mAnimationView;
    @BindView(R.id.teaser_view_title)
    MaTextView mText;

    public TeaserView(Context context) {
        super(context);

        bindViews();
    }

    /**
     * Inflates with this as the root so the children are attached here, then binds the fields;
     * this must finish before any response arrives, since showAnimation uses mAnimationView.
     */
    private void bindViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        View view = inflater.inflate(R.layout.teaser_view, this);

        ButterKnife.bind(this, view);


    }

    public void setData(TeaserItem item) {
        if (item != null) {
            try {
                // A null image is logged as "null", so it does not stop the animation from loading.
                Log.v("IMAGE", String.valueOf(item.getImage()));

                // The URL does not depend on the item; each call queues a new request, and the
                // last response to arrive sets the animation.
                StringRequest request = new StringRequest(Request.Method.GET, "http://teaser.example/stage1.json", new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        showAnimation(response);

                    }

                    public void showAnimation(String response) {
                        JsonReader reader = new JsonReader(new StringReader(response));
                        mAnimationView.setAnimation(reader);
                        mAnimationView.playAnimation();
                    }

                }, new Response.ErrorListener() {
                    // A failed request leaves the view as it was, with no animation and nothing
                    // logged.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

                RequestManager.getInstance().add(request);//add the request to the app-wide queue

            } catch (Exception e) {
                L.logException(e);

            }
        }
    }
}
