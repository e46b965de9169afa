/*
 * Shows credit rules as two-column rows, the praise needed on the left and the credit added on the
 * right. replaceItems measures the widest left title before handing the list to the base class,
 * and getView gives every left column that one width so the columns line up.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.CreditRule;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.base.BaseListAdapter;

import java.util.List;

public class CreditRuleAdapter extends BaseListAdapter<CreditRule> {
    /**
     * This is zero until a non-empty list is given, and it keeps its last value when an empty or
     * null list arrives.
     */
    private int titleWidth;

    public CreditRuleAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.vw_article_score_dialog_item, null);
        }

        CreditRule rule = items.get(position);

        TextView titleTv = (TextView) convertView.findViewById(R.id.tv_left);
        titleTv.setWidth(titleWidth);
        titleTv.setText(context.getString(R.string.article_score_dialog_need_praise, rule.praise));

        TextView contentTv = (TextView) convertView.findViewById(R.id.tv_right);
        contentTv.setText(context.getString(R.string.author_credit_add, rule.creditAdd));

        return convertView;
    }

    @Override
    public void replaceItems(List<CreditRule> list) {
        if (list != null && !list.isEmpty()) {
            // A throwaway row is inflated only to get a TextView with the row's text styling to
            // measure against.
            View view = View.inflate(context, R.layout.vw_article_score_dialog_item, null);
            TextView titleTv = (TextView) view.findViewById(R.id.tv_left);

            // 查找出标题最长的那个
            String maxNum = "";
            for (CreditRule rule : list) {
                String praise = String.valueOf(rule.praise);
                if (maxNum.length() < praise.length()) {
                    maxNum = praise;
                }
            }

            // 计算文本长度
            String title = context.getString(R.string.article_score_dialog_need_praise, Integer.valueOf(maxNum));
            // The measured width of the longest title plus 20dp of spacing becomes the width of
            // every left column.
            titleWidth = UiUtils.getTextBounds(title, titleTv).width() + DensityUtils.dpToPx(20.0F);
        }

        super.replaceItems(list);
    }
}
