/*
 * Shows a single-choice list of ItemSelectModel titles, with a check mark on the row at the
 * selected index. The index is a plain int kept by the adapter and starts at 0, so the first row
 * is marked until setSelectPosition changes it. Taps are reported by position through
 * OnItemClickListener. The adapter never changes the selection on a tap, so the host decides what
 * is selected and when the list is redrawn.
 */
package com.jd.farmdemand.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.farmdemand.R;
import com.jd.farmdemand.model.ItemSelectModel;

import java.util.List;

public class ItemSelectInfoLayoutAdapter extends RecyclerView.Adapter {

    /**
     * Compared with each bound position, so a value outside 0 to size-1 marks no row.
     */
    private   int selectPostion=0;

    /**
     * Only stores the index; rows already on screen keep their old mark until the adapter is
     * notified and rebinds them.
     */
    public void setSelectPosition( int position){
        this.selectPostion=position;
    }

    @Override
    public int getItemCount() {
        return selectModelList.size();
    }

    private List<ItemSelectModel> selectModelList;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ItemSelectInfoLayoutAdapter(List<ItemSelectModel> selectModelList) {
        this.selectModelList = selectModelList;

    }

    private ImageView mItemIsSelectIv;
    private TextView mItemSelectInfoTv;
    private RelativeLayout mItemSelectInfoRl;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's params are replaced with full-width,
        // wrap-content ones.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_info_layout, null);
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        SelectItemView holder = new SelectItemView(item);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectItemView itemHolder = (SelectItemView) holder;
        ItemSelectModel itemSelectModel = selectModelList.get(position);
        itemHolder.selectTitletv.setText(itemSelectModel.getSelectItemTitle());
        itemHolder.position = position;

        // Both branches set visibility because holders are reused; otherwise a row that once
        // showed the check would keep it. INVISIBLE still reserves the mark's space in the layout.
        if(selectPostion==position){
            itemHolder.isSelectFlag.setVisibility(View.VISIBLE);
            itemHolder.isSelectFlag.setImageResource(R.drawable.ic_right_sign);
        }else{
            itemHolder.isSelectFlag.setVisibility(View.INVISIBLE);
        }
    }


    class SelectItemView extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout rootView;
        private final ImageView isSelectFlag;
        private final TextView selectTitletv;
        public int position;


        public SelectItemView(View rootView) {
            super(rootView);
            this.rootView = (LinearLayout) rootView.findViewById(R.id.item_select_info_ll);
            isSelectFlag = (ImageView) rootView.findViewById(R.id.item_is_select_iv);
            selectTitletv= (TextView) rootView.findViewById(R.id.item_select_info_tv);

            // Only this inner layout listens for taps, and the reported position is the one saved
            // at the last bind.
            this.rootView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

    }

}
