/*
 * Binds a list of OrderInfoBean records to RecyclerView rows built from item_flyer_orders_layout,
 * and opens an order-detail screen when a row is tapped. setData replaces the list and redraws
 * every row. onCreateViewHolder inflates a row and caches its views in ViewHolder.
 * onBindViewHolder fills those views for one position and attaches the click handler. At click
 * time the detail route is picked from the stored USER_TYPE preference, and with no network the
 * tap only shows a toast.
 */
package com.jd.flyerordersmanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.utils.SharedPreferencesUtils;

import com.jd.baseframe.base.bean.OrderInfoBean;
import com.jd.baseframe.base.uitls.NetUtil;
import com.jd.baseframe.base.uitls.ToastShow;
import com.jd.drone.share.open.OpenRouter;
import com.jd.flyerordersmanager.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import mw.utils.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FlyerOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Backing list, held by reference rather than copied; getItemCount reads its size directly, so
     * it has to be non-null before the RecyclerView asks for a count.
     */
    private List<OrderInfoBean> orderlsit;

    public FlyerOrderAdapter(Context context, List<OrderInfoBean> orderlsit) {
        this.context = context;
        this.orderlsit = orderlsit;
    }

    /**
     * Swaps in the new list and calls notifyDataSetChanged so every visible row is rebound from
     * it.
     */
    public void setData(List<OrderInfoBean> orderlsit) {
        this.orderlsit = orderlsit;
        FlyerOrderAdapter.this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return orderlsit.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_flyer_orders_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder returns this adapter's ViewHolder for every
        // view type.
        ViewHolder viewHolder = (ViewHolder) holder;
        //订单编号
        viewHolder.flyerOrderNumberTv.setText("订单编号:" + orderlsit.get(position).getOrderBusinessCode());
        //订单状态
        viewHolder.flyerOrderStatusTv.setText(orderlsit.get(position).getOrderStatusName());
        //亩数
        viewHolder.flyerOrderFarmNumberTv.setText(orderlsit.get(position).getGroundArea() + "");
        //订单时间
        viewHolder.flyerOrderWorkTimeTv.setText(TimeUtils.stampToDate(orderlsit.get(position).getTaskStartDate()) + "至" + TimeUtils.stampToDate(orderlsit.get(position).getTaskEndDate()));
        //地址
        viewHolder.flyerOrderFarmAddressTv.setText(orderlsit.get(position).getAddress());
        //剩余时间
        if (TimeUtils.stampToDays(orderlsit.get(position).getTimeLeft()) <= 3) {
            // Rows whose remaining time converts to three days or fewer turn red, and all others
            // turn gray; both branches set a color so a recycled row never keeps the previous
            // order's color.
            viewHolder.flyerOrderSuplusDaysTv.setTextColor(context.getResources().getColor(R.color.red_color));
        } else {
            viewHolder.flyerOrderSuplusDaysTv.setTextColor(context.getResources().getColor(R.color.gray));
        }
        // Uses the same day count as the color check, e.g. a value converting to 2 shows "剩余2天" in
        // red.
        viewHolder.flyerOrderSuplusDaysTv.setText("剩余" + TimeUtils.stampToDays(orderlsit.get(position).getTimeLeft()) + "天");
        //价钱
        viewHolder.flyerOrderPayNumberTv.setText("￥" + orderlsit.get(position).getOfferMoney());
        //植物图片
        if (!TextUtils.isEmpty(orderlsit.get(position).getCropPic())) {
            // Picasso loads the crop picture URL asynchronously; a null or empty URL uses the
            // bundled ic_crop drawable, so a reused row shows the default rather than another
            // order's picture.
            Picasso.with(context).load(orderlsit.get(position).getCropPic()).into(viewHolder.flyerOrderFarmTypePhotoIv);
        } else {
            viewHolder.flyerOrderFarmTypePhotoIv.setImageResource(R.drawable.ic_crop);
        }
        //植物类型
        viewHolder.flyerOrderPlaintTypeTv.setText(orderlsit.get(position).getCropTypeName());
        //已完成
        if (orderlsit.get(position).getOrderStatus() == 140 || orderlsit.get(position).getOrderStatus() == 200) {
            // Status 140 or 200 hides the days label (INVISIBLE keeps its space) and shows the
            // finish icon; any other status reverses both, resetting rows reused from a finished
            // order.
            viewHolder.flyerOrderSuplusDaysTv.setVisibility(View.INVISIBLE);
            viewHolder.flyerOrderFinishIv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.flyerOrderSuplusDaysTv.setVisibility(View.VISIBLE);
            viewHolder.flyerOrderFinishIv.setVisibility(View.GONE);
        }

        //item点击去往详情
        viewHolder.mFlyerOrderLayoutLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断网络 无网络提示
                if (!NetUtil.isNetworkAvailable()) {
                    ToastShow.getInstance(context).toastShow("网络繁忙，请检查网络!");
                } else {
                    // Router payload is {"type":1,"code":<order business code>}, with the index
                    // taken from the position captured when the row was bound; a JSONException is
                    // only printed, leaving whatever was put so far.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.putOpt("type", 1);
                        jsonObject.putOpt("code", orderlsit.get(position).getOrderBusinessCode());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // USER_TYPE "1" goes to userDemandOrOrderDetail; any other value, including a
                    // missing preference read as "", goes to flyerDemandOrOrderDetail.
                    if (SharedPreferencesUtils.getStringValue("USER_TYPE", "").equals("1")) {
                        OpenRouter.toActivity(context, "userDemandOrOrderDetail", jsonObject);
                    } else {
                        OpenRouter.toActivity(context, "flyerDemandOrOrderDetail", jsonObject);
                    }
                }
            }
        });
    }

    /**
     * Looks up each row view once by id, so onBindViewHolder can fill rows without repeated
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout mFlyerOrderLayoutLl;
        //订单编号
        private TextView flyerOrderNumberTv;
        //植物类型标签
        private TextView flyerOrderPlaintTypeTv;
        //订单状态
        private TextView flyerOrderStatusTv;
        //植物图片
        private ImageView flyerOrderFarmTypePhotoIv;
        //植物亩数
        private TextView flyerOrderFarmNumberTv;
        //订单时间
        private TextView flyerOrderWorkTimeTv;
        //地址
        private TextView flyerOrderFarmAddressTv;
        //剩余时间
        private TextView flyerOrderSuplusDaysTv;
        //已完成
        private ImageView flyerOrderFinishIv;
        //价格
        private TextView flyerOrderPayNumberTv;

        public ViewHolder(View view) {
            super(view);
            mFlyerOrderLayoutLl = (RelativeLayout) view.findViewById(R.id.flyer_order_layout_rl);
            flyerOrderNumberTv = (TextView) view.findViewById(R.id.flyer_order_number_tv);
            flyerOrderPlaintTypeTv = (TextView) view.findViewById(R.id.flyer_order_farm_type_name_tv);
            flyerOrderStatusTv = (TextView) view.findViewById(R.id.flyer_order_status_tv);
            flyerOrderFarmTypePhotoIv = (ImageView) view.findViewById(R.id.flyer_order_farm_type_photo_iv);
            flyerOrderFarmNumberTv = (TextView) view.findViewById(R.id.flyer_order_farm_number_tv);
            flyerOrderWorkTimeTv = (TextView) view.findViewById(R.id.flyer_order_work_time_tv);
            flyerOrderFarmAddressTv = (TextView) view.findViewById(R.id.flyer_order_farm_address_tv);
            flyerOrderSuplusDaysTv = (TextView) view.findViewById(R.id.flyer_order_suplus_days_tv);
            flyerOrderPayNumberTv = (TextView) view.findViewById(R.id.flyer_order_pay_number_tv);
            flyerOrderFinishIv = (ImageView) view.findViewById(R.id.flyer_order_pay_status_success_iv);
        }
    }
}
