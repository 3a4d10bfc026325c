/*
 * RecyclerView adapter that shows PhotoInfo entries as thumbnails and reports taps by position.
 * Each holder stores its position in onBindViewHolder, and a click on its root view passes that
 * position to the listener set through setOnItemClickListener, if there is one.
 */
package com.jd.demanddetail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import base.imageloader.open.DJImageLoader;

import com.jd.demanddetail.R;
import com.jd.farmdemand.switchmodel.PhotoInfo;

import java.util.List;

public class CompleteTaskPicsAdapter extends RecyclerView.Adapter {

    private List<PhotoInfo> photoLists;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CompleteTaskPicsAdapter(List<PhotoInfo> photoLists) {
        this.photoLists = photoLists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout's root params are not applied and WRAP_CONTENT
        // params are set explicitly.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.complete_task_pic_item, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return new photoItemViewOrder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final photoItemViewOrder itemxViewOrder = (photoItemViewOrder) holder;
        // Refreshed on every bind because holders are reused, so clicks report the row currently
        // shown.
        itemxViewOrder.position = position;

        PhotoInfo photoInfo = photoLists.get(position);
        if (photoInfo.getPhotoId() != -1) {
            DJImageLoader.getInstance().displayImage("file://" + photoInfo.getPhotoPath(), itemxViewOrder.imgPicIV);
        } else {
            itemxViewOrder.imgPicIV.setImageResource(R.mipmap.pic_add);
        }
    }

    @Override
    public int getItemCount() {
        return photoLists.size();
    }

    class photoItemViewOrder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View rootView;
        public ImageView imgPicIV;
        public int position;

        public photoItemViewOrder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            imgPicIV = (ImageView) itemView.findViewById(R.id.ground_aptitude_pic_iv);

            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks before a listener is set are ignored.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        }
    }
}
