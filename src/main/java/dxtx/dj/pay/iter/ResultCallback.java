package dxtx.dj.pay.iter;

import dxtx.dj.pay.model.ResultModel;

/**
 * 回掉接口
 */
public interface ResultCallback {
    /**
     * 成功
     *
     * @param model 结果
     */
    void onResult(ResultModel model);

    /**
     * 失败
     *
     * @param tag   标识
     * @param error 错误
     */
    void onFailure(int tag, String error);
}
