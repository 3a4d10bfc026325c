/*
 * Lists farm blocks in swipeable rows that show title, status, address, area, crop and first
 * picture, and lets the user delete or pick a block. Rows report back through the constructor's
 * callbacks. DeletePositionInterface receives the ground code of a confirmed deletion, and
 * SelectBlockInteface receives the picked block's code, title, area, address and crop type code.
 * The SwipeListLayout set passed in is shared with the caller; MyOnSlipStatusListener uses it to
 * record open rows so that opening one closes the others. Data arrives either as a whole new list
 * through setData or as a refill of the current list through notifyData.
 */
package com.jd.farmdemand.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.ui.DialogUtils;

import com.jd.baseframe.base.bean.FarmBlocksInfo;
import com.jd.baseframe.base.uitls.NetUtil;
import com.jd.baseframe.base.uitls.ToastShow;
import com.jd.drone.share.widget.SwipeListLayout;
import com.jd.farmdemand.DeletePositionInterface;
import com.jd.farmdemand.R;
import com.jd.farmdemand.SelectBlockInteface;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FarmBlockInfoAdapter extends RecyclerView.Adapter {

    private LayoutInflater layoutInflater;
    /**
     * Starts empty so getItemCount returns 0 before any data arrives. setData later replaces this
     * reference with the caller's list.
     */
    private List<FarmBlocksInfo.RowsBlocksInfo> objects = new ArrayList<FarmBlocksInfo.RowsBlocksInfo>();
    private Context context;
    private Set<SwipeListLayout> viewSets;
    private DeletePositionInterface deletePosition;
    private SelectBlockInteface selectBlockInteface;

    /**
     * Keeps the caller's list itself rather than a copy, so deletions made by this adapter also
     * remove blocks from that list.
     */
    public void setData(List<FarmBlocksInfo.RowsBlocksInfo> objects) {
        this.objects = objects;
        notifyDataSetChanged();
    }

    /**
     * Empties the current list and reports removal of all old rows, then fills it and reports
     * insertion of all new rows. For example, 3 old and 5 new blocks give remove(0,3) then
     * insert(0,5). An empty new list is ignored and the old rows stay shown.
     */
    public void notifyData(List<FarmBlocksInfo.RowsBlocksInfo> objects) {
        if (objects.size() != 0) {
            int size = this.objects.size();
            this.objects.clear();
            // The size was read before clear, so the removal range covers every row that was on
            // screen.
            notifyItemRangeRemoved(0, size);
            this.objects.addAll(objects);
            notifyItemRangeInserted(0, objects.size());
        }
    }


    public FarmBlockInfoAdapter(Context context, Set<SwipeListLayout> viewSets, DeletePositionInterface deletePosition, SelectBlockInteface selectBlockInteface) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.viewSets = viewSets;
        this.deletePosition = deletePosition;
        this.selectBlockInteface = selectBlockInteface;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_farm_block_info, null);
        // Without a parent at inflation the root params are lost; MATCH_PARENT width makes each
        // row span the list.
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        SelectItemView holder = new SelectItemView(item);
        return holder;
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SelectItemView itemView = (SelectItemView) holder;
        final FarmBlocksInfo.RowsBlocksInfo farmBlocksInfo = objects.get(position);
        itemView.position = position;
        itemView.mFarmerBlockTitleTv.setText(farmBlocksInfo.getGroundTitle());
        itemView.mFarmerBlockWorkStatusTv.setText(farmBlocksInfo.getGroundStatusName());
        itemView.farmerBlockAddressTv.setText(farmBlocksInfo.getAddress());
        // Concatenating with an empty string turns the area into text before setText.
        itemView.farmerBlockAreaTv.setText("" + farmBlocksInfo.getGroundArea());
        itemView.farmerBlockPlaintTv.setText(farmBlocksInfo.getCropTypeName());
        // Each bind installs a listener tied to this row's swipe layout, so tracking of open rows
        // follows the view now showing this block.
        itemView.mFarmBlockSwipLayout.setOnSwipeStatusListener(new MyOnSlipStatusListener(itemView.mFarmBlockSwipLayout));

        //获取图片列表  获取第一张图片
        if (!TextUtils.isEmpty(farmBlocksInfo.getGroundPicture())) {
            // Picture URLs are stored as one semicolon-separated string, and only the first is
            // shown; e.g. "a.jpg;b.jpg" loads a.jpg.
            String[] photoLists = farmBlocksInfo.getGroundPicture().split(";");
            Picasso.with(context).load(photoLists[0]).placeholder(R.drawable.white_bg).error(R.drawable.ic_farme_block_bg).into(itemView.farmerBlockPlaintIv);
        } else {
            // With no picture string, the row uses the same default image that Picasso shows when
            // loading fails.
            itemView.farmerBlockPlaintIv.setImageResource(R.drawable.ic_farme_block_bg);
        }


        itemView.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The deletion only runs from the confirm button's listener; nothing in this
                // adapter runs on cancel.
                DialogUtils.createTipDialog(context, "提示", "\n是否删除该地块！\n", "确定", "取消", new DialogUtils.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closes the swiped-open row before the block leaves the list and the host
                        // is told to delete it.
                        itemView.mFarmBlockSwipLayout.setStatus(SwipeListLayout.Status.Close, true);
                        deletePosition.deleteBlock(farmBlocksInfo.getGroundCode());
                        // Removes by the captured object rather than by index, so the block bound
                        // here is the one removed even if positions shifted after binding.
                        // notifyDataSetChanged then rebinds every row.
                        objects.remove(farmBlocksInfo);
                        Log.i("farmblock", "adaptershan处后size" + objects.size());
                        notifyDataSetChanged();
                    }
                }, null);
            }
        });

        itemView.mFarmerBlockInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //用户选择了地块
                if (NetUtil.isNetworkAvailable()) {
                    selectBlockInteface.selectBlockCode(farmBlocksInfo.getGroundCode(), farmBlocksInfo.getGroundTitle(), farmBlocksInfo.getGroundArea(), farmBlocksInfo.getAddress(),farmBlocksInfo.getCropTypeCode());
                }else {
                    ToastShow.getInstance(context).toastShow("网络繁忙，请检查网络!");
                }
            }
        });
    }


    class MyOnSlipStatusListener implements SwipeListLayout.OnSwipeStatusListener {

        private SwipeListLayout slipListLayout;

        public MyOnSlipStatusListener(SwipeListLayout slipListLayout) {
            this.slipListLayout = slipListLayout;
        }

        @Override
        public void onStatusChanged(SwipeListLayout.Status status) {
            // Opening a row closes and removes each row already recorded, then records this one,
            // so the set holds the row just opened. Any other status only drops this row from the
            // set if it is there.
            if (status == SwipeListLayout.Status.Open) {
                if (viewSets.size() > 0) {
                    for (SwipeListLayout s : viewSets) {
                        s.setStatus(SwipeListLayout.Status.Close, true);
                        viewSets.remove(s);
                    }
                }
                viewSets.add(slipListLayout);
            } else {
                if (viewSets.contains(slipListLayout)) {
                    viewSets.remove(slipListLayout);
                }
            }

        }

        @Override
        public void onStartOpenAnimation() {
        } // 开始打开动画

        @Override
        public void onStartCloseAnimation() {
        } // 开始关闭动画
    }


    /**
     * Holds the row's views. position is rewritten on every bind and is the value onClick passes
     * to OnItemClickListener.
     */
    class SelectItemView extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView farmerBlockPlaintIv;
        private RelativeLayout farmerBlockTitleRl;
        private RelativeLayout farmerBlockAreaRl;
        private TextView farmerBlockAddressTv;
        private TextView farmerBlockAreaTv;
        private TextView farmerBlockPlaintTv;
        public TextView mFarmerBlockTitleTv;
        public TextView mFarmerBlockWorkStatusTv;
        public LinearLayout mDelete;
        private LinearLayout mFarmerBlockInfo;
        public int position;
        public SwipeListLayout mFarmBlockSwipLayout;

        public SelectItemView(View itemView) {
            super(itemView);
            farmerBlockPlaintIv = (ImageView) itemView.findViewById(R.id.farmer_block_plaint_iv);
            farmerBlockTitleRl = (RelativeLayout) itemView.findViewById(R.id.farmer_block_title_rl);
            farmerBlockAreaRl = (RelativeLayout) itemView.findViewById(R.id.farmer_block_area_rl);
            farmerBlockAddressTv = (TextView) itemView.findViewById(R.id.farmer_block_address_tv);
            farmerBlockAreaTv = (TextView) itemView.findViewById(R.id.farmer_block_area_tv);
            farmerBlockPlaintTv = (TextView) itemView.findViewById(R.id.farmer_block_plaint_tv);

            mFarmerBlockTitleTv = (TextView) itemView.findViewById(R.id.farmer_block_title_tv);
            mFarmerBlockWorkStatusTv = (TextView) itemView.findViewById(R.id.farmer_block_work_status_tv);

            mDelete = (LinearLayout) itemView.findViewById(R.id.farm_block_delete_ll);
            mFarmerBlockInfo = (LinearLayout) itemView.findViewById(R.id.farm_block_info_ll);
            mFarmBlockSwipLayout = (SwipeListLayout) itemView.findViewById(R.id.farm_block_swip_layout);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position);

    }
}
