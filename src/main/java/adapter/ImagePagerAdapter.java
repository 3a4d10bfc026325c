package adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import base.imageloader.open.DJImageLoader;

import com.jd.drone.share.open.OpenRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图：每页一张图片，点击打开对应链接
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> imageUrls;
    private List<String> linkUrls = new ArrayList<>();

    public ImagePagerAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    /** 各页点击打开的链接，空串为不可点 */
    public void setParmers(List<String> linkUrls) {
        this.linkUrls = linkUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        DJImageLoader.getInstance().displayImage(imageUrls.get(position), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position < linkUrls.size() && !TextUtils.isEmpty(linkUrls.get(position))) {
                    OpenRouter.startWebActivity(context, linkUrls.get(position));
                }
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
