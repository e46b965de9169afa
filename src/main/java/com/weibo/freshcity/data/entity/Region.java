/*
 * Plain data node for a region tree, where children holds the nested Region nodes.
 */
package com.weibo.freshcity.data.entity;

import java.util.ArrayList;

public class Region {

    public int id;
    public String name;
    public ArrayList<Region> children;
    public int level;

}
