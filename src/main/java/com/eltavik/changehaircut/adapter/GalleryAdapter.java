/*
 * Binds a list of HairstyleProperty items into a RecyclerView strip and tracks a single selected
 * index. The selected item's content layout gets the selected shape and every other item gets the
 * normal shape. preSelectView remembers the last highlighted view so a tap can reset it without a
 * full rebind, and binding the selected position updates it too. Taps are ignored while isScanning
 * is true. selectNext and selectPre move the index by one, clamp it, and show a toast at either
 * end. The adapter keeps a reference to the caller's list, whose size is the item count.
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
import com.eltavik.changehaircut.util.ToastUtil;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<HairstyleProperty> hairstylePropertyList;
    /**
     * Public and changed directly by selectNext, selectPre and taps; none of these trigger a
     * redraw, so callers must notify the adapter for the highlight to follow.
     */
    public int currentSelectPosition;
    private OpreationType opreationType;
    private Context context;
    private View preSelectView;

    /**
     * With 5 items at index 4, the increment gives 5, which equals the size, so the index steps
     * back to 4 and the no-more-data toast appears.
     */
    public void selectNext() {
        currentSelectPosition++;
        if (currentSelectPosition == hairstylePropertyList.size()) {
            currentSelectPosition--;
            ToastUtil.showShort(context,"暂无更多数据喔～～");
        }
    }

    /**
     * While true, taps on items are ignored entirely, including the callback.
     */
    private boolean isScanning ;

    /**
     * From index 0 the decrement gives -1, which is clamped back to 0, and the first-item toast
     * appears.
     */
    public void selectPre() {
        currentSelectPosition--;
        if (currentSelectPosition <= -1) {
            currentSelectPosition = 0;
            ToastUtil.showShort(context,"已经是第一张啦～～");
        }
    }

    public List<HairstyleProperty> getHairstylePropertyList() {
        return hairstylePropertyList;
    }

    public boolean isScanning() {
        return isScanning;
    }

    public void setScanning(boolean scanning) {
        isScanning = scanning;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position, OpreationType opreationType);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * The starting index comes from the caller and is not checked against the list size.
     */
    public GalleryAdapter(Context context, List<HairstyleProperty> hairstylePropertyList, int currentSelectPosition, OpreationType opreationType) {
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
                R.layout.gallerty_item_layout_v2, viewGroup, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        // One listener is set per holder when it is created. It reads the holder's layout position
        // at tap time, so a recycled holder still reports its current index.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isScanning) {

                    int pos = viewHolder.getLayoutPosition();
                    // Tapping the item that is already selected does nothing, and the callback
                    // does not fire.
                    if(pos != currentSelectPosition){
                        HairstyleProperty hairstyleProperty = hairstylePropertyList.get(pos);
                        // A locked item moves neither the highlight nor the index, but the
                        // callback below still fires so the caller can react to the tap.
                        if(!hairstyleProperty.isLocked()){
                            if(preSelectView != null){
                                preSelectView.setBackgroundResource(R.drawable.round_shape_normal_v2);
                            }
                            currentSelectPosition = pos;
                            View contentView = viewHolder.itemView.findViewById(R.id.content_layout);
                            contentView.setBackgroundResource(R.drawable.round_shape_selected_v2);
                            preSelectView = contentView;
                        }
                        // The listener receives the row view, the tapped position and the
                        // operation type this adapter was built with.
                        mOnItemClickLitener.onItemClick(viewHolder.itemView, pos, opreationType);
                    }
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Binding the selected position also makes its view the new preSelectView, so a later tap
        // clears the view actually on screen after recycling.
        if(position == currentSelectPosition){
            viewHolder.contentLayout.setBackgroundResource(R.drawable.round_shape_selected_v2);
            preSelectView = viewHolder.contentLayout;
        }else{
            viewHolder.contentLayout.setBackgroundResource(R.drawable.round_shape_normal_v2);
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
