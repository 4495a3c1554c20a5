package com.welnovo.fxhealth;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SmokeTest extends AppTestBase {
    @Test
    public void resources() {
        assertEquals("福星健康", RuntimeEnvironment.getApplication().getString(R.string.app_name));
        android.view.View v = android.view.LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.load, null);
        assertEquals(true, v.findViewById(R.id.showLoadTitle) != null);
    }
}
