/*
 * Runs SPUtils against Robolectric's application context. Each value given to setParam comes back
 * from getParam with the type of the default passed in. saveObject writes the session user's
 * fields as strings under the field names.
 */
package com.mivalio.care.chanshiguan.utils;

import android.content.Context;

import com.mivalio.care.chanshiguan.model.response.FastLoginRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SPUtilsTest {

    /** SPUtils: getParam returns what setParam stored, with its type; saveObject stores the session user's fields as text. */
    @Test
    public void valuesKeepTheirTypeAndSessionIsStoredAsText() {
        Context c = RuntimeEnvironment.getApplication();
        SPUtils.setParam(c, "int", 7);
        SPUtils.setParam(c, "boolean", true);
        SPUtils.setParam(c, "float", 1.5f);
        // 1L << 40 is 1099511627776, which is beyond int range, so this shows the long is stored
        // without narrowing.
        SPUtils.setParam(c, "long", 1L << 40);
        SPUtils.setParam(c, "string", "x");
        assertEquals(7, SPUtils.getParam(c, "int", 0));
        assertEquals(true, SPUtils.getParam(c, "boolean", false));
        assertEquals(1.5f, SPUtils.getParam(c, "float", 0f));
        assertEquals(1L << 40, SPUtils.getParam(c, "long", 0L));
        assertEquals("x", SPUtils.getParam(c, "string", ""));
        // A key that was never set returns the default as given.
        assertEquals(3, SPUtils.getParam(c, "missing", 3));

        FastLoginRes.SessionUserEntity user = new FastLoginRes.SessionUserEntity();
        user.setId(12);
        user.setXuid("u12");
        user.setUserName("13800000012");
        user.setToken("t12");
        user.setHasPayPwd(true);
        // The assertions below pass "" as the default, so every field is read back as a string.
        SPUtils.saveObject(c, user);
        // id was set as the number 12 but reads back as the text "12".
        assertEquals("12", SPUtils.getParam(c, "id", ""));
        assertEquals("u12", SPUtils.getParam(c, "xuid", ""));
        assertEquals("13800000012", SPUtils.getParam(c, "userName", ""));
        assertEquals("t12", SPUtils.getParam(c, "token", ""));
        // The boolean true is stored as "true".
        assertEquals("true", SPUtils.getParam(c, "hasPayPwd", ""));
        // bindedPaymentAccount was never set on this user, yet "false" is stored, so the entity's
        // unset boolean is written too.
        assertEquals("false", SPUtils.getParam(c, "bindedPaymentAccount", ""));
    }
}
