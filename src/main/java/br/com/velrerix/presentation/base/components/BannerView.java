/*
 * Shows a list of event banners: one item becomes a single image, and several become a swipeable
 * pager with a dot indicator in the bottom-end corner. Tapping a banner that has a URL opens the
 * in-app YouTube player for YouTube items, or an app that handles the link otherwise. In pager
 * mode a 4-second CountDownTimer advances one page and restarts itself. It first starts when a
 * specific page's image finishes loading, pauses on touch down, loss of window focus or hidden
 * visibility, resumes on the opposite events, and is discarded on detach. The placeholder drawable
 * comes from a layout attribute or a default, tinted with the secondary colour.
 */
package br.com.velrerix.presentation.base.components;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.base.activity.YoutubeActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import app.ui.image.ImageLoader;
import app.mobile.core.presentation.common.EventGalleryItem;
import app.common.ui.DimensionUtils;
import app.common.ui.DrawableHelper;

import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.jetbrains.annotations.NotNull;

public class BannerView extends FrameLayout {
    /**
     * Own copy of the list given to setBanners; the pager adapter and the timer index into it.
     */
    public List<EventGalleryItem> banners;
    public ViewPagerCustomDuration viewPager;
    /**
     * Created once per attachment. stopAutoScroll only cancels it so it can be restarted, while
     * onDetachedFromWindow sets it to null.
     */
    public CountDownTimer autoScrollTimer;
    public BannerAddedListener bannerAddedListener;
    public Drawable placeholder;
    /**
     * True while a countdown is running, so startAutoScroll does not restart, and thereby reset, a
     * timer already in progress.
     */
    public boolean autoScrolling;
    /**
     * 0 means unset; in that case single-banner mode keeps the image's default background.
     */
    public int backgroundColor = 0;

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BannerView(Context context) {
        super(context);
        init(context, null);
    }

    public final void stopAutoScroll() {
        if (autoScrollTimer != null)
            autoScrollTimer.cancel();
        autoScrolling = false;
    }

    public final void startAutoScroll() {
        // Without window focus, scrolling waits until onWindowFocusChanged(true) calls this again.
        if (!hasWindowFocus())
            return;

        // Single-banner mode never creates a pager, so nothing scrolls there.
        if (viewPager != null) {
            if (autoScrollTimer == null) {
                // Only onFinish acts, after 4000 ms; the 1000 ms ticks do nothing.
                autoScrollTimer = new CountDownTimer(4000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        if (viewPager != null && autoScrollTimer != null) {
                            int nextPage = viewPager.getCurrentItem() + 1;
                            // Wraps to the first page: with 3 banners, current index 2 gives next
                            // 3, which is >= 3, so the pager goes to 0.
                            viewPager.setCurrentItem(nextPage >= banners.size() ? 0 : nextPage);
                            // Restarting from onFinish makes the countdown repeat until it is
                            // cancelled.
                            autoScrollTimer.start();
                            autoScrolling = true;
                        }
                    }
                }.start();
            } else if (!autoScrolling) {
                autoScrollTimer.start();
            }
            autoScrolling = true;
        }
    }

    public final void clearBanners() {
        stopAutoScroll();
        if (getChildCount() > 0) {
            // Removes children without requesting a layout; the addView calls that follow in
            // setBanners request one.
            removeAllViewsInLayout();
        }
    }

    public void setBanners(List<EventGalleryItem> banners) {
        this.banners = new ArrayList<>(banners);

        clearBanners();

        // An empty list leaves the view cleared and its visibility unchanged.
        if (!this.banners.isEmpty()) {
            if (banners.size() == 1) {
                showSingleBanner();
            } else {
                showBannerPager();
            }
        }
    }

    public final void showSingleBanner() {
        // Uses FIT_CENTER here, while pager pages use FIT_START.
        ImageView iwBanner = createImageView(ImageView.ScaleType.FIT_CENTER);
        iwBanner.setOnClickListener(createBannerClickListener(banners.get(0)));

        ImageLoader.with(getContext()).load(banners.get(0).getImageUrl())
                .placeholder(placeholder)
                .error(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iwBanner);

        this.addView(iwBanner);
        // Replaces the background set in createImageView, but only when setBackgroundColor was
        // called with a non-zero colour before this point.
        if(backgroundColor != 0){
            iwBanner.setBackgroundColor(backgroundColor);
        }
        this.setVisibility(View.VISIBLE);

        if (bannerAddedListener != null) {
            bannerAddedListener.onBannerAdded();
        }
    }

    public final void showBannerPager() {
        viewPager = new ViewPagerCustomDuration(getContext());
        viewPager.setDurationScroll(400);
        viewPager.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Keeps up to 3 pages alive on each side of the current one: 2 banners give 2, and 5
        // banners give 3.
        viewPager.setOffscreenPageLimit(Math.min(banners.size(), 3));

        BannerPagerAdapter adapter = new BannerPagerAdapter();
        viewPager.setAdapter(adapter);

        CirclePageIndicator indicator = getIndicator();
        indicator.setViewPager(viewPager);

        this.addView(viewPager);
        this.addView(indicator);
        this.setVisibility(View.VISIBLE);

        if (bannerAddedListener != null) {
            bannerAddedListener.onBannerAdded();
        }
    }

    // region backgroundColor
    @Override
    public void setBackgroundColor(int color) {
        // Stores the colour instead of painting this view. Only showSingleBanner uses it, so it
        // must be set before setBanners to take effect.
        backgroundColor = color;
    }

    // Setup indicators
    private CirclePageIndicator getIndicator() {
        CirclePageIndicator indicator = new CirclePageIndicator(getContext());

        indicator.setRadius(DimensionUtils.toPixels(getContext(), 4));
        indicator.setFillColor(ContextCompat.getColor(getContext(), R.color.white_70));
        indicator.setStrokeColor(ContextCompat.getColor(getContext(), android.R.color.white));
        indicator.setPageColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        indicator.setStrokeWidth(DimensionUtils.toPixels(getContext(), 1));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the indicator over the pager's bottom-end corner. The radius of 4 dp, stroke of 1
        // dp and padding of 6 dp are converted to pixels for the display density.
        params.gravity = Gravity.BOTTOM | Gravity.END;
        int padding = DimensionUtils.toPixels(getContext(), 6);

        indicator.setPadding(padding, padding, padding, padding);

        indicator.setLayoutParams(params);

        return indicator;
    }
    // endregion

    // region aux methods
    public final void addPreviewImage() {
        // Only called in the layout editor, so the view shows the placeholder at design time.
        ImageView iwBanner = createImageView(ImageView.ScaleType.FIT_START);
        iwBanner.setImageDrawable(placeholder);

        this.addView(iwBanner);
    }

    @NotNull
    public final ImageView createImageView(ImageView.ScaleType scaleType) {
        ImageView iwBanner = new ImageView(getContext());

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iwBanner.setAdjustViewBounds(true);
        iwBanner.setScaleType(scaleType);
        iwBanner.setLayoutParams(params);
        // Default background behind transparent or still-loading images.
        iwBanner.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background_secondary));

        return iwBanner;
    }

    public final View.OnClickListener createBannerClickListener(EventGalleryItem gallery) {
        return v -> onBannerClick(gallery, v);
    }

    public final View.OnTouchListener createTouchListener() {
        return (v, event) -> onTouch(v, event);
    }

    private boolean onTouch(View v, MotionEvent event) {
        // Before the first auto-scroll start there is nothing to pause or resume, so touches are
        // ignored.
        if (autoScrollTimer == null) {
            return false;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            stopAutoScroll();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            startAutoScroll();
        }

        // Returning false lets the pager and the click listener still receive the touch.
        return false;
    }
    // endregion

    // events
    private void onBannerClick(EventGalleryItem gallery, View view) {
        // A banner with a blank URL does nothing when tapped.
        if (StringUtils.isNotBlank(gallery.getUrl())) {
            if (gallery.isYoutube()) {
                YoutubeActivity.start(getContext(), gallery.getUrl());
            } else {
                // Non-YouTube URLs go to whatever app handles ACTION_VIEW for that URI.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(gallery.getUrl()));
                ContextCompat.startActivity(getContext(), intent, null);
            }
        }
    }

    // overrides
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        if (hasWindowFocus) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
            // Setting the timer to null lets a new one be built after reattach;
            // onVisibilityChanged and onTouch stay inactive until then.
            autoScrollTimer = null;
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Visibility changes before the timer exists do not start scrolling; the first start comes
        // from image loading.
        if (autoScrollTimer != null) {
            if (visibility == VISIBLE)
                startAutoScroll();
            else
                stopAutoScroll();
        }
    }

    public final void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Inflation from XML supplies attrs; construction in code falls back to the default
            // placeholder.
            loadAttributes(context, attrs);
        } else {
            setDefaultPlaceholder();
        }

        if (isInEditMode()) {
            addPreviewImage();
        }
    }

    public final void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.BannerView);

        try {
            // Reads the first attribute of the BannerView styleable, defaulting to the banner
            // placeholder. recycle runs in finally even if tinting throws.
            int placeholderResId = attributes.getResourceId(0, R.drawable.ic_placeholder_banner);
            placeholder = DrawableHelper.getTintedDrawable(getContext(), placeholderResId, R.color.secondary);
        } finally {
            attributes.recycle();
        }
    }

    public final void setDefaultPlaceholder() {
        placeholder = DrawableHelper.getTintedDrawable(getContext(), R.drawable.ic_placeholder_banner, R.color.secondary);
    }

    // adapter
    public class BannerPagerAdapter extends PagerAdapter {
        /**
         * Dominant colours taken from loaded bitmaps. They are appended in the order loads
         * complete, and only when a dominant swatch exists.
         */
        public final ArrayList<Integer> positions;

        public BannerPagerAdapter() {

            positions = new ArrayList<>(banners.size());

        }

        /**
         * Descarrega as imagens das memórias no {@link BannerPagerAdapter}
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pairs with instantiateItem, which added the ImageView itself as the page object.
            container.removeView((ImageView) object);
        }

        /**
         * Quantidade de elementos.
         *
         * @return int
         */
        @Override
        public int getCount() {
            return banners.size();
        }

        /**
         * Inicializa o ViewPager com os banners que devem ser exibidos na tela.
         * Faz o DataBinding dos dados com a ImageView que será sertada na ViewPager.
         *
         * @param container Contëiner Pai.
         * @param position  Posição do elemento a ser carregado.
         * @return Object
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iwBanner = createImageView(ImageView.ScaleType.FIT_START);
            iwBanner.setOnClickListener(createBannerClickListener(banners.get(position)));

            // Loads as a Bitmap so Palette can read its pixels; dontAnimate skips the transition
            // when the image appears.
            ImageLoader.with(getContext()).asBitmap().load(banners.get(position).getImageUrl())
                    .placeholder(placeholder)
                    .error(placeholder)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // Starts auto-scroll once, while no timer exists yet. With 3 or more
                            // banners this happens on the load of index 2; with fewer it happens
                            // on the last index, e.g. index 1 for 2 banners.
                            if (autoScrollTimer == null) {
                                if (banners.size() >= 3 && position == 2) {
                                    startAutoScroll();
                                } else if (banners.size() < 3 && banners.size() - 1 == position) {
                                    startAutoScroll();
                                }
                            }

                            Palette palette = Palette.from(resource).generate();
                            if(palette.getDominantSwatch() != null){
                                positions.add(palette.getDominantSwatch().getRgb());
                            }
                            // Returning false lets Glide still put the bitmap into the ImageView.
                            return false;
                        }
                    }).into(iwBanner);

            iwBanner.setOnTouchListener(createTouchListener());

            // Applies a stored colour only if the list already has an entry at this index, which
            // happens when a page is created again after earlier loads.
            if (position < positions.size()) {
                iwBanner.setBackgroundColor(positions.get(position));
            }

            container.addView(iwBanner);

            return iwBanner;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object is the view itself, so an identity comparison is enough.
            return view == object;
        }
    }

    public void setBannerAddedListener(BannerAddedListener bannerAddedListener) {
        this.bannerAddedListener = bannerAddedListener;
    }

    public interface BannerAddedListener {
        void onBannerAdded();
    }

}
