/*
 * Shows a list of photo entries as thumbnails and reports taps to an optional listener by row
 * position. An entry whose photoId is -1 shows the drawable the image view had when it was
 * inflated. Any other entry loads its image from a local file path. Each bind writes the position
 * into the holder so the click handler reports the row the holder currently shows.
 */
package com.jd.pcenter.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import base.imageloader.open.DJImageLoader;

import com.jd.pcenter.R;
import com.jd.pcenter.switchmodel.PhotoInfo;

import java.util.List;

public class GroundAptitudeAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference and never null-checked, so getItemCount needs a non-null list.
     */
    private List<PhotoInfo> photoLists;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public GroundAptitudeAdapter(List<PhotoInfo> lists) {
        photoLists = lists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ground_aptitude_pic_item, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        photoItemViewOrder holder = new photoItemViewOrder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        photoItemViewOrder viewOrder = (photoItemViewOrder) holder;
        // Holders are reused across rows, so the position must be rewritten on every bind for
        // onClick to report the right row.
        viewOrder.position = position;
        PhotoInfo photoInfo = photoLists.get(position);
        if(photoInfo.getPhotoId() !=-1)
            DJImageLoader.getInstance().displayImage("file://"+photoInfo.getPhotoPath(), viewOrder.imgPicIV);
        else
            viewOrder.imgPicIV.setImageDrawable(viewOrder.placeholderDrawable);
    }

    @Override
    public int getItemCount() {
        return photoLists.size();
    }

    class photoItemViewOrder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public View rootView;
        public ImageView imgPicIV;
        public int position;
        private Drawable placeholderDrawable;

        public photoItemViewOrder(View view) {
            super(view);
            rootView = view.findViewById(R.id.rootView);
            imgPicIV = (ImageView) view.findViewById(R.id.ground_aptitude_pic_iv);
            // Read before any image is loaded, so it is the drawable set in the layout, kept for
            // reuse on later no-photo binds.
            placeholderDrawable = imgPicIV.getDrawable();
            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Without a listener the tap is ignored.
            if(onItemClickListener != null)
                onItemClickListener.onItemClick(position);
        }
    }
}
