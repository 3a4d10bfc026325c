/*
 * Binds OrderInfoBean orders to RecyclerView cards showing title, status name, creation time, task
 * date range, pest text, offered amount prefixed with ￥, crop name and crop image. setData
 * replaces the list and redraws all items. Each holder remembers the position it was last bound
 * to. A click on its card layout passes that position to an optional OnItemClickListener, which
 * leaves navigation to the caller.
 */
package com.jd.ordersmanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.baseframe.base.bean.OrderInfoBean;
import com.jd.ordersmanager.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import mw.utils.TimeUtils;

public class FarmerOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Starts empty so getItemCount returns 0 before setData runs. setData must not pass null,
     * since getItemCount calls size directly.
     */
    private List<OrderInfoBean> rows = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;
    private ViewHolder viewHolder;
    /**
     * Optional. While it is null, card clicks are silently ignored.
     */
    private OnItemClickListener onItemClickListener;

    public FarmerOrderListAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<OrderInfoBean> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the position stored on the clicked holder at its most recent bind.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_farmer_order_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder vh = (ViewHolder) holder;
        // Stored so the holder's click handler reports the row this view currently shows. A
        // recycled holder gets it overwritten on each bind.
        vh.position = position;

        vh.mFarmerDemendTitleTv.setText(rows.get(position).getDemandTitle());
        vh.mFarmerOrderPayStatusTv.setText(rows.get(position).getOrderStatusName());
        vh.mFarmerOrderCreateTimeTv.setText(TimeUtils.stampToDate(rows.get(position).getCreateTime()));
        vh.mFarmerOrderWorkTimeTv.setText(TimeUtils.stampToDate(rows.get(position).getTaskStartDate()) + "至" + TimeUtils.stampToDate(rows.get(position).getTaskEndDate()));
        vh.mFarmerOrderFarmNameTv.setText(rows.get(position).getPestAndLevel());
        // offerMoney is appended as-is after ￥, so a value of 25 displays as ￥25.
        vh.mFarmerOrderPayNumTv.setText("￥" + rows.get(position).getOfferMoney());
        vh.mPlaintName.setText(rows.get(position).getCropTypeName());
        // A null or empty crop picture URL falls back to ic_crop, which also replaces an image
        // left on a recycled holder.
        if (!TextUtils.isEmpty(rows.get(position).getCropPic())) {
            Picasso.with(context)
                    .load(rows.get(position).getCropPic())
                    .into(vh.mPlaintImg);
        } else {
            vh.mPlaintImg.setImageResource(R.drawable.ic_crop);
        }
        // The success icon is shown only for order status 140 or 200. Any other status hides it
        // with GONE, which resets a recycled holder that had shown it.
        if (rows.get(position).getOrderStatus() == 140 || rows.get(position).getOrderStatus() == 200) {
            vh.mFarmerOrderPayStatusSuccessIv.setVisibility(View.VISIBLE);
        } else {
            vh.mFarmerOrderPayStatusSuccessIv.setVisibility(View.GONE);
        }
    }


    /**
     * The holder is its own click listener and registers only on the farm_order_list_rl layout, so
     * taps elsewhere on the item do not reach onClick.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView mFarmerDemendTitleTv;
        public TextView mFarmerOrderPayStatusTv;
        public TextView mFarmerOrderCreateTimeTv;
        public TextView mFarmerOrderWorkTimeTv;
        public TextView mFarmerOrderFarmNameTv;
        public ImageView mFarmerOrderPayStatusSuccessIv;
        public TextView mFarmerOrderPayNumTv;
        public RelativeLayout mFarmerOrderPayNumRl;
        public RelativeLayout mFarmerOrderRl;
        private ImageView mPlaintImg;
        private TextView mPlaintName;
        public int position;


        public ViewHolder(View itemView) {
            super(itemView);
            mFarmerDemendTitleTv = (TextView) itemView.findViewById(R.id.farmer_demend_title_tv);
            mFarmerOrderPayStatusTv = (TextView) itemView.findViewById(R.id.farmer_order_pay_status_tv);
            mFarmerOrderCreateTimeTv = (TextView) itemView.findViewById(R.id.farmer_order_create_time_tv);
            mFarmerOrderWorkTimeTv = (TextView) itemView.findViewById(R.id.farmer_order_work_time_tv);
            mFarmerOrderFarmNameTv = (TextView) itemView.findViewById(R.id.farmer_order_farm_name_tv);
            mFarmerOrderPayStatusSuccessIv = (ImageView) itemView.findViewById(R.id.farmer_order_pay_status_success_iv);
            mFarmerOrderPayNumTv = (TextView) itemView.findViewById(R.id.farmer_order_pay_num_tv);
            mFarmerOrderPayNumRl = (RelativeLayout) itemView.findViewById(R.id.farmer_order_pay_num_rl);
            mFarmerOrderRl = (RelativeLayout) itemView.findViewById(R.id.farm_order_list_rl);
            mPlaintImg = (ImageView) itemView.findViewById(R.id.farmer_order_plaint_type_name_iv);
            mPlaintName = (TextView) itemView.findViewById(R.id.farmer_order_plaint_type_name_tv);
            // Registered once per holder rather than on every bind. The position field then
            // identifies the current row.
            mFarmerOrderRl.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        }
    }

    @Override
    public long getItemId(int i) {
        // Returns the position as the id, so ids follow positions, not orders, when the list
        // changes.
        return i;
    }
}
