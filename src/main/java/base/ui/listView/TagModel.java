package base.ui.listView;

/**
 * 可在匿名监听中修改的int标记
 */
public class TagModel {
    private int tag;

    public TagModel(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
