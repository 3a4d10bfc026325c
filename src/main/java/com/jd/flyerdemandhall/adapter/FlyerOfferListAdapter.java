/*
 * Binds FlyerOfferInfo entries to the same item_flyer_demand_layout card used by the demand hall,
 * here showing an offer. The offer's status name goes in the status label and its money, prefixed
 * with the yuan sign, in the pay field. These sit next to the demand's task code, remaining days,
 * area, work window, address and crop. The list arrives through setData, which replaces it and
 * redraws all rows. Tapping a card checks the network and routes to "flyerDemandOrOrderDetail"
 * with type 2 and the offer code.
 */
package com.jd.flyerdemandhall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.baseframe.base.bean.FlyerOfferInfo;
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

public class FlyerOfferListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ViewHolder viewHolder;

    /**
     * Caches the card's child views once per inflated item. Field names follow the shared layout,
     * so the pay-number text here carries the offer amount.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mFlyerDemandNumberTv, mFlyerDemandStatusTv, mFlyerDemandFarmNumberTv;
        public ImageView mFlyerDemandFarmTypePhotoIv;
        public TextView mFlyerDemandWorkTimeTv, mFlyerDemandFarmAddressTv, mFlyerDemandSuplusDaysTv,
                mFlyerDemandPayNumberTv, mFlyerDemandFarmTypeNameIv;
        public LinearLayout mFlyerOrderLayoutLl;
        public RelativeLayout mFlyerDemandPayNumberRl;
        public View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            mFlyerDemandNumberTv = (TextView) itemView.findViewById(R.id.flyer_demand_number_tv);

            mFlyerDemandStatusTv = (TextView) itemView.findViewById(R.id.flyer_demand_status_tv);

            mFlyerDemandFarmTypePhotoIv = (ImageView) itemView.findViewById(R.id.flyer_demand_farm_type_photo_iv);

            mFlyerDemandFarmNumberTv = (TextView) itemView.findViewById(R.id.flyer_demand_farm_number_tv);

            mFlyerDemandWorkTimeTv = (TextView) itemView.findViewById(R.id.flyer_demand_work_time_tv);


            mFlyerDemandFarmAddressTv = (TextView) itemView.findViewById(R.id.flyer_demand_farm_address_tv);

            mFlyerDemandSuplusDaysTv = (TextView) itemView.findViewById(R.id.flyer_demand_suplus_days_tv);

            mFlyerDemandPayNumberTv = (TextView) itemView.findViewById(R.id.flyer_demand_pay_number_tv);

            mFlyerDemandPayNumberRl = (RelativeLayout) itemView.findViewById(R.id.flyer_demand_pay_number_rl);

            mFlyerDemandFarmTypeNameIv = (TextView) itemView.findViewById(R.id.flyer_demand_farm_type_name_iv);

            mFlyerOrderLayoutLl = (LinearLayout) itemView.findViewById(R.id.flyer_order_layout_ll);

        }
    }

    private Context context;
    /**
     * Empty until setData, so the list shows no rows before the first load.
     */
    private List<FlyerOfferInfo> objects = new ArrayList<FlyerOfferInfo>();
    private LayoutInflater layoutInflater;
    private int demandtype = 0;

    /**
     * Unlike the demand hall adapter, nothing about the user is read here, so every row binds the
     * same way whatever the login state.
     */
    public FlyerOfferListAdapter(Context context, int type) {
        this.context = context;
        demandtype = type;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<FlyerOfferInfo> objects) {
        this.objects = objects;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_flyer_demand_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder itemHolder = (ViewHolder) holder;

        // This adapter sets no visibility, so the status label and pay row keep whatever
        // visibility the layout gives them.
        itemHolder.mFlyerDemandStatusTv.setText(objects.get(position).getOfferStatusName());
        // The amount's text form follows the yuan sign; for example, a value that prints as 120
        // shows "￥120".
        itemHolder.mFlyerDemandPayNumberTv.setText("￥" + objects.get(position).getOfferMoney());
        itemHolder.mFlyerDemandNumberTv.setText("任务编号:" + objects.get(position).getDemandBusinessCode());
        // Same colour rule as the hall: a stampToDays result of 3 or less turns the remaining-days
        // text red, and 4 or more grey.
        if (TimeUtils.stampToDays(objects.get(position).getTimeLeft()) <= 3) {
            itemHolder.mFlyerDemandSuplusDaysTv.setTextColor(context.getResources().getColor(R.color.red_color));
        } else {
            itemHolder.mFlyerDemandSuplusDaysTv.setTextColor(context.getResources().getColor(R.color.gray));
        }
        itemHolder.mFlyerDemandSuplusDaysTv.setText("剩余" + TimeUtils.stampToDays(objects.get(position).getTimeLeft()) + "天");
        itemHolder.mFlyerDemandFarmNumberTv.setText("" + objects.get(position).getGroundArea());
        itemHolder.mFlyerDemandWorkTimeTv.setText(TimeUtils.stampToDate(objects.get(position).getTaskStartDate()) + "至"+TimeUtils.stampToDate(objects.get(position).getTaskEndDate()));
        itemHolder.mFlyerDemandFarmAddressTv.setText(objects.get(position).getAddress());
        itemHolder.mFlyerDemandFarmTypeNameIv.setText(objects.get(position).getCropTypeName());
        // A missing picture URL falls back to ic_crop, so recycled cards show a fixed image
        // instead of the previous offer's crop.
        if (!TextUtils.isEmpty(objects.get(position).getCropPic())) {
            Picasso.with(context).load(objects.get(position).getCropPic()).into(itemHolder.mFlyerDemandFarmTypePhotoIv);
        } else {
            itemHolder.mFlyerDemandFarmTypePhotoIv.setImageResource(R.drawable.ic_crop);
        }
        // The listener captures this bind's position and reads the list at click time.
        itemHolder.mFlyerOrderLayoutLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while offline only show a toast.
                if (!NetUtil.isNetworkAvailable()) {
                    ToastShow.getInstance(context).toastShow("网络繁忙，请检查网络!");
                    return;
                }
                JSONObject obj = new JSONObject();
                // The offer code is converted to a string before being put. A JSONException is
                // printed and routing still goes ahead.
                try {
                    obj.putOpt("type", 2);
                    obj.putOpt("code", objects.get(position).getOfferCode() + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                OpenRouter.toActivity(context, "flyerDemandOrOrderDetail", obj);
            }
        });
    }

}
