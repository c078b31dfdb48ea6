/*
 * Same single-selection gallery strip as GalleryAdapter, but built on the gallerty_item_layout
 * item and the round_shape_normal and round_shape_selected drawables. It reports taps through
 * onItemClick_v2. The selected index is private and set only by the constructor and by taps on
 * unlocked items. preSelectView is kept in step by both taps and binding, and taps are ignored
 * while isScanning is true.
 */
package com.eltavik.changehaircut.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltavik.changehaircut.R;
import com.eltavik.changehaircut.enums.OpreationType;
import com.eltavik.changehaircut.models.HairstyleProperty;

import java.util.List;

public class GalleryAdapter_v2 extends RecyclerView.Adapter<GalleryAdapter_v2.ViewHolder> {
    private LayoutInflater mInflater;
    private List<HairstyleProperty> hairstylePropertyList;
    /**
     * Changed only by taps in this adapter; nothing here triggers a redraw when it changes.
     */
    private int currentSelectPosition;
    private OpreationType opreationType;
    private Context context;
    private View preSelectView;

    /**
     * While true, taps on items are ignored entirely, including the callback.
     */
    private boolean isScanning ;

    public boolean isScanning() {
        return isScanning;
    }

    public void setScanning(boolean scanning) {
        isScanning = scanning;
    }

    public interface OnItemClickLitener {
        void onItemClick_v2(View view, int position, OpreationType opreationType);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * The starting index comes from the caller and is not checked against the list size.
     */
    public GalleryAdapter_v2(Context context, List<HairstyleProperty> hairstylePropertyList, int currentSelectPosition, OpreationType opreationType) {
        mInflater = LayoutInflater.from(context);
        this.hairstylePropertyList = hairstylePropertyList;
        this.currentSelectPosition = currentSelectPosition;
        this.opreationType = opreationType;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return hairstylePropertyList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(
                R.layout.gallerty_item_layout, viewGroup, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        // The listener reads the layout position at tap time, so a recycled holder still reports
        // its current index.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isScanning) {

                    int pos = viewHolder.getLayoutPosition();
                    // Tapping the item that is already selected does nothing, and the callback
                    // does not fire.
                    if(pos != currentSelectPosition){
                        HairstyleProperty hairstyleProperty = hairstylePropertyList.get(pos);
                        // A locked item keeps its normal shape and leaves the index unchanged, but
                        // the callback below still fires.
                        if(!hairstyleProperty.isLocked()){
                            if(preSelectView != null){
                                preSelectView.setBackgroundResource(R.drawable.round_shape_normal);
                            }
                            currentSelectPosition = pos;
                            // v is the tapped row itself, so the content layout is found inside
                            // that row.
                            View contentView = v.findViewById(R.id.content_layout);
                            contentView.setBackgroundResource(R.drawable.round_shape_selected);
                            preSelectView = contentView;
                        }
                        // The listener receives the tapped row, its position and this adapter's
                        // operation type.
                        mOnItemClickLitener.onItemClick_v2(v, pos, opreationType);
                    }
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Binding the selected position makes its view the new preSelectView, so the next tap
        // resets the view actually on screen.
        if(position == currentSelectPosition){
            viewHolder.contentLayout.setBackgroundResource(R.drawable.round_shape_selected);
            preSelectView = viewHolder.contentLayout;
        }else{
            viewHolder.contentLayout.setBackgroundResource(R.drawable.round_shape_normal);
        }
        HairstyleProperty hairstyleProperty = hairstylePropertyList.get(position);
        // Glide loads the item's image by its id into the content image view.
        Glide.with(context).load(hairstyleProperty.getImageId()).into(viewHolder.contentImageView);

        if(hairstyleProperty.isLocked()){
            viewHolder.lockImageView.setVisibility(View.VISIBLE);
        }else{
            if(hairstyleProperty.isClicked()){
                viewHolder.lockImageView.setVisibility(View.INVISIBLE);
            }else{
                viewHolder.lockImageView.setVisibility(View.VISIBLE);
            }

            viewHolder.lockImageView.setVisibility(View.INVISIBLE);
        }
        // The status message is set on every bind, so a recycled row never keeps another item's
        // text.
        viewHolder.statuMessageView.setText(hairstyleProperty.getStatuMessage());
        Log.e("ContentValues", "onBindViewHolder: StatuMessage" + hairstyleProperty.getStatuMessage());
    }

    /**
     * Looks up an item's child views once per inflated layout, so binding does not search the view
     * tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView lockImageView;
        TextView daysRemainingView;
        FrameLayout contentLayout;
        ImageView contentImageView;
        TextView statuMessageView;

        public ViewHolder(View view) {
            super(view);
            daysRemainingView = (TextView) view.findViewById(R.id.days_remaining);
            contentLayout = (FrameLayout) view.findViewById(R.id.content_layout);
            contentImageView = (ImageView) view.findViewById(R.id.image_content);
            statuMessageView = (TextView) view.findViewById(R.id.status_message);
            lockImageView = (ImageView) view.findViewById(R.id.lock_image);
        }
    }
}
