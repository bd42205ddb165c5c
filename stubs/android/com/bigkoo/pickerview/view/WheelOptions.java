// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.WheelOptions: up to three linked
// NumberPicker wheels, with the load-on-move listeners UserInfoActivity uses.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * The wheels of an OptionsPickerView. Wheel two shows the second-level list of wheel one's item,
 * wheel three the third-level list of wheel two's item. A wheel move is reported once the wheel
 * stops, so scrolling past items does not start a load for each of them.
 */
public class WheelOptions<T> {
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final boolean[] cyclic = new boolean[3];
    private final int[] scrollStates = new int[3];
    private final boolean[] movedWhileScrolling = new boolean[3];
    private final LinearLayout view;
    private ArrayList<T> items1;
    private ArrayList<ArrayList<T>> items2;
    private ArrayList<ArrayList<ArrayList<T>>> items3;
    private boolean linkage;
    private OnItemOneSelectListen onItemOneListen;
    private OnItemTwoSelectListen onItemTwoListen;

    public WheelOptions(Context context) {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < wheels.length; i++) {
            final int level = i;
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (scrollStates[level] == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                        onWheelMoved(level);
                    } else {
                        movedWhileScrolling[level] = true;
                    }
                }
            });
            wheel.setOnScrollListener(new NumberPicker.OnScrollListener() {
                @Override
                public void onScrollStateChange(NumberPicker picker, int scrollState) {
                    scrollStates[level] = scrollState;
                    if (scrollState == SCROLL_STATE_IDLE && movedWhileScrolling[level]) {
                        movedWhileScrolling[level] = false;
                        onWheelMoved(level);
                    }
                }
            });
            wheels[i] = wheel;
            view.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public LinearLayout getView() {
        return view;
    }

    /**
     * Shows the lists; a null list hides its wheel. With linkage the lower wheels follow the
     * upper ones.
     */
    public void setPicker(ArrayList<T> items1, ArrayList<ArrayList<T>> items2,
                          ArrayList<ArrayList<ArrayList<T>>> items3, boolean linkage) {
        this.items1 = items1;
        this.items2 = items2;
        this.items3 = items3;
        this.linkage = linkage;
        wheels[1].setVisibility(items2 == null ? LinearLayout.GONE : LinearLayout.VISIBLE);
        wheels[2].setVisibility(items3 == null ? LinearLayout.GONE : LinearLayout.VISIBLE);
        refresh(0, wheels[0].getValue());
        refresh(1, wheels[1].getValue());
        refresh(2, wheels[2].getValue());
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        cyclic[0] = cyclic1;
        cyclic[1] = cyclic2;
        cyclic[2] = cyclic3;
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setWrapSelectorWheel(cyclic[i]);
        }
    }

    public void setCurrentItems(int option1, int option2, int option3) {
        refresh(0, option1);
        refresh(1, option2);
        refresh(2, option3);
    }

    /**
     * The selected index of each wheel.
     */
    public int[] getCurrentItems() {
        return new int[]{wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue()};
    }

    public void setOnItemOneListen(OnItemOneSelectListen onItemOneListen) {
        this.onItemOneListen = onItemOneListen;
    }

    public void setOnItemTwoListen(OnItemTwoSelectListen onItemTwoListen) {
        this.onItemTwoListen = onItemTwoListen;
    }

    private void onWheelMoved(int level) {
        if (!linkage || level == 2) {
            return;
        }
        final int index1 = wheels[0].getValue();
        if (level == 0) {
            refresh(1, 0);
            refresh(2, 0);
            if (onItemOneListen != null) {
                onItemOneListen.onItemOneListen(index1, new Callback() {
                    @Override
                    public void callback(int index) {
                        // The lists for this item are loaded now; show them if it is still chosen.
                        if (wheels[0].getValue() == index) {
                            refresh(1, wheels[1].getValue());
                            refresh(2, wheels[2].getValue());
                        }
                    }
                });
            }
        } else {
            refresh(2, 0);
            if (onItemTwoListen != null) {
                onItemTwoListen.onItemTwoListen(index1, wheels[1].getValue(), new Callback() {
                    @Override
                    public void callback(int index) {
                        if (wheels[0].getValue() == index1 && wheels[1].getValue() == index) {
                            refresh(2, wheels[2].getValue());
                        }
                    }
                });
            }
        }
    }

    /**
     * Puts the current list of one wheel on it and selects the index (kept within the list).
     */
    private void refresh(int level, int index) {
        List<T> items = itemsOf(level);
        int count = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(count, 1)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        NumberPicker wheel = wheels[level];
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.max(0, Math.min(index, texts.length - 1)));
        wheel.setWrapSelectorWheel(cyclic[level]);
    }

    private List<T> itemsOf(int level) {
        if (level == 0) {
            return items1;
        }
        int index1 = linkage ? wheels[0].getValue() : 0;
        if (level == 1) {
            return items2 == null || index1 >= items2.size() ? null : items2.get(index1);
        }
        int index2 = linkage ? wheels[1].getValue() : 0;
        if (items3 == null || index1 >= items3.size() || index2 >= items3.get(index1).size()) {
            return null;
        }
        return items3.get(index1).get(index2);
    }

    /**
     * Told by the app once the lists for a moved wheel's item are loaded.
     */
    public interface Callback {
        void callback(int index);
    }

    /**
     * Wheel one moved to index; load its second-level list, then call callback.callback(index).
     */
    public interface OnItemOneSelectListen {
        void onItemOneListen(int index, Callback callback);
    }

    /**
     * Wheel two moved to index2 (wheel one at index); load its third-level list, then call
     * callback.callback(index2).
     */
    public interface OnItemTwoSelectListen {
        void onItemTwoListen(int index, int index2, Callback callback);
    }
}
