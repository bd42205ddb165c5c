/*
 * Loads the template list from the backend, taps a row, and checks the id the started editor
 * receives.
 */
package com.mivalio.care.chanshiguan.views.home.activity;

import android.widget.ListView;

import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A design template's row opens EditDescribeActivity_ with that template's id. */
public class ClassifyActivity1Test extends AppTestSupport {

    @Test
    public void templateRowOpensEditorWithItsId() {
        ClassifyActivity1_ activity = start(ClassifyActivity1_.class);
        ListView list = activity.findViewById(R.id.listView_product);
        // The backend supplies three templates; the tap must wait until they are all in the
        // adapter.
        await(() -> list.getAdapter().getCount() == 3);
        // Position 2 is the third row.
        list.performItemClick(null, 2, 2);
        // The third template's id is 3, passed as the long extra "mlId".
        assertEquals(3, nextStarted(activity, EditDescribeActivity_.class).getLongExtra("mlId", 0));
    }
}
