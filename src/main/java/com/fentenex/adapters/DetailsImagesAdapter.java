/*
 * Shows a list of image URLs as a RecyclerView of pictures, loaded with Picasso, in one of two
 * modes fixed at construction. In thumbnail mode each row is sized as a small strip cell and
 * reports its position to a row listener when clicked. In full mode each picture fills the screen
 * width, and a click opens the image viewer with the whole list, except when the host already is
 * that viewer. The host activity's type also picks the row layout and whether Picasso resizes the
 * bitmap. The caller hands a new list to setImagesList, which rebinds every row.
 */
package com.fentenex.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fentenex.R;
import com.fentenex.activities.DetailsActivity;
import com.fentenex.activities.DetailsAuctionActivity;
import com.fentenex.activities.ImagesViewerActivity;
import com.fentenex.adapters.viewHolders.DetailsImageViewHolder;
import com.fentenex.functions.Functions;
import com.fentenex.handlers.NavigationHandler;
import com.fentenex.interfaces.OnClickRowListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class DetailsImagesAdapter extends RecyclerView.Adapter<DetailsImageViewHolder> {
    private AppCompatActivity activity;
    private OnClickRowListener clickRowListener;
    private List<String> imagesList;
    private boolean isThumbs;

    public DetailsImagesAdapter(AppCompatActivity activity, boolean isThumbs) {
        this(null, activity, isThumbs);
    }

    /**
     * When no listener is passed, the activity is used as the listener if it implements
     * OnClickRowListener; otherwise the field stays null.
     */
    public DetailsImagesAdapter(OnClickRowListener clickRowListener, AppCompatActivity activity, boolean isThumbs) {
        this.activity = activity;

        if (clickRowListener == null)
            this.clickRowListener = activity instanceof OnClickRowListener ? (OnClickRowListener) activity : null;
        else
            this.clickRowListener = clickRowListener;

        this.isThumbs = isThumbs;
        // Starts with an empty list so the adapter shows zero rows until setImagesList is called.
        imagesList = new ArrayList<>();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setImagesList(List<String> imagesList) {
        // Keeps the caller's list by reference, so later edits to it show only after another
        // notify; a null list is allowed and counts as zero rows.
        this.imagesList = imagesList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DetailsImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The image viewer uses row_image, and every other host uses row_details_image.
        return new DetailsImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(activity instanceof ImagesViewerActivity ? R.layout.row_image : R.layout.row_details_image, parent, false));
    }

    @Override
    public int getItemCount() {
        return imagesList == null ? 0 : imagesList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DetailsImageViewHolder holder, final int position) {
        if (isThumbs) {
            // Thumbnail rows get the computed thumbnail height and the same spacing dimension on
            // both sides, set on every bind because holders are recycled.
            holder.picIV.getLayoutParams().height = getPicHeight();

            ((ViewGroup.MarginLayoutParams) holder.picIV.getLayoutParams()).leftMargin = activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_0);

            ((ViewGroup.MarginLayoutParams) holder.picIV.getLayoutParams()).rightMargin = activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_0);

            // The position is read when the click happens rather than when the row is bound, so it
            // stays correct after items move.
            holder.itemView.setOnClickListener(view -> clickRowListener.onClickRow(holder.getAdapterPosition()));
        } else {
            // In the viewer itself a full-size picture has no click action, so tapping it doesn't
            // reopen the viewer.
            if (!(activity instanceof ImagesViewerActivity)) {
                holder.itemView.setOnClickListener(view -> NavigationHandler.getInstance().toImagesViewerActivity(activity, imagesList));
            }
        }

        // Null or empty URLs start no load; the row's image is cleared instead.
        if (imagesList.get(holder.getAdapterPosition()) != null && !imagesList.get(holder.getAdapterPosition()).isEmpty()) {
            // Only the two details screens resize to the computed width and height with
            // centerInside; other hosts load the image at its own size.
            if ((activity instanceof DetailsActivity) || (activity instanceof DetailsAuctionActivity)) {
                Picasso.get()
                        .load(imagesList.get(holder.getAdapterPosition()))
                        .resize(getPicWidth(), getPicHeight()).centerInside().into(holder.picIV);
            } else {
                Picasso.get()
                        .load(imagesList.get(holder.getAdapterPosition()))
                        .into(holder.picIV);
            }
        } else {
            // Cancelling stops a load begun for an earlier binding of this recycled view from
            // later filling it with another row's picture.
            Picasso.get().cancelRequest(holder.picIV);
            holder.picIV.setImageDrawable(null);
        }
    }

    /**
     * With thumbs on, a 1080 px screen and a 56 px spacing give (1080 - 56) / 6 = 170 px; with
     * thumbs off the full screen width is used.
     */
    private int getPicWidth() {
        return isThumbs ? (Functions.getScreenWidth() - activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x3_5)) / 6 : Functions.getScreenWidth();
    }

    private int getPicHeight() {
        // Integer division comes first, so the 170 px thumbnail width becomes 170 / 1.3 = 130.7,
        // truncated to 130 px; with thumbs off a 1080 px screen gives 1080 / 1.2 = 900 px.
        return isThumbs ? (int) ((Functions.getScreenWidth() - activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x3_5)) / 6 / 1.3) : (int) (Functions.getScreenWidth() / 1.2);
    }
}
