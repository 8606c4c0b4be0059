/*
 * Settings for PictureSelector, filled through the chained Builder; the fields are package-private
 * so the selector reads them directly. build returns the builder's own instance, so setters called
 * after build change that same object.
 */
package com.eldatec.rykueryeqrg.pictureselect.core;

import com.yalantis.ucrop.b.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图设置：类型（1 图片，2 视频）、最多可选几个、是否多选、已选的项。
 * 系统相册和相机没有网格、预览、筛选、相机入口等界面，这些设置接收后不用。
 */
public class PictureOptions {

    /**
     * PictureSelector treats any value other than 2 as images.
     */
    int type = 1;
    int maxSelectNum;
    int selectCount;
    int selectLimit;
    /**
     * PictureSelector also turns multi-select off when the limit is exactly 1.
     */
    boolean multiSelect = true;
    /**
     * PictureSelector puts these items at the front of every result and counts them toward the
     * limit.
     */
    List<LocalMedia> selectedMedia = new ArrayList<>();

    /** 总数上限：selectLimit，其次 selectCount，其次 maxSelectNum；都没设时不限（0） */
    int limit() {
        // E.g. selectLimit 0, selectCount 3 and maxSelectNum 9 give 3; all three at 0 give 0,
        // meaning no cap.
        return selectLimit > 0 ? selectLimit : selectCount > 0 ? selectCount : maxSelectNum;
    }

    public static class Builder {
        private final PictureOptions options = new PictureOptions();

        public Builder setType(int type) {
            options.type = type;
            return this;
        }

        public Builder setMaxSelectNum(int num) {
            options.maxSelectNum = num;
            return this;
        }

        public Builder setSelectCount(int count) {
            options.selectCount = count;
            return this;
        }

        public Builder setSelectLimit(int limit) {
            options.selectLimit = limit;
            return this;
        }

        public Builder setMultiSelect(boolean multi) {
            options.multiSelect = multi;
            return this;
        }

        public Builder setSelectedMedia(List<LocalMedia> media) {
            // Stores the given list reference, not a copy.
            options.selectedMedia = media;
            return this;
        }

        public Builder setImageSpanCount(int count) {
            return this;
        }

        public Builder setPreviewImage(boolean preview) {
            return this;
        }

        public Builder setFilterType(int type) {
            return this;
        }

        public Builder setSelectWithCamera(boolean withCamera) {
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            return this;
        }

        public Builder setCameraMode(int mode) {
            return this;
        }

        public Builder setShowCamera(boolean show) {
            return this;
        }

        public PictureOptions build() {
            return options;
        }
    }
}
