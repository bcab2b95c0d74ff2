/*
 * Feeds a spinner from a list of KeyValuePair items, showing each item's value as text and, in the
 * dropdown, loading the image at its label with Picasso. getCount, getItem and getItemAt all read
 * the list passed to the constructor, not the ArrayAdapter's own storage, which the constructor
 * leaves empty. The context must be an Activity, since both view methods cast it to get a layout
 * inflater.
 */
package com.teldenex.unified.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.atni.myaccount.gtt.R;
import com.teldenex.umw.model.KeyValuePair;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CreditCardSpinnerAdapter extends ArrayAdapter {

    private Context context;
    private List<KeyValuePair> items;
    private int layoutResId;
    /**
     * Shared by every instance of this adapter; built lazily on the first dropdown row that has an
     * image label.
     */
    private static Picasso picasso;

    @Override
    public Object getItem(int i)
    {
        return getItemAt(i);
    }

    /**
     * The list is raw-typed; its elements must be KeyValuePair objects, or getItemAt fails with a
     * cast error when it reads them.
     */
    public CreditCardSpinnerAdapter(Context context, int layoutResId, List items) {
        super(context, layoutResId);
        this.context = context;
        this.items = items;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public KeyValuePair getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KeyValuePair currentItem = getItemAt(position);
        // A new view is inflated on every call and convertView is not reused, so the color set for
        // position 0 never reaches another row.
        View v = ((Activity) context).getLayoutInflater().inflate(layoutResId, parent, false);
        TextView title = (TextView) v.findViewById(R.id.spinner_item);
        if(currentItem != null) {

            // Position 0 gets the subdued text color; every other position keeps the layout's own
            // color.
            if(position == 0){
                title.setTextColor(ContextCompat.getColor(context.getApplicationContext(), R.color.subdued_text_color));
            }

            title.setText(currentItem.value);

            //Remove the compound drawables when there are fewer than two items
            if(items.size() < 2) {
                title.setCompoundDrawables(null, null, null, null);
            }

        }
        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View v = null;
        if (null == convertView) {
            // Both a freshly inflated row and a recycled one must contain spinner_item and the
            // image id taken from the Stripe library's resources.
            v = ((Activity) context).getLayoutInflater().inflate(R.layout.credit_card_spinner_list_item, parent, false);
        } else {
            v = convertView;
        }

        KeyValuePair currentItem = getItemAt(position);
        if(currentItem != null) {
            TextView title = (TextView) v.findViewById(R.id.spinner_item);
            title.setText(currentItem.value);

            ImageView imageView = (ImageView) v.findViewById(com.stripe.android.R.id.image);

            // A null label hides the image, so a recycled row does not keep the previous item's
            // picture.
            if(currentItem.label != null) {
                imageView.setVisibility(View.VISIBLE);

                // One Picasso instance is built once and reused by every dropdown row of these
                // adapters, just to attach a listener that prints load failures.
                if (picasso == null) {
                    Picasso.Builder builder = new Picasso.Builder(getContext());
                    builder.listener(new Picasso.Listener() {
                        @Override
                        public void onImageLoadFailed(Picasso picasso, Uri uri, Exception e) {
                            e.printStackTrace();
                        }
                    });
                    picasso = builder.build();
                }

                // fit() scales the image to the ImageView's measured size and waits for the view
                // to be laid out before loading.
                picasso.load(currentItem.label)
                        .fit().into(imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }

        return v;
    }

}
