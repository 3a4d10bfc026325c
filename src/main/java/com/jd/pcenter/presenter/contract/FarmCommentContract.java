/*
 * Declares the comment screen's presenter/view pair. The presenter loads tags for a type and posts
 * a scored comment with tag, text and image strings. The view gets the tag info, a post status or
 * an error with its status.
 */
package com.jd.pcenter.presenter.contract;

import com.jd.baseframe.base.base.BaseViewI;
import com.jd.baseframe.base.bean.CommentTagInfo;

public class FarmCommentContract {

    public interface Presenter {
        void getTagInfo(int type);

        void PostCommentInfo(String tags, String contentWriting, int score, String images,String drImg);
    }

    public interface view extends BaseViewI<CommentTagInfo> {
        public void onGetTagInfoSuccess(CommentTagInfo info);

        public void onCommentSuccessInfo(int status);

        public void onError(String msg, int status);
    }


}
