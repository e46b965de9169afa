/*
 * Feeds an ExpandableListView with friends grouped under one-character sections. Groups follow the
 * order of the sections list, and each section is looked up in friendsByLetter to get that group's
 * friends as children. setFriends stores both structures without notifying the list, so the caller
 * has to refresh the view afterwards. Group headers show the letter, or a string resource for '@',
 * and child rows show an avatar, the friend's name and a verification badge.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.WeiboFriend;
import com.weibo.freshcity.module.util.LogUtil;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.widget.CircleImageView;
import com.weibo.image.ImageLoaderFacade;

import java.util.List;
import java.util.Map;

public class FriendsAdapter extends BaseExpandableListAdapter {
    protected Context context;
    /**
     * Keyed by section character; each value is one group's children in display order.
     */
    private Map<Character, List<WeiboFriend>> friendsByLetter;
    /**
     * Sets the group order: the group at position i is the map entry for sections.get(i).
     */
    private List<Character> sections;

    public FriendsAdapter(Context context) {
        this.context = context;
    }

    public void setFriends(Map<Character, List<WeiboFriend>> friendsByLetter, List<Character> sections) {
        this.friendsByLetter = friendsByLetter;
        this.sections = sections;
    }

    @Override
    public int getGroupCount() {
        // The group count comes from the map's size while lookups go through sections, so sections
        // needs one entry for each map key.
        return friendsByLetter == null ? 0 : friendsByLetter.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A section whose key has no list in the map reports zero children.
        List<WeiboFriend> friendList = friendsByLetter.get(sections.get(groupPosition));
        if (friendList != null) {
            return friendList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return friendsByLetter.get(sections.get(groupPosition));
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // A null map, a missing section or an out-of-range index is logged and gives null, and
        // getChildView then skips binding.
        if (friendsByLetter == null) {
            return null;
        }
        try {
            return friendsByLetter.get(sections.get(groupPosition)).get(childPosition);
        } catch (Exception e) {
            LogUtil.logWarn(e);
            return null;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder = null;
        // Reuses the view only when its tag is a GroupHolder.
        if (convertView != null && convertView.getTag() instanceof GroupHolder) {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        if (groupHolder == null) {
            groupHolder = new GroupHolder();
            // The inflated layout's root is itself the TextView, and it becomes the row view.
            groupHolder.letter = (TextView) UiUtils.inflate(context, R.layout.vw_friends_group_item, parent, false);
            convertView = groupHolder.letter;
            convertView.setTag(groupHolder);
        }

        char letter = sections.get(groupPosition);

        // The '@' section shows the friend_at string instead of the character.
        if ('@' == letter) {
            groupHolder.letter.setText(R.string.friend_at);
        } else {
            groupHolder.letter.setText(String.valueOf(letter));
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder = null;
        // Any non-null tag is taken to be a ChildHolder.
        if (convertView != null && convertView.getTag() != null) {
            childHolder = (ChildHolder) convertView.getTag();
        } else {
            convertView = UiUtils.inflate(context, R.layout.vw_friends_child_item, parent, false);
            childHolder = new ChildHolder();
            childHolder.avatar = (CircleImageView) convertView.findViewById(R.id.friend_avatar);
            childHolder.vIcon = (ImageView) convertView.findViewById(R.id.friend_v);
            childHolder.name = (TextView) convertView.findViewById(R.id.friend_name);
            childHolder.divider = (ImageView) convertView.findViewById(R.id.friend_divider);
            convertView.setTag(childHolder);
        }

        WeiboFriend friend = (WeiboFriend) getChild(groupPosition, childPosition);
        if (friend != null) {
            // The first child in each group hides its divider, so dividers appear only between
            // rows of the same group.
            if (childPosition == 0) {
                childHolder.divider.setVisibility(View.GONE);
            } else {
                childHolder.divider.setVisibility(View.VISIBLE);
            }
            // Loads the high-resolution avatar and shows the header shape until it arrives.
            ImageLoaderFacade.displayOptions(friend.avatarHd).placeholder(R.drawable.shape_user_header).into(childHolder.avatar);

            childHolder.name.setText(friend.name);

            switch (friend.getVType()) {
                case WeiboFriend.V_TYPE_YELLOW:
                    childHolder.vIcon.setImageResource(R.drawable.v_yellow);
                    break;
                case WeiboFriend.V_TYPE_BLUE:
                    childHolder.vIcon.setImageResource(R.drawable.v_blue);
                    break;
                default:
                    // Clears the badge so that a recycled row does not keep the previous friend's
                    // icon.
                    childHolder.vIcon.setImageBitmap(null);
                    break;
            }
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class GroupHolder {
        private TextView letter;
    }

    private class ChildHolder {
        private CircleImageView avatar;
        private ImageView vIcon;
        private TextView name;
        private ImageView divider;
    }

}
