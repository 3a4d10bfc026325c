/*
 * Binds FlyerDemandInfo entries to item_flyer_demand_layout cards for a demand hall. Each card
 * shows the task code, remaining days (red at three or fewer), ground area, work window, address,
 * crop name and picture. The constructor stores a type flag and caches the user's type and verify
 * state from shared preferences once. onBindViewHolder then uses that cached state to decide
 * whether a quote button shows and what tapping it does. Tapping the card itself re-reads the user
 * type from preferences, checks the network and routes to a detail screen through OpenRouter with
 * a type and demand code payload.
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

import base.utils.SharedPreferencesUtils;

import com.jd.baseframe.base.bean.FlyerDemandInfo;
import com.jd.baseframe.base.uitls.NetUtil;
import com.jd.baseframe.base.uitls.ToastShow;
import com.jd.drone.share.open.OpenRouter;
import com.jd.drone.share.utils.AppManager;
import com.jd.drone.share.utils.CheckUserStateUtils;
import com.jd.flyerdemandhall.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import mw.utils.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FlyerDemandHallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ViewHolder viewHolder;

    /**
     * Holds the card's child views, found once per inflated item so rebinding only sets values.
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
     * Starts as an empty list so getItemCount returns 0 before setData is first called.
     */
    private List<? extends FlyerDemandInfo> objects = new ArrayList<FlyerDemandInfo>();
    private LayoutInflater layoutInflater;
    /**
     * Set from the constructor's type argument; 0 hides the status label in each bound card.
     */
    private int demandtype = 0;
    /**
     * Filled only by initUserInfo from the constructor, so a login or verification change after
     * the adapter is built is not seen by the quote button logic.
     */
    private boolean userLoginFlag;
    private String userType, userState;

    public FlyerDemandHallAdapter(Context context, int type) {
        this.context = context;
        demandtype = type;
        layoutInflater = LayoutInflater.from(context);
        initUserInfo();
    }

    /**
     * Swaps in the new list reference and redraws every row.
     */
    public void setData(List<? extends  FlyerDemandInfo> objects) {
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
        // For type 0 the status label is hidden. The pay row's visibility is then set again by the
        // login checks further down.
        if (demandtype == 0) {
            itemHolder.mFlyerDemandStatusTv.setVisibility(View.INVISIBLE);
            itemHolder.mFlyerDemandPayNumberRl.setVisibility(View.GONE);

        }
        itemHolder.mFlyerDemandNumberTv.setText("任务编号:" + objects.get(position).getDemandBusinessCode());
        // The day count from stampToDays picks the colour: 3 or fewer is red, 4 or more is grey.
        // For example, 3 gives a red "剩余3天".
        if (TimeUtils.stampToDays(objects.get(position).getTimeLeft()) <= 3) {
            itemHolder.mFlyerDemandSuplusDaysTv.setTextColor(context.getResources().getColor(R.color.red_color));
        } else {
            itemHolder.mFlyerDemandSuplusDaysTv.setTextColor(context.getResources().getColor(R.color.gray));
        }
        itemHolder.mFlyerDemandSuplusDaysTv.setText("剩余" + TimeUtils.stampToDays(objects.get(position).getTimeLeft()) + "天");
        // Concatenating with an empty string converts the area value to its text form.
        itemHolder.mFlyerDemandFarmNumberTv.setText("" + objects.get(position).getGroundArea());
        itemHolder.mFlyerDemandWorkTimeTv.setText(TimeUtils.stampToDate(objects.get(position).getTaskStartDate()) + "至" + TimeUtils.stampToDate(objects.get(position).getTaskEndDate()));
        itemHolder.mFlyerDemandFarmAddressTv.setText(objects.get(position).getAddress());
        itemHolder.mFlyerDemandFarmTypeNameIv.setText(objects.get(position).getCropTypeName());
        if (!TextUtils.isEmpty(objects.get(position).getCropPic())) {
            Picasso.with(context).load(objects.get(position).getCropPic()).into(itemHolder.mFlyerDemandFarmTypePhotoIv);
        } else {
            itemHolder.mFlyerDemandFarmTypePhotoIv.setImageResource(R.drawable.ic_crop);
        }

        // When not logged in (empty verify state), the quote button shows. Tapping it opens the
        // login screen with oprtationType "1" and then finishes the current activity through
        // AppManager.
        if (!userLoginFlag) {
            itemHolder.mFlyerDemandPayNumberRl.setVisibility(View.VISIBLE);
            itemHolder.mFlyerDemandPayNumberTv.setText("我要报价");
            itemHolder.mFlyerDemandPayNumberTv.setTextColor(context.getResources().getColor(R.color.white));
            itemHolder.mFlyerDemandPayNumberTv.setBackgroundColor(context.getResources().getColor(R.color.darkturquoise));
            itemHolder.mFlyerDemandPayNumberTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.putOpt("oprtationType", "1");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    OpenRouter.toActivity(context, "login", obj);
                    AppManager.finishCurrentActivity();
                }
            });
        } else {
            // When logged in with a verify state other than "2", the button shows. A tap with user
            // type "1" toasts that a farmer-certified user cannot quote; any other type hands off
            // to CheckUserStateUtils.checkUserState with 0.
            if (!userState.equals("2")) {
                itemHolder.mFlyerDemandPayNumberRl.setVisibility(View.VISIBLE);
                itemHolder.mFlyerDemandPayNumberTv.setText("我要报价");
                itemHolder.mFlyerDemandPayNumberTv.setTextColor(context.getResources().getColor(R.color.white));
                itemHolder.mFlyerDemandPayNumberTv.setBackgroundColor(context.getResources().getColor(R.color.darkturquoise));
                itemHolder.mFlyerDemandPayNumberTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (userType.equals("1")) {
                            ToastShow.getInstance(context).toastShow("您已认证农户身份，不能参与报价！");
                        } else {
                            CheckUserStateUtils.checkUserState(context, 0);
                        }
                    }
                });
            } else {
                // With verify state "2", the button shows only when the user type is non-empty and
                // not "1". A user type of "1" or an empty one hides the whole pay row.
                if (!TextUtils.isEmpty(userType) && !userType.equals("1")) {
                    itemHolder.mFlyerDemandPayNumberRl.setVisibility(View.VISIBLE);
                    itemHolder.mFlyerDemandPayNumberTv.setText("我要报价");
                    itemHolder.mFlyerDemandPayNumberTv.setTextColor(context.getResources().getColor(R.color.white));
                    itemHolder.mFlyerDemandPayNumberTv.setBackgroundColor(context.getResources().getColor(R.color.darkturquoise));
                } else {
                    itemHolder.mFlyerDemandPayNumberRl.setVisibility(View.GONE);
                }
            }

        }


        // The card tap reads USER_TYPE from preferences at click time rather than using the cached
        // userType field.
        itemHolder.mFlyerOrderLayoutLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No network means a toast and no routing.
                if (!NetUtil.isNetworkAvailable()) {
                    ToastShow.getInstance(context).toastShow("网络繁忙，请检查网络!");
                    return;
                }
                JSONObject obj = new JSONObject();
                // For user type "1", the payload type is 0 when isBelongUser is true and 3
                // otherwise, and the route is "userDemandOrOrderDetail". Every other user type
                // sends type 3 to "flyerDemandOrOrderDetail".
                if ("1".equals(SharedPreferencesUtils.getStringValue("USER_TYPE", ""))) {
                    try {
                        if (objects.get(position).isBelongUser()) {
                            obj.putOpt("type", 0);
                        } else {
                            obj.putOpt("type", 3);
                        }
                        obj.putOpt("code", objects.get(position).getDemandCode());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    OpenRouter.toActivity(context, "userDemandOrOrderDetail", obj);

                } else {
                    try {
                        obj.putOpt("type", 3);
                        obj.putOpt("code", objects.get(position).getDemandCode());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    OpenRouter.toActivity(context, "flyerDemandOrOrderDetail", obj);
                }
            }
        });
    }

    /**
     * Caches user type and verify state from shared preferences with empty defaults. A non-empty
     * verify state is what counts as logged in, so an empty value makes userLoginFlag false.
     */
    private void initUserInfo() {

        userType = SharedPreferencesUtils.getStringValue("USER_TYPE", "");

        userState = SharedPreferencesUtils.getStringValue("USER_VERTIFY_STATE", "");

        userLoginFlag = !TextUtils.isEmpty(userState);
    }
}
