package mabeijianxi.camera.model;

import java.io.Serializable;

/**
 * Stand-in for the mabeijianxi recorder's settings and their Builder. The stand-in
 * recorder hands the clip to the system camera, which takes a length limit but not the size,
 * frame rates, thumbnail time or minimum length: those are taken and not used.
 */
public class MediaRecorderConfig implements Serializable {

    /** 最长录制时间（毫秒） */
    private int recordTimeMax;

    public int getRecordTimeMax() {
        return recordTimeMax;
    }

    public static class Builder {
        private final MediaRecorderConfig config = new MediaRecorderConfig();

        /** 全屏 */
        public Builder a(boolean fullScreen) {
            return this;
        }

        /** 视频高 */
        public Builder g(int height) {
            return this;
        }

        /** 视频宽 */
        public Builder f(int width) {
            return this;
        }

        /** 最长录制时间（毫秒） */
        public Builder d(int ms) {
            config.recordTimeMax = ms;
            return this;
        }

        /** 最大帧率 */
        public Builder b(int rate) {
            return this;
        }

        /** 最小帧率 */
        public Builder c(int rate) {
            return this;
        }

        /** 截取缩略图的时间 */
        public Builder a(int seconds) {
            return this;
        }

        /** 最短录制时间（毫秒） */
        public Builder e(int ms) {
            return this;
        }

        public MediaRecorderConfig a() {
            return config;
        }
    }
}
