/*
 * Binds a list of farmer demand rows to RecyclerView cards, filling each card's title, creation
 * time, pest text, task date range, status name, crop name and crop image. setData swaps the whole
 * list and redraws every item. Tapping a card builds a JSON payload with a type of 0 and that
 * row's demand code, and passes it to OpenRouter.toActivity under the route name
 * "userDemandOrOrderDetail".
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

import com.jd.baseframe.base.bean.FarmDemendListResultInfo;
import com.jd.drone.share.open.OpenRouter;
import com.jd.ordersmanager.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import mw.utils.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FarmerDemandListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor and setData assign the caller's list reference here. Later changes to that
     * list show up on the next redraw.
     */
    private List<FarmDemendListResultInfo.RowsFarmPostDemandResultBean> rows = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;
    private ViewHolder viewHolder;

    /**
     * The list passed here must be non-null, because getItemCount calls size on it without a
     * check.
     */
    public FarmerDemandListAdapter(Context context, List<FarmDemendListResultInfo.RowsFarmPostDemandResultBean> rows) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.rows = rows;
    }

    /**
     * Replaces the list and calls notifyDataSetChanged, so every visible item is rebound. No
     * per-item diffing or change animation takes place.
     */
    public void setData(List<FarmDemendListResultInfo.RowsFarmPostDemandResultBean> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder tempHolder = (ViewHolder) holder;
        tempHolder.farmerDemandTitleTv.setText(rows.get(position).getDemandTitle());
        // Timestamps go through TimeUtils.stampToDate. The task range below is the start date and
        // end date joined by the character 至.
        tempHolder.farmerOrderCreateTimeTv.setText(TimeUtils.stampToDate(rows.get(position).getCreateTime()));
        tempHolder.farmerOrderFarmNameTv.setText(rows.get(position).getPestAndLevel());
        tempHolder.farmerOrderWorkTimeTv.setText(TimeUtils.stampToDate(rows.get(position).getTaskStartDate()) + "至" + TimeUtils.stampToDate(rows.get(position).getTaskEndDate()));
        tempHolder.farmerOrderPayStatusTv.setText(rows.get(position).getDemandStatusName());
        tempHolder.farmerPlaintNameTv.setText(rows.get(position).getCropTypeName());
        // A null or empty crop picture URL falls back to the bundled ic_crop drawable. Setting it
        // explicitly also replaces any image a recycled holder still shows.
        if (!TextUtils.isEmpty(rows.get(position).getCropPic())) {
            Picasso.with(context)
                    .load(rows.get(position).getCropPic())
                    .into(tempHolder.farmerPlaintNameIv);
        } else {
            tempHolder.farmerPlaintNameIv.setImageResource(R.drawable.ic_crop);
        }
        // A new listener is attached on every bind. It reads the row at the position captured when
        // the card was bound.
        tempHolder.farmerDemandRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject jsonObject = new JSONObject();
                // If putOpt throws, the error is only printed and navigation still goes ahead with
                // whatever fields were already set.
                try {
                    jsonObject.putOpt("type", 0);
                    jsonObject.putOpt("code", rows.get(position).getDemandCode());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OpenRouter.toActivity(context, "userDemandOrOrderDetail", jsonObject);
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates item_farmer_order without attaching it, so RecyclerView can add the view
        // itself. viewType is ignored, so all items share one layout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_farmer_order, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Caches the card's child views, looked up once per inflated item, so binding avoids repeated
     * findViewById calls.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {

        private TextView farmerDemandTitleTv;
        private TextView farmerOrderPayStatusTv;
        private TextView farmerOrderCreateTimeTv;
        private TextView farmerOrderWorkTimeTv;
        private TextView farmerOrderFarmNameTv;
        private ImageView farmerOrderPayStatusSuccessIv;
        private RelativeLayout farmerDemandRl;
        private ImageView farmerPlaintNameIv;
        private TextView farmerPlaintNameTv;


        public ViewHolder(View itemView) {
            super(itemView);
            farmerDemandRl = (RelativeLayout) itemView.findViewById(R.id.farmer_demand_rl);
            farmerDemandTitleTv = (TextView) itemView.findViewById(R.id.farmer_demend_title_tv);
            farmerOrderCreateTimeTv = (TextView) itemView.findViewById(R.id.farmer_order_create_time_tv);
            farmerOrderWorkTimeTv = (TextView) itemView.findViewById(R.id.farmer_order_work_time_tv);
            farmerOrderFarmNameTv = (TextView) itemView.findViewById(R.id.farmer_order_farm_name_tv);
            farmerOrderPayStatusSuccessIv = (ImageView) itemView.findViewById(R.id.farmer_order_pay_status_success_iv);
            farmerOrderPayStatusTv = (TextView) itemView.findViewById(R.id.farmer_order_pay_status_tv);
            farmerPlaintNameIv = (ImageView) itemView.findViewById(R.id.farmer_demend_pliant_type_iv);
            farmerPlaintNameTv = (TextView) itemView.findViewById(R.id.farmer_demend_pliant_type_tv);

        }
    }

    @Override
    public long getItemId(int i) {
        // Uses the adapter position as the item id, so ids shift to other rows when items are
        // inserted or removed.
        return i;
    }
}
