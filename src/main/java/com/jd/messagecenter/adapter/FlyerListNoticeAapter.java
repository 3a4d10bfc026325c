/*
 * Shows notice entries with the same row layout as the broadcast adapter and routes taps by target
 * type. Target type 0 opens the demand or order detail route with "type" 1, type 1 opens it with
 * "type" 0, and both pass the entry's target as "code". Type 2 opens the "VertifyActivity" route
 * with type "101", and any other type does nothing. The detail route depends on the stored
 * USER_TYPE: "1", or no stored value, picks the user route; anything else picks the flyer route.
 * Without network a toast is shown instead.
 */
package com.jd.messagecenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.utils.SharedPreferencesUtils;

import com.jd.baseframe.base.bean.NoticeListInfo;
import com.jd.baseframe.base.uitls.NetUtil;
import com.jd.baseframe.base.uitls.ToastShow;
import com.jd.drone.share.open.OpenRouter;
import com.jd.messagecenter.R;

import java.util.List;

import mw.utils.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FlyerListNoticeAapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, kept as the caller's own reference; getItemCount calls size() on it directly,
     * so it must be non-null.
     */
    private List<NoticeListInfo> orderlsit;
    private Context context;


    public FlyerListNoticeAapter(Context context, List<NoticeListInfo> orderlsit) {
        this.context = context;
        this.orderlsit = orderlsit;
    }

    /**
     * Replaces the list and rebinds every visible row.
     */
    public void setData(List<NoticeListInfo> orderlsit) {
        this.orderlsit = orderlsit;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return orderlsit.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the same item layout as the broadcast adapter, so both adapters share the
        // ViewHolder field ids.
        View view = LayoutInflater.from(context).inflate(R.layout.item_flyer_notice_info_list,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mFlyerNoticeTitleTv.setText(orderlsit.get(position).getNoticeTitle());
        viewHolder.mFlyerNoticeContentTv.setText(orderlsit.get(position).getNoticeContent());
        // Only the title, content and creation time are set; the assert-info text and the more
        // icon keep the layout's own values.
        viewHolder.mFlyerNoticeCreateTimeTv.setText("发布时间：" + TimeUtils.stampToDate(orderlsit.get(position).getCreateTime()));
        viewHolder.mFlyerNoticeLayoutLl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Connectivity is checked at tap time, and the entry is read
                                    // by the position captured at bind time.
                                    if (NetUtil.isNetworkAvailable()) {
                                        // Example: an entry with target type 0 builds an object
                                        // with type 1 and its target as code; type 1 builds the
                                        // same object but with type 0.
                                        if (orderlsit.get(position).getTargetType()==0){
                                            JSONObject jObj = new JSONObject();
                                            try {
                                                // putOpt skips a key whose value is null, so a null
                                                // target leaves "code" out of the object.
                                                jObj.putOpt("type", 1);
                                                jObj.putOpt("code", orderlsit.get(position).getTarget());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // The default "1" means that a device with no stored
                                            // USER_TYPE takes the user route.
                                            if ("1".equals(SharedPreferencesUtils.getStringValue("USER_TYPE", "1"))) {
                                                OpenRouter.toActivity(context, "userDemandOrOrderDetail", jObj);
                                            } else {
                                                OpenRouter.toActivity(context, "flyerDemandOrOrderDetail", jObj);
                                            }
                                        }else if (orderlsit.get(position).getTargetType()==1) {
                                            JSONObject jObj = new JSONObject();
                                            try {
                                                jObj.putOpt("type", 0);
                                                jObj.putOpt("code", orderlsit.get(position).getTarget());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            if ("1".equals(SharedPreferencesUtils.getStringValue("USER_TYPE", "1"))) {
                                                OpenRouter.toActivity(context, "userDemandOrOrderDetail", jObj);
                                            } else {
                                                OpenRouter.toActivity(context, "flyerDemandOrOrderDetail", jObj);
                                            }
                                        }else if (orderlsit.get(position).getTargetType()==2){

                                            JSONObject jObj = new JSONObject();
                                            try {
                                                // Here "type" is the string "101" rather than an
                                                // int, and no code is sent.
                                                jObj.putOpt("type", "101");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // The route is chosen by its string name through
                                            // OpenRouter, together with the JSON object.
                                            OpenRouter.toActivity(context, "VertifyActivity", jObj);
                                        }
                                    } else {
                                        // Shown in place of any navigation when the network is
                                        // unavailable at tap time.
                                        ToastShow.getInstance(context).toastShow("网络繁忙，请检查网络!");
                                    }
                                }
                            }
        );

    }

    /**
     * Same view lookups as the broadcast adapter's holder, against the same layout ids.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView mFlyerNoticeTitleTv;
        public TextView mFlyerNoticeContentTv;

        private TextView mFlyerNoticeAssertInfoTv;
        public TextView mFlyerNoticeCreateTimeTv;
        public ImageView mFlyerNoticeMoreIv;
        public LinearLayout mFlyerNoticeLayoutLl;


        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.mFlyerNoticeTitleTv = (TextView) rootView.findViewById(R.id.flyer_notice_title_tv);
            this.mFlyerNoticeContentTv = (TextView) rootView.findViewById(R.id.flyer_notice_content_tv);
            this.mFlyerNoticeAssertInfoTv = (TextView) rootView.findViewById(R.id.flyer_notcie_assert_info_tv);
            this.mFlyerNoticeCreateTimeTv = (TextView) rootView.findViewById(R.id.flyer_notice_create_time_tv);
            this.mFlyerNoticeMoreIv = (ImageView) rootView.findViewById(R.id.flyer_notice_more_iv);
            this.mFlyerNoticeLayoutLl = (LinearLayout) rootView.findViewById(R.id.flyer_notice_layout_ll);

        }
    }

}
