/*
 * A paged list source that ListViewManager drives: it downloads a page or takes local text, parses
 * it into an entity, extracts the items and page total, decides whether another page exists, and
 * creates and binds item views. It is also the list's item click listener, because ListViewManager
 * registers it directly with setOnItemClickListener.
 */
package base.ui.listView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.List;

public interface IPullNextListAdapter<T,K> extends AdapterView.OnItemClickListener{
	public void setReqesut(Object reqeust);
	public void downloadData(OnPullNextDownloadListener onDownloadListener,
			int currentPage);
	public void stop();
	public void handleLocalData(String data,OnPullNextDownloadListener onDownloadListener,int currentPage);
	public T parse(String response) throws Exception;
	public boolean hasNext(int curPage, int listSize, int pageTotal);
	public  void setCurrentPage(Object request,int pageNum);
	public  void setList(List<K> list);
	public List<K> getList();
	public int getItemViewType(int position);
	public int getPageTotal(T entity);
	public List getListFromData(T t);
	public int getPageListItemCount();
	public int getViewTypeCount();
	public boolean isReCreatView(int position, View convertView, ViewGroup parent);
	public View creatItemView(int position, ViewGroup parent);
	public void updateItemView( K entity, View convertView, ViewGroup parent, int position);
}
