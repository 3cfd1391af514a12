/*
 * Shows one video's trailer page. It fetches the video detail, plays the short clip in an embedded
 * Vimeo player, renders the HTML description, related videos and up to three comments, and gates
 * the full video behind login, an active plan or a purchase. onCreate sends the detail request,
 * and onResponse parses it into videoList, relatedVideos and comments before calling
 * showVideoDetails, which binds the views and wires the watch and plans buttons. After sign-in or
 * subscription returns with RESULT_OK, or a payment response reports success, the three lists are
 * cleared and the detail is requested again. The lifecycle observer owns the launchers for sign-in
 * and fullscreen playback, and fullVideoPurchased decides which favorite flag the heart icon and
 * favorite requests use.
 */
package com.garratia.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultRegistry;
import androidx.appcompat.app.l;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.k;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ct7ct7ct7.androidvimeoplayer.view.VimeoPlayerActivity;
import com.ct7ct7ct7.androidvimeoplayer.view.VimeoPlayerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.payu.base.models.PayUPaymentParams;
import com.payu.checkoutpro.PayUCheckoutPro;
import com.payu.checkoutpro.models.PayUCheckoutProConfig;
import com.garratia.app.R;
import com.garratia.app.adapter.GenericAdapter;
import com.garratia.app.appcontroller.AppController;
import com.garratia.app.helper.ItemOffsetDecoration;
import com.garratia.app.helper.UiHelper;
import com.garratia.app.model.CommentModel;
import com.garratia.app.model.VideoModel;
import com.garratia.app.retrofit.ApiCallback;
import com.garratia.app.retrofit.ApiClient;
import com.garratia.app.retrofit.ApiEndpoints;
import com.garratia.app.sessions.SessionManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the ApiCallback for its own ApiClient, so detail, favorite and payment responses all
 * arrive in onResponse and are told apart only by their tag.
 */
public class ActivityTrailerDetails extends l implements ApiCallback {


    public SessionManager sessionManager;
    public SimpleDraweeView thumbnail;
    public VimeoPlayerView vimeoPlayer;
    public WebView webDesc;
    /**
     * Holds the sign-in and player launchers; sign-in, subscription and fullscreen playback are
     * all opened through it, so it must be registered before any of those clicks happen.
     */
    public MyLifecycleObserver lifecycleObserver;
    /**
     * Filled by the detail branch of onResponse, one entry per ALL_IN_ONE_VIDEO item, but only the
     * first entry is ever displayed.
     */
    public ArrayList<VideoModel> videoList;
    public RecyclerView relatedRecycler, commentRecycler;
    public ArrayList<VideoModel> relatedVideos;
    public ArrayList<CommentModel> comments;
    public GenericAdapter<VideoModel, VideoViewHolder> videoAdapter;
    public GenericAdapter<CommentModel, CommentViewHolder> commentAdapter;
    public LinearLayout mainLayout, detailLayout;
    public AppController appController;
    /**
     * Set once the full video is loaded; from then on the heart icon uses fullVideoFavorite
     * instead of shortVideoFavorite and favorite requests send video_type 2 instead of 1.
     */
    public boolean fullVideoPurchased = false;
    public LinearLayout premiumLayout;
    /**
     * Read from the isNotification intent extra; it chooses which back path onBackPressed takes.
     */
    public boolean fromNotification;
    public ApiClient apiClient;
    public TextView titleText, timeText, noCommentsText;
    public MaterialButton watchButton, plansButton;
    public Toolbar toolbar;
    public VideoModel selectedVideo;
    public UiHelper statusBarHelper;
    public Menu optionsMenu;
    /**
     * Parsed from the stored planend value each time showVideoDetails runs; if a later parse fails
     * it keeps the value from the previous run, and if the first parse fails it stays null, which
     * the checks treat as no active plan.
     */
    public Date planEndDate;

    /**
     * Called from back handling and onDestroy; the null check lets it run even if the player view
     * was never found.
     */
    public final void releasePlayer() {
        if (vimeoPlayer != null) {
            vimeoPlayer.i();
            vimeoPlayer.v.a();
        }
    }

    /**
     * Loads the given id into the embedded player and arms its fullscreen button; a null or empty
     * id leaves the player as it was.
     */
    public final void loadVideo(String videoUrl) {
        if (videoUrl != null && !videoUrl.isEmpty()) {
            vimeoPlayer.z = videoUrl;
            vimeoPlayer.h(this, true, videoUrl, null, null);
            vimeoPlayer.setFullscreenVisibility(true);
            // The fullscreen click hands the current video id, hash key, base URL, playback
            // position, colour, loop setting and aspect ratio to VimeoPlayerActivity, and its
            // result comes back through playerLauncher so playback can continue here.
            vimeoPlayer.setFullscreenClickListener(view -> {
                // Open the player in landscape and resume at the current position
                Intent intent = new Intent(this, VimeoPlayerActivity.class);
                intent.putExtra("EXTRA_ORIENTATION", "REQUEST_ORIENTATION_LANDSCAPE");
                intent.putExtra("EXTRA_VIDEO_ID", vimeoPlayer.getVideoId());
                intent.putExtra("EXTRA_HASH_KEY", vimeoPlayer.getHashKey());
                intent.putExtra("EXTRA_BASE_URL", vimeoPlayer.getBaseUrl());
                intent.putExtra("EXTRA_START_AT", vimeoPlayer.getCurrentTimeSeconds());
                intent.putExtra("EXTRA_TOPIC_COLOR", vimeoPlayer.getTopicColor());
                intent.putExtra("EXTRA_LOOP", vimeoPlayer.getLoop());
                intent.putExtra("EXTRA_ASPECT_RATIO", vimeoPlayer.b.k);
                lifecycleObserver.playerLauncher.a(intent, null);
            });
        }
    }

    /**
     * Returns the SHA-512 digest of the string's bytes, encoded with the platform default charset,
     * as lowercase hex: 128 characters for the 64-byte digest.
     */
    public static String sha512Hex(String value) {
        StringBuilder hash = new StringBuilder();
        try {
            MessageDigest sha512 = MessageDigest.getInstance("SHA-512");
            byte[] hashBytes = sha512.digest(value.getBytes());
            for (byte hashByte : hashBytes) {
                // Adding 0x100 forces three hex digits, and substring(1) drops the leading 1, so
                // each byte yields exactly two zero-padded digits: byte 0x0a gives 266, then
                // "10a", then "0a"; byte -1 gives 511, then "1ff", then "ff".
                hash.append(Integer.toString((hashByte & 0xff) + 0x100, 16).substring(1));
            }
        } catch (NoSuchAlgorithmException nsae) {
            nsae.printStackTrace();
        }
        return hash.toString();
    }

    public final void onPlanActive() {

    }

    /**
     * Binds the first parsed video to the page. It must run after onResponse has filled videoList,
     * and it relies on optionsMenu already having been set by onCreateOptionsMenu.
     */
    public final void showVideoDetails() {
        selectedVideo = videoList.get(0);
        // The page opens on the short clip; the full video id is loaded only by the button
        // handlers below.
        loadVideo(selectedVideo.shortVideoId);
        titleText.setText(selectedVideo.title);

        // A transparent, non-focusable WebView lets the description read as page text without
        // taking focus from the player or the buttons.
        webDesc.setBackgroundColor(0x00000000);
        webDesc.setFocusableInTouchMode(false);
        webDesc.setFocusable(false);
        webDesc.getSettings().setDefaultFontSize(14);
        webDesc.getSettings().setDefaultTextEncodingName("UTF-8");

        // The heart reflects the short clip's favorite flag because the full video is not loaded
        // yet.
        if (selectedVideo.shortVideoFavorite == 0) {
            optionsMenu.getItem(0).setIcon(R.drawable.ic_hearts_white);
        } else {
            optionsMenu.getItem(0).setIcon(R.drawable.ic_hearts_filled_white);
        }
        String mimeType = "text/html;charset=UTF-8";
        String encoding = "utf-8";
        // The description is wrapped in an HTML shell that declares a font from the app's bundled
        // assets; %s receives the raw description HTML unchanged.
        String htmlText = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/Poppins-Medium_0.ttf\")}body{font-family: MyFont;color: #666666;line-height:1.4}</style></head><body>%s</body></html>";
        String text = String.format(htmlText, selectedVideo.description);

        webDesc.loadDataWithBaseURL(null, text, mimeType, encoding, null);

        timeText.setVisibility(View.GONE);

        try {
            // planend must match yyyy-MM-dd HH:mm:ss; a value in any other shape throws
            // ParseException, which is only printed.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String planend = sessionManager.get("planend");
            planEndDate = format.parse(planend);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Button setup: an active plan or a non-premium video offers the full video directly;
        // otherwise the premium banner and plans button appear, and the watch button shows the
        // price unless purchase is Y.
        if (!selectedVideo.premium.equalsIgnoreCase("N")) {
            // compareTo >= 0 counts a plan that ends exactly now as still active.
            if (planEndDate != null && planEndDate.compareTo(Calendar.getInstance().getTime()) >= 0) {
                System.out.println("Tomas_app_Date is after Date1");
                plansButton.setVisibility(View.GONE);
                watchButton.setText("Watch FULL VIDEO");
            } else {
                premiumLayout.setVisibility(View.VISIBLE);
                plansButton.setVisibility(View.VISIBLE);
                if (selectedVideo.purchase.equalsIgnoreCase("Y")) {
                    plansButton.setVisibility(View.GONE);
                    watchButton.setText("Watch FULL VIDEO");
                } else {
                    watchButton.setText(String.format("Watch FULL VIDEO for \u20b9 %s/-", selectedVideo.price));
                }
            }
        } else {
            System.out.println("Tomas_app_Date is after Date1");
            plansButton.setVisibility(View.GONE);
            watchButton.setText("Watch FULL VIDEO");
        }

        thumbnail.setImageURI(selectedVideo.thumbnail);

        // Decision order: not logged in opens sign-in; a non-premium video, an active plan or an
        // earlier purchase loads the full video and hides this button; a premium, unpurchased
        // video with no active plan opens PayU checkout.
        watchButton.setOnClickListener(view -> {
            vimeoPlayer.i();
            if (appController.isLoggedIn()) {

                if (selectedVideo.premium.equalsIgnoreCase("Y")) {
                    if (planEndDate != null && planEndDate.compareTo(Calendar.getInstance().getTime()) >= 0) {
                        loadVideo(selectedVideo.videoId);
                        fullVideoPurchased = true;
                        if (selectedVideo.fullVideoFavorite == 0) {
                            optionsMenu.getItem(0).setIcon(R.drawable.ic_hearts_white);
                        } else {
                            optionsMenu.getItem(0).setIcon(R.drawable.ic_hearts_filled_white);
                        }
                        watchButton.setVisibility(View.GONE);
                    } else {
                        if (selectedVideo.purchase.equalsIgnoreCase("N")) {
                            String email = sessionManager.get("email");
                            String amount = selectedVideo.price;
                            String firstName = sessionManager.get("name");
                            String productInfo = selectedVideo.title;
                            String phone;
                            // A missing phone key yields an empty string, which then fails the
                            // 10-character check below, so no phone is sent.
                            if (sessionManager.pref.contains("phone")) {
                                phone = sessionManager.pref.getString("phone", "");
                            } else {
                                phone = "";
                            }
                            // The current time in milliseconds, as a string, serves as the
                            // transaction id.
                            String transactionId = "" + System.currentTimeMillis();
                            HashMap<String, Object> additionalParams = new HashMap<>();
                            additionalParams.put("udf1", "udf1");
                            additionalParams.put("udf2", "udf2");
                            additionalParams.put("udf3", "udf3");
                            additionalParams.put("udf4", "udf4");
                            additionalParams.put("udf5", "udf5");
                            String merchantKey = getResources().getString(R.string.merchantKey);
                            String merchantSalt = getResources().getString(R.string.merchantSalt);
                            // Both hashes are SHA-512 over pipe-joined strings built from the
                            // merchant key and salt in string resources. The second embeds the
                            // same key:email credential that is passed to setUserCredential, so
                            // the two must change together.
                            String vasHash = sha512Hex(merchantKey + "|vas_for_mobile_sdk|default|" + merchantSalt);
                            String paymentDetailsHash = sha512Hex(merchantKey + "|payment_related_details_for_mobile_sdk|"
                                    + merchantKey + ":" + email + "|" + merchantSalt);
                            additionalParams.put("vas_for_mobile_sdk", vasHash);
                            additionalParams.put("payment_related_details_for_mobile_sdk", paymentDetailsHash);
                            PayUPaymentParams.Builder builder = new PayUPaymentParams.Builder();
                            builder.setAmount(amount).setTransactionId(transactionId).setProductInfo(productInfo)
                                    .setFirstName(firstName).setEmail(email)
                                    .setSurl("https://payuresponse.firebaseapp.com/success")
                                    .setFurl("https://payuresponse.firebaseapp.com/failure")
                                    .setIsProduction(true)
                                    .setUserCredential(merchantKey + ":" + email)
                                    .setAdditionalParams(additionalParams)
                                    .setKey(merchantKey);
                            System.out.println("PHONE::" + phone);
                            // Only a phone of exactly 10 characters is passed on; a 13-character
                            // value that carries a country code prefix is left out.
                            if (phone != null && phone.length() == 10) {
                                builder.setPhone(phone);
                            }
                            // Any exception from building the params or opening checkout is
                            // printed, and the click then has no further effect.
                            try {
                                PayUPaymentParams params = builder.build();
                                PayUCheckoutProConfig config = new PayUCheckoutProConfig();
                                config.setMerchantName("Northwind Media");
                                config.setMerchantLogo(R.drawable.logo);
                                config.setShowCbToolbar(true);
                                config.setShowExitConfirmationOnCheckoutScreen(true);
                                config.setShowExitConfirmationOnPaymentScreen(true);
                                config.setAutoApprove(false);
                                config.setSurePayCount(0);
                                PayUCheckoutPro.open(this, params, config, new PaymentResultListener(this));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Already purchased: the full video plays and the heart switches to
                            // the full video's favorite flag.
                            loadVideo(selectedVideo.videoId);
                            fullVideoPurchased = true;
                            if (selectedVideo.fullVideoFavorite == 0) {
                                optionsMenu.getItem(0).setIcon(R.drawable.ic_hearts_white);
                            } else {
                                optionsMenu.getItem(0).setIcon(R.drawable.ic_hearts_filled_white);
                            }
                            watchButton.setVisibility(View.GONE);
                        }
                    }
                } else {
                    loadVideo(selectedVideo.videoId);
                    fullVideoPurchased = true;
                    if (selectedVideo.fullVideoFavorite == 0) {
                        optionsMenu.getItem(0).setIcon(R.drawable.ic_hearts_white);
                    } else {
                        optionsMenu.getItem(0).setIcon(R.drawable.ic_hearts_filled_white);
                    }
                    watchButton.setVisibility(View.GONE);
                }
            } else {
                // Sign-in goes through signInLauncher, so a RESULT_OK return reloads the details
                // with the newly stored user_id.
                Intent intent = new Intent(this, ActivitySignInNew.class);
                lifecycleObserver.signInLauncher.a(intent, null);
            }
        });
        // For premium videos, planend is compared with the current time: an end in the future
        // calls onPlanActive, while an end at or before now opens the subscription screen through
        // signInLauncher, so a successful return there also reloads the page. Non-premium videos
        // load the full video but leave the watch button visible.
        plansButton.setOnClickListener(view -> {
            vimeoPlayer.i();
            if (appController.isLoggedIn()) {
                if (selectedVideo.premium.equalsIgnoreCase("Y")) {

                    System.out.println("Tomas_planend" + sessionManager.get("planend"));

                    String VideoDetailsEndDate = sessionManager.get("planend");

                    System.out.println("Tomas_detailvideo_enddate" + VideoDetailsEndDate);

                    DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");

                    try {
                        // A planend that does not match the pattern throws ParseException, which
                        // is printed, and the click does nothing else.
                        Date date2 = sdf.parse(VideoDetailsEndDate);

                        Date date = Calendar.getInstance().getTime();

                        System.out.println("Tomas_Current time => " + date);

                        if (date2.compareTo(date) > 0) {
                            System.out.println("Tomas_app_Date is after Date1");
                            onPlanActive();

                        } else if (date2.compareTo(date) < 0) {
                            System.out.println("Tomas_app_Date is before Date1");

                            Intent intents = new Intent(this, SubcriptionActivity.class);
                            lifecycleObserver.signInLauncher.a(intents, null);

                        } else if (date2.compareTo(date) == 0) {
                            System.out.println("app_Date is equal to Date1");
                            Intent intents = new Intent(this, SubcriptionActivity.class);
                            lifecycleObserver.signInLauncher.a(intents, null);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                } else {
                    loadVideo(selectedVideo.videoId);
                    fullVideoPurchased = true;
                    if (selectedVideo.fullVideoFavorite == 0) {
                        optionsMenu.getItem(0).setIcon(R.drawable.ic_hearts_white);
                    } else {
                        optionsMenu.getItem(0).setIcon(R.drawable.ic_hearts_filled_white);
                    }
                }
            } else {
                Intent intent = new Intent(this, ActivitySignInNew.class);
                lifecycleObserver.signInLauncher.a(intent, null);
            }
        });

        // The adapter is rebuilt on every showVideoDetails call over the same relatedVideos list;
        // each row opens its own VideoModel through VideoClickListener.
        videoAdapter = new GenericAdapter<VideoModel, VideoViewHolder>(this, relatedVideos) {
            @Override
            public RecyclerView.a0 createViewHolder(ViewGroup parent, int viewType) {
                return new VideoViewHolder(LayoutInflater.from(ActivityTrailerDetails.this).inflate(R.layout.row_home_latest_item, parent, false));
            }

            @Override
            public void bindViewHolder(final RecyclerView.a0 viewHolder, int position, List mItems) {
                VideoViewHolder holder = (VideoViewHolder) viewHolder;

                VideoModel videoModel = (VideoModel) mItems.get(holder.f());
                holder.title.setText(videoModel.title);
                holder.categoryText.setText(videoModel.categoryName);
                holder.timeText.setText(videoModel.duration);
                if (videoModel.premium.equalsIgnoreCase("Y")) {
                    holder.priceText.setVisibility(View.VISIBLE);
                    // Premium rows show the price with the rupee sign, for example "₹ 49" for a
                    // price of 49.
                    holder.priceText.setText(String.format("\u20b9 %s", videoModel.price));
                } else {
                    holder.priceText.setVisibility(View.GONE);
                }
                // viewers holds the totel_viewer string and is parsed to an int before
                // UiHelper.formatCount formats it for display.
                holder.viewsText.setText(UiHelper.formatCount(Integer.valueOf(Integer.parseInt(videoModel.viewers))));
                if (videoModel.premium.equalsIgnoreCase("Y")) {
                    holder.premiumLayout.setVisibility(View.VISIBLE);
                }
                holder.thumbnail.setImageURI(videoModel.thumbnail);

                holder.rootLayout.setOnClickListener(new VideoClickListener(this, videoModel));
            }

        };
        relatedRecycler.setAdapter(videoAdapter);

        // The empty-state label is shown when the parse produced no comments.
        if (comments.size() == 0) {
            noCommentsText.setVisibility(View.VISIBLE);
        }

        commentAdapter = new GenericAdapter<CommentModel, CommentViewHolder>(this, comments) {
            @Override
            public RecyclerView.a0 createViewHolder(ViewGroup parent, int viewType) {
                return new CommentViewHolder(LayoutInflater.from(ActivityTrailerDetails.this).inflate(R.layout.row_comment_item, parent, false));
            }

            @Override
            public void bindViewHolder(final RecyclerView.a0 viewHolder, int position, List mItems) {
                CommentViewHolder holder = (CommentViewHolder) viewHolder;

                CommentModel commentModel = (CommentModel) mItems.get(holder.f());
                holder.userName.setText(commentModel.userName);
                holder.commentText.setText(commentModel.commentText);
            }

        };
        commentRecycler.setAdapter(commentAdapter);
    }

    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    public void onResponse(Object tag, org.json.c result) {
        // The main layout is revealed on every response, including favorite and payment responses.
        mainLayout.setVisibility(View.VISIBLE);
        try {
            System.out.println("RES:::" + result.toString());
            // When success is 1, the server's video_status replaces the flag of whichever video is
            // playing. On any other value the old flag stays, and the icon is redrawn from it
            // either way.
            if (tag.equals(ApiEndpoints.FAVORITE_URL)) {
                if ((result.a("success")).toString().equals("1")) {
                    if (fullVideoPurchased) {
                        selectedVideo.fullVideoFavorite = Integer.parseInt((result.a("video_status")).toString());
                    } else {
                        selectedVideo.shortVideoFavorite = Integer.parseInt((result.a("video_status")).toString());
                    }
                }
                if ((fullVideoPurchased ? selectedVideo.fullVideoFavorite : selectedVideo.shortVideoFavorite) == 0) {
                    optionsMenu.getItem(0).setIcon(R.drawable.ic_hearts_white);
                } else {
                    optionsMenu.getItem(0).setIcon(R.drawable.ic_hearts_filled_white);
                }
            } else if (tag.equals(ApiEndpoints.PAYMENT_URL)) {
                // A successful payment clears the three lists before the new request, because the
                // detail branch appends to them rather than replacing them.
                if (result.d("success") == 1) {
                    videoList.clear();
                    comments.clear();
                    relatedVideos.clear();
                    mainLayout.setVisibility(View.GONE);
                    apiClient.request(ApiEndpoints.VIDEO_DETAIL_URL + ApiEndpoints.API_KEY_PARAM + "&user_id=" + sessionManager.get("user_id"), ApiEndpoints.VIDEO_DETAIL_URL, true);
                }
            } else {
                // Any tag other than favorite or payment is handled as a video detail response.
                // Each ALL_IN_ONE_VIDEO item is appended along with its related videos and
                // comments.
                org.json.a videoArray = result.e("ALL_IN_ONE_VIDEO");
                for (int j = 0; j < videoArray.g(); j++) {
                    org.json.c object1 = videoArray.d(j);
                    VideoModel video = new VideoModel();
                    video.id = object1.a("id").toString();
                    video.categoryName = object1.a("category_name").toString();
                    object1.a("cat_id").toString();
                    object1.a("video_url").toString();
                    object1.a("short_video_url").toString();
                    video.videoId = object1.a("video_id").toString();
                    video.shortVideoId = object1.a("short_video_id").toString();
                    video.title = object1.a("video_title").toString();
                    video.duration = object1.a("video_duration").toString();
                    video.description = object1.a("video_description").toString();
                    video.thumbnail = object1.a("video_thumbnail_b").toString();
                    object1.a("video_type").toString();
                    object1.a("rate_avg").toString();
                    video.viewers = object1.a("totel_viewer").toString();
                    video.premium = object1.a("premium").toString();
                    object1.a("resolution").toString();
                    video.price = object1.a("video_price").toString();
                    video.purchase = object1.a("video_purchase").toString();
                    // The favorite flags are read as ints; 0 shows an empty heart, and any other
                    // value shows a filled one.
                    video.shortVideoFavorite = object1.d("short_video_favorite");
                    video.fullVideoFavorite = object1.d("full_video_favorite");

                    videoList.add(video);
                    org.json.a relatedArray = object1.e("related");
                    for (int b = 0; b < relatedArray.g(); b++) {
                        org.json.c relatedObject = relatedArray.d(b);
                        VideoModel relatedVideo = new VideoModel();
                        relatedVideo.id = relatedObject.a("id").toString();
                        relatedVideo.categoryName = relatedObject.a("category_name").toString();
                        relatedObject.a("cat_id").toString();
                        relatedObject.a("video_url").toString();
                        relatedVideo.videoId = relatedObject.a("video_id").toString();
                        relatedVideo.title = relatedObject.a("video_title").toString();
                        relatedVideo.duration = relatedObject.a("video_duration").toString();
                        relatedVideo.description = relatedObject.a("video_description").toString();
                        relatedVideo.thumbnail = relatedObject.a("video_thumbnail_b").toString();
                        relatedObject.a("video_type").toString();
                        relatedObject.a("rate_avg").toString();
                        relatedVideo.viewers = relatedObject.a("totel_viewer").toString();
                        relatedVideo.premium = relatedObject.a("premium").toString();
                        relatedVideo.price = relatedObject.a("video_price").toString();

                        relatedVideos.add(relatedVideo);
                    }

                    // Only the first three comments are shown
                    org.json.a commentsArray = object1.e("user_comments");
                    // k is the smaller of 3 and the number of comments: 5 comments give k = 3, 2
                    // give k = 2, and none gives an empty loop.
                    int k = 3;
                    if (commentsArray.g() < 3)
                        k = commentsArray.g();
                    for (int c = 0; c < k; c++) {
                        org.json.c commentObject = commentsArray.d(c);
                        CommentModel comment = new CommentModel();
                        commentObject.a("video_id").toString();
                        comment.userName = commentObject.a("user_name").toString();
                        comment.commentText = commentObject.a("comment_text").toString();

                        comments.add(comment);
                    }
                }

                // Runs once, after every video has been parsed; a JSON error earlier skips it, so
                // no details are bound.
                showVideoDetails();
            }
        } catch (org.json.b e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Object tag, Throwable error) {

    }

    /**
     * Added to the activity's lifecycle in onCreate. The launchers are created in its registration
     * callback, and the click and menu handlers depend on that callback having run.
     */
    public class MyLifecycleObserver implements androidx.lifecycle.d {
        public androidx.activity.result.c<Intent> signInLauncher;
        public androidx.activity.result.c<Intent> playerLauncher;

        public MyLifecycleObserver(ActivityResultRegistry registry) {
        }

        @Override
        public void a(k k) {
            androidx.lifecycle.d.super.a(k);
        }

        @Override
        public void b(k k) {
        }

        @Override
        public void c(k owner) {
            // Both sign-in and subscription return here. RESULT_OK clears the lists and requests
            // the detail again with the stored user_id; any other result leaves the page
            // unchanged.
            signInLauncher = y_2.d("Sign", owner, new androidx.activity.result.contract.c(), result -> {
                if (((androidx.activity.result.a) result).b == Activity.RESULT_OK) {
                    videoList.clear();
                    comments.clear();
                    relatedVideos.clear();
                    mainLayout.setVisibility(View.GONE);
                    apiClient.request(ApiEndpoints.VIDEO_DETAIL_URL + ApiEndpoints.API_KEY_PARAM + "&user_id=" + sessionManager.get("user_id"), ApiEndpoints.VIDEO_DETAIL_URL, true);
                }
            });

            // A RESULT_OK from the fullscreen player carries the position reached and the player's
            // state name. The embedded player is moved to that position, then one player call is
            // made for PLAYING and a different one for PAUSED; any other state gets neither.
            playerLauncher = y_2.d("Player", owner, new androidx.activity.result.contract.c(), result -> {
                androidx.activity.result.a activityResult = (androidx.activity.result.a) result;
                if (activityResult.b == Activity.RESULT_OK) {
                    Intent data = activityResult.c;
                    // A missing position extra reads as 0 seconds.
                    float time = data.getFloatExtra("RESULT_STATE_VIDEO_PLAY_AT", 0f);
                    vimeoPlayer.v.d(time);
                    String playerState = data.getStringExtra("RESULT_STATE_PLAYER_STATE");

                    // Enum valueOf throws on a null name or one that matches no constant exactly.
                    if (com.ct7ct7ct7.androidvimeoplayer.model.a.valueOf(playerState) == com.ct7ct7ct7.androidvimeoplayer.model.a.PLAYING) {
                        vimeoPlayer.j();
                    } else if (com.ct7ct7ct7.androidvimeoplayer.model.a.valueOf(playerState) == com.ct7ct7ct7.androidvimeoplayer.model.a.PAUSED) {
                        vimeoPlayer.i();
                    }
                }
            });
        }

        @Override
        public void e(k k) {
        }

        @Override
        public void f(k k) {
        }

        @Override
        public void g(k k) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // FLAG_SECURE marks the window secure, so its content is kept out of screenshots and off
        // non-secure displays.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // The observer is created and added before the layout is set, ahead of any click that
        // could use its launchers.
        lifecycleObserver = new MyLifecycleObserver(y_2);
        d_4.a(lifecycleObserver);


        setContentView(R.layout.activity_trailer_detail);
        // The activity is both context and callback, so every response comes back through
        // onResponse.
        apiClient = new ApiClient(this, this);
        getSharedPreferences("permissionStatus", MODE_PRIVATE);
        sessionManager = new SessionManager(getApplicationContext());
        toolbar = findViewById(R.id.toolbar);
        C(toolbar);
        y().o(true);
        y().q(true);
        statusBarHelper = new UiHelper(this);
        statusBarHelper.setup(getWindow());
        videoList = new ArrayList<>();
        relatedVideos = new ArrayList<>();
        comments = new ArrayList<>();
        appController = AppController.instance;
        vimeoPlayer = findViewById(R.id.vimeoPlayer);
        webDesc = findViewById(R.id.web_desc);
        titleText = findViewById(R.id.text);
        ImageView playbtn = findViewById(R.id.image_play);
        watchButton = findViewById(R.id.btn_watch);
        plansButton = findViewById(R.id.btn_plans);
        thumbnail = findViewById(R.id.image);
        mainLayout = findViewById(R.id.lay_main);
        premiumLayout = findViewById(R.id.premium);
        timeText = findViewById(R.id.text_time);
        TextView priceText = findViewById(R.id.text_price);
        ProgressBar progressBar = findViewById(R.id.progressBar);
        LinearLayout ad_view = findViewById(R.id.ad_view);
        relatedRecycler = findViewById(R.id.rv_most_video);
        relatedRecycler.setHasFixedSize(false);
        relatedRecycler.setNestedScrollingEnabled(false);
        // Related videos scroll horizontally, while comments below use a vertical list.
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(LinearLayoutManager.HORIZONTAL, false);
        relatedRecycler.setLayoutManager(horizontalLayoutManagaer);
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(this, R.dimen.item_offset);


        TextView commentAllText = findViewById(R.id.txt_comment_all);
        noCommentsText = findViewById(R.id.txt_comment_no);
        detailLayout = findViewById(R.id.lay_detail);
        commentRecycler = findViewById(R.id.rv_comment_video);
        commentRecycler.setHasFixedSize(false);
        commentRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager verticalLayoutManagaer = new LinearLayoutManager(LinearLayoutManager.VERTICAL, false);
        commentRecycler.setLayoutManager(verticalLayoutManagaer);
        commentRecycler.g(itemDecoration);
        // isRTL is a string resource compared with "true" to choose the mirrored gradient.
        if (getResources().getString(R.string.isRTL).equals("true")) {
            detailLayout.setBackgroundResource(R.drawable.home_title_gradient_right);
        } else {
            detailLayout.setBackgroundResource(R.drawable.home_title_gradient);
        }

        fromNotification = getIntent().getBooleanExtra("isNotification", false);

        // The content stays hidden until onResponse makes it visible.
        mainLayout.setVisibility(View.GONE);
        // The request carries the API key parameter and the stored user_id. Its tag,
        // VIDEO_DETAIL_URL, matches neither the favorite nor the payment check, so it reaches the
        // parsing branch.
        apiClient.request(ApiEndpoints.VIDEO_DETAIL_URL + ApiEndpoints.API_KEY_PARAM + "&user_id=" + sessionManager.get("user_id"), ApiEndpoints.VIDEO_DETAIL_URL, true);
    }

    /**
     * Looks up each row's views once per inflated row_home_latest_item, so binding only has to set
     * their content.
     */
    public class VideoViewHolder extends RecyclerView.a0 {
        public SimpleDraweeView thumbnail;
        public TextView timeText, categoryText, priceText, viewsText;
        public TextView title;
        public LinearLayout rootLayout, premiumLayout;

        public VideoViewHolder(final View view) {
            super(view);
            thumbnail = view.findViewById(R.id.image);
            title = view.findViewById(R.id.text);
            rootLayout = view.findViewById(R.id.rootLayout);
            premiumLayout = view.findViewById(R.id.premium);
            categoryText = view.findViewById(R.id.text_category);
            timeText = view.findViewById(R.id.text_time);
            priceText = view.findViewById(R.id.text_price);
            viewsText = view.findViewById(R.id.text_view);
        }

    }

    /**
     * Holds the user name and comment text views for a row_comment_item row.
     */
    public class CommentViewHolder extends RecyclerView.a0 {
        public TextView userName;
        public TextView commentText;

        public CommentViewHolder(final View view) {
            super(view);
            ImageView image = view.findViewById(R.id.image);
            userName = view.findViewById(R.id.text_user);
            LinearLayout rootLayout = view.findViewById(R.id.rootLayout);
            commentText = view.findViewById(R.id.text_comment);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        // Kept so showVideoDetails and onResponse can change the icon on item 0 when a favorite
        // state changes.
        optionsMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Handle action bar menus item selection.
        int id = menuItem.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.menu_fav) {
            if (vimeoPlayer != null) {
                vimeoPlayer.i();
            }
            if (appController.isLoggedIn()) {
                // video_type is 2 for the full video and 1 for the short clip. video_status asks
                // for the opposite of the current flag: a flag of 0 sends 1, and any other value
                // sends 0.
                apiClient.request(ApiEndpoints.FAVORITE_URL + "&user_id=" + sessionManager.get("user_id") + "&video_id=" + selectedVideo.id +
                        "&video_type=" + (fullVideoPurchased ? "2" : "1") +
                        "&video_status=" + (fullVideoPurchased ? (selectedVideo.fullVideoFavorite == 0 ? "1" : "0") : (selectedVideo.shortVideoFavorite == 0 ? "1" : "0")), ApiEndpoints.FAVORITE_URL, true);
            } else {
                Intent intent = new Intent(this, ActivitySignInNew.class);
                lifecycleObserver.signInLauncher.a(intent, null);
            }
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
        return true;
    }


    @Override
    public void onBackPressed() {
        // Outside the notification case, the player is released and the default back path follows.
        if (!fromNotification) {
            if (vimeoPlayer != null) {
                releasePlayer();
            }
            x.a();
        } else {
            // From a notification, back opens MainActivity with CLEAR_TOP, which removes
            // activities above an existing MainActivity instance, and then finishes this one.
            releasePlayer();
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player when the activity is destroyed, whichever path led there.
        releasePlayer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the toolbar is gone, the back key goes to the player's own key handling first;
        // otherwise back runs onBackPressed and the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && toolbar.getVisibility() == View.GONE) {
            return vimeoPlayer.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
