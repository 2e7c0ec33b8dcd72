package com.example.huilin.gouwu.bean;

/**
 * 点赞、收藏的返回数据（调用处只看 BaseBean 的状态）。
 */
public class PraiseCollectResult {
}
