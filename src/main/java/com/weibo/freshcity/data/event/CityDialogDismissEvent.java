package com.weibo.freshcity.data.event;

/**
 * 切换城市对话框关闭事件
 */
public class CityDialogDismissEvent {

}
