/*
 * Shows HairstyleProperty items as image tiles with status text and a lock icon for locked items.
 * Taps go to an OnItemClickListener together with the item, its position and a flag. The flag is
 * fixed when the adapter is built and handed back unchanged with every click. The listener is
 * fetched when the tap happens, so one set after binding still receives clicks.
 */
package com.eltavik.changehaircut.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltavik.changehaircut.R;
import com.eltavik.changehaircut.models.HairstyleProperty;

import java.util.List;

public class MainHairAdapter extends RecyclerView.Adapter<MainHairAdapter.MainViewHolder> {
    List<HairstyleProperty> hairs;
    Context mContext;
    /**
     * Defaults to 0 unless the three-argument constructor supplies it.
     */
    int flag;

    OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Leaves the list, context and flag unset, so both must be provided some other way before the
     * adapter is used.
     */
    public MainHairAdapter() {

    }

    public MainHairAdapter(Context context, List<HairstyleProperty> hairs) {
        this.mContext = context;
        this.hairs = hairs;
    }

    public MainHairAdapter(Context context, List<HairstyleProperty> hairs, int flag) {
        this.mContext = context;
        this.hairs = hairs;
        this.flag = flag;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(mContext).inflate(R.layout.main_recycler_view_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, final int position) {
        final HairstyleProperty hair = hairs.get(position);
        // thumbnail(0.2f) first shows a copy at 20 percent of full size while the full image
        // loads.
        Glide.with(mContext).load(hair.getImageId()).thumbnail(0.2f).into(holder.iv_hair);
        // A null status message is shown as empty text, which clears any text left in a recycled
        // row.
        holder.tv_msg.setText(hair.getStatuMessage() != null ? hair.getStatuMessage() : "");
        // Visibility is reset on every bind because a recycled holder may still be GONE from an
        // unlocked item; unlocked items then hide the icon again.
        holder.iv_lock.setVisibility(View.VISIBLE);
        if (hair.isLocked()) {
            Glide.with(mContext).load(R.drawable.ic_lock).into(holder.iv_lock);
        } else {
            holder.iv_lock.setVisibility(View.GONE);
        }

        // A new listener is set on each bind and captures this item and its bind-time position;
        // the flag is read from the adapter when the tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemClick(hair, position, flag);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return hairs.size();
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_hair;
        public ImageView iv_lock;
        public TextView tv_msg;

        public MainViewHolder(View itemView) {
            super(itemView);
            iv_hair = itemView.findViewById(R.id.iv_hair);
            iv_lock = itemView.findViewById(R.id.iv_lock);
            tv_msg = itemView.findViewById(R.id.tv_msg);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(HairstyleProperty model, int position, int flag);
    }
}
