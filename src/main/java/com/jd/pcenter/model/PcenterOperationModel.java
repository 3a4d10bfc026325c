/*
 * Mutable row data for an operation list: an int image id, a label, a status string and three
 * flags for showing a tag, the image and a spacer view.
 */
package com.jd.pcenter.model;

public class PcenterOperationModel {
    /**
     * The fields are package-private, so other classes in this package can change them without
     * going through the setters.
     */
    int operationImgID;
    String operationName;
    boolean showOperationTag;
    boolean showOperationImg;
    boolean showSpaceView;
    String status;

    /**
     * The order of parameters differs from the field order because status comes before
     * showSpaceView. Callers passing the three booleans by position must follow this signature.
     * Nothing is checked, so a null name or status is stored as given.
     */
    public PcenterOperationModel(int operationImgID, String operationName, boolean showOperationTag, boolean showOperationImg, String status, boolean showSpaceView) {
        this.operationImgID = operationImgID;
        this.operationName = operationName;
        this.showOperationTag = showOperationTag;
        this.showOperationImg = showOperationImg;
        this.showSpaceView = showSpaceView;
        this.status = status;
    }


    public int getOperationImgID() {
        return operationImgID;
    }

    public String getOperationName() {
        return operationName;
    }

    public boolean isShowOperationTag() {
        return showOperationTag;
    }

    public boolean isShowOperationImg() {
        return showOperationImg;
    }

    public String getStatus() {
        return status;
    }

    public void setOperationImgID(int operationImgID) {
        this.operationImgID = operationImgID;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setShowOperationTag(boolean showOperationTag) {
        this.showOperationTag = showOperationTag;
    }

    public void setShowOperationImg(boolean showOperationImg) {
        this.showOperationImg = showOperationImg;
    }

    public boolean isShowSpaceView() {
        return showSpaceView;
    }

    public void setShowSpaceView(boolean showSpaceView) {
        this.showSpaceView = showSpaceView;
    }
}
