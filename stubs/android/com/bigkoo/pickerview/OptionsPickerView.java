// Stand-in for Android-PickerView's com.bigkoo.pickerview.OptionsPickerView: a bottom dialog of one
// to three linked NumberPicker wheels that returns the chosen indexes.
package com.bigkoo.pickerview;

import android.content.Context;

import com.bigkoo.pickerview.view.WheelOptions;

import java.util.ArrayList;

/**
 * Picks one item per wheel. Confirm reports the selected index of each wheel (0 for wheels not
 * shown).
 */
public class OptionsPickerView<T> extends PickerDialog {
    private final WheelOptions<T> wheelOptions;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        this(context, new WheelOptions<T>(context));
    }

    private OptionsPickerView(Context context, WheelOptions<T> wheelOptions) {
        super(context, wheelOptions.getView());
        this.wheelOptions = wheelOptions;
    }

    /**
     * One wheel.
     */
    public void setPicker(ArrayList<T> optionsItems) {
        wheelOptions.setPicker(optionsItems, null, null, false);
    }

    /**
     * Three wheels; with linkage wheel two shows options2Items.get(wheel one) and wheel three
     * options3Items.get(wheel one).get(wheel two).
     */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        wheelOptions.setPicker(options1Items, options2Items, options3Items, linkage);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        wheelOptions.setCurrentItems(option1, option2, option3);
    }

    public void setCyclic(boolean cyclic) {
        wheelOptions.setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheelOptions.setCyclic(cyclic1, cyclic2, cyclic3);
    }

    public void setOnItemOneListen(WheelOptions.OnItemOneSelectListen listen) {
        wheelOptions.setOnItemOneListen(listen);
    }

    public void setOnItemTwoListen(WheelOptions.OnItemTwoSelectListen listen) {
        wheelOptions.setOnItemTwoListen(listen);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    @Override
    void onConfirm() {
        if (optionsSelectListener != null) {
            int[] items = wheelOptions.getCurrentItems();
            optionsSelectListener.onOptionsSelect(items[0], items[1], items[2]);
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
