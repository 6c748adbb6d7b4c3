/*
 * Builds small zip archives in the app's files directory and opens each one in ZipFileActivity
 * with the extras it reads. It then compares the file names shown in the activity's ListView,
 * sorted so the adapter's order does not matter.
 */
package com.pririlin.file_preview;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The zip browser as a meeting's attachment opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the class alone, without the app's start
public class ZipFileActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private File zip(String name, String... entries) throws IOException {
        File file = new File(context.getFilesDir(), name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                // Folder entries, which end in "/", get no bytes; each file entry holds its own
                // name as content.
                if (!entry.endsWith("/")) out.write(entry.getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return file;
    }

    private List<String> listed(File zip) {
        Intent intent = new Intent(context, ZipFileActivity.class).putExtra("file", zip.getPath())
                .putExtra("tempPath", context.getCacheDir() + File.separator + "zip" + File.separator)
                .putExtra("label_name", zip.getName());
        ZipFileActivity activity = Robolectric.buildActivity(ZipFileActivity.class, intent).setup().get();
        ListAdapter adapter = ((ListView) activity.findViewById(ViewIds.list)).getAdapter();
        List<String> names = new ArrayList<>();
        // Each adapter item is a File, and only its name is compared.
        for (int i = 0; i < adapter.getCount(); i++) names.add(((File) adapter.getItem(i)).getName());
        Collections.sort(names);
        return names;
    }

    @Test
    public void anArchiveWithARootFileAndTwoFoldersListsThemAllAndNoEarlierArchivesFiles() throws IOException {
        // An archive whose only root entry is the report folder lists the two files inside that
        // folder, not the folder itself.
        assertEquals("[a.txt, b.txt]", listed(zip("report.zip", "report/", "report/a.txt", "report/b.txt")).toString());
        // Both calls pass the same tempPath, so this fails if files unpacked from the first
        // archive show up in the second listing. Root folders are listed by name next to the root
        // file.
        assertEquals("[docs, img, notes.txt]", listed(zip("mixed.zip", "notes.txt", "docs/a.txt", "img/b.png")).toString());
    }
}
