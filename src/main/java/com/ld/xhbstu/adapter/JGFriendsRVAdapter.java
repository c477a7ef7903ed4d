/*
 * Shows entries of GetMyFriendsResponse's nested lists in rows inflated from item_friend. Each row
 * gets a round logo loaded with Glide, the nick name and a prefixed ID. The constructor keeps a
 * reference to the caller's list rather than a copy, and a tap anywhere on a row calls
 * OnItemGoinApply on the OnMessageItemActionListener with that row's position.
 */
package com.ld.xhbstu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ld.xhbstu.R;
import com.ld.xhbstu.response.GetMyFriendsResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The institutions (机构) above the friend list, each with its logo, name and ID, in the row of a
 * search result (item_friend). A row tap reports its position.
 */
public class JGFriendsRVAdapter extends RecyclerView.Adapter<JGFriendsRVAdapter.Holder> {
    private List<GetMyFriendsResponse.ListsBeanX.ListsBean> list=new ArrayList<>();
    private OnMessageItemActionListener mListener;
    private Context context;

    public JGFriendsRVAdapter(Context context,List<GetMyFriendsResponse.ListsBeanX.ListsBean> list ){
        this.list=list;
        this.context=context;
    }

    /**
     * Looks up the logo, name and ID views once per inflated row.
     */
    public class Holder extends RecyclerView.ViewHolder {
        public CircleImageView civFriendTx;
        public TextView tvUserName;
        public TextView tvUserId;
        public Holder(View itemView) {
            super(itemView);
            civFriendTx=(CircleImageView)itemView.findViewById(R.id.civ_friend_tx);
            tvUserName=(TextView)itemView.findViewById(R.id.tv_user_name);
            tvUserId=(TextView)itemView.findViewById(R.id.tv_user_id);
        }
    }

    public JGFriendsRVAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_friend, parent, false);
        return new JGFriendsRVAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(JGFriendsRVAdapter.Holder holder, final int position) {
        // The entry is fetched once and reused for every field of the row.
        GetMyFriendsResponse.ListsBeanX.ListsBean friend=list.get(position);
        if(!TextUtils.isEmpty(friend.getLogo())){
            Glide.with(context).load(friend.getLogo()).into(holder.civFriendTx);
        }else{
            // A missing logo is still passed to Glide, as a null model rather than being skipped,
            // so a recycled row does not keep showing the previous entry's logo.
            Glide.with(context).load((String) null).into(holder.civFriendTx);
        }
        holder.tvUserName.setText(friend.getNickName());
        // Whatever getIDForDF returns is appended to the prefix, so 123 is shown as "ID:123".
        holder.tvUserId.setText("ID:" + friend.getIDForDF());
        // The listener is put on the whole itemView and replaced on each bind, so it reports the
        // position of the current entry.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.OnItemGoinApply(position);
            }
        });
    }

    public int getItemCount() {
        return list.size();
    }

    /**
     * A single listener serves all rows and is read only at tap time.
     */
    public void setOnMessageItemActionListener(OnMessageItemActionListener onMessageItemActionListener){
        this.mListener= onMessageItemActionListener;
    }
}
