/*
 * Wraps a gallery-picker library behind a lazily created singleton. initTools stores the
 * application context and sets up the image loader. getAlbumConfig records a theme and hands out
 * one shared FunctionConfig.Builder for callers to fill. openAlbum builds the function and core
 * configs from that shared state, initializes GalleryFinal and opens the picker, so initTools and
 * getAlbumConfig must run before it.
 */
package jd.app.open;

import android.content.Context;

import jd.app.CoreConfig;
import jd.app.FunctionConfig;
import jd.app.GalleryFinal;
import jd.app.ThemeConfig;
import jd.app.UILImageLoader;
import jd.app.UILPauseOnScrollListener;
import jd.app.utils.ImageLoadProxy;

public class AlbumEngine {
    private static AlbumEngine instance;
    private Context context;
    private FunctionConfig.Builder functionConfigBuilder;
    ThemeConfig themeConfig;

    private AlbumEngine() {
    }

    public static AlbumEngine getInstance() {
        if (instance == null) {
            instance = new AlbumEngine();
        }
        return instance;
    }

    public void initTools(Context context) {
        // Keeps the application context rather than the one passed in, so the long-lived singleton
        // holds no reference to an Activity.
        this.context = context.getApplicationContext();
        ImageLoadProxy.initImageLoader(context.getApplicationContext());
    }

    public void openAlbum(boolean isMulti, int maxSize, GalleryFinal.OnHanlderResultCallback callback) {
        UILPauseOnScrollListener pauseOnScrollListener = new UILPauseOnScrollListener(false, true);
        FunctionConfig functionConfig = functionConfigBuilder.build();
        CoreConfig coreConfig = new CoreConfig.Builder(context, new UILImageLoader(), themeConfig)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(pauseOnScrollListener)
                .setNoAnimcation(true)
                .build();
        GalleryFinal.init(coreConfig);
        GalleryFinal.openGalleryMuti(isMulti, maxSize, functionConfig, callback);
    }

    public FunctionConfig.Builder getAlbumConfig() {
        return getAlbumConfig(ThemeConfig.DARK);
    }

    public FunctionConfig.Builder getAlbumConfig(ThemeConfig themeConfig) {
        this.themeConfig = themeConfig;
        // The builder is created once and reused, so settings made on it persist across calls and
        // carry into every later openAlbum.
        if (functionConfigBuilder == null) {
            functionConfigBuilder = new FunctionConfig.Builder();
        }
        return functionConfigBuilder;
    }

}
