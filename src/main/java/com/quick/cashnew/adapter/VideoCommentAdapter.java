/*
 * Shows at most the first two comments of the first video in the list, using the same
 * comment_adapter row as CommentAdapter. getItemCount caps the row count at two, and bindComment
 * reads the comment at the given position from that first video's comment list and loads the
 * avatar with Glide.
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

public class VideoCommentAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * Only element 0 is ever read, so the list must hold at least one video or get(0) throws
     * IndexOutOfBoundsException.
     */
    private List<com.quick.cashnew.item.VideoItem> videos;

    public VideoCommentAdapter(Activity activity, List<com.quick.cashnew.item.VideoItem> videos) {
        this.activity = activity;
        this.videos = videos;
    }

    @Override
    public int getItemCount() {

        // This works like min(size, 2): 0 comments give 0 rows, 1 gives 1 and 5 give 2. Positions
        // passed to bindComment are therefore 0 or 1 and stay inside the list while it is
        // unchanged.
        if (this.videos.get(0).getCommentList().size()==0){
            return 0;
        }else if (this.videos.get(0).getCommentList().size()==1){
            return 1;
        }else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommentHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindComment((VideoCommentViewHolder) holder, position);
    }

    public class VideoCommentViewHolder extends RecyclerView.ViewHolder{

        private CircleImageView avatar;
        private TextView userName,dateText,commentText;

        public VideoCommentViewHolder(View itemView) {
            super(itemView);
            avatar=(CircleImageView) itemView.findViewById(R.id.imageView_comment_adapter);
            userName=(TextView)itemView.findViewById(R.id.textView_userName_comment_adapter);
            dateText=(TextView)itemView.findViewById(R.id.textView_date_comment_adapter);
            commentText=(TextView)itemView.findViewById(R.id.textView_comment_adapter);
        }
    }

    /**
     * The position indexes the first video's comment list, not the videos list.
     */
    public void bindComment(VideoCommentViewHolder holder, int position) {

        // The image must be non-null, and an empty string skips the Glide load and puts the
        // default avatar back.
        if (!this.videos.get(0).getCommentList().get(position).getUserImage().equals("")){
            Glide.with(this.activity)
                    .load(this.videos.get(0).getCommentList().get(position).getUserImage())
                    .into(holder.avatar);
        } else {
            Glide.with(this.activity).clear(holder.avatar);
            holder.avatar.setImageResource(R.drawable.user_profile);
        }

        // Name, date and text are copied as stored from the same comment.
        holder.userName.setText(this.videos.get(0).getCommentList().get(position).getUserName());
        holder.dateText.setText(this.videos.get(0).getCommentList().get(position).getDate());
        holder.commentText.setText(this.videos.get(0).getCommentList().get(position).getComment());
    }

    public VideoCommentViewHolder createCommentHolder(ViewGroup parent, int viewType) {
        // Reuses CommentAdapter's row layout, so the holder looks up the same view ids.
        View view= LayoutInflater.from(this.activity).inflate(R.layout.comment_adapter,parent,false);
        return new VideoCommentViewHolder(view);
    }
}
