package com.jd.pcenter.model;

/**
 * Mutable data for one settings row: a label, a tag text and a flag saying whether the tag is
 * shown, all package-private with plain accessors.
 */
public class SettingOperationModel {
    String operationName;
    String operationTag;
    boolean showOperationTag;

    /**
     * The arguments are stored in declaration order with no checks, so a null name or tag stays
     * null.
     */
    public SettingOperationModel(String operationName, String operationTag, boolean showOperationTag) {
        this.operationName = operationName;
        this.operationTag = operationTag;
        this.showOperationTag = showOperationTag;
    }

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public String getOperationTag() {
        return operationTag;
    }

    public void setOperationTag(String operationTag) {
        this.operationTag = operationTag;
    }

    public boolean isShowOperationTag() {
        return showOperationTag;
    }

    public void setShowOperationTag(boolean showOperationTag) {
        this.showOperationTag = showOperationTag;
    }
}
