/*
 * Feeds a ListView-style BaseAdapter a fixed four rows from item_flyer_orders_layout, wiring only
 * a click handler and binding no order data. Each tap opens the flyerDemandOrOrderDetail route
 * through OpenRouter with type 0 and an empty code. New rows store their holder as the view's tag.
 */
package com.jd.flyerordersmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.drone.share.open.OpenRouter;
import com.jd.flyerordersmanager.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FlyerOrdersManagerAdapter extends BaseAdapter {
    private Context context;
    private ViewHolder viewHolder;
    private LayoutInflater layoutInflater;
    private List<Object> objects = new ArrayList<>();

    public FlyerOrdersManagerAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Constant row count, independent of any data, so four rows are shown whatever the list
        // contains.
        return 4;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position because the rows are not backed by data items.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when there is no recycled view to reuse; with a null parent,
            // the root's XML layout params are not applied.
            convertView = layoutInflater.inflate(R.layout.item_flyer_orders_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        // Setting the listener on every getView call replaces any earlier one, so a recycled row
        // carries a single listener.
        viewHolder.mFlyerOrderLayoutLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // Type 0 with an empty code, where FlyerOrderAdapter sends type 1 and the
                    // order's business code.
                    jsonObject.putOpt("type", 0);
                    jsonObject.putOpt("code", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                OpenRouter.toActivity(context, "flyerDemandOrOrderDetail", jsonObject);
            }
        });
        return convertView;
    }

    /**
     * Caches a row's views by id; here the click container is looked up as a LinearLayout with id
     * flyer_order_layout_ll.
     */
    protected class ViewHolder {
        //item 点击事件
        public LinearLayout mFlyerOrderLayoutLl;
        //订单编号
        private TextView flyerOrderNumberTv;
        //订单状态
        private TextView flyerOrderStatusTv;
        //植物图片
        private ImageView flyerOrderFarmTypePhotoIv;
        //植物亩数
        private TextView flyerOrderFarmNumberTv;
        //订单日期
        private TextView flyerOrderWorkTimeTv;
        //地址
        private TextView flyerOrderFarmAddressTv;
        //剩余时间
        private TextView flyerOrderSuplusDaysTv;
        //价格
        private TextView flyerOrderPayNumberTv;

        public ViewHolder(View view) {
            mFlyerOrderLayoutLl = (LinearLayout) view.findViewById(R.id.flyer_order_layout_ll);
            flyerOrderNumberTv = (TextView) view.findViewById(R.id.flyer_order_number_tv);
            flyerOrderStatusTv = (TextView) view.findViewById(R.id.flyer_order_status_tv);
            flyerOrderFarmTypePhotoIv = (ImageView) view.findViewById(R.id.flyer_order_farm_type_photo_iv);
            flyerOrderFarmNumberTv = (TextView) view.findViewById(R.id.flyer_order_farm_number_tv);
            flyerOrderWorkTimeTv = (TextView) view.findViewById(R.id.flyer_order_work_time_tv);
            flyerOrderFarmAddressTv = (TextView) view.findViewById(R.id.flyer_order_farm_address_tv);
            flyerOrderSuplusDaysTv = (TextView) view.findViewById(R.id.flyer_order_suplus_days_tv);
            flyerOrderPayNumberTv = (TextView) view.findViewById(R.id.flyer_order_pay_number_tv);
        }
    }
}
