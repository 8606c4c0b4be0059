package dxtx.dj.pay.iter;

/**
 * 基础回掉接口
 */
public interface BaseCallback {

}
