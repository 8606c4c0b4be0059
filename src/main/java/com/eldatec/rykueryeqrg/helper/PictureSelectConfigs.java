/*
 * Supplies ready-made PictureOptions for the picture selector, each call running a new
 * PictureOptions.Builder. The five factories differ only in the builder settings they pass, and
 * none takes part in any call order or shared state.
 */
package com.eldatec.rykueryeqrg.helper;

import com.eldatec.rykueryeqrg.pictureselect.core.PictureOptions;

import java.util.List;

public class PictureSelectConfigs {
    /**
     * 默认 图片选择器配置参数
     */
    public static PictureOptions defaultConfig() {
        // Up to 3 images, camera selection off, preview on, span count 2.
        return new PictureOptions.Builder()
                .setType(1)
                .setImageSpanCount(2)
                .setPreviewImage(true)
                .setFilterType(11)
                .setSelectWithCamera(false)
                .setEnablePreview(true)
                .setMaxSelectNum(3)
                .setCameraMode(2)
                .build();
    }

    /**
     * 另一种 图片选择器配置参数
     */
    public static PictureOptions alternateConfig() {
        // Like defaultConfig but sets no max select count, and turns showCamera off instead of
        // selectWithCamera.
        return new PictureOptions.Builder()
                .setType(1)
                .setImageSpanCount(2)
                .setPreviewImage(true)
                .setEnablePreview(true)
                .setShowCamera(false)
                .setFilterType(11)
                .setCameraMode(2)
                .build();
    }

    /**
     * 已选图片 图片选择器配置参数
     *
     * @param selectImageCount 已选图片数量
     * @param selectImages     进入图片选择器前已选的图片数据
     */
    public static PictureOptions configWithSelection(int selectImageCount, List<com.yalantis.ucrop.b.LocalMedia> selectImages) {
        // Span count 1 and preview off; the count and list passed in are handed to the builder as
        // the current selection, with the max kept at 3.
        return new PictureOptions.Builder()
                .setType(1)
                .setImageSpanCount(1)
                .setSelectCount(selectImageCount)
                .setSelectedMedia(selectImages)
                .setSelectWithCamera(false)
                .setPreviewImage(true)
                .setEnablePreview(false)
                .setShowCamera(false)
                .setMaxSelectNum(3)
                .setCameraMode(2)
                .build();
    }

    /**
     * 图片 预览图片选择器配置参数
     */
    public static PictureOptions previewConfig() {
        // Sets no filter type and no max count; preview is off and the camera hidden.
        return new PictureOptions.Builder()
                .setType(1)
                .setImageSpanCount(2)
                .setPreviewImage(true)
                .setEnablePreview(false)
                .setShowCamera(false)
                .setCameraMode(2)
                .build();
    }

    /**
     * 头像 图片选择器配置参数options.
     */
    public static PictureOptions avatarConfig() {
        // The only config with type 2 and multi select off, with a select limit of 1 while max
        // select num stays 3.
        return new PictureOptions.Builder()
                .setType(2)
                .setImageSpanCount(2)
                .setMultiSelect(false)
                .setSelectWithCamera(false)
                .setSelectLimit(1)
                .setPreviewImage(true)
                .setEnablePreview(true)
                .setMaxSelectNum(3)
                .setCameraMode(2)
                .build();
    }

}
