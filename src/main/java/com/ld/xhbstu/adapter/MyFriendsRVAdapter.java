/*
 * Shows friends in item_friends rows with name and logo, and puts a first-letter header above the
 * first row of each run of friends whose pinYin starts with the same character. The header check
 * compares each row only with the previous entry, so each letter appears once only if datas is
 * already ordered by pinYin. A row click reports its position to the listener set with
 * setOnMyFriendsItemActionListener.
 */
package com.ld.xhbstu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ld.xhbstu.R;
import com.ld.xhbstu.bean.Friend;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MyFriendsRVAdapter extends RecyclerView.Adapter<MyFriendsRVAdapter.Holder> {

    private Context context;
    private ArrayList<Friend> datas = new ArrayList<Friend>();
    private OnMyFriendsItemActionListener mListener;

    public MyFriendsRVAdapter(Context context, ArrayList<Friend> datas) {
        this.datas=datas;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_friends, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        Friend friend=datas.get(position);
        holder.name.setText(friend.name);
        Glide.with(context).load(friend.Logo).into(holder.civFriendTX);

        // Each friend's pinYin needs at least one character, or charAt(0) throws. The comparison
        // is case-sensitive, so "li" after "Lu" still gets a header. Example: "zhao" after "zhang"
        // hides the header, while "li" after "zhao" shows "l".
        String currentWord = "" + friend.pinYin.charAt(0);
        // The first row has no row before it, so it always shows its header.
        if (position > 0) {
            String lastWord = "" + datas.get(position - 1).pinYin.charAt(0);
            // Both branches set visibility explicitly, because a recycled holder may still carry
            // the other state.
            if (currentWord.equals(lastWord)) {
                holder.firstLetter.setVisibility(View.GONE);
            } else {
                holder.firstLetter.setVisibility(View.VISIBLE);
                holder.firstLetter.setText(currentWord);
            }
        } else {
            holder.firstLetter.setVisibility(View.VISIBLE);
            holder.firstLetter.setText(currentWord);
        }
        // The listener captures the position from this bind and is replaced each time the holder
        // is rebound.
        holder.llAllItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.OnItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setOnMyFriendsItemActionListener(OnMyFriendsItemActionListener onMyFriendsItemActionListener) {
        mListener = onMyFriendsItemActionListener;
    }

    public class Holder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView firstLetter;
        public LinearLayout llAllItem;
        public CircleImageView civFriendTX;

        public Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_friend_name);
            firstLetter = (TextView) itemView.findViewById(R.id.tv_first_letter);
            llAllItem = (LinearLayout) itemView.findViewById(R.id.ll_all_item);
            civFriendTX = (CircleImageView) itemView.findViewById(R.id.civ_friend_tx);
        }
    }

}
