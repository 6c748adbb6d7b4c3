package com.telvetia.pririlin.utils;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Each start moves the earlier sessions' diagnostic logs up one number and drops the tenth session. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LogrTest {
    @Test
    public void aNewSessionShiftsTheOlderLogsAndDropsTheTenth() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getExternalFilesDir(null), Logr.directoryPath);
        dir.mkdirs();
        long time = System.currentTimeMillis();
        // newest first: the current session's file and its rolled part, then older sessions
        for (String name : new String[]{"aSupport1.log", "aSupport1_1.log", "aSupport2.log", "aSupport9.log",
                "aSupport10.log", "aSupport10_1.log", "aSupport.zip"}) {
            File file = new File(dir, name);
            file.createNewFile();
            file.setLastModified(time -= 60000);
        }

        Logr.checkFilesAndRename(context);

        String[] left = dir.list();
        Arrays.sort(left);
        assertArrayEquals(new String[]{"aSupport.zip", "aSupport10.log", "aSupport2.log", "aSupport2_1.log", "aSupport3.log"}, left);
    }
}
