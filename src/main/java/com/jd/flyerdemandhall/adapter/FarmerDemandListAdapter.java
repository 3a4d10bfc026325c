/*
 * Binds a list of farm demand rows to RecyclerView item cards, one card per row. Each card shows
 * the task code, creation time, pest-and-level text, work window, status name, crop name and crop
 * picture. The list is handed in at construction and swapped wholesale through setData, which
 * triggers a full redraw. Tapping a card checks the network, builds a JSON payload with type 0 and
 * the row's demand code, and asks OpenRouter to open the "userDemandOrOrderDetail" screen.
 */
package com.jd.flyerdemandhall.adapter;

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
import com.jd.baseframe.base.uitls.NetUtil;
import com.jd.baseframe.base.uitls.ToastShow;
import com.jd.drone.share.open.OpenRouter;
import com.jd.flyerdemandhall.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import mw.utils.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FarmerDemandListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ViewHolder viewHolder;

    /**
     * Looks up each child view of one item_farmer_order_demad card once, so binding only sets
     * values instead of searching the view tree again.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {

        private TextView farmerDemandTitleTv, farmerOrderCreateTimeTv, farmerOrderWorkTimeTv;
        private TextView farmerOrderFarmNameTv, farmerPlaintNameTv, farmerOrderPayStatusTv;
        private ImageView farmerPlaintNameIv;
        private ImageView farmerOrderPayStatusSuccessIv;
        private RelativeLayout farmerDemandRl;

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

    private Context context;
    /**
     * Read by getItemCount and onBindViewHolder. The constructor and setData store the caller's
     * list reference, so later changes to that list show up after the next notify.
     */
    private List<FarmDemendListResultInfo.RowsFarmPostDemandResultBean> rows = new ArrayList<FarmDemendListResultInfo.RowsFarmPostDemandResultBean>();
    private LayoutInflater layoutInflater;

    public FarmerDemandListAdapter(Context context, List<FarmDemendListResultInfo.RowsFarmPostDemandResultBean> rows) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.rows = rows;
    }

    /**
     * Replaces the whole list and redraws every visible row; no per-item change events are sent.
     */
    public void setData(List<FarmDemendListResultInfo.RowsFarmPostDemandResultBean> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the adapter position, so it changes when rows are inserted or removed
        // before it.
        return position;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_farmer_order_demad, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder itemHolder = (ViewHolder) holder;
        itemHolder.farmerDemandTitleTv.setText("任务编号:" + rows.get(position).getDemandBusinessCode());
        itemHolder.farmerOrderCreateTimeTv.setText(TimeUtils.stampToDate(rows.get(position).getCreateTime()));
        itemHolder.farmerOrderFarmNameTv.setText(rows.get(position).getPestAndLevel());
        // Start and end timestamps are each formatted by TimeUtils.stampToDate and joined with the
        // character meaning "to", giving one range text.
        itemHolder.farmerOrderWorkTimeTv.setText(TimeUtils.stampToDate(rows.get(position).getTaskStartDate()) + "至" + TimeUtils.stampToDate(rows.get(position).getTaskEndDate()));
        itemHolder.farmerOrderPayStatusTv.setText(rows.get(position).getDemandStatusName());
        itemHolder.farmerPlaintNameTv.setText(rows.get(position).getCropTypeName());
        // Rows with a non-empty picture URL load it through Picasso. Rows without one get the
        // fixed ic_crop drawable, so a recycled card does not keep showing the picture of the row
        // it bound before.
        if (!TextUtils.isEmpty(rows.get(position).getCropPic())) {
            Picasso.with(context).load(rows.get(position).getCropPic()).into(itemHolder.farmerPlaintNameIv);
        } else {
            itemHolder.farmerPlaintNameIv.setImageResource(R.drawable.ic_crop);
        }

        // The listener captures the position passed to this bind call and reads rows at click
        // time, so the tap opens the demand at that index in the current list.
        itemHolder.farmerDemandRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network the tap only shows a toast and never routes.
                if (!NetUtil.isNetworkAvailable()) {
                    ToastShow.getInstance(context).toastShow("网络繁忙，请检查网络!");
                    return;
                }
                // If putOpt throws, the stack trace is printed and the router is still called with
                // whatever keys were put before the failure.
                JSONObject obj = new JSONObject();
                try {
                    obj.putOpt("type", 0);
                    obj.putOpt("code", rows.get(position).getDemandCode());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OpenRouter.toActivity(context, "userDemandOrOrderDetail", obj);
            }
        });
    }

}
