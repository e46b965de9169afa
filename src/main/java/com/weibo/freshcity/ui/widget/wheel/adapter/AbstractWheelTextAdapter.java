package com.weibo.freshcity.ui.widget.wheel.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Text items for a WheelView: subclasses give the count and the text at an index; the wheel
 * is told through notifyDataChangedEvent when the items change.
 */
public abstract class AbstractWheelTextAdapter {
    private final Context context;
    private int textSize;
    private final List<Runnable> observers = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /** Text size in pixels. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public TextView getItem(int index) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine();
        if (textSize > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        view.setText(getItemText(index));
        return view;
    }

    public void registerDataObserver(Runnable observer) {
        observers.add(observer);
    }

    protected void notifyDataChangedEvent() {
        for (Runnable observer : observers) {
            observer.run();
        }
    }
}
