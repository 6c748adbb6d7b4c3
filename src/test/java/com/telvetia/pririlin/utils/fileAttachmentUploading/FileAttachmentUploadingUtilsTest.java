/*
 * Checks that FileAttachmentUploadingUtils reports a picked file under its own name and extension
 * when handed a content URI from the app's FileProvider. A name with several dots splits only at
 * the last one.
 */
package com.telvetia.pririlin.utils.fileAttachmentUploading;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.core.content.FileProvider;

import com.telvetia.pririlin.interfaces.AttachmentUploading;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A file picked for a meeting is kept under its own name and extension. */
@RunWith(RobolectricTestRunner.class)
public class FileAttachmentUploadingUtilsTest {
    @Test
    public void aNameWithSeveralDotsLosesOnlyItsExtension() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The file goes under the external files dir so the app's FileProvider authority can give
        // it a content URI.
        File picked = new File(context.getExternalFilesDir(null), "minutes.v2.pdf");
        Files.write(picked.toPath(), "%PDF-1.4 minutes".getBytes(StandardCharsets.UTF_8));
        String[] stored = new String[2];

        // Only onAttachmentFile records anything. If the utility takes the big-file or null-path
        // branch, stored stays null and the assertions fail.
        FileAttachmentUploadingUtils.INSTANCE.storeAndGetFileAttachmentDataForR(new AttachmentUploading.AttachmentUploadingCallback() {
            @Override
            public void onAttachmentFile(String name, String extension, int size, String path) {
                stored[0] = name;
                stored[1] = extension;
            }

            @Override
            public void onAttachmentBigFile() {
            }

            @Override
            public void onRealPathNull() {
            }
        }, FileProvider.getUriForFile(context, "com.telvetia.pririlin.provider", picked), context, "trip1", "meeting1");

        // minutes.v2.pdf splits at its last dot: name minutes.v2 and extension pdf.
        assertEquals("minutes.v2", stored[0]);
        assertEquals("pdf", stored[1]);
    }
}
