package com.pelterel.jolopay.bean;

/**
 * 查询订单的返回: as a payment's, the paid order's string, its sign and the balance. The response
 * code tells the order's state: 200 paid, 90110001 no such order, 90110002 still being paid,
 * 90110003 failed.
 */
public class CheckOrderResp extends PayOrderResp {
}
