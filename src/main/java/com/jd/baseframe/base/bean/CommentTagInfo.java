package com.jd.baseframe.base.bean;

import java.util.List;

/** 接口：评价等级说明及评价标签
 */

public class CommentTagInfo {
    private String mark;
    private List<TagsBlocksInfo> tags;

    public String getMark() {
        return mark;
    }

    public List<TagsBlocksInfo> getTags() {
        return tags;
    }

    public static class TagsBlocksInfo {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
