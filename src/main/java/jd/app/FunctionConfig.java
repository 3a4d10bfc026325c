package jd.app;

import java.util.List;

import jd.app.model.PhotoInfo;

/**
 * 一次选图的功能配置
 */
public class FunctionConfig {
    private final boolean enableEdit;
    private final boolean enableCrop;
    private final boolean enablePreview;
    private final boolean enableRotate;
    private final int mutiSelectMaxSize;
    private final List<PhotoInfo> selected;

    private FunctionConfig(Builder builder) {
        enableEdit = builder.enableEdit;
        enableCrop = builder.enableCrop;
        enablePreview = builder.enablePreview;
        enableRotate = builder.enableRotate;
        mutiSelectMaxSize = builder.mutiSelectMaxSize;
        selected = builder.selected;
    }

    /** 最多可选的图片数 */
    public int getMutiSelectMaxSize() {
        return mutiSelectMaxSize;
    }

    public static class Builder {
        private boolean enableEdit;
        private boolean enableCrop;
        private boolean enablePreview;
        private boolean enableRotate;
        private int mutiSelectMaxSize = 9;
        private List<PhotoInfo> selected;

        public Builder setEnableEdit(boolean enableEdit) {
            this.enableEdit = enableEdit;
            return this;
        }

        public Builder setEnableCrop(boolean enableCrop) {
            this.enableCrop = enableCrop;
            return this;
        }

        public Builder setEnablePreview(boolean enablePreview) {
            this.enablePreview = enablePreview;
            return this;
        }

        public Builder setEnableRotate(boolean enableRotate) {
            this.enableRotate = enableRotate;
            return this;
        }

        public Builder setMutiSelectMaxSize(int mutiSelectMaxSize) {
            this.mutiSelectMaxSize = mutiSelectMaxSize;
            return this;
        }

        /** 已选图片 */
        public Builder setSelected(List<PhotoInfo> selected) {
            this.selected = selected;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
