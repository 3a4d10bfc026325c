/*
 * Renders menu rows from model objects, each with an optional icon, an optional tag image, an
 * optional spacer, a status text and a name. A tap is reported to an optional listener as the row
 * position. onBindViewHolder reads the model's flags to choose each child's visibility, and it
 * stores the position in the holder, where onClick reads it.
 */
package com.jd.pcenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.pcenter.R;
import com.jd.pcenter.model.PcenterOperationModel;

import java.util.List;

public class PcenterOperationAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference and never null-checked, so getItemCount needs a non-null list.
     */
    private List<PcenterOperationModel> operationLists;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public PcenterOperationAdapter(List<PcenterOperationModel> lists) {
        operationLists = lists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pcenter_operation_item, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        OperationItemViewOrder holder = new OperationItemViewOrder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OperationItemViewOrder viewOrder = (OperationItemViewOrder) holder;
        // Rewritten on each bind because holders are reused, and onClick reports this value.
        viewOrder.position = position;
        PcenterOperationModel model = operationLists.get(position);
        //设置图片和标志.
        if (model.isShowOperationImg()) {
            viewOrder.operationItemPic.setVisibility(View.VISIBLE);
            viewOrder.operationItemPic.setImageResource(model.getOperationImgID());
        } else {
            // INVISIBLE still takes up its space, so rows with and without an icon keep the name
            // in the same place.
            viewOrder.operationItemPic.setVisibility(View.INVISIBLE);
        }

        if (model.isShowOperationTag()) {
            viewOrder.operationTag.setVisibility(View.VISIBLE);

        } else {
            viewOrder.operationTag.setVisibility(View.INVISIBLE);
        }

        //是否显示间隔部分
        if (model.isShowSpaceView()) {
            viewOrder.spaceView.setVisibility(View.VISIBLE);
        } else {
            // GONE takes up no space, so a row without the spacer is shorter, unlike the icon and
            // tag, which keep their space.
            viewOrder.spaceView.setVisibility(View.GONE);
        }

        //状态进行初始化.
        if (!TextUtils.isEmpty(model.getStatus())) {
            viewOrder.operationItemStatus.setText(model.getStatus());
        }
        //名字进行初始化.
        viewOrder.operationItemName.setText(model.getOperationName());

    }

    @Override
    public int getItemCount() {
        return operationLists.size();
    }

    class OperationItemViewOrder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public int position;
        public View rootView;
        public ImageView operationItemPic;
        /**
         * An image whose visibility alone is toggled from the model's tag flag; its picture is
         * never changed in code.
         */
        public ImageView operationTag;
        public TextView operationItemName;
        public TextView operationItemStatus;
        public View spaceView;

        public OperationItemViewOrder(View view) {
            super(view);
            // The click listener sits on this inner layout, found by id, rather than on the item
            // view passed in.
            rootView = view.findViewById(R.id.pcenter_operation_item_main_rlv);
            operationItemPic = (ImageView) view.findViewById(R.id.pcenter_operation_item_pic_iv);
            operationTag = (ImageView) view.findViewById(R.id.pcenter_operation_item_jiantou_iv);
            operationItemName = (TextView) view.findViewById(R.id.pcenter_operation_item_name_tv);
            operationItemStatus = (TextView) view.findViewById(R.id.pcenter_operation_item_status_tv);
            spaceView = view.findViewById(R.id.pcenter_operation_space_bg);
            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Without a listener the tap is ignored.
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(position);
        }
    }
}
