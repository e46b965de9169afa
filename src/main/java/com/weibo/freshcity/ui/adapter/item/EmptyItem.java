/*
 * Shows an empty-state row whose icon, text and height come from an EmptyModel. bindData applies
 * all three to the holder built in initView, so initView must run first. The model implements
 * Parcelable, writing and reading its three fields in a fixed order.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;

public class EmptyItem extends ItemBinder<EmptyItem.EmptyModel> {

    private ViewHolder viewHolder;

    @Override
    public int getLayoutRes() {
        return R.layout.vw_empty;
    }

    @Override
    public void initView(View root) {
        viewHolder = new ViewHolder(root);
    }

    @Override
    public void bindData(EmptyModel emptyData, int position) {
        if(emptyData == null) return;

        // New AbsListView params replace those of the inflated root, so the row spans the list
        // width and takes the model's height in pixels. A null model leaves the row unchanged.
        viewHolder.layout.setLayoutParams(new AbsListView.LayoutParams( AbsListView.LayoutParams.FILL_PARENT , emptyData.getHeight() ));

        viewHolder.image.setImageResource(emptyData.getIconRes());

        viewHolder.text.setText(emptyData.getText());
    }


    protected class ViewHolder {

        @BindView(R.id.empty_layout)
        View layout;

        @BindView(R.id.empty_icon)
        ImageView image;

        @BindView(R.id.empty_text)
        TextView text;

        public ViewHolder(View root) {
            ButterKnife.bind(this, root);
        }
    }

    public static class EmptyModel implements Parcelable{

        private int iconRes;

        private String text;

        private int height;

        public int getIconRes(){
            return iconRes;
        }

        public String getText(){
            return text ;
        }

        public int getHeight(){
            return height;
        }

        /**
         * A model from this constructor has icon 0, null text and height 0.
         */
        public EmptyModel() {
        }

        /**
         * Returning 0 says the model holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written as int, string, int. The Parcel constructor must read them back
            // in exactly this order, or the values shift.
            dest.writeInt(this.iconRes);
            dest.writeString(this.text);
            dest.writeInt(this.height);
        }

        protected EmptyModel(Parcel in) {
            this.iconRes = in.readInt();
            this.text = in.readString();
            this.height = in.readInt();
        }

        /**
         * Parcelable needs this static CREATOR to rebuild models and arrays from a Parcel.
         */
        public static final Creator<EmptyModel> CREATOR = new Creator<EmptyModel>() {
            @Override
            public EmptyModel createFromParcel(Parcel source) {
                return new EmptyModel(source);
            }

            @Override
            public EmptyModel[] newArray(int size) {
                return new EmptyModel[size];
            }
        };
    }
}
