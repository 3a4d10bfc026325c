/*
 * Shows a single-choice list of plant type names, with a check mark on the selected row. setData
 * feeds the list, and taps are reported by position through OnItemClickListener. The selected
 * index lives in a static field, so every instance of this adapter shares it and it outlives any
 * one instance. A new adapter therefore starts with the index last set, not necessarily 0. Taps do
 * not change the selection; it moves only through selectPostion, which does not redraw rows by
 * itself.
 */
package com.jd.farmdemand.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.baseframe.base.bean.BasePlaintListInfo;
import com.jd.farmdemand.R;

import java.util.ArrayList;
import java.util.List;

public class itemSelectPlaintAdapter extends RecyclerView.Adapter {

    private  Context context;
    /**
     * Static, so there is one value for the whole class; it is 0 when the class is first loaded.
     */
    private static int selectPosition=0;

    @Override
    public int getItemCount() {
        return selectModelList.size();
    }

    /**
     * Empty until setData is called, so getItemCount returns 0 and no rows show.
     */
    private List<BasePlaintListInfo.PlaintInfo> selectModelList  = new ArrayList<>();
    private OnItemClickListener onItemClickListener;




    /**
     * Keeps the caller's list reference rather than a copy and rebinds every row.
     */
    public void setData(List<BasePlaintListInfo.PlaintInfo>selectModelList ){
        this.selectModelList=selectModelList;
        notifyDataSetChanged();

    }



    /**
     * Writes the class-wide index, which affects every instance; visible rows only show the new
     * mark after the adapter is notified.
     */
    public void selectPostion( int selectPosition){
        itemSelectPlaintAdapter.selectPosition=selectPosition;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public itemSelectPlaintAdapter(Context context ) {
        this.context = context;

    }

    private ImageView mItemIsSelectIv;
    private TextView mItemSelectInfoTv;
    private RelativeLayout mItemSelectInfoRl;

    private TextView mFarmDemandPlaintTypeNameTv;
    private ImageView mFarmDemandPlaintTypePhotoIv;
    private LinearLayout mFarmDemandPlaintTypeSelectTypeLl;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so full-width, wrap-content params are set on the root.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plaint_type_layout, null);
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        SelectItemView holder = new SelectItemView(item);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectItemView itemHolder = (SelectItemView) holder;
        BasePlaintListInfo.PlaintInfo  plaintInfo = selectModelList.get(position);
        itemHolder.position = position;
        itemHolder.selectTitletv.setText(plaintInfo.getPlantName());
        // With selectPosition 2, only the row at position 2 shows ic_right_sign and the others are
        // set INVISIBLE. Both branches are needed because holders are reused across positions.
        if(selectPosition==position){
            itemHolder.isSelectFlag.setVisibility(View.VISIBLE);
            itemHolder.isSelectFlag.setImageResource(R.drawable.ic_right_sign);
        }else{
            itemHolder.isSelectFlag.setVisibility(View.INVISIBLE);
        }
    }


    class SelectItemView extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout rootView;
        private  ImageView isSelectFlag;
        private  TextView selectTitletv;
        public int position;


        public SelectItemView(View rootView) {
            super(rootView);
            this.rootView = (LinearLayout) rootView.findViewById(R.id.farm_demand_plaint_type_select_type_ll);
            isSelectFlag = (ImageView) rootView.findViewById(R.id.farm_demand_plaint_isSlelct_iv);
            selectTitletv= (TextView) rootView.findViewById(R.id.farm_demand_plaint_type_name_tv);
            // Taps on this inner layout report the position saved at the last bind.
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
