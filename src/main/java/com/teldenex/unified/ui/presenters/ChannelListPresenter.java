/*
 * Shows the channel lineup held in the Session response and filters it by search text. onStart
 * shows progress and sends a ChannelListRequest. On success the reply replaces the Session
 * response, and onCreate re-reads the channels and gives them to the view, or shows the no-data
 * state. getChannels matches search terms against the Session list without regard to case, and
 * showChannels passes a result to the view, using an empty list in place of null.
 */
package com.teldenex.unified.ui.presenters;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.model.ChannelListData;
import com.teldenex.umw.request.ChannelListRequest;
import com.teldenex.unified.R;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.interfaces.presenters.IChannelListPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.utils.L;

import java.util.ArrayList;
import java.util.List;

public class ChannelListPresenter extends BasePresenter implements IChannelListPresenter {
    private Context context;
    private IChannelListView channelListView;
    private List<ChannelListData> channels;

    public ChannelListPresenter(Context context, IChannelListView view) {
        super(view);
        this.context = context;
        channelListView = view;

        this.setToolbarTitle(this.context.getString(R.string.key_channel_screen_title), this.context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The field is reloaded from the Session on each call, so it matches the last stored
        // response.
        channels = Session.getInstance().getResponse().getChannels();

        if (channels != null && channels.size() > 0) {
            channelListView.showChannels(channels);
        } else {
            channelListView.showNoDataAvailable();
        }

    }

    @Override
    public void onStart()
    {
        super.onStart();

        // No request is sent when there is no view.
        if (channelListView != null) {
            channelListView.showProgress();

            ChannelListRequest request = new ChannelListRequest(context, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    onResponseReceived((com.teldenex.umw.response.Response)response);
                }

                public void onResponseReceived(com.teldenex.umw.response.Response response) {
                    onPageStarted();
                    L.logTagged("ChannelListPresenter", "Response received successfully");
                    if (response.isStatusSuccess()) {
                        Session.getInstance().updateResponse(response);
                        onCreate();
                    } else {
                        ChannelListPresenter.this.handleResponse(response);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    onPageStarted();
                    L.logTagged("ChannelListPresenter", "Error in Network request");
                    handleVolleyError(error);
                }
            });
            request.execute();
        }
    }

    @Override
    public List<ChannelListData> getChannels(String filter)
    {
        // Lowercasing the filter here, and the name and number below, makes matching
        // case-insensitive; filter must be non-null.
        filter = filter.toLowerCase();

        // Runs of whitespace split the terms, so "hbo 12" yields ["hbo","12"]. Leading whitespace
        // yields an empty first term, and an empty string is contained in every name, so that term
        // always matches.
        String[] parts = filter.split("\\s+");

        List<ChannelListData> result = new ArrayList<>();

        List<ChannelListData> cList = Session.getInstance().getResponse().getChannels();
        if (cList != null && cList.size() > 0) {
            // keep channels whose name or number contains every search term
            for (ChannelListData channel : cList) {
                boolean found = true;

                String nameRef = channel.getChannelName().toLowerCase();
                String numberRef = channel.getChannelNumber().toLowerCase();

                // count starts at the number of terms and drops by one for each term found in the
                // name or number. A channel is kept only when count reaches zero with no miss. For
                // terms ["hbo","12"], name "hbo 2" and number "12", count goes 2→1→0 and the
                // channel is kept; for ["hbo","7"], the second term misses and found becomes
                // false.
                int count = parts.length;

                for (String part : parts) {
                    if (nameRef.contains(part) || numberRef.contains(part)) {
                        count--;
                    } else {
                        if (count == 0)
                            break;

                        found = false;
                        break;
                    }
                }

                if (count == 0 && found)
                    result.add(channel);
            }
        }

        return result;
    }

    @Override
    public void showChannels(List<ChannelListData> channelsList)
    {
        // A null or empty list is shown as an empty list rather than as the no-data state.
        if(channelsList != null && channelsList.size() > 0) {
            channelListView.showChannels(channelsList);
        }
        else {
            channelListView.showChannels(new ArrayList<>());
        }
    }

    public interface IChannelListView extends IView
    {
        void showChannels(List<ChannelListData> channelsList);
    }
}
