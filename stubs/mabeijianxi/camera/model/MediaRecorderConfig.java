package mabeijianxi.camera.model;

import java.io.Serializable;

/**
 * Stand-in for the mabeijianxi recorder's settings (builder obfuscated as a_2). The stand-in
 * recorder hands the clip to the system camera, which takes a length limit but not the size,
 * frame rates, thumbnail time or minimum length: those are taken and not used.
 */
public class MediaRecorderConfig implements Serializable {

    /** 最长录制时间（毫秒） */
    private int recordTimeMax;

    public int getRecordTimeMax() {
        return recordTimeMax;
    }

    public static class a_2 {
        private final MediaRecorderConfig config = new MediaRecorderConfig();

        /** 全屏 */
        public a_2 a(boolean fullScreen) {
            return this;
        }

        /** 视频高 */
        public a_2 g(int height) {
            return this;
        }

        /** 视频宽 */
        public a_2 f(int width) {
            return this;
        }

        /** 最长录制时间（毫秒） */
        public a_2 d(int ms) {
            config.recordTimeMax = ms;
            return this;
        }

        /** 最大帧率 */
        public a_2 b(int rate) {
            return this;
        }

        /** 最小帧率 */
        public a_2 c(int rate) {
            return this;
        }

        /** 截取缩略图的时间 */
        public a_2 a(int seconds) {
            return this;
        }

        /** 最短录制时间（毫秒） */
        public a_2 e(int ms) {
            return this;
        }

        public MediaRecorderConfig a() {
            return config;
        }
    }
}
