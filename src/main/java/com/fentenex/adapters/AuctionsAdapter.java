/*
 * Shows a list of auctions in a RecyclerView using three row layouts: ended auctions (non-zero end
 * status), then promoted ones, then regular rows. onBindViewHolder picks one of three bind methods
 * by view type, and each fills in text, icons, the cover image and click handlers. When the user
 * is logged in, the favourite and notification toggles send a two-key map to the activity through
 * OnClickRowListener, flip the model's flag in place and rebind the row. When the user is not
 * logged in, they ask the activity to show its login screen. While playAnimation is set, every
 * live row that is bound pulses its highest-bid text.
 */
package com.fentenex.adapters;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fentenex.R;
import com.fentenex.activities.AuctionsActivity;
import com.fentenex.adapters.viewHolders.AuctionEndedViewHolder;
import com.fentenex.adapters.viewHolders.AuctionPromoViewHolder;
import com.fentenex.adapters.viewHolders.AuctionViewHolder;
import com.fentenex.dao.ResourcesDao;
import com.fentenex.fragments.WarningDialog;
import com.fentenex.functions.Functions;
import com.fentenex.functions.SharedPreferencesFunctions;
import com.fentenex.handlers.NavigationHandler;
import com.fentenex.interfaces.OnClickRowListener;
import com.fentenex.models.AuctionModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class AuctionsAdapter extends RecyclerView.Adapter {
    private AuctionsActivity activity;
    private ArrayList<AuctionModel> auctionsArrayList;
    private ResourcesDao resourcesDao;
    /**
     * Filled once in the constructor from a theme attribute. Its data is the normal highest-bidder
     * text colour in promo rows and the colour the pulse animation fades back to.
     */
    private TypedValue typedValue;
    /**
     * This is the activity itself, so any AuctionsActivity passed in must also implement
     * OnClickRowListener.
     */
    private OnClickRowListener onClickRowListener;
    /**
     * Read on every bind and never cleared here, so rows keep pulsing on each rebind until the
     * caller passes false.
     */
    private boolean playAnimation;
    private int animationId;
    /**
     * View type codes. The regular row uses 0, the default that getItemViewType returns.
     */
    private int promoViewType = 1;
    private int endedViewType = 2;


    public AuctionsAdapter(AuctionsActivity activity, ResourcesDao resourcesDao) {
        this.activity = activity;
        onClickRowListener = activity;
        auctionsArrayList = new ArrayList<>();
        typedValue = new TypedValue();
        this.resourcesDao = resourcesDao;
        // Passing true resolves theme references, so typedValue.data holds the final colour value
        // and not a reference id.
        activity.getTheme().resolveAttribute(R.attr.auctionRowDefinitionValueTextColor, typedValue, true);
    }


    public void setAuctionsArrayList(ArrayList<AuctionModel> auctionsArrayList) {
        // Keeps the caller's list object itself, so later changes the caller makes to it appear on
        // the next bind. notifyDataSetChanged then redraws every row.
        this.auctionsArrayList = auctionsArrayList;
        notifyDataSetChanged();
    }

    public void setPlayAnimation(boolean playAnimation, int animationId) {
        this.playAnimation = playAnimation;
        this.animationId = animationId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the regular row first and replaces it only for the ended or promo types, so any
        // other view type falls back to the regular layout.
        RecyclerView.ViewHolder mHolder = new AuctionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_auction, parent, false), resourcesDao);
        if (viewType == endedViewType) {
            mHolder = new AuctionEndedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_auction_ended, parent, false), resourcesDao);
        } else if (viewType == promoViewType) {
            mHolder = new AuctionPromoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_auction_promo, parent, false), resourcesDao);
        }
        return mHolder;
    }

    @Override
    public int getItemCount() {
        return auctionsArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // End status is checked before promotion, so a promoted auction that has ended gets the
        // ended layout. For example, endStatus 2 with promoted true returns 2.
        if (auctionsArrayList.get(position).getEndStatus() != 0) return endedViewType;
        else if (auctionsArrayList.get(position).isPromoted()) return promoViewType;
        else return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final AuctionModel auctionModel = auctionsArrayList.get(holder.getAdapterPosition());
        // Dispatch uses the holder's own view type, which is the type given when it was created,
        // so each cast below matches the layout that was inflated.
        if (holder.getItemViewType() == promoViewType) {
            setPromoAuctionViewHolder((AuctionPromoViewHolder) holder, auctionModel);
        } else if (holder.getItemViewType() == endedViewType) {
            setEndedViewHolder((AuctionEndedViewHolder) holder, auctionModel);
        } else {
            setAuctionViewHolder((AuctionViewHolder) holder, auctionModel);
        }
    }

    private void setPromoAuctionViewHolder(AuctionPromoViewHolder auctionViewHolder, AuctionModel auctionModel) {
        auctionViewHolder.titleTV.setText(auctionModel.getTitle());
        // Locale.ENGLISH keeps Latin digits whatever the device locale, so id 42 always shows as
        // "#42".
        auctionViewHolder.idTV.setText(String.format(Locale.ENGLISH, "#%d", auctionModel.getId()));
        auctionViewHolder.startingTV.setText(Functions.getFormattedAmount(auctionModel.getStartingPrice()));
        auctionViewHolder.bidRateTV.setText(Functions.getFormattedAmount(auctionModel.getBidRate()));
        auctionViewHolder.creditTV.setText(Functions.getFormattedAmount(auctionModel.getCredit()));
        auctionViewHolder.activeBidderTV.setText(auctionModel.getActiveBidders());
        auctionViewHolder.remainTimeTV.setText(auctionModel.getRemainTimeFormatted());

        // A non-empty highest-bidder name is taken to mean a bid exists. Otherwise the placeholder
        // strings are shown and the currency label is removed from the layout.
        if (auctionModel.getHighestBidder() != null && !auctionModel.getHighestBidder().isEmpty()) {
            auctionViewHolder.highestBidTV.setText(Functions.getFormattedAmount(auctionModel.getHighestBid()));
            // When the logged-in user's id equals the highest bidder id, the localized "you"
            // string replaces the bidder's name.
            auctionViewHolder.highestBidderTV.setText(SharedPreferencesFunctions.getUserId().contentEquals(auctionModel.getHighestBidderId()) ? activity.getResources().getString(R.string.you) : auctionModel.getHighestBidder());
            auctionViewHolder.highestBidCurrencyTV.setVisibility(View.VISIBLE);
        } else {
            auctionViewHolder.highestBidTV.setText(R.string.no_bid);
            auctionViewHolder.highestBidderTV.setText(R.string.no_bidder);
            auctionViewHolder.highestBidCurrencyTV.setVisibility(View.GONE);
        }
        auctionViewHolder.buyNowIV.setVisibility(auctionModel.isBuyNow() ? View.VISIBLE : View.INVISIBLE);
        // The report icon is hidden when the PDF URL is null, empty or the literal text "null".
        // INVISIBLE keeps its space, so the row layout does not shift.
        auctionViewHolder.reportIV.setVisibility(auctionModel.getPdfUrl() == null || auctionModel.getPdfUrl().contentEquals("null") || auctionModel.getPdfUrl().isEmpty() ? View.INVISIBLE : View.VISIBLE);
        auctionViewHolder.lockIV.setImageResource(auctionModel.isLocked() ? R.drawable.ic_auction_lock : R.drawable.ic_auction_unlock);
        auctionViewHolder.favoriteIV.setImageResource(auctionModel.isFavorite() ? R.drawable.ic_auction_favorite_selected : R.drawable.ic_auction_favorite);
        auctionViewHolder.notificationIV.setImageResource(auctionModel.isSaved() ? R.drawable.ic_auction_notification_selected : R.drawable.ic_auction_notification);
        // Set on every bind because a recycled holder keeps the colour of the row it last showed.
        // The colour is yellow for the current user and the theme colour for anyone else.
        auctionViewHolder.highestBidderTV.setTextColor(SharedPreferencesFunctions.getUserId().contentEquals(auctionModel.getHighestBidderId()) ? ContextCompat.getColor(activity, R.color.yellow) : typedValue.data);
        // Restarts on every bind while the flag is set, including rebinds caused by the toggles
        // below.
        if (playAnimation) pulseAnimation(auctionViewHolder.highestBidTV);
        setupImage(auctionViewHolder.coverIV, auctionModel.getCoverImage());


        // Listeners are replaced on each bind so the captured auctionModel always belongs to the
        // row now shown. The request goes out before the local flag flips, and notifyItemChanged
        // at the click-time position redraws the icon.
        auctionViewHolder.favoriteIV.setOnClickListener(view -> {
            if (SharedPreferencesFunctions.isUserLoggedIn()) {
                onClickRowListener.onClickRow(getParams(auctionModel.getId(), 1));
                auctionModel.setFavorite(!auctionModel.isFavorite());
                notifyItemChanged(auctionViewHolder.getAdapterPosition());
            } else activity.showLoginFragment();
        });


        // Same flow as the favourite toggle, but it sends 0 and flips the saved flag.
        auctionViewHolder.notificationIV.setOnClickListener(view -> {
            if (SharedPreferencesFunctions.isUserLoggedIn()) {
                onClickRowListener.onClickRow(getParams(auctionModel.getId(), 0));
                auctionModel.setSaved(!auctionModel.isSaved());
                notifyItemChanged(auctionViewHolder.getAdapterPosition());
            } else activity.showLoginFragment();
        });


        auctionViewHolder.itemView.setOnClickListener(view -> NavigationHandler.getInstance().toAuctionDetailsActivity(activity, auctionModel.getId()));

    }

    private void setEndedViewHolder(AuctionEndedViewHolder auctionViewHolder, AuctionModel auctionModel) {
        // Square size of the status label image, derived from screen width. For example, with a
        // 1080 px screen and a spacing of 8 px: 1072 / 3.7 = 289.7, / 1.3 = 222.9, / 1.2 = 185.7,
        // cast to 185 px.
        int labelDimens = (int) (((Functions.getScreenWidth() - activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_5)) / 3.7 / 1.3) / 1.2);
        auctionViewHolder.titleTV.setText(auctionModel.getTitle());
        auctionViewHolder.idTV.setText(String.format(Locale.ENGLISH, "#%d", auctionModel.getId()));
        auctionViewHolder.highestBidderTV.setText(auctionModel.getHighestBidder());
        auctionViewHolder.highestBidTV.setText(Functions.getFormattedAmount(auctionModel.getHighestBid()));

        String[] statusArray = activity.getResources().getStringArray(R.array.auction_status);
        // The end status is used directly as an index into the auction_status string array, so
        // every status value must fall inside that array.
        auctionViewHolder.statusTV.setText(statusArray[auctionModel.getEndStatus()]);
        // Keeps only the text before the first "T", so an ISO-style "yyyy-MM-ddThh:mm" value shows
        // as "yyyy-MM-dd". A value with no "T" is shown whole.
        auctionViewHolder.dateTV.setText(auctionModel.getDate().split("T")[0]);
        auctionViewHolder.labelIV.setVisibility(auctionModel.getEndStatus() == 1 ? View.VISIBLE : View.GONE);
        auctionViewHolder.favoriteIV.setImageResource(auctionModel.isFavorite() ? R.drawable.ic_auction_favorite_selected : R.drawable.ic_auction_favorite);
        setupImage(auctionViewHolder.picIV, auctionModel.getCoverImage());

        // Changes the existing LayoutParams in place, so the new size applies at the label's next
        // layout pass.
        auctionViewHolder.labelIV.getLayoutParams().width = labelDimens;
        auctionViewHolder.labelIV.getLayoutParams().height = labelDimens;

        // Red is reset first on every bind so a recycled holder does not keep yellow or orange
        // from an earlier row. Statuses 2 and 5 then override it.
        auctionViewHolder.statusTV.setTextColor(ContextCompat.getColor(activity, R.color.red));

        if (auctionModel.getEndStatus() == 2) auctionViewHolder.statusTV.setTextColor(ContextCompat.getColor(activity, R.color.yellow));
        else if (auctionModel.getEndStatus() == 5) auctionViewHolder.statusTV.setTextColor(ContextCompat.getColor(activity, R.color.orange));

        // Ended rows offer only the favourite toggle, so there is no notification listener here.
        auctionViewHolder.favoriteIV.setOnClickListener(view -> {
            if (SharedPreferencesFunctions.isUserLoggedIn()) {
                onClickRowListener.onClickRow(getParams(auctionModel.getId(), 1));
                auctionModel.setFavorite(!auctionModel.isFavorite());
                notifyItemChanged(auctionViewHolder.getAdapterPosition());
            } else activity.showLoginFragment();
        });


        auctionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status 3 opens a WarningDialog built from the two key strings instead of the
                // details screen. commitAllowingStateLoss lets the add succeed even after the
                // activity has saved its state.
                if (auctionModel.getEndStatus() == 3) {
                    WarningDialog warningDialog = new WarningDialog("mobAuctionHasBeenCanceled", "errorPageSeeOtherAuctions", null);
                    activity.getSupportFragmentManager().beginTransaction().add(warningDialog, "").commitAllowingStateLoss();
                } else NavigationHandler.getInstance().toAuctionDetailsActivity(activity, auctionModel.getId());
            }
        });

    }

    /**
     * Fills a regular row the same way as a promo row, but without the active-bidder count or the
     * bidder name. The remaining-time text is hidden when it is empty, and the report and buy-now
     * icons also open the details screen.
     */
    private void setAuctionViewHolder(AuctionViewHolder auctionHolder, AuctionModel auctionModel) {
        auctionHolder.titleTV.setText(auctionModel.getTitle());
        auctionHolder.idTV.setText(String.format(Locale.ENGLISH, "#%d", auctionModel.getId()));
        auctionHolder.startingTV.setText(Functions.getFormattedAmount(auctionModel.getStartingPrice()));
        auctionHolder.bidRateTV.setText(Functions.getFormattedAmount(auctionModel.getBidRate()));
        auctionHolder.creditTV.setText(Functions.getFormattedAmount(auctionModel.getCredit()));
        auctionHolder.remainTimeTV.setText(auctionModel.getRemainTimeFormatted());

        if (auctionModel.getHighestBidder() != null && !auctionModel.getHighestBidder().isEmpty()) {
            auctionHolder.highestBidTV.setText(Functions.getFormattedAmount(auctionModel.getHighestBid()));
            auctionHolder.highestBidCurrencyTV.setVisibility(View.VISIBLE);
        } else {
            auctionHolder.highestBidTV.setText(R.string.no_bid);
            auctionHolder.highestBidCurrencyTV.setVisibility(View.GONE);
        }

        auctionHolder.buyNowIV.setVisibility(auctionModel.isBuyNow() ? View.VISIBLE : View.INVISIBLE);
        // INVISIBLE rather than GONE, so an empty time keeps its space in the row.
        auctionHolder.remainTimeTV.setVisibility(auctionModel.getRemainTimeFormatted() != null && !auctionModel.getRemainTimeFormatted().isEmpty() ? View.VISIBLE : View.INVISIBLE);
        auctionHolder.reportIV.setVisibility(auctionModel.getPdfUrl() == null || auctionModel.getPdfUrl().contentEquals("null") || auctionModel.getPdfUrl().isEmpty() ? View.INVISIBLE : View.VISIBLE);
        auctionHolder.lockIV.setImageResource(auctionModel.isLocked() ? R.drawable.ic_auction_lock : R.drawable.ic_auction_unlock);
        auctionHolder.favoriteIV.setImageResource(auctionModel.isFavorite() ? R.drawable.ic_auction_favorite_selected : R.drawable.ic_auction_favorite);
        auctionHolder.notificationIV.setImageResource(auctionModel.isSaved() ? R.drawable.ic_auction_notification_selected : R.drawable.ic_auction_notification);
        if (playAnimation) pulseAnimation(auctionHolder.highestBidTV);
        setupImage(auctionHolder.coverIV, auctionModel.getCoverImage());


        auctionHolder.favoriteIV.setOnClickListener(view -> {
            if (SharedPreferencesFunctions.isUserLoggedIn()) {
                onClickRowListener.onClickRow(getParams(auctionModel.getId(), 1));
                auctionModel.setFavorite(!auctionModel.isFavorite());
                notifyItemChanged(auctionHolder.getAdapterPosition());
            } else activity.showLoginFragment();
        });


        auctionHolder.notificationIV.setOnClickListener(view -> {
            if (SharedPreferencesFunctions.isUserLoggedIn()) {
                onClickRowListener.onClickRow(getParams(auctionModel.getId(), 0));
                auctionModel.setSaved(!auctionModel.isSaved());
                notifyItemChanged(auctionHolder.getAdapterPosition());
            } else activity.showLoginFragment();
        });

        auctionHolder.reportIV.setOnClickListener(view -> NavigationHandler.getInstance().toAuctionDetailsActivity(activity, auctionModel.getId()));
        auctionHolder.buyNowIV.setOnClickListener(view -> NavigationHandler.getInstance().toAuctionDetailsActivity(activity, auctionModel.getId()));
        auctionHolder.itemView.setOnClickListener(view -> NavigationHandler.getInstance().toAuctionDetailsActivity(activity, auctionModel.getId()));
    }

    private void pulseAnimation(TextView highestBidTV) {
        // Scales the text up to 1.25 and back on both axes. At the same time the text colour fades
        // from yellow to the theme colour, so the text ends in the theme colour.
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.25f, 1f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.25f, 1f);
        // ArgbEvaluator blends each colour channel separately; plain integer interpolation would
        // pass through unrelated colours. The lint suppression is there because lint cannot check
        // the textColor setter named by a string.
        @SuppressLint("ObjectAnimatorBinding") PropertyValuesHolder color = PropertyValuesHolder.ofObject("textColor", new ArgbEvaluator(), Color.YELLOW, typedValue.data);
        ObjectAnimator scaleAnim = ObjectAnimator.ofPropertyValuesHolder(highestBidTV, scaleY, scaleX, color);
        scaleAnim.setInterpolator(new LinearInterpolator());
        // 500 ms with a linear interpolator, so the up-and-down scale is split evenly between the
        // two halves.
        scaleAnim.setDuration(500);
        scaleAnim.start();
    }

    private void setupImage(ImageView imageView, String coverImage) {

        // Card size derived from screen width. With a 1080 px screen and 8 px spacing: 1072 / 2.7
        // = 397.0 gives 397 px wide, and 397 / 1.3 = 305.4 gives 305 px tall.
        int cardWidth = (int) ((Functions.getScreenWidth() - activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_5)) / 2.7);
        int cardHeight = (int) (cardWidth / 1.3);
        imageView.getLayoutParams().width = cardWidth;
        imageView.getLayoutParams().height = cardHeight;
        if (coverImage != null && !coverImage.isEmpty()) {
            // Picasso loads the full URL scaled to the card size, and centerInside keeps the whole
            // image visible inside it.
            Picasso.get().load(Functions.getFullImageUrl(true, coverImage)).resize(cardWidth, cardHeight).centerInside().into(imageView);
        } else {
            // Cancelling stops an earlier load into this recycled view from filling it later, and
            // the drawable is then cleared so no stale cover stays on screen.
            Picasso.get().cancelRequest(imageView);
            imageView.setImageDrawable(null);
        }
    }

    // isFavourite: 1 for the favourite toggle, 0 for the notification toggle
    private HashMap<String, Integer> getParams(int auctionId, int isFavorite) {
        // Builds the payload sent to the activity, for example getParams(42, 0) gives
        // {auctionID=42, isFavourite=0}.
        HashMap<String, Integer> inputData = new HashMap<>();
        inputData.put("auctionID", auctionId);
        inputData.put("isFavourite", isFavorite);
        return inputData;
    }

}
