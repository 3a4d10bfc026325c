/*
 * Feeds a RecyclerView with photo thumbnails, where each PhotoInfo shows either a local image file
 * or, when its photo id is -1, an add icon. The adapter reads the list passed to its constructor
 * directly, so rows reflect that list whenever the adapter rebinds. Each holder remembers the
 * position it was last bound to. When its root view is tapped, it reports that position to the
 * registered OnItemClickListener.
 */
package com.jd.farmdemand.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import base.imageloader.open.DJImageLoader;

import com.jd.farmdemand.R;
import com.jd.farmdemand.switchmodel.PhotoInfo;

import java.util.List;

/**
 * 描述         新增地块照片
 */
public class BlockCreatePicsAdapter extends RecyclerView.Adapter {

    private  OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public BlockCreatePicsAdapter(List<PhotoInfo> photoLists) {
        this.photoLists = photoLists;
    }

    private List<PhotoInfo> photoLists;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated without a parent, so the layout root's own layout params are
        // dropped; wrap-content params are therefore set explicitly on the next line.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.block_create_pic_item, null);
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        photoItemViewOrder holder = new photoItemViewOrder(item);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        photoItemViewOrder  itemView = (photoItemViewOrder) holder;
        // Stored so the click handler reports the index this holder shows now, since holders are
        // reused for other rows.
        itemView.position = position;
        PhotoInfo picsInfo = photoLists.get(position);
        if (picsInfo.getPhotoId() != -1) {
            DJImageLoader.getInstance().displayImage("file://" + picsInfo.getPhotoPath(), itemView.imgPicIV);
        }else {
            itemView.imgPicIV.setImageResource(R.mipmap.ic_add);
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
            imgPicIV  = (ImageView) itemView.findViewById(R.id.ground_aptitude_pic_iv);
            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are dropped when no listener has been set.
            if(onItemClickListener!=null ) {
                onItemClickListener.onItemClick(position);
            }
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
