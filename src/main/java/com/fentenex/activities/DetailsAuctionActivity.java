/*
 * Shows the details of one auction and keeps them live while the screen is open. The auction id
 * from the launching intent drives a REST fetch. Its response replaces the shared auctionModel,
 * fills the views, and opens a SignalR hub connection. Hub events then append bids, flip lock,
 * favorite and buy-now state, show end-of-auction dialogs and restart the whole screen when the
 * auction starts. Bids need two taps: the first starts a red countdown and a second tap within
 * three seconds sends the request. Amounts are checked against the last bid plus the bid rate as
 * the user types, and sounds, a rotating notes pager and a remaining-time pulse give feedback.
 */
package com.fentenex.activities;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.polyak.iconswitch.IconSwitch;
import com.fentenex.R;
import com.fentenex.adapters.AuctionNotesAdapter;
import com.fentenex.adapters.BiddersAdapter;
import com.fentenex.adapters.DefinitionsAdapter;
import com.fentenex.adapters.DetailsImagesAdapter;
import com.fentenex.common.Constants;
import com.fentenex.dao.ResourcesDao;
import com.fentenex.fragments.AuctionBuyNowFragment;
import com.fentenex.fragments.AuctionFinishedFragment;
import com.fentenex.fragments.AuctionReserveFragment;
import com.fentenex.fragments.ComplainFragment;
import com.fentenex.fragments.LoginFragment;
import com.fentenex.functions.FixedSpeedScroller;
import com.fentenex.functions.Functions;
import com.fentenex.functions.SharedPreferencesFunctions;
import com.fentenex.functions.ToolbarFunctions;
import com.fentenex.handlers.Handler;
import com.fentenex.handlers.NavigationHandler;
import com.fentenex.helpers.ModelsHelper;
import com.fentenex.helpers.RequestsHelper;
import com.fentenex.interfaces.APIAuctionResponseListener;
import com.fentenex.interfaces.OnBuyNowClickListener;
import com.fentenex.interfaces.OnClickRowListener;
import com.fentenex.interfaces.ToolbarOnClickListener;
import com.fentenex.market.AuctionTagEnum;
import com.fentenex.market.ComplainType;
import com.fentenex.models.AuctionHistoryModel;
import com.fentenex.models.AuctionModel;
import com.fentenex.models.AuctionNoteModel;
import com.fentenex.singletons.RoomDB;
import com.fentenex.sync.FetchData;
import com.fentenex.views.MeasuredViewPager;
import com.smartarmenia.dotnetcoresignalrclientjava.HubConnection;
import com.smartarmenia.dotnetcoresignalrclientjava.HubConnectionListener;
import com.smartarmenia.dotnetcoresignalrclientjava.HubEventListener;
import com.smartarmenia.dotnetcoresignalrclientjava.HubMessage;
import com.smartarmenia.dotnetcoresignalrclientjava.WebSocketHubConnectionP2;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for almost everything: view clicks, thumbnail rows, toolbar
 * icons, REST responses, hub connection and event callbacks, the bid text watcher, the countdown
 * Runnable, media seeks, the auto-bid switch and the buy-now dialog.
 */
public class DetailsAuctionActivity extends MyActivity implements View.OnClickListener, OnClickRowListener, ToolbarOnClickListener.ToolbarEndClickListener, ToolbarOnClickListener.ToolbarSortClickListener, APIAuctionResponseListener, HubConnectionListener, ToolbarOnClickListener.ToolbarStyleClickListener, DialogInterface, TextWatcher, Runnable, HubEventListener, MediaPlayer.OnSeekCompleteListener, IconSwitch.CheckedChangeListener, OnBuyNowClickListener {

    /**
     * Request codes passed to FetchData and compared in successAPIResponse to tell which request a
     * response belongs to.
     */
    private int infoRequestCode = 1;
    private int addBidRequestCode = 2;
    private int addToFavoriteRequestCode = 3;
    /**
     * Countdown value shown on the submit button while waiting for the confirming second tap.
     * Three means no countdown is running, and a new one may start.
     */
    private int bidSubmitCounter = 3;

    /**
     * Posts this activity's run() once per second for the bid confirmation countdown.
     * removeCallbacks(this) on it cancels a running countdown.
     */
    private android.os.Handler submitBidHandler;
    /**
     * One FetchData instance is reused for every request, so each set...FetchData method
     * reconfigures it before execute().
     */
    private FetchData fetchData;
    /**
     * Drives the automatic rotation of the image and notes pagers through the tick set in setup().
     * addChanging and removeChanging are called when paging should resume or pause.
     */
    private Handler handler;
    private ToolbarFunctions toolbarFunctions;
    private HubConnection hubConnection;
    /**
     * The same list instance is handed to auctionNotesAdapter, so notes are added or removed here
     * and then the adapter is notified.
     */
    private ArrayList<AuctionNoteModel> notesArrayList;
    private ResourcesDao resourcesDao;
    /**
     * Replaced with a newly parsed model on every info response. Hub events then mutate this
     * object, such as its bid history list and its locked and favorite flags.
     */
    private AuctionModel auctionModel;
    private DefinitionsAdapter definitionsAdapter;
    private BiddersAdapter biddersAdapter;
    private DetailsImagesAdapter imagesAdapter;
    private AuctionNotesAdapter auctionNotesAdapter;
    private DetailsImagesAdapter thumbsAdapter;
    private LoginFragment loginFragment;
    private View mainLayout, bidGradientView, bidLayout, biddingMainLayout, suggestionLayout, endedLayout, autoLayout, remainTimeLayout, remainTimeBg, resultNameLayout, resultEmailLayout, resultMobileLayout;
    private ImageView lockIV, labelIV, bidderIV;
    private TextView titleTV, startingPriceTV, bidRateTV, remainTimeTitleTV, remainTimeTV, highestBidTV, highestBidderTV, bidSuggestTV, bidSubmitTV, complainTV, autoBidSwitchTV, autoBidLimitTV, autoBidDescriptionTV, autoBidAmountTV, autoBidCurrencyTV, buyNowTV, endedStatusTV, winnerEndedTV, highestEndedTV, highestBidCurrencyTV,
            dateEndedTV, resultNameTV, resultNameTitleTV, resultEmailTV, resultMobileTV, tvPhone, tvEmail, tvTheHighestBid, tvInfo;
    private AppCompatTextView winnerLabel;
    private EditText bitAmountET;
    private IconSwitch autoBidSwitch;
    private RecyclerView imagesThumbsRV, defRV, bidHistoriesRV;
    private ViewPager2 imagesVP;
    private MeasuredViewPager notesVP;
    private KonfettiView konfettiView;
    private GradientDrawable bidSubmitBg;
    /**
     * All flags start false; only doubleClickToSubmitBid carries an explicit initializer.
     * isHistoryLoaded keeps the first history render silent. highestBidPlayed and isOutbidPlayed
     * make the lead and outbid sounds fire only when the lead changes hands.
     */
    private boolean isHistoryLoaded, isUserAddBid, isRemainTimeLess30Seconds, isLastSecondsSeeked, highestBidPlayed, isOutbidPlayed, isSoundMuted, isBidAmountGreaterThanLastBid, doubleClickToSubmitBid = false;
    private LinearLayout llAuctionBottomLayout;
    /**
     * Infinite pulse on the remaining-time background. It is ended once no time is left and
     * cancelled on teardown.
     */
    private ObjectAnimator remainTimeBgObjectAnimator;
    /**
     * One prepared player per sound clip. All eight are released together in releaseMediaPlayers.
     */
    private MediaPlayer bidMediaPlayer, highestBidMediaPlayer, outBidMediaPlayer, unlockMediaPlayer, errorMediaPlayer, winnerMediaPlayer, lastSecondsMediaPlayer, winnerCrowedMediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keep the screen on while following the auction
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_details_auction);
        // init must run first, because setup attaches adapters, listeners and the rotation tick to
        // the views and objects that init creates.
        init();
        setup();
    }

    // Initiate all views and objects
    public void init() {
        // Localized UI strings are read by key from this DAO throughout the screen.
        resourcesDao = RoomDB.getInstance(DetailsAuctionActivity.this).getResourcesDao();
        auctionModel = new AuctionModel();
        // Notes are loaded before the adapter is built further down, because the adapter receives
        // this same list.
        notesArrayList = getNotesArrayList();

        tvPhone = findViewById(R.id.tvPhone);
        tvEmail = findViewById(R.id.tvEmail);
        tvTheHighestBid = findViewById(R.id.tvTheHighestBid);
        tvInfo = findViewById(R.id.tvInfo);

        mainLayout = findViewById(R.id.activity_details_auction_main_layout);
        bidGradientView = findViewById(R.id.activity_details_auction_bid_gradient_view);
        bidLayout = findViewById(R.id.activity_details_auction_bid_layout);
        biddingMainLayout = findViewById(R.id.activity_details_auction_bidding_layout);
        autoLayout = findViewById(R.id.activity_details_auction_auto_layout);
        suggestionLayout = findViewById(R.id.activity_details_auction_bid_suggest_layout);
        endedLayout = findViewById(R.id.activity_details_auction_ended_layout);
        remainTimeLayout = findViewById(R.id.activity_details_auction_remain_time_layout);
        remainTimeBg = findViewById(R.id.activity_details_auction_remain_time_background_view);
        resultNameLayout = findViewById(R.id.activity_details_auction_ended_result_name_layout);
        resultEmailLayout = findViewById(R.id.activity_details_auction_ended_result_email_layout);
        resultMobileLayout = findViewById(R.id.activity_details_auction_ended_result_mobile_layout);
        llAuctionBottomLayout = findViewById(R.id.llAuctionBottomLayout);

        lockIV = findViewById(R.id.activity_details_auction_lock_image);
        labelIV = findViewById(R.id.activity_details_auction_label_image);
        bidderIV = findViewById(R.id.activity_details_auction_highest_bidder_icon);

        titleTV = findViewById(R.id.activity_details_auction_title_text);
        startingPriceTV = findViewById(R.id.activity_details_auction_starting_text);
        bidRateTV = findViewById(R.id.activity_details_auction_rate_text);
        remainTimeTitleTV = findViewById(R.id.activity_details_auction_remain_time_title_text);
        remainTimeTV = findViewById(R.id.activity_details_auction_remain_time_text);
        highestBidTV = findViewById(R.id.activity_details_auction_highest_bid_amount_text);
        // The highest-bid and highest-bidder texts both start with the no-bids text until
        // setHighestViews replaces them with a real history entry.
        highestBidTV.setText(resourcesDao.getResourceValue("appAuctionNoBids"));
        highestBidCurrencyTV = findViewById(R.id.activity_details_auction_highest_bid_currency_text);
        highestBidderTV = findViewById(R.id.activity_details_auction_highest_bidder_text);
        highestBidderTV.setText(resourcesDao.getResourceValue("appAuctionNoBids"));

        bidSuggestTV = findViewById(R.id.activity_details_auction_bid_suggest_text);
        bidSubmitTV = findViewById(R.id.activity_details_auction_bid_submit_text);
        bidSubmitTV.setText(resourcesDao.getResourceValue("auctionBidBoxBidNow"));
        tvInfo.setText(resourcesDao.getResourceValue("auctionFooter"));
        tvTheHighestBid.setText(resourcesDao.getResourceValue("mobAppAuctionBidBoxTheHeighestBid"));
        tvEmail.setText(resourcesDao.getResourceValue("mobAppAuctionBidBoxOwnerDetailsEmail"));
        tvPhone.setText(resourcesDao.getResourceValue("mobAppAuctionBidBoxWinnerDetailsPhone"));

        complainTV = findViewById(R.id.activity_details_auction_complaint_text);
        autoBidSwitchTV = findViewById(R.id.activity_details_auction_autobid_text);
        autoBidSwitchTV.setText(resourcesDao.getResourceValue("mobAppAutoOff"));
        autoBidLimitTV = findViewById(R.id.activity_details_auction_autobid_limit_text);
        autoBidDescriptionTV = findViewById(R.id.activity_details_auction_autobid_description_text);
        autoBidAmountTV = findViewById(R.id.activity_details_auction_autobid_amount_text);
        autoBidCurrencyTV = findViewById(R.id.activity_details_auction_autobid_currency_text);
        buyNowTV = findViewById(R.id.activity_details_auction_buy_now_text);
        endedStatusTV = findViewById(R.id.activity_details_auction_ended_status_text);
        winnerEndedTV = findViewById(R.id.activity_details_auction_ended_winner_text);
        highestEndedTV = findViewById(R.id.activity_details_auction_ended_highest_text);
        dateEndedTV = findViewById(R.id.activity_details_auction_ended_date_text);
        resultNameTV = findViewById(R.id.activity_details_auction_ended_result_name_text);
        resultNameTitleTV = findViewById(R.id.activity_details_auction_ended_result_name_title_text);
        resultEmailTV = findViewById(R.id.activity_details_auction_ended_result_email_text);
        resultMobileTV = findViewById(R.id.activity_details_auction_ended_result_mobile_text);


        bitAmountET = findViewById(R.id.activity_details_auction_bid_number_edit);
        bitAmountET.setHint(resourcesDao.getResourceValue("auctionBidBoxEnterBid"));
        autoBidSwitch = findViewById(R.id.activity_details_auction_bid_auto_switch);

        imagesThumbsRV = findViewById(R.id.activity_details_auction_images_thumbs_recycler);
        defRV = findViewById(R.id.activity_details_auction_def_recycler);
        bidHistoriesRV = findViewById(R.id.activity_details_auction_bid_histories_recycler);

        AppCompatTextView startingLabel = findViewById(R.id.startingLabel);
        startingLabel.setText(resourcesDao.getResourceValue("appMobAppStarting"));

        AppCompatTextView bidRateLabel = findViewById(R.id.bidRateLabel);
        bidRateLabel.setText(resourcesDao.getResourceValue("appAuctionBidRateListItem"));

        AppCompatTextView reservePrice = findViewById(R.id.reservePrice);
        reservePrice.setText(resourcesDao.getResourceValue("appAuctionReserveValue"));

        AppCompatTextView bidHistory = findViewById(R.id.bidHistory);
        bidHistory.setText(resourcesDao.getResourceValue("auctionBidHistory"));

        AppCompatTextView highestBid = findViewById(R.id.highestBid);
        highestBid.setText(resourcesDao.getResourceValue("appAuctionHighestBid"));

        AppCompatTextView highestBidderLabel = findViewById(R.id.highestBidderLabel);
        highestBidderLabel.setText(resourcesDao.getResourceValue("appAuctionHighestBidder"));

        winnerLabel = findViewById(R.id.winnerLabel);
        winnerLabel.setText(resourcesDao.getResourceValue("auctionBidBoxTheWinner"));

        AppCompatTextView auctionEnded = findViewById(R.id.auctionEnded);
        auctionEnded.setText(resourcesDao.getResourceValue("appAuctionEndedAtList"));


        imagesVP = findViewById(R.id.activity_details_auction_images_pager);
        notesVP = findViewById(R.id.activity_details_auction_notes_pager);
        konfettiView = findViewById(R.id.activity_details_auction_konfetti);


        // The submit button background is cast to GradientDrawable so setupSubmitBid can recolor
        // it in place. The layout must give this view a shape background, or the cast throws
        // ClassCastException.
        bidSubmitBg = (GradientDrawable) bidSubmitTV.getBackground();
        definitionsAdapter = new DefinitionsAdapter(this);
        biddersAdapter = new BiddersAdapter(this);
        thumbsAdapter = new DetailsImagesAdapter(this, true);
        imagesAdapter = new DetailsImagesAdapter(this, false);
        auctionNotesAdapter = new AuctionNotesAdapter(this, notesArrayList);

        // MediaPlayer.create returns already prepared players, so later code only calls start,
        // pause, seekTo or stop on them.
        bidMediaPlayer = MediaPlayer.create(this, R.raw.add_bid);
        highestBidMediaPlayer = MediaPlayer.create(this, R.raw.highest_bidder);
        outBidMediaPlayer = MediaPlayer.create(this, R.raw.outbid);
        unlockMediaPlayer = MediaPlayer.create(this, R.raw.auction_unlock);
        errorMediaPlayer = MediaPlayer.create(this, R.raw.auction_add_bid_error);
        winnerMediaPlayer = MediaPlayer.create(this, R.raw.winner);
        lastSecondsMediaPlayer = MediaPlayer.create(this, R.raw.auction_last_seconds);
        winnerCrowedMediaPlayer = MediaPlayer.create(this, R.raw.winner_crowed);
        // Created on the UI thread, so the countdown callbacks it posts run on the main looper and
        // may touch views.
        submitBidHandler = new android.os.Handler();

        handler = new Handler();
        toolbarFunctions = new ToolbarFunctions(this, true);
        fetchData = new FetchData(this, findViewById(R.id.activity_details_auction_main_frame_layout));
        // Shown from the bid button whenever the user is not logged in. Its dismissal comes back
        // through dismiss().
        loginFragment = new LoginFragment();
    }

    // Set up views, listeners and handlers
    public void setup() {
        // Default 0 when the extra is missing. The id is used in every request, the toolbar title
        // and the hub group name.
        auctionModel.setId(getIntent().getIntExtra("auctionID", 0));
        // The content, bid panel, complaint button and timer stay hidden until the first details
        // response arrives. setData, setMarginToMainLayout and setRemainTimeBgSize reveal them.
        mainLayout.setVisibility(View.INVISIBLE);
        bidGradientView.setVisibility(View.INVISIBLE);
        bidLayout.setVisibility(View.INVISIBLE);
        complainTV.setVisibility(View.GONE);
        remainTimeBg.setVisibility(View.INVISIBLE);
        remainTimeTV.setVisibility(View.INVISIBLE);

        defRV.setAdapter(definitionsAdapter);
        defRV.setNestedScrollingEnabled(false);
        bidHistoriesRV.setAdapter(biddersAdapter);
        bidHistoriesRV.setNestedScrollingEnabled(false);
        imagesVP.setAdapter(imagesAdapter);
        // The image pager height follows screen width: a 1080 px wide screen gives 1080 / 1.3 ≈
        // 830 px.
        imagesVP.getLayoutParams().height = (int) (Functions.getScreenWidth() / 1.3);
        notesVP.setAdapter(auctionNotesAdapter);

        // The ended label is a square one third of the image height. With a 1080 px screen that is
        // 830.77 / 3 ≈ 276 px per side.
        labelIV.getLayoutParams().width = (int) ((Functions.getScreenWidth() / 1.3) / 3.0);
        labelIV.getLayoutParams().height = (int) ((Functions.getScreenWidth() / 1.3) / 3.0);

        // Thumbnails are laid out six per row. A tap comes back through onClickRow with the
        // position to show in the large pager.
        imagesThumbsRV.setLayoutManager(new GridLayoutManager(this, 6));
        imagesThumbsRV.setAdapter(thumbsAdapter);

        autoBidSwitch.setCheckedChangeListener(this);
        bitAmountET.addTextChangedListener(this);
        complainTV.setOnClickListener(this);
        bidSubmitTV.setOnClickListener(this);
        suggestionLayout.setOnClickListener(this);
        buyNowTV.setOnClickListener(this);

        // Posted so the endless flash on the highest-bid amount and currency starts after the
        // current setup pass has finished.
        new android.os.Handler().post(() -> {
            YoYo.with(Techniques.Flash).duration(5000).repeat(YoYo.INFINITE).playOn(highestBidTV);
            YoYo.with(Techniques.Flash).duration(5000).repeat(YoYo.INFINITE).playOn(highestBidCurrencyTV);
        });

        imagesVP.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // State 1 is ViewPager2's dragging state. Automatic rotation pauses while the user
                // drags images and resumes on idle or settling.
                if (state == 1) {
                    handler.removeChanging();
                } else {
                    handler.addChanging();
                }
            }
        });

        notesVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page marks its note as shown. The rotation tick then removes notes
                // that are both temporary and shown.
                notesArrayList.get(position).setShown(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The last-seconds clip plays once and is seeked to match the remaining time in
        // startLastSecondsSound.
        lastSecondsMediaPlayer.setLooping(false);
        lastSecondsMediaPlayer.setOnSeekCompleteListener(this);

        // Rotation tick: it advances the image pager and wraps from the last image back to the
        // first with animation. It advances the notes pager, jumping back to the first note
        // without animation, then drops temporary notes already shown and refreshes the notes
        // adapter.
        handler.setHandler(() -> {
            int imagesCurrentItem = imagesVP.getCurrentItem();
            // Images are null until the details response has been parsed into auctionModel.
            if (auctionModel.getImagesArrayList() != null) {
                if (imagesCurrentItem == auctionModel.getImagesArrayList().size() - 1) {
                    imagesVP.setCurrentItem(0, true);
                } else {
                    imagesVP.setCurrentItem(imagesCurrentItem + 1, true);
                }
            }


            int notesCurrentItem = notesVP.getCurrentItem();
            if (notesCurrentItem == notesArrayList.size() - 1) {
                notesVP.setCurrentItem(0, false);
            } else {
                notesVP.setCurrentItem(notesCurrentItem + 1, true);
            }

            for (int i = 0; i < notesArrayList.size(); i++) {
                if (notesArrayList.get(i).isTemporary() && notesArrayList.get(i).isShown()) {
                    notesArrayList.remove(i);
                }
            }
            auctionNotesAdapter.notifyDataSetChanged();
        });

        // The details fetch is asynchronous. setData runs later from successAPIResponse, while the
        // pulse animator and note scroller are ready beforehand.
        setToolbarFunctions();
        setFetchData();
        pulseAnimation();
        changeNoteViewPagerAnimationDuration();
        // Called with null only to sync the auto-bid views with the switch's initial state;
        // onCheckChanged ignores its argument and reads the switch itself.
        onCheckChanged(null);
    }

    // Set toolbar values
    private void setToolbarFunctions() {
        // The toolbar title is the auction id with a hash, for example "#123".
        toolbarFunctions.setupTitle(String.format(Locale.ENGLISH, "#%d", auctionModel.getId()), true);
        toolbarFunctions.setupStartIcon();
        toolbarFunctions.setupEndIcon(this, R.drawable.ic_share);
        // The sort slot of the toolbar is used as the sound toggle, handled in toolbarOnSortClick.
        toolbarFunctions.setupSortIcon(this, R.drawable.ic_sound);
        // The report icon starts with false and is switched through setListIconVisibility in
        // setData once the PDF URL is known.
        toolbarFunctions.setupListIcon(this, R.drawable.ic_auction_report, false);
        // The favorite icon's last argument is the login state at screen creation.
        toolbarFunctions.setupGridIcon(this, R.drawable.ic_auction_favorite_20, SharedPreferencesFunctions.isUserLoggedIn());
    }

    // Set info fetch variables and run it
    private void setFetchData() {
        fetchData.setBaseUrl(Constants.API_URL_AUCTIONS);
        // GET request for the full auction. Its response is routed by infoRequestCode into
        // setData.
        fetchData.setUrl(String.format(Locale.ENGLISH, "Auction/Get?auctionID=%s", auctionModel.getId()), infoRequestCode);
        fetchData.setPostRequest(false);
        fetchData.execute();
    }

    // Set add bid fetch variables and run it
    private void setSubmitBidFetchData(boolean isBuyNow) {
        fetchData.setBaseUrl(Constants.API_URL_AUCTIONS);
        fetchData.setUrl("Auction/AddBid", addBidRequestCode);
        // The auto-bid flag comes from the switch being on its RIGHT side, and the amount is the
        // field text as shown. Buy-now reuses this request with isBuyNow true.
        fetchData.setBodyJSONObject(RequestsHelper.getAddBidJSONRequest(auctionModel.getId(), autoBidSwitch.getChecked() == IconSwitch.Checked.RIGHT, isBuyNow, bitAmountET.getText().toString()));
        fetchData.setPostRequest(true);
        // Loading and error views are suppressed for bids, so failures surface as a note and an
        // error sound in successAPIResponse.
        fetchData.setHideLoading(true);
        fetchData.setHideErrorView(true);
        fetchData.execute();
    }

    // Set add to favorite fetch variables and run it
    private void setActionsFetchData() {
        fetchData.setBaseUrl(Constants.API_URL_AUCTIONS);
        fetchData.setUrl("FavouriteAuction/AddRemoveFav", addToFavoriteRequestCode);
        // The same request toggles the favorite on the server. There is no branch for its
        // response; the icon is flipped locally in toolbarOnStyleGridClick.
        fetchData.setBodyJSONObject(RequestsHelper.getAddRemoveFavoriteJSONRequest(auctionModel.getId()));
        fetchData.setPostRequest(true);
        fetchData.setHideLoading(true);
        fetchData.setShowLoadingBg(false);
        fetchData.execute();
    }

    // Setup socket hub connection variables and run it
    private void setHubConnection() {
        // The previous connection is dropped first, so reconnecting after login or a reload leaves
        // a single live hub connection.
        if (hubConnection != null) hubConnection.disconnect();
        // Logged-in users connect with a "Bearer <token>" header value; guests connect with an
        // empty one.
        hubConnection = new WebSocketHubConnectionP2(Constants.URL_AUCTIONS_HUBS, SharedPreferencesFunctions.isUserLoggedIn() ? String.format("Bearer %s", SharedPreferencesFunctions.getUserToken()) : "");
        // Registers this activity for onConnected, onMessage and onError before connect() is
        // called.
        hubConnection.addListener(this);
        hubConnection.connect();
    }

    // Action events for Complain, Bidding and Buy Now views
    @Override
    public void onClick(View v) {

        if (v == complainTV) {
            // The complaint dialog is told whether the current user is the owner, which needs a
            // result model to exist.
            ComplainFragment.newInstance(auctionModel.getResultModel() != null && auctionModel.getResultModel().isOwner(), auctionModel.getId()).show(getSupportFragmentManager(), "");
        } else if (v == bidSubmitTV) {
            // Haptic feedback is triggered on the suggestion text view, not on the button that was
            // tapped.
            Functions.performHapticFeedback(bidSuggestTV);
            if (SharedPreferencesFunctions.isUserLoggedIn()) {
                // Only a non-empty amount that passed the check in afterTextChanged may start or
                // confirm a bid; otherwise the field shakes.
                if (!bitAmountET.getText().toString().isEmpty() && isBidAmountGreaterThanLastBid) {
                    // The second tap within the confirmation window cancels the countdown, resets
                    // the counter to 3, greys the button and sends the bid.
                    if (doubleClickToSubmitBid) {
                        bidSubmitCounter = 3;
                        submitBidHandler.removeCallbacks(DetailsAuctionActivity.this);
                        setupSubmitBid(R.color.grayDark, null);
                        setSubmitBidFetchData(false);
                    } else {
                        // The first tap starts the countdown immediately unless one is already
                        // running, in which case the counter is below 3.
                        if (bidSubmitCounter == 3) {
                            setSubmitBid(true);
                        }
                        // The confirmation window closes three seconds after each first tap.
                        // Countdown steps show 3, 2, 1 and 0 at 0, 1, 2 and 3 seconds, so the
                        // second tap must land while about 3 to 1 is showing.
                        new android.os.Handler().postDelayed(() -> doubleClickToSubmitBid = false, 3000);
                    }
                    // Set after the branch, so the next tap within the window takes the confirm
                    // path above.
                    doubleClickToSubmitBid = true;
                } else {
                    YoYo.with(Techniques.Shake).duration(1000).playOn(bitAmountET);
                }
            } else {
                loginFragment.show(getSupportFragmentManager(), "");
            }
        } else if (v == suggestionLayout) {
            // Copying the suggestion into the field triggers afterTextChanged, which reformats it
            // and rechecks it. The suggestion then moves one bid rate higher: with a suggestion of
            // 1,050 and a rate of 50 the field gets 1,050 and the suggestion becomes 1,100.
            bitAmountET.setText(bidSuggestTV.getText().toString());
            // Commas are stripped before parsing because the field text carries the formatted
            // amount.
            bidSuggestTV.setText(Functions.getFormattedAmount(Integer.parseInt(bitAmountET.getText().toString().replaceAll(",", "")) + auctionModel.getBidRate()));
            Functions.performHapticFeedback(bidSuggestTV);
        } else if (v == buyNowTV) {
            // The buy-now dialog reports a confirmation back through onBuyNowClickListener.
            AuctionBuyNowFragment.newInstance(auctionModel.getBuyNowAmount()).show(getSupportFragmentManager(), "");
        }
    }

    // Bid Now time counter
    private void setSubmitBid(boolean isSkip) {
        // A skip posts the first step immediately; every later step follows one second after the
        // previous one.
        submitBidHandler.postDelayed(this, isSkip ? 0 : 1000); //time in milliseconds
    }

    // Manage bidding view appearance
    private void setupSubmitBid(int color, String text) {
        // A null text falls back to the localized "bid now" label, used whenever the button
        // returns to its idle state.
        text = text == null ? resourcesDao.getResourceValue("auctionBidBoxBidNow") : text;
        bidSubmitTV.setText(text);
        bidSubmitBg.setColor(ContextCompat.getColor(this, color));
    }

    // Run time counter every second
    @Override
    public void run() {
        // After the step that shows 0 the counter is -1. The next step restores the counter to 3
        // and the idle grey button. A full countdown is therefore five steps: 3, 2, 1, 0, then
        // reset.
        if (bidSubmitCounter < 0) {
            bidSubmitCounter = 3;
            setupSubmitBid(R.color.grayDark, null);
        } else {
            // Each step shows the current counter in red inside the confirm text, then decrements
            // it and schedules the next step.
            setupSubmitBid(R.color.red, String.format(Locale.ENGLISH, getResources().getString(R.string.auction_bid_confirm), bidSubmitCounter));
            bidSubmitCounter--;
            setSubmitBid(false);
        }
    }

    // Handle API response
    @Override
    public void successAPIResponse(int requestCode, boolean isSuccess, String response) {
        try {
            JSONObject jsonObject;
            if (requestCode == infoRequestCode) {
                jsonObject = new JSONObject(response);
                // A new model replaces the old one, so any state added by hub events is rebuilt
                // from this response.
                auctionModel = ModelsHelper.getAuctionModelDetails(jsonObject);
                setData();
                // The bottom margin is applied after setData, so the measured bid panel reflects
                // the live or ended layout just chosen.
                setMarginToMainLayout();
            } else if (requestCode == addBidRequestCode) {
                if (isSuccess) {
                    // With auto-bid on, the submitted amount becomes the new auto-bid limit shown
                    // in the auto-bid views.
                    if (autoBidSwitch.getChecked() == IconSwitch.Checked.RIGHT) {
                        auctionModel.setAutoBidAmount(Integer.parseInt(bitAmountET.getText().toString().replaceAll(",", "")));
                        setAutoBidViews();
                    }
                    // Clearing the field triggers afterTextChanged, which greys the button again.
                    bitAmountET.setText("");
                    // From now on a lost lead also adds an outbid note in setHighestViews.
                    isUserAddBid = true;
                } else {
                    if (!isSoundMuted) {
                        errorMediaPlayer.start();
                    }
                    // The failure body is treated as a note key after its quotes are removed.
                    // addNote shows the matching localized text, or the raw text when there is
                    // none.
                    addNote(response.replaceAll("\"", ""));
                }
                // The keyboard is closed after every bid response, whether it succeeded or failed.
                Functions.closeKeyboard(this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Add new note view
    private void addNote(String note) {
        // Calls addChanging on the rotation handler, the same call made when a pager drag ends,
        // before the new note is inserted.
        handler.addChanging();
        String text = note;
        if (resourcesDao.getResourceValue(note) != null)
            text = resourcesDao.getResourceValue(note);
        // The "must be greater than" error is extended with the entered amount and the currency
        // symbol, for example "<text> 1,040 <currency>".
        if (note.contentEquals("backBidShouldBeGreaterThan")) {
            text = String.format("%s %s %s", text, bitAmountET.getText().toString(), getResources().getString(R.string.currency));
        }
        // Notes added here are built with the true flag, while the notes loaded from resources are
        // built from text alone.
        notesArrayList.add(new AuctionNoteModel(true, text));
        auctionNotesAdapter.notifyDataSetChanged();
        notesVP.setCurrentItem(notesArrayList.size(), false);
    }

    // Append data to views
    private void setData() {
        titleTV.setText(auctionModel.getTitle());
        startingPriceTV.setText(Functions.getFormattedAmount(auctionModel.getStartingPrice()));
        bidRateTV.setText(Functions.getFormattedAmount(auctionModel.getBidRate()));
        bidSuggestTV.setText(Functions.getFormattedAmount(auctionModel.getStartingPrice()));
        buyNowTV.setText(String.format(getResources().getString(R.string.auction_buy_now), Functions.getFormattedAmount(auctionModel.getBuyNowAmount())));

        // endStatus is used directly as the index into the status string array, so it must stay
        // within that array's bounds.
        endedStatusTV.setText(getResources().getStringArray(R.array.auction_status)[auctionModel.getEndStatus()]);
        highestEndedTV.setText(auctionModel.getHighestBid() == 0 ? resourcesDao.getResourceValue("appAuctionNoBids") : Functions.getFormattedAmount(auctionModel.getHighestBid()));
        // Only the date part before "T" of the end timestamp is shown.
        dateEndedTV.setText(auctionModel.getEndTime().split("T")[0]);

        if (auctionModel.getBiddersHistoryArrayList().size() > 0) {
            // The last history entry is taken as the current highest bid. isHistoryLoaded is still
            // false here, so this first render plays no sounds and adds no notes.
            setHighestViews(auctionModel.getBiddersHistoryArrayList().get(auctionModel.getBiddersHistoryArrayList().size() - 1));
        }

        definitionsAdapter.setDefinitionsArrayList(auctionModel.getDefinitionsArrayList());
        biddersAdapter.setHistoriesArrayList(auctionModel.getBiddersHistoryArrayList());
        // The label image is shown only for endStatus 1.
        labelIV.setVisibility(auctionModel.getEndStatus() == 1 ? View.VISIBLE : View.GONE);
        imagesAdapter.setImagesList(auctionModel.getImagesArrayList());
        thumbsAdapter.setImagesList(auctionModel.getThumbsArrayList());

        // The history is scrolled to its newest entry only when it has more than one item.
        if (biddersAdapter.getItemCount() > 1)
            bidHistoriesRV.smoothScrollToPosition(biddersAdapter.getItemCount() - 1);

        toolbarFunctions.setGridIcon(auctionModel.isFavorite() ? R.drawable.ic_auction_favorite_selected_20 : R.drawable.ic_auction_favorite_20);
        // The report icon appears only for a PDF URL that is non-null, non-empty and not the
        // literal text "null".
        toolbarFunctions.setListIconVisibility(auctionModel.getPdfUrl() != null && !auctionModel.getPdfUrl().contentEquals("null") && !auctionModel.getPdfUrl().isEmpty());

        lockIV.setImageResource(auctionModel.isLocked() ? R.drawable.ic_auction_details_lock : R.drawable.ic_auction_details_unlock);
        // Active shows a working complaint button, hide removes it, and passive shows it greyed
        // out with no click listener. Any other value leaves the button's visibility as it was.
        if (auctionModel.getComplainStatus() == ComplainType.active.getValue()) {
            complainTV.setVisibility(View.VISIBLE);
        } else if (auctionModel.getComplainStatus() == ComplainType.hide.getValue()) {
            complainTV.setVisibility(View.GONE);
        } else if (auctionModel.getComplainStatus() == ComplainType.passive.getValue()) {
            complainTV.setVisibility(View.VISIBLE);
            complainTV.setBackgroundColor(getResources().getColor(R.color.gray));
            complainTV.setOnClickListener(null);
        }

        // An endStatus of 0 means the auction is live: bidding and auto-bid panels and the
        // highest-bidder text show, and the ended panel hides. Any other value reverses this.
        highestBidderTV.setVisibility(auctionModel.getEndStatus() != 0 ? View.GONE : View.VISIBLE);
        biddingMainLayout.setVisibility(auctionModel.getEndStatus() != 0 ? View.GONE : View.VISIBLE);
        autoLayout.setVisibility(auctionModel.getEndStatus() != 0 ? View.GONE : View.VISIBLE);
        endedLayout.setVisibility(auctionModel.getEndStatus() != 0 ? View.VISIBLE : View.GONE);
        buyNowTV.setVisibility(auctionModel.isBuyNow() ? View.VISIBLE : View.GONE);

        // The bottom layout is hidden for pending, rejected and waiting-for-payment auctions. For
        // any other tag except ended it is shown only while Functions.isTimeBiggerThan returns
        // false for the start time against the current local time.
        if (
                auctionModel.getTag() != AuctionTagEnum.Pending.getValue() &&
                        auctionModel.getTag() != AuctionTagEnum.Rejected.getValue() &&
                        auctionModel.getTag() != AuctionTagEnum.WaitingForPayment.getValue()
        ) {
            llAuctionBottomLayout.setVisibility(View.VISIBLE);
            if (auctionModel.getTag() != AuctionTagEnum.Ended.getValue()) {
                // The current time is formatted in the same pattern as the API timestamps so the
                // two strings can be compared by Functions.isTimeBiggerThan.
                String toDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(new Date());
                Boolean dateCompare = Functions.isTimeBiggerThan(auctionModel.getAuctionStartTime(), toDate);
                llAuctionBottomLayout.setVisibility(!dateCompare ? View.VISIBLE : View.GONE);
            }
        } else {
            llAuctionBottomLayout.setVisibility(View.GONE);
        }

        mainLayout.setVisibility(View.VISIBLE);
        // Set only after the initial history render, so later hub bids in setHighestViews may play
        // sounds.
        isHistoryLoaded = true;
        // Runs the amount check once with the loaded history so the button color and text match
        // the login state and the minimum bid.
        afterTextChanged(null);
        // Renders the timer from the device clock until the first "Time" hub message arrives.
        setRemainTimeText(Functions.getCurrentDateAndTime());
        // The hub is opened only after details load, so incoming events find a populated
        // auctionModel.
        setHubConnection();
        setAutoBidViews();
        setResultViews();
    }

    // Append data to automatic bid views
    private void setAutoBidViews() {
        autoBidAmountTV.setText(Functions.getFormattedAmount(auctionModel.getAutoBidAmount()));
        autoBidLimitTV.setText(String.format(getResources().getString(R.string.auction_autobid_limit), Functions.getFormattedAmount(auctionModel.getAutoBidAmount())));
        // The auto-bid amount views hide when buy-now is offered or no auto-bid limit is set.
        autoBidDescriptionTV.setVisibility(auctionModel.isBuyNow() || auctionModel.getAutoBidAmount() == 0 ? View.GONE : View.VISIBLE);
        autoBidAmountTV.setVisibility(auctionModel.isBuyNow() || auctionModel.getAutoBidAmount() == 0 ? View.GONE : View.VISIBLE);
        autoBidCurrencyTV.setVisibility(auctionModel.isBuyNow() || auctionModel.getAutoBidAmount() == 0 ? View.GONE : View.VISIBLE);
        // The compact limit text takes their place only when those views are hidden and a positive
        // limit exists. For example, buy-now with a limit of 500 shows only the limit text.
        autoBidLimitTV.setVisibility(autoBidDescriptionTV.getVisibility() == View.GONE && auctionModel.getAutoBidAmount() > 0 ? View.VISIBLE : View.GONE);
    }

    // Append data to result details views
    private void setResultViews() {
        // Without a result model the name, email and mobile rows are hidden. With one, the name
        // title depends on whether the user is the owner or the winner.
        if (auctionModel.getResultModel() == null) {
            resultNameLayout.setVisibility(View.GONE);
            resultEmailLayout.setVisibility(View.GONE);
            resultMobileLayout.setVisibility(View.GONE);
        } else {
            resultNameTitleTV.setText(auctionModel.getResultModel().isOwner() ? R.string.auction_ended_result_name_owner : R.string.auction_ended_result_name_winner);
            resultNameTV.setText(auctionModel.getResultModel().getName());
            resultEmailTV.setText(auctionModel.getResultModel().getEmail());
            // The displayed mobile has its plus sign removed before formatting, while the dial
            // intent below uses the number as stored.
            resultMobileTV.setText(getString(R.string.phoneNoFormat,auctionModel.getResultModel().getMobile().replace("+","")));
            resultMobileTV.setOnClickListener(view -> {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // getting the mobile number
                String number = auctionModel.getResultModel().getMobile();
                // ACTION_DIAL opens the dialer with the number filled in; the call is not placed.
                intent.setData(Uri.parse("tel:" + number));
                startActivity(intent);
            });
        }
    }

    // Action event for End Icon on the toolbar
    @Override
    public void toolbarOnEndClick() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the public web page for this auction id.
        intent.putExtra(Intent.EXTRA_TEXT, "https://new.bidplace.example/en/auctions/" + auctionModel.getId() + "/show");
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.app_name) + "\n" + "https://new.bidplace.example"));
    }

    // Action event for sound Icon on the toolbar
    @Override
    public void toolbarOnSortClick() {
        isSoundMuted = !isSoundMuted;
        toolbarFunctions.setSortDrawable(isSoundMuted ? R.drawable.ic_sound_muted : R.drawable.ic_sound);
        // Muting pauses a playing countdown clip and clears the seek flag, so the next unmuted
        // tick seeks to the remaining time again.
        if (isSoundMuted && lastSecondsMediaPlayer.isPlaying()) {
            lastSecondsMediaPlayer.pause();
            isLastSecondsSeeked = false;
        }
    }

    // Action event for thumb image, shows the selected image
    @Override
    public void onClickRow(Object position) {
        // The row callback passes the thumbnail's position as an Object, which must be an Integer
        // for this cast.
        imagesVP.setCurrentItem((int) position);
    }

    // Init notes list
    private ArrayList<AuctionNoteModel> getNotesArrayList() {
        ArrayList<AuctionNoteModel> arrayList = new ArrayList<>();
        try {
            // The "news" resource is parsed as a JSON array of note strings. On a JSON error the
            // notes read so far, possibly none, are returned.
            JSONArray notesArray = new JSONArray(resourcesDao.getResourceValue("news"));
            for (int i = 0; i < notesArray.length(); i++) {
                arrayList.add(new AuctionNoteModel(notesArray.getString(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    // Add bottom margin to main view depending on the bid section
    private void setMarginToMainLayout() {
        // Measures the bid panel once after layout, then removes the listener so later layouts do
        // not add the margin again.
        ViewTreeObserver viewTreeObserver = bidLayout.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bidLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = bidLayout.getMeasuredHeight();
                ((ViewGroup.MarginLayoutParams) mainLayout.getLayoutParams()).bottomMargin = height + getResources().getDimensionPixelSize(R.dimen.default_spacing_x1_5);
                bidGradientView.setVisibility(View.VISIBLE);
                bidLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    // Successful socket connection
    @Override
    public void onConnected() {
        // Joins the hub group named by the auction id in decimal, for example "123", so only this
        // auction's events arrive.
        hubConnection.invoke("AddToGroup", String.format(Locale.ENGLISH, "%d", auctionModel.getId()));
        // Each of the eight subscribed event names is handled in onEventMessage with this activity
        // as the listener.
        hubConnection.subscribeToEvent("BidsHistory", this);
        hubConnection.subscribeToEvent("AddToFavorite", this);
        hubConnection.subscribeToEvent("Winner", this);
        hubConnection.subscribeToEvent("ForcedUnlock", this);
        hubConnection.subscribeToEvent("DisableBuyNow", this);
        hubConnection.subscribeToEvent("AuctionCanceled", this);
        hubConnection.subscribeToEvent("NoWinner", this);
        hubConnection.subscribeToEvent("AuctionStarted", this);
    }

    // Socket connection has an error
    @Override
    public void onError(Exception exception) {
    }

    // Handle incoming messages from the subscribed listeners
    @Override
    public void onEventMessage(HubMessage hubMessage) {
        // Hub callbacks are moved onto the UI thread because every branch touches views or models
        // read by the UI.
        runOnUiThread(() -> {
            if (hubMessage.getTarget().contentEquals("BidsHistory")) {
                try {
                    // The first argument is a JSON string with a "History" array of new bids and
                    // an "IsLocked" flag.
                    JSONArray jsonArray = new JSONObject(hubMessage.getArguments()[0].getAsString()).getJSONArray("History");
                    boolean isLocked = new JSONObject(hubMessage.getArguments()[0].getAsString()).getBoolean("IsLocked");

                    // The lock icon changes only when the lock state changes, and the unlock sound
                    // plays only when the auction becomes unlocked.
                    if (auctionModel.isLocked() != isLocked) {
                        auctionModel.setLocked(isLocked);
                        lockIV.setImageResource(isLocked ? R.drawable.ic_auction_details_lock : R.drawable.ic_auction_details_unlock);
                        if (!isSoundMuted && !isLocked) {
                            unlockMediaPlayer.start();
                        }
                    }

                    int i = 0;
                    while (i < jsonArray.length()) {
                        // The first new bid is applied at once and every later one in the batch
                        // after 800 ms. For three bids the first appears at 0 ms and the second
                        // and third both at 800 ms.
                        boolean delay = i > 0;
                        // The entry is read outside the posted lambda so each delayed task
                        // captures its own JSON object.
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        new android.os.Handler().postDelayed(() -> {
                            AuctionHistoryModel auctionHistoryModel = ModelsHelper.getAuctionHistoryModel(jsonObject);
                            auctionModel.getBiddersHistoryArrayList().add(auctionHistoryModel);
                            biddersAdapter.setPlayAnimation(true);
                            biddersAdapter.notifyItemInserted(auctionModel.getBiddersHistoryArrayList().size() - 1);
                            bidHistoriesRV.smoothScrollToPosition(biddersAdapter.getItemCount() - 1);
                            // Each applied bid becomes the highest bid, which also plays the bid
                            // sound and may add a lead or outbid note.
                            setHighestViews(auctionModel.getBiddersHistoryArrayList().get(auctionModel.getBiddersHistoryArrayList().size() - 1));
                            YoYo.with(Techniques.Pulse).duration(500).playOn(highestBidTV);
                            YoYo.with(Techniques.Pulse).duration(500).playOn(highestBidCurrencyTV);
                        }, delay ? 800 : 0);
                        i++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (hubMessage.getTarget().contentEquals("AddToFavorite")) {
                try {
                    // Every argument is checked, and only a model with this auction's id updates
                    // the favorite flag and icon.
                    for (int i = 0; i < hubMessage.getArguments().length; i++) {
                        AuctionModel model = ModelsHelper.getAuctionModel(new JSONObject(hubMessage.getArguments()[i].toString()));
                        if (auctionModel.getId() == model.getId()) {
                            auctionModel.setFavorite(model.isFavorite());
                            toolbarFunctions.setGridIcon(model.isFavorite() ? R.drawable.ic_auction_favorite_selected_20 : R.drawable.ic_auction_favorite_20);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (hubMessage.getTarget().contentEquals("AuctionStatus")) {
                try {
                    AuctionModel model = ModelsHelper.getAuctionModel(new JSONObject(hubMessage.getArguments()[0].getAsString()));
                    if (auctionModel.getId() == model.getId()) {
                        auctionModel.setBuyNow(model.isBuyNow());
                        auctionModel.setLocked(model.isLocked());
                        lockIV.setImageResource(model.isLocked() ? R.drawable.ic_auction_details_lock : R.drawable.ic_auction_details_unlock);
                        if (!isSoundMuted && !model.isLocked()) {
                            unlockMediaPlayer.start();
                        }
                        buyNowTV.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (hubMessage.getTarget().contentEquals("ForcedUnlock")) {
                // ForcedUnlock and DisableBuyNow carry the auction id as an integer and are
                // ignored for other auctions.
                if (auctionModel.getId() == hubMessage.getArguments()[0].getAsInt()) {
                    lockIV.setImageResource(R.drawable.ic_auction_details_unlock);
                    if (!isSoundMuted) {
                        unlockMediaPlayer.start();
                    }
                }
            } else if (hubMessage.getTarget().contentEquals("DisableBuyNow")) {
                if (auctionModel.getId() == hubMessage.getArguments()[0].getAsInt()) {
                    buyNowTV.setVisibility(View.GONE);
                }
            } else if (hubMessage.getTarget().contentEquals("AuctionCanceled")) {
                // On cancellation the countdown clip stops at once, unlike the winner and
                // no-winner paths, which let it run three more seconds.
                lastSecondsMediaPlayer.stop();
                AuctionReserveFragment.newInstance("modalCanceledTitle").show(getSupportFragmentManager(), "");
            } else if (hubMessage.getTarget().contentEquals("NoWinner")) {
                stopLastMusicAfter3Sec();
                AuctionReserveFragment.newInstance("appMobSorryYouDidNotWin").show(getSupportFragmentManager(), "");
            } else if (hubMessage.getTarget().contentEquals("Winner")) {
                try {
                    AuctionHistoryModel historyModel = ModelsHelper.getAuctionHistoryModel(new JSONObject(hubMessage.getArguments()[0].getAsString()));
                    AuctionFinishedFragment.newInstance(historyModel).show(getSupportFragmentManager(), "");
                    stopLastMusicAfter3Sec();
                    // Celebration plays when the winner id matches the logged-in user, or for any
                    // guest viewer.
                    if (SharedPreferencesFunctions.getUserId().contentEquals(historyModel.getId()) || !SharedPreferencesFunctions.isUserLoggedIn()) {
                        if (!isSoundMuted) {
                            winnerCrowedMediaPlayer.start();
                        }
                        // Posted so the confetti view has its width when the emitter range is
                        // computed.
                        konfettiView.post(() -> {
                            konfettiView.build()
                                    .addColors(Color.YELLOW, Color.GREEN, Color.MAGENTA)
                                    .setDirection(0.0, 359.0)
                                    .setSpeed(1f, 5f)
                                    .setFadeOutEnabled(true)
                                    .setTimeToLive(2000L)
                                    .addShapes(Shape.Square.INSTANCE, Shape.Circle.INSTANCE)
                                    .addSizes(new Size(12, 5f))
                                    .setPosition(-50f, konfettiView.getWidth() + 50f, -50f, -50f)
                                    .streamFor(300, 20000L);
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (hubMessage.getTarget().equals("AuctionStarted")) {
                try {
                    JSONObject jsonObject = new JSONObject(hubMessage.getArguments()[0].toString());

                    // A started event for this auction rebuilds the whole screen. Players are
                    // released, rotation and pulse are stopped, and the text watcher and note
                    // listeners are removed so setup does not register them twice. Then init and
                    // setup run again and refetch the details.
                    if (ModelsHelper.getAuctionModel(jsonObject).getId() == this.auctionModel.getId()) {
                        releaseMediaPlayers();
                        handler.removeChanging();
                        remainTimeBgObjectAnimator.cancel();
                        bitAmountET.removeTextChangedListener(this);
                        notesVP.clearOnPageChangeListeners();
                        init();
                        setup();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    // Stop last seconds sound after 3 sec
    private void stopLastMusicAfter3Sec() {
        new android.os.Handler().postDelayed(new Runnable() {
            public void run() {
                // The clip stops three seconds later so its ending can still be heard under the
                // result dialog.
                lastSecondsMediaPlayer.stop();
            }
        }, 3000);
    }

    // Release all media players
    private void releaseMediaPlayers() {
        for (MediaPlayer mediaPlayer : new MediaPlayer[]{bidMediaPlayer, highestBidMediaPlayer, outBidMediaPlayer, unlockMediaPlayer, errorMediaPlayer, winnerMediaPlayer, lastSecondsMediaPlayer, winnerCrowedMediaPlayer}) {
            // Each player must be released exactly once. After this call they cannot be used until
            // init creates new ones.
            mediaPlayer.release();
        }
    }

    // Show highest bidder on the bidding views
    private void setHighestViews(AuctionHistoryModel model) {
        // The current user sees "you" instead of their own name, both here and in the ended panel.
        highestBidderTV.setText(model.getId().contentEquals(SharedPreferencesFunctions.getUserId()) ? getResources().getString(R.string.you) : model.getName());
        highestBidTV.setText(Functions.getFormattedAmount(model.getAmount()));
        // The next suggested bid is the highest bid plus the bid rate: 1,000 with a rate of 50
        // suggests 1,050.
        bidSuggestTV.setText(Functions.getFormattedAmount(model.getAmount() + auctionModel.getBidRate()));
        winnerEndedTV.setText(model.getId().contentEquals(SharedPreferencesFunctions.getUserId()) ? getResources().getString(R.string.you) : model.getName());
        winnerLabel.setVisibility(View.VISIBLE);

        // Amounts and the bidder name are yellow when the user leads and red otherwise.
        highestBidderTV.setTextColor(ContextCompat.getColor(this, model.getId().contentEquals(SharedPreferencesFunctions.getUserId()) ? R.color.yellow : R.color.red));
        highestBidTV.setTextColor(ContextCompat.getColor(this, model.getId().contentEquals(SharedPreferencesFunctions.getUserId()) ? R.color.yellow : R.color.red));
        highestBidCurrencyTV.setTextColor(ContextCompat.getColor(this, model.getId().contentEquals(SharedPreferencesFunctions.getUserId()) ? R.color.yellow : R.color.red));
        bidderIV.setImageResource(model.isAuto() ? R.drawable.ic_auto_circle : R.drawable.ic_bidder);
        // The currency is hidden for a zero amount so an empty history does not show a lone
        // symbol.
        highestBidCurrencyTV.setVisibility(model.getAmount() == 0 ? View.GONE : View.VISIBLE);

        if (isHistoryLoaded) {
            if (!isSoundMuted) {
                // Every applied bid after the initial load plays the bid sound.
                bidMediaPlayer.start();
            }
            // The lead sound and note fire only when the lead moves to the user. Outbid fires only
            // when it moves away: user leads then bids again gives no repeat, and another bidder
            // then triggers outbid once.
            if (model.getId().contentEquals(SharedPreferencesFunctions.getUserId()) && !highestBidPlayed) {
                if (!isSoundMuted) {
                    highestBidMediaPlayer.start();
                }
                addNote("youHighestBidder");
                isOutbidPlayed = false;
                highestBidPlayed = true;
            } else if (!model.getId().contentEquals(SharedPreferencesFunctions.getUserId()) && !isOutbidPlayed) {
                if (!isSoundMuted) {
                    outBidMediaPlayer.start();
                }
                // The outbid note is added only after the user placed a bid in this session, while
                // the sound plays for any change of lead.
                if (isUserAddBid) {
                    addNote("errorOutbidded");
                }
                isOutbidPlayed = true;
                highestBidPlayed = false;
            }
        }
    }

    // Handle new socket messages from onMessage listener
    @Override
    public void onMessage(HubMessage hubMessage) {
        // Remaining-time ticks are ignored once the auction has ended, because the ended view
        // shows a fixed end time.
        if (hubMessage.getTarget().contentEquals("Time") && auctionModel.getEndStatus() == 0) {
            runOnUiThread(() -> {
                setRemainTimeText(hubMessage.getArguments()[0].getAsString());
            });
        }
    }

    // Show remaining time to the users
    private void setRemainTimeText(String inputTime) {
        String remainText = "";
        if (auctionModel.getEndStatus() == 0) {
            // The index-0 value selects the days format. Indices 1 to 3 fill the shorter format,
            // and index 3 drives the thirty-second checks.
            long[] date = Functions.getRemainDate(inputTime, auctionModel.getEndTime());
            // The red background starts one tick earlier than the last-seconds sound: at 30 with
            // indices 1 and 2 zero the text turns red, and the sound begins at 29.
            boolean isRed = date[1] == 0 && date[2] == 0 && date[3] < 31;
            isRemainTimeLess30Seconds = date[1] == 0 && date[2] == 0 && date[3] < 30;
            if (date[0] > 0) {
                remainText = String.format(Locale.ENGLISH, getResources().getString(R.string.auctions_remain_time_value_daye), date[0]);
            } else if (date[3] > -1) {
                remainText = String.format(Locale.ENGLISH, getResources().getString(R.string.auctions_remain_time_value_minutes), Functions.getFormattedTime(date[1]), Functions.getFormattedTime(date[2]), Functions.getFormattedTime(date[3]));
            }
            if (remainText.isEmpty()) {
                remainTimeBgObjectAnimator.end();
            } else {
                remainTimeTV.setText(remainText);
                remainTimeTitleTV.setText(resourcesDao.getResourceValue("appAuctionTimeLeft"));
                remainTimeTV.setBackgroundResource(isRed ? R.drawable.bg_details_remain_time_ended_red : R.drawable.bg_details_remain_time);
                setRemainTimeBgSize();
            }

            if (!isSoundMuted) {
                // The countdown clip is synced on every tick in the last 29 seconds while sound is
                // on.
                if (isRemainTimeLess30Seconds)
                    startLastSecondsSound(date[3]);
            }
        } else {
            // Ended auctions show the end time converted from UTC to the device zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                Date endTimeFormat = dateFormat.parse(auctionModel.getEndTime());
                SimpleDateFormat output = new SimpleDateFormat("HH:mm:ss", Locale.US);
                output.setTimeZone(TimeZone.getDefault());
                remainTimeTV.setText(output.format(endTimeFormat));
            } catch (Exception e) {
                // If parsing fails, the time part is cut from the raw string: "…T14:05:09.123"
                // shows "14:05:09".
                remainTimeTV.setText(auctionModel.getEndTime().split("T")[1].split("\\.")[0]);
            }
            remainTimeTitleTV.setText(resourcesDao.getResourceValue("appAuctionEndedAt"));
            remainTimeTV.setBackgroundResource(R.drawable.bg_details_remain_time_ended);
        }
        remainTimeTV.setVisibility(View.VISIBLE);
    }

    // This method sets the timer time for the sound when the remaining time is 30 seconds. And it plays the sound
    private void startLastSecondsSound(long inputMinute) {
        // The clip offset equals how far into the last 29 seconds the auction is. With 20 seconds
        // left, 29 - 20 = 9, so playback starts 9,000 ms in.
        int seekTo = (int) TimeUnit.SECONDS.toMillis(29 - inputMinute);
        boolean isGreater = seekTo > lastSecondsMediaPlayer.getCurrentPosition();
        // Seeking happens once, only while the clip is stopped and only forward. Later ticks just
        // keep it playing.
        if (!lastSecondsMediaPlayer.isPlaying() && isGreater && !isLastSecondsSeeked) {
            lastSecondsMediaPlayer.seekTo(seekTo);
            isLastSecondsSeeked = true;
        }
        lastSecondsMediaPlayer.start();
    }

    // Size the remaining time background to match the time text
    private void setRemainTimeBgSize() {
        // Waits for the new time text to be laid out, then removes the listener so the sizing runs
        // once per update.
        remainTimeTV.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                remainTimeTV.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = remainTimeTV.getMeasuredWidth();
                int height = remainTimeTV.getMeasuredHeight();

                // The container grows to 1.5 times the text height, leaving room for the pulse,
                // which scales the background up to 1.5 times vertically. Text 40 px high gives a
                // 60 px container.
                remainTimeLayout.getLayoutParams().height = (int) (height * 1.5);
                remainTimeBg.getLayoutParams().width = width;
                remainTimeBg.getLayoutParams().height = height;
                remainTimeBg.setVisibility(View.VISIBLE);
            }
        });
    }

    // Action event for Add to favorite or remove from favorite
    @Override
    public void toolbarOnStyleGridClick() {
        // The request is sent before the local flag flips. The hub's AddToFavorite event later
        // sets the flag from the server's answer.
        setActionsFetchData();
        auctionModel.setFavorite(!auctionModel.isFavorite());
        toolbarFunctions.setGridIcon(auctionModel.isFavorite() ? R.drawable.ic_auction_favorite_selected_20 : R.drawable.ic_auction_favorite_20);
    }

    // Action event for open auction report in WebView
    @Override
    public void toolbarOnStyleListClick() {
        // Backslashes in the PDF path are turned into slashes, and the URL is wrapped in an
        // embedded document viewer shown in the in-app WebView.
        NavigationHandler.getInstance().toWebView(this, resourcesDao.getResourceValue("appAuctionReport"), "https://drive.google.com/viewerng/viewer?embedded=true&url=" + auctionModel.getPdfUrl().replace("\\", "/"));
    }

    @Override
    public void cancel() {
    }

    // User login successfully, so show bid section
    @Override
    public void dismiss() {
        // Runs as the DialogInterface dismiss callback. After a login it reloads the details and
        // reconnects the hub with the user's token.
        if (SharedPreferencesFunctions.isUserLoggedIn()) {
            setFetchData();
            setHubConnection();
        }
        bidSubmitTV.setText(resourcesDao.getResourceValue(SharedPreferencesFunctions.isUserLoggedIn() ? "auctionBidBoxBidNow" : "modalLoginTitle"));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    // Check user enter amount value is greater than last bid or not
    @Override
    public void afterTextChanged(Editable s) {
        long lastBidAmount = 0;
        String amount = "-1";
        if (!bitAmountET.getText().toString().isEmpty()) {
            // The watcher is detached while the text is rewritten, because setText would otherwise
            // call afterTextChanged again.
            bitAmountET.removeTextChangedListener(this);
            bitAmountET.setText(Functions.getFormattedAmount(Long.parseLong(bitAmountET.getText().toString().replaceAll(",", ""))));
            // The cursor is moved to the end because rewriting the text with grouping commas would
            // otherwise move it.
            bitAmountET.setSelection(bitAmountET.getText().length());
            bitAmountET.addTextChangedListener(this);

            // The minimum acceptable bid is the last history amount plus the bid rate, or the
            // starting price with no bids. Last 1,000 with rate 50 requires at least 1,050.
            lastBidAmount = auctionModel.getBiddersHistoryArrayList().size() > 0 ? auctionModel.getBiddersHistoryArrayList().get(auctionModel.getBiddersHistoryArrayList().size() - 1).getAmount() + auctionModel.getBidRate() : auctionModel.getStartingPrice();
            amount = bitAmountET.getText().toString().replaceAll(",", "");
        }
        // An empty field keeps amount at -1 against a minimum of 0, so it always counts as too
        // small. An entry equal to the minimum is allowed: 1,040 fails against 1,050 and 1,050
        // passes.
        boolean isSmaller = Long.parseLong(amount) < lastBidAmount;
        isBidAmountGreaterThanLastBid = !isSmaller;
        // Logged-in users get grey for too small and green otherwise. Guests always get green with
        // the login label, since tapping opens the login dialog.
        setupSubmitBid(isSmaller && SharedPreferencesFunctions.isUserLoggedIn() ? R.color.grayDark : R.color.green, SharedPreferencesFunctions.isUserLoggedIn() ? null : getResources().getString(R.string.menu_login));
    }

    // Runs a pulse animation on the remaining time background
    private void pulseAnimation() {
        // Each cycle fades the background from 0.9 alpha to transparent while it grows 1.4 times
        // wide and 1.5 times tall over 900 ms, then restarts.
        PropertyValuesHolder drawableAlpha = PropertyValuesHolder.ofFloat("alpha", 0.9f, 0);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.5f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.4f);

        remainTimeBgObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(remainTimeBg, drawableAlpha, scaleY, scaleX);
        remainTimeBgObjectAnimator.setDuration(900);
        remainTimeBgObjectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        remainTimeBgObjectAnimator.setRepeatMode(ObjectAnimator.RESTART);
        remainTimeBgObjectAnimator.start();
    }

    // Changing the duration speed for slide animation on note view pager
    private void changeNoteViewPagerAnimationDuration() {
        try {
            Field mScroller;
            // Replaces ViewPager's private scroller by reflection so note slides use
            // FixedSpeedScroller. If that fails, the exception is logged and the default scroller
            // stays.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(notesVP.getContext());
            mScroller.set(notesVP, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Unsubscribe from Socket onDestroy method
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disconnects the connection and stops the note handler and animator. Two of the media
        // players are stopped, and all of them are released here.
        if (hubConnection != null) {
            // The hub is disconnected so no event callback reaches the views of a destroyed
            // activity.
            hubConnection.disconnect();
            hubConnection = null;
        }
        handler.removeChanging();
        remainTimeBgObjectAnimator.cancel();
        lastSecondsMediaPlayer.stop();
        winnerCrowedMediaPlayer.stop();
        releaseMediaPlayers();
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        // Only logs when a seek on the last-seconds clip completes.
        if (mediaPlayer == lastSecondsMediaPlayer) Log.e("seeeek", "finished ");
    }

    @Override
    public void onCheckChanged(IconSwitch.Checked current) {
        // The switch's RIGHT side means auto-bid is on. The suggestion row hides, the switch turns
        // green, and the label key and visibility change with it.
        suggestionLayout.setVisibility(autoBidSwitch.getChecked() == IconSwitch.Checked.RIGHT ? View.GONE : View.VISIBLE);
        autoBidSwitchTV.setText(resourcesDao.getResourceValue(autoBidSwitch.getChecked() == IconSwitch.Checked.RIGHT ? "mobAppAutoOff" : "mobAppAutoOn"));
        autoBidSwitch.setBackgroundColor(ContextCompat.getColor(this, autoBidSwitch.getChecked() == IconSwitch.Checked.RIGHT ? R.color.green : R.color.whiteTransparent));
        autoBidSwitch.changeVisibility(autoBidSwitch.getChecked() == IconSwitch.Checked.RIGHT);
    }

    @Override
    public void onBuyNowClickListener() {
        // A confirmed buy-now sends the same add-bid request with the buy-now flag set, using the
        // current field text and switch state.
        setSubmitBidFetchData(true);
    }
}
