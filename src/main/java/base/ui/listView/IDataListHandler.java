/*
 * Extracts the list of items from a parsed response object.
 */
package base.ui.listView;

import java.util.List;

public interface IDataListHandler {
	public List getListFromData(Object data);
}
