/*
 * Binds a list of recommended tasks to rows of the drone-station home page's matching list and
 * routes taps to a detail screen. setdata replaces the backing list and refreshes the view.
 * getView recycles row views through a ViewHolder kept in the view tag, and initializeViews fills
 * each field, picture, color and click listener for the row's position. A tap checks the network
 * first, then uses the stored login user type to choose a detail route and a type flag, and passes
 * along the task's demand code.
 */
package com.jd.flyerhomepager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.utils.SharedPreferencesUtils;

import com.jd.baseframe.base.bean.FlyerRecomendDemondInfoBean;
import com.jd.baseframe.base.uitls.NetUtil;
import com.jd.baseframe.base.uitls.ToastShow;
import com.jd.drone.share.open.OpenRouter;
import com.jd.flyerhomepager.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import mw.utils.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 无人机站首页匹配数据
 */
public class FlyerMatchingInfoListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list starts empty, so getCount returns 0 before setdata is first called. setdata stores
     * the caller's list itself, and getCount calls size on it, so it must not be null.
     */
    private List<FlyerRecomendDemondInfoBean.TaskBlocksInfo.TaskInfo> rows = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private List<Object> objects = new ArrayList<>();


    public FlyerMatchingInfoListAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {//itemcount
        return rows.size();
    }


    /**
     * Replaces the whole list rather than appending to it; notifyDataSetChanged makes the list
     * view rebind the visible rows from the new data.
     */
    public void setdata(List<FlyerRecomendDemondInfoBean.TaskBlocksInfo.TaskInfo> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }


    @Override
    public Object getItem(int position) {//item条目
        return position;
    }

    @Override
    public long getItemId(int position) {//id
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a new view is inflated and given a holder. A recycled convertView already carries
        // its holder in the tag, so both paths read the holder from the tag below.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_flyer_matching_info_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        initializeViews(position, (ViewHolder) convertView.getTag());
        return convertView;
    }

    /**
     * 数据加载
     *
     * @param position
     * @param holder
     */
    private void initializeViews(final int position, ViewHolder holder) {
        holder.mFlyerHomeIndexItemDemondNoTv.setText(rows.get(position).getDemandBusinessCode());
        holder.flyerHomeIndexMatchingInfoCropsNumTv.setText(rows.get(position).getGroundArea() + "亩");
        holder.flyerHomeIndexMatchingInfoCropsLocationTv.setText(rows.get(position).getAddress());
        // The start and end timestamps are each formatted by TimeUtils.stampToDate and joined with
        // 至 to show a date range.
        holder.flyerHomeIndexMatchingInfoCropsDateTv.setText(TimeUtils.stampToDate(rows.get(position).getTaskStartDate()) + "至" + TimeUtils.stampToDate(rows.get(position).getTaskEndDate()));
        // The color is set in both branches because rows are recycled; without the else branch, a
        // view that once showed a red count would stay red. When stampToDays gives 3 the text is
        // red, and when it gives 4 the text is gray.
        if (TimeUtils.stampToDays(rows.get(position).getTimeLeft()) <= 3) {//剩余天数不超过3天的话是红色的字体显示  默认是灰色
            holder.mFlyerHomeIndexMatchingInfoSplusDaysTv.setTextColor(context.getResources().getColor(R.color.red_color));
        } else {
            holder.mFlyerHomeIndexMatchingInfoSplusDaysTv.setTextColor(context.getResources().getColor(R.color.gray));

        }
        holder.mFlyerHomeIndexMatchingInfoSplusDaysTv.setText("剩余" + TimeUtils.stampToDays(rows.get(position).getTimeLeft()) + "天");
        holder.flyerHomeIndexMatchingInfoCropsNameTv.setText(rows.get(position).getCropTypeName());
        // A null or empty picture URL shows the default crop icon directly. Otherwise Picasso
        // loads the URL and uses the same icon as placeholder and on error. Setting the image in
        // both branches keeps a recycled row from showing the previous row's picture.
        if (!TextUtils.isEmpty(rows.get(position).getCropPic())) {
            Picasso.with(context).load(rows.get(position).getCropPic()).placeholder(R.drawable.ic_crop)
                    .error(R.drawable.ic_crop).into(holder.flyerHomeIndexMatchingInfoCropsTypeIv);
        } else {
            holder.flyerHomeIndexMatchingInfoCropsTypeIv.setImageResource(R.drawable.ic_crop);
        }
        //条目点击事件
        holder.flyerHomeIndexMatchingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network connection, the tap only shows a toast and opens nothing.
                if (!NetUtil.isNetworkAvailable()) {
                    ToastShow.getInstance(context).toastShow("网络繁忙，请检查网络!");
                    return;
                }
                String userType = SharedPreferencesUtils.getStringValue("USER_TYPE", "");//获取登录用户类型
                JSONObject jsonObject = new JSONObject();
                try {
                    // Type mapping: an empty user type or 0 gives 3, and 2 gives 0. A value of 1
                    // gives 0 when the task belongs to the user and 3 otherwise. Any other value
                    // adds no type.
                    if (TextUtils.isEmpty(userType) || userType.equals("0")) {//未登录或游客
                        jsonObject.putOpt("type", 3);
                    } else {
                        if (userType.equals("2")) {//机主
                            jsonObject.putOpt("type", 0);
                        } else if (userType.equals("1")) {//农场主
                            if (rows.get(position).isBelongUser()) {
                                jsonObject.putOpt("type", 0);
                            } else {
                                jsonObject.putOpt("type", 3);
                            }
                        }
                    }
                    // The demand code is added for every user type, but putOpt skips it if the
                    // code is null.
                    jsonObject.putOpt("code", rows.get(position).getDemandCode());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The route uses the same user type: empty, 0 and 2 open flyerDemandOrOrderDetail,
                // while 1 and any other value open userDemandOrOrderDetail. For example, a farmer
                // tapping another user's task opens userDemandOrOrderDetail with type 3.
                if (TextUtils.isEmpty(userType) || userType.equals("0") || userType.equals("2")) {//如果是机主和游客
                    OpenRouter.toActivity(context, "flyerDemandOrOrderDetail", jsonObject);//跳转到需求/订单  页面
                } else {
                    OpenRouter.toActivity(context, "userDemandOrOrderDetail", jsonObject);//跳转到用户需求/订单详情
                }

            }
        });

    }

    /**
     * Caches the row's child views, looked up once by id in the constructor, so rebinding a
     * recycled row skips findViewById.
     */
    protected class ViewHolder {
        private TextView flyerHomeIndexMatchingInfoCropsNameTv, flyerHomeIndexMatchingInfoCropsNumTv, flyerHomeIndexMatchingInfoCropsDateTv,
                flyerHomeIndexMatchingInfoCropsLocationTv;
        public TextView mFlyerHomeIndexMatchingInfoSplusDaysTv;
        public TextView mFlyerHomeIndexItemDemondNoTv;//需求编号
        private ImageView flyerHomeIndexMatchingInfoCropsTypeIv;
        private LinearLayout flyerHomeIndexMatchingLayout;

        public ViewHolder(View view) {
            flyerHomeIndexMatchingLayout=(LinearLayout)view.findViewById(R.id.flyer_home_index_item_ll);
            flyerHomeIndexMatchingInfoCropsTypeIv = (ImageView) view.findViewById(R.id.flyer_home_index_matching_info_crops_type_iv);
            flyerHomeIndexMatchingInfoCropsNumTv = (TextView) view.findViewById(R.id.flyer_home_index_matching_info_crops_num_tv);
            flyerHomeIndexMatchingInfoCropsDateTv = (TextView) view.findViewById(R.id.flyer_home_index_matching_info_crops_date_tv);
            flyerHomeIndexMatchingInfoCropsLocationTv = (TextView) view.findViewById(R.id.flyer_home_index_matching_info_crops_location_tv);
            mFlyerHomeIndexItemDemondNoTv = (TextView) view.findViewById(R.id.flyer_home_index_item_demond_no_tv);
            mFlyerHomeIndexMatchingInfoSplusDaysTv = (TextView) view.findViewById(R.id.flyer_home_index_matching_info_splus_days_tv);
            flyerHomeIndexMatchingInfoCropsNameTv=(TextView)view.findViewById(R.id.flyer_home_index_matching_info_crops_name_tv);
        }
    }

}
