/*
 * Lays out hot search words in a three-column grid and colours each word from a palette.
 * createItemView reuses tagged holders, sets the word, and asks pickColor for a colour index. That
 * index is recorded in colorGrid so a cell never repeats the colour of the cell above it or to its
 * left.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.base.ColumnGridAdapter;

import java.util.List;
import java.util.Random;

public class SearchHotWordsListAdapter extends ColumnGridAdapter {

  private List<String> words;
  private List<Integer> colors;
  /**
   * Remembers the palette index chosen for each row and column so later cells can avoid matching
   * their neighbours.
   */
  private int[][] colorGrid;

  protected SearchHotWordsListAdapter() {
    super(null, null, 0);
  }

  @Override
  public int getItemCount() {
    return words == null ? 0 : words.size();
  }

  @Override
  protected View createItemView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView != null && convertView.getTag() != null) {
      holder = (ViewHolder) convertView.getTag();
    } else {
      convertView = UiUtils.inflate(context, R.layout.item_search_hot, parent, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    }
    holder.text.setText(words.get(position));
    holder.text.setTextColor(pickColor(position));
    return convertView;
  }

  // Picks a random color that differs from the cell above and the cell to the left
  private int pickColor(int position) {
    // The grid is fixed at three columns; example: position 7 is row 2, column 1.
    int row = position / 3;
    int column = position % 3;
    int colorIndex;
    if (colorGrid == null || row >= colorGrid.length) {
      // Rows are the larger of row + 1 and the word count divided by three rounded up; ten words
      // give four rows. Growing replaces the array, so earlier choices are lost.
      colorGrid = new int[Math.max(row + 1, (words.size() + 2) / 3)][3];
    }
    // A fresh index is drawn until it differs from both existing neighbours, and a new colour is
    // picked on every bind, so a rebound cell may change colour.
    do {
      colorIndex = new Random().nextInt(colors.size());
    } while ((row > 0 && colorGrid[row - 1][column] == colorIndex)
        || (column > 0 && colorGrid[row][column - 1] == colorIndex));
    colorGrid[row][column] = colorIndex;
    return colors.get(colorIndex);
  }

  class ViewHolder {

    @BindView(R.id.search_hot_list_text)
    TextView text;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
