/*
 * Lists comments in a RecyclerView, each row showing the user's avatar, name, date and text.
 * onCreateViewHolder inflates the comment row through createCommentHolder, and onBindViewHolder
 * passes the cast holder to bindComment, which reads the comment at that position. Avatars load
 * through Glide bound to the activity, and every comment in the list gets a row.
 */
package com.quick.cashnew.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quick.cashnew.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<com.quick.cashnew.item.CommentItem> comments;

    public CommentAdapter(Activity activity, List<com.quick.cashnew.item.CommentItem> comments) {
        this.activity = activity;
        this.comments = comments;
    }

    @Override
    public int getItemCount() {
        // Shows every comment in the list, with no cap on the count.
        return this.comments.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommentHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createCommentHolder is the only kind of holder this adapter
        // creates.
        bindComment((CommentViewHolder) holder, position);
    }

    /**
     * Uses the same view ids as VideoCommentAdapter's holder, because both inflate
     * comment_adapter.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder{

        private CircleImageView avatar;
        private TextView userName,dateText,commentText;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatar=(CircleImageView) itemView.findViewById(R.id.imageView_comment_adapter);
            userName=(TextView)itemView.findViewById(R.id.textView_userName_comment_adapter);
            dateText=(TextView)itemView.findViewById(R.id.textView_date_comment_adapter);
            commentText=(TextView)itemView.findViewById(R.id.textView_comment_adapter);
        }
    }

    public void bindComment(CommentViewHolder holder, int position) {

        // The image value must not be null, because equals is called on it. An empty string skips
        // the Glide load and puts the layout's default avatar back, so a reused row shows no other
        // user's picture.
        if (!this.comments.get(position).getUserImage().equals("")){
            // Glide.with(activity) ties the request to the activity's lifecycle, so the load stops
            // when the activity is destroyed.
            Glide.with(this.activity)
                    .load(this.comments.get(position).getUserImage())
                    .into(holder.avatar);
        } else {
            Glide.with(this.activity).clear(holder.avatar);
            holder.avatar.setImageResource(R.drawable.user_profile);
        }

        // Name, date and comment are set exactly as stored, with no formatting.
        holder.userName.setText(this.comments.get(position).getUserName());
        holder.dateText.setText(this.comments.get(position).getDate());
        holder.commentText.setText(this.comments.get(position).getComment());
    }

    public CommentViewHolder createCommentHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so that RecyclerView attaches the row itself.
        View view= LayoutInflater.from(this.activity).inflate(R.layout.comment_adapter,parent,false);
        return new CommentViewHolder(view);
    }
}
