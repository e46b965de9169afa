/*
 * Event carrying a list of adapter image wrappers. The reference is stored as given, so later
 * changes to that list show through here.
 */
package com.weibo.freshcity.data.event;

import com.weibo.freshcity.ui.adapter.FreshPublishImgListAdapter$ImgWrapper;

import java.util.ArrayList;

public class FreshPublishDeleteImgEvent {
    public ArrayList<FreshPublishImgListAdapter$ImgWrapper> mImgs;

    public FreshPublishDeleteImgEvent(ArrayList<FreshPublishImgListAdapter$ImgWrapper> imgs) {
        mImgs = imgs;
    }
}
