/*
 * Shows a two-column grid of videos matching a search term passed in the launching intent.
 * onCreate sets up the window, toolbar and grid, then sends one request built from the term; the
 * reply reaches onResponse, the ApiResponseListener callback. onResponse turns each entry of the
 * reply's array into a VideoItem, appends it to the shared videos list, reveals the empty-state
 * text if the list is still empty, and attaches a new adapter. SearchViewHolder keeps the views of
 * one grid cell.
 */
package com.garratia.app.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garratia.app.R;
import com.garratia.app.helper.SpacingItemDecoration;
import com.garratia.app.model.VideoItem;
import com.garratia.app.retrofit.ApiClient;
import com.garratia.app.retrofit.ApiConstants;
import com.garratia.app.retrofit.ApiResponseListener;

import java.util.ArrayList;

public class ActivitySearch extends AppCompatActivity implements ApiResponseListener {

    /**
     * The term read from the "search" intent extra, appended unchanged to the request path.
     */
    public String search;
    public TextView nodata;
    /**
     * Filled only by onResponse and handed to the adapter. Nothing in this class clears it, so a
     * second reply would add to the first one's items.
     */
    public ArrayList<VideoItem> videos;
    public RecyclerView recyclerView;
    public Toolbar toolbar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // draw system bar backgrounds and block screenshots
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_search);

        // Both arguments are this activity, which implements ApiResponseListener, so the reply is
        // delivered to onResponse below.
        final ApiClient apirequest = new ApiClient(ActivitySearch.this, this);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.search_title));
        setSupportActionBar(toolbar);
        X().p(true);
        X().r();

        // Right-to-left layout applies only when the resource is exactly "true". Any other value
        // keeps the default direction.
        if (getResources().getString(R.string.isRTL).equals("true")) {
            window.getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        // A missing extra leaves this null, and string concatenation then puts "null" into the
        // request.
        search = getIntent().getStringExtra("search");
        videos = new ArrayList<>();

        ProgressBar progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(2));

        SpacingItemDecoration decoration = new SpacingItemDecoration(this);
        recyclerView.g(decoration);

        nodata = findViewById(R.id.txt_no);

        // The same constant is both the path prefix and the second argument. With search "cats"
        // the first argument is that constant followed directly by "cats", with no separator or
        // encoding added here.
        apirequest.c(ApiConstants.l + search, ApiConstants.l, true);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResponse(Object result, org.json.c response) {
        try {
            // If any call in this block throws org.json.b, the remaining entries are skipped, but
            // items already added stay in videos and are still shown.
            org.json.a json_data = response.e("ALL_IN_ONE_VIDEO");
            for (int i = 0; i < json_data.f(); i++) {
                org.json.c json = json_data.d(i);
                VideoItem item = new VideoItem();
                item.a = json.h("id");
                item.b = json.h("category_name");
                // These four results are read and dropped, so cat_id, video_url, video_type and
                // rate_avg never reach the item.
                json.h("cat_id");
                json.h("video_url");
                item.c = json.h("video_id");
                item.e = json.h("video_title");
                item.f = json.h("video_duration");
                item.g = json.h("video_description");
                item.h = json.h("video_thumbnail_b");
                json.h("video_type");
                json.h("rate_avg");
                // The key is spelled as the response sends it. Changing it would leave the field
                // null.
                item.i = json.h("totel_viewer");
                item.j = json.h("premium");
                item.l = json.h("video_price");

                videos.add(item);
            }

        } catch (org.json.b e) {
            e.printStackTrace();
        }

        // The empty-state text is only ever made visible here, never hidden again.
        if (videos.size() == 0){
            nodata.setVisibility(View.VISIBLE);
        }

        // set adapter
        SearchAdapter adapter = new SearchAdapter(ActivitySearch.this, videos);
        recyclerView.setAdapter(adapter);
    }

    /**
     * A failed request changes nothing on screen. The grid gets no adapter and the empty-state
     * text stays as the layout set it.
     */
    @Override
    public final void onRequestError() {}

    @Override
    public final void onRequestComplete() {}

    /**
     * Holds the views of one grid cell.
     */
    public final class SearchViewHolder extends RecyclerView.b0 {

        /**
         * Each view is looked up once when the holder is built, so later binding reuses these
         * fields without calling findViewById again.
         */
        public LinearLayout rootLayout, premiumLayout;
        public ImageView thumbnail;
        public TextView title, category, time, views, price;

        public SearchViewHolder(View view) {
            super(view);

            thumbnail = view.findViewById(R.id.image);
            title = view.findViewById(R.id.text);
            rootLayout = view.findViewById(R.id.rootLayout);
            premiumLayout = view.findViewById(R.id.premium);
            category = view.findViewById(R.id.text_category);
            time = view.findViewById(R.id.text_time);
            price = view.findViewById(R.id.text_price);
            views = view.findViewById(R.id.text_view);
        }
    }
}
