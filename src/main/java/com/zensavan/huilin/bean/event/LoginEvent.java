package com.zensavan.huilin.bean.event;

//登录状态改变
public class LoginEvent {
}
