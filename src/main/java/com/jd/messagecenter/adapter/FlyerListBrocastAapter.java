/*
 * Shows broadcast entries in a RecyclerView, one row per BroadcastListInfo, using the flyer notice
 * item layout. Each row shows the title, summary, formatted publish time and target type as text.
 * When the network is available, tapping a row opens NoticeContentActivity with that broadcast's
 * content; otherwise a toast appears. setData replaces the list reference as a whole.
 */
package com.jd.messagecenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.baseframe.base.bean.BroadcastListInfo;
import com.jd.baseframe.base.uitls.NetUtil;
import com.jd.baseframe.base.uitls.ToastShow;
import com.jd.messagecenter.R;
import com.jd.messagecenter.ui.activity.NoticeContentActivity;

import java.util.List;

import mw.utils.TimeUtils;

public class FlyerListBrocastAapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, kept as the caller's own reference; it must be non-null, because getItemCount
     * calls size() on it directly.
     */
    private List<BroadcastListInfo> orderlsit;
    /**
     * Used to inflate rows, start the content activity and show the toast.
     */
    private Context context;


    public FlyerListBrocastAapter(Context context, List<BroadcastListInfo> orderlsit) {
        this.context = context;
        this.orderlsit = orderlsit;
    }

    /**
     * Swaps in the new list and redraws every row; there is no diffing, so all visible rows are
     * bound again.
     */
    public void setData(List<BroadcastListInfo> orderlsit) {
        this.orderlsit = orderlsit;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return orderlsit.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView attaches the view itself, while passing parent
        // still applies the layout params of the item's root.
        View view = LayoutInflater.from(context).inflate(R.layout.item_flyer_notice_info_list,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mFlyerNoticeTitleTv.setText(orderlsit.get(position).getBroadcastTitle());
        viewHolder.mFlyerNoticeContentTv.setText(orderlsit.get(position).getBroadcastSummary());
        // The publish timestamp is formatted by TimeUtils.stampToDate and prefixed with a fixed
        // label.
        viewHolder.mFlyerNoticeCreateTimeTv.setText("发布时间：" + TimeUtils.stampToDate(orderlsit.get(position).getPublishTime()));
        // Concatenating with an empty string turns the target type into text, so setText always
        // gets a CharSequence.
        viewHolder.mFlyerNoticeAssertInfoTv.setText(""+orderlsit.get(position).getTargetType());
        viewHolder.mFlyerNoticeLayoutLl.setOnClickListener(new View.OnClickListener() {
                                                               @Override
                                                               public void onClick(View view) {
                                                                   // Connectivity is checked when the row is tapped,
                                                                   // not when it is bound.
                                                                   if (NetUtil.isNetworkAvailable()) {
                                                                       Intent intent = new Intent(context, NoticeContentActivity.class);
                                                                       Bundle bundle = new Bundle();
                                                                       // The entry is looked up by the position captured
                                                                       // when the row was bound, and its full content goes
                                                                       // into the bundle under the "content" key.
                                                                       bundle.putString("content", orderlsit.get(position).getBroadcastContent());
                                                                       intent.putExtras(bundle);
                                                                       context.startActivity(intent);

                                                                   } else {
                                                                       ToastShow.getInstance(context).toastShow("网络繁忙，请检查网络!");
                                                                   }
                                                               }
                                                           }
        );

    }

    /**
     * Looks up each row's views once per inflated item, so binding does no repeated findViewById
     * calls.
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
