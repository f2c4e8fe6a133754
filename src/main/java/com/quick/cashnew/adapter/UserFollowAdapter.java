/*
 * Lists users in a RecyclerView with a single row type. Each row shows an avatar loaded by Picasso
 * and a name, or the admin label for id "0". A tap forwards the position, an empty tag and the
 * user id to the AdManager built from the given listener. onCreateViewHolder and onBindViewHolder
 * delegate to the public createUserViewHolder and bindUserView, and the list is held by reference,
 * so its current size is the item count.
 */
package com.quick.cashnew.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quick.cashnew.R;
import com.quick.cashnew.Util.AdManager;
import com.quick.cashnew.interfaces.OnItemClickListener;
import com.quick.cashnew.model.UserItem;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserFollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<UserItem> users;
    /**
     * Used here only to route row clicks to the listener it was built with.
     */
    private AdManager helper;

    public UserFollowAdapter(Activity activity, List<UserItem> items, OnItemClickListener onItemClickListener) {
        this.activity = activity;
        helper = new AdManager(activity, onItemClickListener);

        users = items;
    }

    @Override
    public int getItemCount() {
        return this.users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createUserViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The cast holds because every holder comes from createUserViewHolder.
        bindUserView((UserViewHolder) holder, position);
    }

    public void bindUserView(UserViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // With an empty image string Picasso is not called; any load still pending for the reused
        // row is cancelled and the default avatar is shown.
        if (!users.get(position).getImage().equals("")) {
            // The user_profile placeholder shows while the image URL loads.
            Picasso.get().load(users.get(position).getImage())
                    .placeholder(R.drawable.user_profile)
                    .into(holder.avatar);
        } else {
            Picasso.get().cancelRequest(holder.avatar);
            holder.avatar.setImageResource(R.drawable.user_profile);
        }

        // The user id "0" belongs to the admin
        if (users.get(position).getId().equals("0")) {
            holder.nameText.setText(activity.getResources().getString(R.string.admin));
        }else {
            holder.nameText.setText(users.get(position).getName());
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other adapters, which pass a source label, this passes an empty
                // string as the tag.
                helper.onItemClick(position, "", users.get(position).getId());
            }
        });
    }

    public UserViewHolder createUserViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.user_follow_adapter, parent, false);
        return new UserViewHolder(view);
    }

    /**
     * Caches the row container, the circular avatar and the name text for reuse across binds.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout itemLayout;
        private CircleImageView avatar;
        private TextView nameText;

        public UserViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_user_follow_adapter);
            avatar = (CircleImageView) itemView.findViewById(R.id.imageView_user_follow_adapter);
            nameText = (TextView) itemView.findViewById(R.id.textView_user_follow_adapter);
        }
    }
}
