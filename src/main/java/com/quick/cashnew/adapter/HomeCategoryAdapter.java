/*
 * Shows a list of categories as cards, each with a title and an image loaded by Picasso, and
 * forwards taps to an AdManager built from the caller's click listener. RecyclerView calls
 * onCreateViewHolder, which delegates to createCategoryViewHolder to inflate one card. It then
 * calls onBindViewHolder, which casts the holder and passes it to bindCategory. A category whose
 * title equals the localized view_all string is drawn as a plain coloured card instead of an image
 * card.
 */
package com.quick.cashnew.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.quick.cashnew.R;
import com.quick.cashnew.Util.AdManager;
import com.quick.cashnew.interfaces.OnItemClickListener;
import com.quick.cashnew.item.Category;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeCategoryAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private AdManager appHelper;

    private List<Category> categories;
    private String sourceName;

    public HomeCategoryAdapter(Activity activity, List<Category> categories, String sourceName, OnItemClickListener onItemClickListener) {
        this.activity = activity;
        // Click handling goes through this helper; the listener is handed to it and is not kept by
        // the adapter itself.
        this.appHelper = new AdManager(activity, onItemClickListener);
        this.sourceName = sourceName;
        this.categories = categories;

    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createCategoryViewHolder(viewGroup, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        bindCategory((CategoryViewHolder) viewHolder, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindCategory(CategoryViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The "view all" entry is shown as a plain coloured card without an image
        if (categories.get(position).getTitle().equals(activity.getResources().getString(R.string.view_all))) {
            holder.overlay.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.GONE);
            // setTextSize(float) takes sp units, so the view-all title is 18sp against 16sp on
            // image cards.
            holder.titleText.setTextSize(18);
            holder.cardView.setCardBackgroundColor(activity.getResources().getColor(R.color.toolbar));
        } else {
            // Visibility and size are reset here because holders are recycled. A holder last bound
            // to the view-all card would otherwise keep its image and overlay hidden and its
            // larger title.
            holder.overlay.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.titleText.setTextSize(16);
            // Picasso shows landscape_ic in the image view until the category image has loaded.
            Picasso.get().load(categories.get(position).getCategoryImage())
                    .placeholder(R.drawable.landscape_ic)
                    .into(holder.imageView);
        }

        holder.titleText.setText(categories.get(position).getTitle());

        // The tap passes the bound position and sourceName, with an empty id string, to the
        // AdManager; what happens next is decided by that helper.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appHelper.onItemClick(position, sourceName, "");
            }
        });
    }

    public CategoryViewHolder createCategoryViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the card itself, while the parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.home_category_adapter, parent, false);
        return new CategoryViewHolder(itemView);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        private RoundedImageView imageView;
        private TextView titleText;
        private View overlay;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.cardView_home_category_adapter);
            imageView = (RoundedImageView) itemView.findViewById(R.id.imageView_home_category_adapter);
            overlay = itemView.findViewById(R.id.view_home_category_adapter);
            titleText = (TextView) itemView.findViewById(R.id.textView_home_category_adapter);
        }
    }

}
