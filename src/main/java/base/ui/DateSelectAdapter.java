/*
 * Feeds a list of DateModel entries to a RecyclerView, one inflated cell per entry.
 * onCreateViewHolder inflates each cell and wraps it in the inner holder. onBindViewHolder stores
 * the row's position on the holder and shows a one-based number. The holder's click handler passes
 * that stored position to an optional listener. The list is kept by reference, so its current size
 * is the item count.
 */
package base.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.ui.R;

import java.util.List;

/**
 * 日期选择列表数据适配器
 */
public class DateSelectAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference; changes made by the caller show up after the adapter is notified, and a
     * null list makes getItemCount throw.
     */
    private List<DateModel> dateModels;//集合数据
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public DateSelectAdapter(List<DateModel> dateModels) {
        this.dateModels = dateModels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View adapterView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dateselect_item,null);
        // The cell is inflated with a null parent, so it gets no layout params from the layout
        // file; wrap-content params are set here so the RecyclerView can measure it.
        adapterView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        return new OrgItemViewOrder(adapterView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrgItemViewOrder orgItemViewOrder = (OrgItemViewOrder) holder;
        // Saved on every bind because holders are reused for different rows; the click handler
        // reports the position of the latest bind.
        orgItemViewOrder.position = position;
        DateModel dateModel = dateModels.get(position);
        // Shows the one-based index as text: position 0 shows "1" and position 6 shows "7".
        orgItemViewOrder.dateItemName.setText((position+1)+"");

    }

    @Override
    public int getItemCount() {
        return dateModels.size();
    }

    class OrgItemViewOrder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View rootView;
        /**
         * Updated on each bind and read by onClick.
         */
        public int position;
        public TextView dateItemName;


        public OrgItemViewOrder(View v) {
            super(v);
            rootView = v.findViewById(R.id.root_view);
            dateItemName = (TextView) rootView.findViewById(R.id.date_number);
            // Clicks anywhere on the cell's root view go to onClick below.
            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, a click does nothing.
            if (onItemClickListener!=null){
                onItemClickListener.onItemClick(position);
            }
        }


    }

    /**
     * 条目点击回调，通过position判断点击项
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
