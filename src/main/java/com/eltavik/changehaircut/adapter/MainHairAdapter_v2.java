/*
 * Lists MainHairModel entries as cards showing a name and an image, and reports taps by position
 * only. A card whose name exactly equals one specific label shows an extra marker image, and every
 * other card hides it. The listener is read when the tap happens, so it can be set after the cards
 * are bound.
 */
package com.eltavik.changehaircut.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltavik.changehaircut.R;
import com.eltavik.changehaircut.models.MainHairModel;

import java.util.List;

public class MainHairAdapter_v2 extends RecyclerView.Adapter<MainHairAdapter_v2.MainViewHolder>{
    List<MainHairModel> manHairData;
    Context mContext;
    Typeface mTypeface;

    public MainHairAdapter_v2(List<MainHairModel> manHairData,Context mContext,Typeface mTypeface) {
        this.manHairData = manHairData;
        this.mContext = mContext;
        this.mTypeface = mTypeface;
    }


    OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, while Glide later uses the context given to the
        // constructor.
        return new MainViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_main_hari_type, parent, false));
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, final int position) {
        holder.item_tv_hair_name.setText(manHairData.get(position).name);
        // An exact, case-sensitive match on the name; a null name throws here.
        if (manHairData.get(position).name.equals("私人定制")){
            holder.item_iv_huo_image.setVisibility(View.VISIBLE);
        }else {
            holder.item_iv_huo_image.setVisibility(View.GONE);
        }
        // Glide loads the entry's drawable into the card's type image.
        Glide.with(mContext).load(manHairData.get(position).drawable).into(holder.item_iv_hair_type);
        // The click is attached to the cl_bg layout rather than the whole item view, and it
        // captures the bind-time position.
        holder.cl_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return manHairData.size();
    }



    class MainViewHolder extends RecyclerView.ViewHolder {
        public TextView item_tv_hair_name;
        public ImageView item_iv_hair_type;
        public ImageView item_iv_huo_image;
        public ConstraintLayout cl_bg;
        public MainViewHolder(View itemView) {
            super(itemView);
            item_iv_hair_type = itemView.findViewById(R.id.item_iv_hair_type);
            item_tv_hair_name = itemView.findViewById(R.id.item_tv_hair_name);
            item_iv_huo_image = itemView.findViewById(R.id.huo_image);
            cl_bg = itemView.findViewById(R.id.cl_bg);
        }
    }

    /**
     * Receives only the tapped position; the caller looks up the entry in its own list.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
