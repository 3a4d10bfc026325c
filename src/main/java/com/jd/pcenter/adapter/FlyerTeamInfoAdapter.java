/*
 * Binds a list of team records into RecyclerView rows, each showing a nickname, an order count, a
 * grade as text and as stars, and an avatar, and opens a detail screen when a row is tapped. Data
 * arrives through setData, which swaps the list reference and asks for a full rebind.
 * onCreateViewHolder inflates a row, ViewHolder looks up its child views once, and
 * onBindViewHolder fills them for each position. A tap first checks the network and then starts
 * the detail activity with the record's serialNum as its only extra.
 */
package com.jd.pcenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.baseframe.base.bean.FlyerTeamListInfo;
import com.jd.baseframe.base.uitls.NetUtil;
import com.jd.baseframe.base.uitls.ToastShow;
import com.jd.pcenter.R;
import com.jd.pcenter.flyer.FlyerTeamInfoShowAcitvity;
import com.squareup.picasso.Picasso;

import io.techery.properratingbar.ProperRatingBar;

import java.util.ArrayList;
import java.util.List;

public class FlyerTeamInfoAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts empty so getItemCount returns 0 before setData is called. setData may later store
     * null, and getItemCount maps that to 0 as well.
     */
    private List<FlyerTeamListInfo.ResultInfo.TeamInfo> objects = new ArrayList<>();

    public FlyerTeamInfoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself, so later edits the caller makes appear only after another
     * notify call.
     */
    public void setData(List<FlyerTeamListInfo.ResultInfo.TeamInfo> objs) {
        this.objects = objs;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout root's XML params, so the next line sets
        // full-width, wrap-content params by hand.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flyer_team_info_layout, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final FlyerTeamListInfo.ResultInfo.TeamInfo flyerTeamInfo = objects.get(position);
        viewHolder.mFlyerTeamNameIv.setText(flyerTeamInfo.getUserNickname());
        viewHolder.mFlyerTeamTaskNumTv.setText("作业数量：   " + flyerTeamInfo.getOrderNum());
        viewHolder.mFlyerTeamScoreTv.setText(flyerTeamInfo.getGrade() + "分");
        // Non-clickable so the stars only display the grade and cannot be changed by touch.
        viewHolder.mFlyerLowerRatingBar.setClickable(false);
        // When the grade text is empty this block is skipped, so the bar keeps whatever rating it
        // already shows.
        if (!TextUtils.isEmpty(flyerTeamInfo.getGrade())) {
            // Falls back to 5 when the text is not a whole number. For example "3" gives 3 stars,
            // while "4.5" makes Integer.valueOf throw and the bar shows 5.
            int grade = 5;
            try {
                grade = Integer.valueOf(flyerTeamInfo.getGrade());
            } catch (Exception E) {
//No Handle.
            }
            viewHolder.mFlyerLowerRatingBar.setRating(grade);
        }

        // A non-empty avatar URL is loaded by Picasso; otherwise a local default drawable is
        // shown.
        if (!TextUtils.isEmpty(flyerTeamInfo.getUserAvatar())) {
            Picasso.with(context).load(flyerTeamInfo.getUserAvatar()).into(viewHolder.mFlyerTeamInfoIv);
        } else {
            viewHolder.mFlyerTeamInfoIv.setImageResource(R.drawable.ic_farmer_image);
        }

        // The listener is replaced on every bind and captures the final record, so a recycled row
        // always opens the record it currently shows.
        viewHolder.mFlyerLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no network it shows a toast and returns without starting the activity.
                if (!NetUtil.isNetworkAvailable()) {
                    ToastShow.getInstance(context).toastShow("网络繁忙，请检查网络!");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("serialNum", flyerTeamInfo.getSerialNum());
                Intent intent = new Intent(context, FlyerTeamInfoShowAcitvity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 when setData has stored null.
        return objects != null ? objects.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever it moves in the list.
        return position;
    }

    /**
     * Looks up each child view once at creation so binding does no repeated findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public LinearLayout mFlyerLayout;
        public ImageView mFlyerTeamInfoIv;
        public TextView mFlyerTeamNameIv;
        public TextView mFlyerTeamScoreTv;
        public TextView mFlyerTeamTaskNumTv;
        public TextView mFlyerTeamUserScoreTv;
        public ProperRatingBar mFlyerLowerRatingBar;

        public ViewHolder(View view) {
            super(view);
            rootView = view;
            mFlyerLayout = (LinearLayout) (view.findViewById(R.id.flyer_team_info_ll));
            mFlyerTeamInfoIv = (ImageView) view.findViewById(R.id.flyer_team_info_iv);
            mFlyerTeamNameIv = (TextView) view.findViewById(R.id.flyer_team_name_iv);
            mFlyerTeamScoreTv = (TextView) view.findViewById(R.id.flyer_team_score_tv);
            mFlyerTeamTaskNumTv = (TextView) view.findViewById(R.id.flyer_team_task_num_tv);
            mFlyerTeamUserScoreTv = (TextView) view.findViewById(R.id.flyer_team_user_score_tv);
            mFlyerLowerRatingBar = (ProperRatingBar) view.findViewById(R.id.flyer_lowerRatingBar);
        }
    }
}
