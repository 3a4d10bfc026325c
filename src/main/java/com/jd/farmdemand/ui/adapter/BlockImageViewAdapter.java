/*
 * Shows block images from an array of URLs, loading each with Picasso, and opens ShowBigPic with
 * the URL of the tapped image. The array is kept as given and its length is the item count. Each
 * bind replaces the holder's click listener, so a tap always opens the URL of the row the holder
 * currently shows.
 */
package com.jd.farmdemand.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jd.farmdemand.R;
import com.jd.farmdemand.ui.ShowBigPic;
import com.squareup.picasso.Picasso;

public class BlockImageViewAdapter extends RecyclerView.Adapter{


    private Context context;

    public BlockImageViewAdapter(Context context, String [] photoListsUrl) {
        this.context = context;
        this.photoListsUrl = photoListsUrl;
    }

    private String [] photoListsUrl;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated without a parent, so the root's layout params are lost and are set
        // to wrap-content on the next line.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_block_image_layout, null);
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        photoItemViewOrder holder = new photoItemViewOrder(item);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        photoItemViewOrder  itemView = (photoItemViewOrder) holder;
        final String url = photoListsUrl[position];
        // white_bg shows while the image loads and ic_farme_block_bg if loading fails, so a bad
        // URL still leaves a visible tile.
        Picasso.with(context).load(url).placeholder(R.drawable.white_bg).error(R.drawable.ic_farme_block_bg).into(itemView.imgPicIV);

        // A new listener is attached on every bind and captures the final url of this position, so
        // a recycled holder never opens the image of the row it showed before.
        itemView.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context , ShowBigPic.class);
                Bundle bundle = new Bundle();
                // The URL goes to ShowBigPic as a Bundle string extra under the key photoUrl.
                bundle.putString("photoUrl" , url);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return photoListsUrl.length;
    }

    class photoItemViewOrder extends RecyclerView.ViewHolder{


        public ImageView imgPicIV;
        private LinearLayout rootView;

        public photoItemViewOrder(View itemView) {
            super(itemView);
            imgPicIV = (ImageView) itemView.findViewById(R.id.item_block_imageview);
            rootView = (LinearLayout) itemView.findViewById(R.id.rootView);
        }
    }
}
