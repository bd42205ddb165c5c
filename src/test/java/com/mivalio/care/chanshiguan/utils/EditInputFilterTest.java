/*
 * Types into an EditText fitted with EditInputFilter(500) through its Editable, so each append,
 * insert, delete and clear passes through the filter as keyboard input would.
 */
package com.mivalio.care.chanshiguan.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EditInputFilterTest {

    /** EditInputFilter: typing stops at the max amount and at two decimals; deleting always works. */
    @Test
    public void capsAmountAndDecimals() {
        EditText amount = new EditText(RuntimeEnvironment.getApplication());
        amount.setFilters(new InputFilter[]{new EditInputFilter(500)});
        Editable text = amount.getText();
        text.append("50");
        text.append("0");
        // "500" is accepted, but this second "0" would make 5000, which is above 500, so it is
        // dropped.
        text.append("0");
        assertEquals("500", text.toString());
        // Removes the last character, leaving "50", so the decimals can be tried.
        text.delete(2, 3);
        text.append(".12");
        // "3" would be a third decimal, so it is dropped.
        text.append("3");
        assertEquals("50.12", text.toString());
        // A leading "9" would make 950.12, over the cap, and the letter "a" is not accepted
        // either; the text stays unchanged.
        text.insert(0, "9");
        text.append("a");
        assertEquals("50.12", text.toString());
        text.clear();
        assertEquals("", text.toString());
    }
}
