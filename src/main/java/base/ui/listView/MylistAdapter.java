/*
 * BaseAdapter that holds the item list and forwards view-type queries, view creation and binding
 * to an IPullNextListAdapter. ListViewManager passes in its own list and calls setList and
 * notifyDataSetChanged after each change.
 */
package base.ui.listView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class MylistAdapter extends BaseAdapter{
	private List array;
	private IPullNextListAdapter listAble;
	private Context mContext;
	public MylistAdapter(Context context,List array, IPullNextListAdapter listAble) {
		super();
		this.listAble = listAble;
		this.array=array;
		mContext=context;
	}


	public List getList() {
		return array;
	}
	public void setList(List array) {
		this.array = array;
	}


	@Override
	public int getCount() {
		return array.size();
	}
	@Override
	public Object getItem(int position) {
		return array.get(position);
	}
	
	@Override
	public int getViewTypeCount() {
		return listAble.getViewTypeCount();
	}
	@Override
	public int getItemViewType(int position) {
		return listAble.getItemViewType(position);
	}
	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused unless the delegate asks for a new one for that position;
		// either way updateItemView binds the current item into it.
		if (convertView == null||listAble.isReCreatView(position, convertView, parent)) {
			convertView =listAble.creatItemView(position, parent);
		}
		Object item = array.get(position);
			listAble.updateItemView(item, convertView, parent,position);
		return convertView;
	}


	/**
	 * The paging check in PDJListViewAdapter.hasNext calls the delegate's own
	 * getPageListItemCount, not this method.
	 */
	public int getPageListItemCount() {
		return 30;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}	

}
