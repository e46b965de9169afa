package com.weibo.freshcity.utils;

/** A subject type's style (SubjectStyles): the icon drawable behind its title and the title bar's colour. */
public class ReloadTaskFactory {
    public final int id;
    public final int color;

    ReloadTaskFactory(int id, int color) {
        this.id = id;
        this.color = color;
    }
}
