/*
 * Shows promotional images from ImageCardData. With one URL, Picasso loads it into a single
 * ImageView, scaled to the activity's content width minus padding once layout has run. With
 * several URLs, a ViewPager wrapped in an InfinitePagerAdapter shows them with a row of indicator
 * dots, an optional fade transition and optional auto-scroll. A Handler that reschedules itself
 * drives the auto-scroll. A swipe cancels the auto-scroll and flags the next page selection to be
 * tagged as a user scroll. shutdown() clears the image, cancels pending scroll callbacks and
 * removes the card's views.
 */
package com.teldenex.unified.ui.widgets.Image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.ui.adapters.InfinitePagerAdapter;
import com.teldenex.unified.ui.configuration.Home.HomeConfiguration;
import com.teldenex.unified.ui.controls.MaInfiniteViewPager;
import com.teldenex.unified.ui.widgets.BaseCard;
import com.teldenex.unified.ui.widgets.BaseCardData;
import com.teldenex.unified.utils.L;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

public class ImageCard extends BaseCard {

    /**
     * Set by the swipe listener and cleared in onPageSelected, so only the page change that
     * follows a swipe is reported to analytics.
     */
    private boolean userScrolledBanner;

    /**
     * Stays null unless auto-scroll is enabled with two or more images; each scheduleAutoScroll
     * call replaces it.
     */
    private Handler mUpdateHandler;

    public ImageCard(Context context) {
        super(context);
    }

    public ImageCard(Context context, BaseCardData data) {
        super(context, data);
    }

    @Override
    public void load() {
        // When the URL list is empty, neither branch below runs: the layout is inflated but shows
        // nothing.
        if (mData != null && mData instanceof ImageCardData) {
            final ImageCardData cardData = (ImageCardData) mData;

            View view = LayoutInflater.from(getContext()).inflate(R.layout.card_home_image, this);

            final ImageView bannerImage = ButterKnife.findById(this, R.id.banner_image);
            final MaInfiniteViewPager bannerViewPager = ButterKnife.findById(this, R.id.banner_view_pager);

            if (cardData.getImageUrls().size() == 1) {
                // Single image
                final String urlStr = cardData.getImageUrls().get(0);

                // An empty URL gets neither an image load nor a click listener.
                if (!TextUtils.isEmpty(urlStr)) {
                    Log.v("IMAGE", urlStr);
                    final Transformation myTransformation = new Transformation() {
                        @Override
                        public Bitmap transform(Bitmap source) {
                            // Finds the content view to get the width of the activity
                            View boundsView = ((Activity) getContext()).getWindow().findViewById(Window.ID_ANDROID_CONTENT);
                            // The cast requires the card's context to be an Activity; the width is
                            // only valid after layout, which is why the load is posted.
                            int desiredWidth = boundsView.getWidth();

                            // Scales the height to maintain pixel aspect ratio
                            double height = source.getHeight();
                            double width = source.getWidth();

                            // Example: a 400x200 source gives a ratio of 0.5; with a content width
                            // of 1080 and a padding dimension of 16px (times 3 = 48), maxWidth is
                            // 1032 and the scaled height is 516.
                            double aspectRatio = height / width;

                            int padding = getContext().getResources().getDimensionPixelSize(R.dimen.root_fragment_padding) * 3;
                            int maxWidth = desiredWidth - padding;

                            // The transformation has to preserve the aspect ratio
                            Bitmap bitmap = Bitmap.createScaledBitmap(source, maxWidth, (int) (maxWidth * aspectRatio), false);
                            // createScaledBitmap can return the source itself when the size is
                            // unchanged; the source is recycled only when a new bitmap replaces
                            // it.
                            if (bitmap != source) {
                                source.recycle();
                            }

                            return bitmap;
                        }

                        @Override
                        public String key() {
                            // Picasso folds this key into the cache key of the transformed result;
                            // it is a constant, so it does not vary with the measured width.
                            return "transformation desiredWidth";
                        }
                    };

                    // use post to be able to get the width of the activity
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            // A new Picasso instance is built for this one request, and both
                            // callbacks shut it down once the request finishes, whether it
                            // succeeded or failed.
                            final Picasso picasso = new Picasso.Builder(getContext()).build();
                            picasso
                                    .load(urlStr)
                                    .transform(myTransformation)
                                    .into(bannerImage, new Callback() {
                                        @Override
                                        public void onSuccess() {
                                            picasso.shutdown();
                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            picasso.shutdown();
                                        }
                                    });
                        }
                    });

                    // Listener 0 pairs with image 0, so the listener list must have at least one
                    // entry.
                    view.setOnClickListener(cardData.getOnClickListeners().get(0));
                }
            } else if (cardData.getImageUrls().size() > 1) {
                // Two or more images, autoscroll if option is selected
                HomeConfiguration homeConfiguration = HomeConfiguration.getInstance((Activity) getContext());

                ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(getContext());

                // The infinite adapter wraps the real adapter so the pager can keep advancing;
                // real indices are recovered with getRealCount in onPageSelected.
                InfinitePagerAdapter infPagAdap = new InfinitePagerAdapter(imagePagerAdapter);

                bannerViewPager.setAdapter(infPagAdap);

                if (homeConfiguration.isPromoEnableAutoscroll()) {
                    // The configured delay is in seconds; scheduleAutoScroll multiplies it by 1000
                    // for postDelayed.
                    scheduleAutoScroll(bannerViewPager, homeConfiguration.getPromoAutoscrollDelay());
                    bannerViewPager.setOnSwipeListener(new MaInfiniteViewPager.OnSwipeListener() {
                        @Override
                        public void onSwipe() {
                            if (mUpdateHandler != null) {
                                // Removes the pending scroll step, which is also the one that
                                // would reschedule the next, so auto-scroll stays stopped for this
                                // card after the first swipe.
                                mUpdateHandler.removeCallbacksAndMessages(null);
                                userScrolledBanner = true;
                            }
                        }
                    });
                }

                if (homeConfiguration.isPromoShouldFade()) {
                    bannerViewPager.setPageTransformer(false, new FadePageTransformer());
                }

                LinearLayout viewPagerIndicator = ButterKnife.findById(this, R.id.viewPagerIndicator);

                setupPageIndicator(bannerViewPager, imagePagerAdapter, viewPagerIndicator);
            }
        }
    }

    /**
     * Page alpha falls linearly with distance from the centre: at position -0.25 alpha is 0.75, at
     * 0.5 it is 0.5, and pages more than one width away are fully transparent.
     */
    public class FadePageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                page.setAlpha(0);
            } else if (position <= 0) {    // [-1,0]
                page.setAlpha(1 + position);
            } else if (position <= 1) {    // (0,1]
                page.setAlpha(1 - position);
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                page.setAlpha(0);
            }
        }
    }

    class ImagePagerAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;

        public ImagePagerAdapter(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Returns the real number of images; repeating them endlessly is left to the
            // InfinitePagerAdapter.
            return ((ImageCardData) mData).getImageUrls().size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without attaching, because the view is added to the container below and
            // returned as the page key.
            View itemView = mLayoutInflater.inflate(R.layout.image_card_page_item, container, false);

            ImageCardData cardData = (ImageCardData) mData;

            String urlStr = cardData.getImageUrls().get(position);

            ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);

            final Picasso picasso = new Picasso.Builder(getContext()).build();
            picasso
                    .load(urlStr)
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            picasso.shutdown();
                        }

                        @Override
                        public void onError(Exception e) {
                            picasso.shutdown();
                        }
                    });

            // Each page uses the click listener at its own index, so the listener list must be as
            // long as the URL list.
            itemView.setOnClickListener(cardData.getOnClickListeners().get(position));

            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key.
            return view == object;
        }
    }

    private void setupPageIndicator(final MaInfiniteViewPager bannerViewPager, ImagePagerAdapter adapter, final LinearLayout viewPagerIndicator) {
        // Setup page indicator
        bannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                L.logMessage("onPageSelected " + position);
                if (null != bannerViewPager.getAdapter()) {
                    // The modulo maps the pager position to a real image index: with 3 images,
                    // position 7 highlights dot 1.
                    updatePagerIndicator(position % ((InfinitePagerAdapter) bannerViewPager.getAdapter()).getRealCount(), viewPagerIndicator);

                    if (userScrolledBanner) {
                        LocalyticsEvents.getInstance().tagPromotionScrolled(position % ((InfinitePagerAdapter) bannerViewPager.getAdapter()).getRealCount());
                    }

                    // Cleared after every selection, so pages reached by auto-scroll are not
                    // tagged as user scrolls.
                    userScrolledBanner = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // One dot per real image, built from the unwrapped adapter's count.
        setPagerIndicator(adapter.getCount(), viewPagerIndicator);
    }


    private void updatePagerIndicator(int position, LinearLayout viewPagerIndicator) {
        //This method updates the circle indicator of the image pagers.
        //It highlights the dot of the selected index
        for (int i = 0; i < viewPagerIndicator.getChildCount(); i++) {
            ImageView imageView = (ImageView) viewPagerIndicator.getChildAt(i);

            if (i == position) {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.banner_selected_dot));
            } else {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.banner_non_selected_dot));
            }
        }
    }

    private void setPagerIndicator(int count, LinearLayout viewPagerIndicator) {
        //This method adds one dot per page and marks the first one as selected
        ImageView[] dots = new ImageView[count];

        for (int i = 0; i < count; i++) {
            dots[i] = new ImageView(getContext());
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.banner_non_selected_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in raw pixels, not density-independent units.
            params.setMargins(4, 0, 4, 0);

            viewPagerIndicator.addView(dots[i], params);
        }

        // Only called from the branch with two or more images, so dots[0] exists.
        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.banner_selected_dot));
    }

    private void scheduleAutoScroll(final MaInfiniteViewPager pager, final int interval) {
        // The Handler binds to the calling thread's Looper. Each step runs on the previous handler
        // and posts the next step on a new one stored in the field, so mUpdateHandler always holds
        // the pending step for the swipe listener and shutdown() to cancel.
        mUpdateHandler = new Handler();
        mUpdateHandler.postDelayed(new Runnable() {
            public void run() {
                L.logMessage("autoscroll from position " + pager.getCurrentItem());
                // Moves one page forward with animation; the infinite adapter lets the position
                // grow past the real count.
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                scheduleAutoScroll(pager, interval);
            }
        }, interval * 1000);
    }

    @Override
    public void shutdown() {
        super.shutdown();

        L.logMessage("ImageCard shutdown ");

        // Release the image drawable
        ImageView bannerImage = ButterKnife.findById(this, R.id.banner_image);
        // Dropping the drawable lets the banner bitmap be released once the card is shut down.
        bannerImage.setImageDrawable(null);

        if (mUpdateHandler != null) {
            // Cancelling the pending step before the views are removed stops auto-scroll from
            // touching a pager that is no longer shown.
            mUpdateHandler.removeCallbacksAndMessages(null);
        }

        removeAllViews();
    }
}
