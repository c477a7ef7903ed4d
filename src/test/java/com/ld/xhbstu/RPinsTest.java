package com.ld.xhbstu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

/**
 * The R classes kept in the tree hold fixed numbers; res/values/public.xml pins their names so that
 * the app's R, which aapt generates, gives the same resources the same numbers.
 */
public class RPinsTest {

    @Test
    public void inTreeRClassesAgreeWithAppR() throws Exception {
        for (Class<?> r : new Class<?>[]{com.calsazo.livemeeting.sdk.R.class, com.norletia.pdf.R.class,
                com.norletia.open.api.R.class, com.google.android.gms.appindexing.R.class}) {
            for (Class<?> type : r.getDeclaredClasses()) {
                Class<?> appType = Class.forName("com.ld.xhbstu.R$" + type.getSimpleName());
                for (Field f : type.getDeclaredFields()) {
                    String name = r.getName() + "." + type.getSimpleName() + "." + f.getName();
                    Object app = appType.getField(f.getName()).get(null);
                    if (f.getType() == int[].class) {
                        assertArrayEquals(name, (int[]) f.get(null), (int[]) app);
                    } else {
                        assertEquals(name, f.getInt(null), app);
                    }
                }
            }
        }
    }
}
