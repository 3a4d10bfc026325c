/*
 * Renders settings rows, each with a name and an optional text tag, and reports taps by row
 * position to an optional listener. onBindViewHolder sets the tag's text and visibility from the
 * model and stores the position in the holder, where onClick reads it.
 */
package com.jd.pcenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.pcenter.R;
import com.jd.pcenter.model.SettingOperationModel;

import java.util.List;

public class SettingOperationAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference and never null-checked, so getItemCount needs a non-null list.
     */
    private List<SettingOperationModel> operationLists;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public SettingOperationAdapter(List<SettingOperationModel> lists) {
        operationLists = lists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_operation_item, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        OperationItemViewOrder holder = new OperationItemViewOrder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OperationItemViewOrder viewOrder = (OperationItemViewOrder) holder;
        // Rewritten on each bind because holders are reused, and onClick reports this value.
        viewOrder.position = position;
        SettingOperationModel model = operationLists.get(position);
        //判断是否显示状态标签.
        if (model.isShowOperationTag()) {
            viewOrder.operationTag.setVisibility(View.VISIBLE);
            // The tag text is set only when the tag is shown. A hidden tag keeps its old text but
            // cannot be seen.
            viewOrder.operationTag.setText(model.getOperationTag());
        } else {
            // INVISIBLE keeps the tag's space, so row layout stays the same whether or not the tag
            // is shown.
            viewOrder.operationTag.setVisibility(View.INVISIBLE);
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
        public TextView operationTag;
        public TextView operationItemName;

        public OperationItemViewOrder(View view) {
            super(view);
            // Clicks attach to this inner layout, found by id, rather than to the item view passed
            // in.
            rootView = view.findViewById(R.id.setting_operation_item_main_rlv);
            operationTag = (TextView) view.findViewById(R.id.setting_operation_item_state_tv);
            operationItemName = (TextView) view.findViewById(R.id.setting_operation_item_name_tv);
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
