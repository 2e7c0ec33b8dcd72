/*
 * Plain holder for a payment reply, with no logic; every value, result and fee included, is kept
 * as a string, so any numeric check must parse it first.
 */
package com.zensavan.huilin.bean;

public class PayWait {
    /**处理结果，成功=0 失败=-1
     * 
     */
    public String result;
    /**一般为支付失败时，服务器返回的描述
     * 
     */
    public String resultMessage;
    /**支付成功后根据的支付流水号（由服务器生成）
     * 
     */
    public String lsid;
    /**待支付金额，只有查询时有
     * 
     */
    public String fee;
    /**订单描述
     * 
     */
    public String title;
    /**订单详情
     * 
     */
    public String detail;
}
