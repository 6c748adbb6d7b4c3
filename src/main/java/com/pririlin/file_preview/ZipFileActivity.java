/*
 * Extracts a zip archive named by the launching intent into a per-archive folder under a temporary
 * path, then lists the extracted files in a ListView. onCreate wires up the views and adapter
 * before calling openZipFile. openZipFile runs extractZip, and the folder name it returns picks
 * the directory that loadDirectory lists; an empty result shows an error dialog and closes the
 * screen after five seconds instead. loadDirectory stores the listing in entries, which the inner
 * adapter reads for every row, and updateList tells the adapter to refresh. The toolbar title
 * shows the label passed in the intent, and its back icon acts as the back button.
 */
package com.pririlin.file_preview;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pririlin.file_preview.dialog.MessageDialog;
import com.pririlin.file_preview.util.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Activity showing file browser
 */
public class ZipFileActivity extends AppCompatActivity implements AbsListView.OnScrollListener
{
    /**
     * A copy of entries taken at each successful load. It is a separate array, so replacing
     * elements of entries later does not change it.
     */
    private File[] entriesSnapshot;
    
    private ListView listView;
    private FileListAdapter adapter;
    private File currentDir;
    /**
     * The children of currentDir that the adapter renders. It is null until a load succeeds, and
     * getCount then reports zero rows.
     */
    private File[] entries;
    /**
     * The per-archive extraction folder. onCreate builds it with a trailing separator, so a folder
     * name can be appended directly.
     */
    private String tempPath = "";
    /**
     * Static, so it is shared by every instance of this screen. While true, rows keep whatever
     * icon their recycled view already had.
     */
    private static boolean suppressIcons = false;
    private TextView titleText;
    private ImageView backIcon;
    private String zipFilePath = "";
    private String labelName = "";
    
    /**
     * Reassigned on every getView call to the holder of the row being bound. It only lives for the
     * duration of that call.
     */
    private static ViewHolder sharedHolder;
    
    /**
     * Canonical paths resolve "..", so an entry named "../x" ends up outside the destination and
     * fails the check. The appended separator stops a sibling like "/dest2" from passing as a
     * child of "/dest".
     */
    private static void checkPathTraversal(final File file, final String destinationDirectory) throws Exception {
        final String canonicalDestinationPath = new File(destinationDirectory).getCanonicalPath();
        final String canonicalDestinationFile = file.getCanonicalPath();
        if (!canonicalDestinationFile.equals(canonicalDestinationPath)
                && !canonicalDestinationFile.startsWith(canonicalDestinationPath + File.separator)) {
            // extractZip catches this exception and returns "", so a single offending entry makes
            // the whole archive count as invalid.
            throw new Exception("Found Zip Path Traversal Vulnerability");
        }
    }
    
    /**
     * Despite its use after loading, this sets the toolbar title to the given text and makes the
     * back icon behave like the system back button.
     */
    private void showError(final String message) {
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(message);
        
        final View.OnClickListener backListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ZipFileActivity.this.onBackPressed();
            }
        };
        
        backIcon.setOnClickListener(backListener);
    
    }
    
    /**
     * Returns the archive's one top-level folder, "." (the destination itself) when its entries do
     * not all sit in one folder, or "" on any failure, so callers treat an empty result as "not a
     * valid zip".
     */
    private static String extractZip(final File zipFile, final File destination) {
        String SingleDirName = "";
        
        try {
            //stays -2 until the top-level name has been taken from the first entry
            int dirNameChecker = -2;
    
            //prepare the input stream
            final ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
    
            //reserve a buffer for reading
            final byte[] buffer = new byte[8192];
            int read;
    
            //get the first entry on the zip file
            ZipEntry zipEntry = zipInputStream.getNextEntry();
    
            //while there are entries to be examined
            while (zipEntry != null) {
                //take the top-level name of the first entry
                if (dirNameChecker == -2) {
                    // For "docs/a.txt" this gives "docs"; for a root-level file "a.txt" it gives
                    // "a.txt" itself, which the check below turns into ".".
                    SingleDirName = (zipEntry.getName()).split("/")[0];
                    dirNameChecker = -1;
                }
                // A root-level file or another top-level folder leaves no single folder to show,
                // so the destination itself is listed.
                if (!zipEntry.getName().startsWith(SingleDirName + "/")) {
                    SingleDirName = ".";
                }
                
                //a directory entry is created itself, a file needs its parent directory
                File entryDestination;
                if (zipEntry.isDirectory()) {
                    entryDestination = new File(destination, zipEntry.getName());
                } else {
                    entryDestination = new File(destination, zipEntry.getName()).getParentFile();
                }
                
                // The full entry path is checked, not just its parent. The check runs before
                // mkdirs, so no directory is created for a rejected entry.
                checkPathTraversal(new File(destination, zipEntry.getName()), destination.toString());
                // If the directory is missing and cannot be created, extraction stops with "", the
                // same result as an invalid archive.
                if (!entryDestination.isDirectory() && !entryDestination.mkdirs()) {
                    return "";
                }
                
                if (zipEntry.isDirectory()) {
                    zipEntry = zipInputStream.getNextEntry();
                    continue;
                }
    
                //else output the file to the destination folder
                final FileOutputStream fileOutputStream = new FileOutputStream(new File(destination, zipEntry.getName()));
    
                // read returns -1 at the end of the current entry, not the end of the archive. So
                // each pass copies exactly one file.
                while ((read = zipInputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.close();
    
                //Retrieve the file modification date and time
                final long modificationDate = zipEntry.getTime();
                //if the modification date time is valid set it on the file itself
                if (modificationDate > 0) {
                    new File(destination, zipEntry.getName()).setLastModified(modificationDate);
                }
    
                //we processed the CurrentEntry, now getting the next one
                zipEntry = zipInputStream.getNextEntry();
            }
    
        } catch (final Exception e) {
            e.printStackTrace();
            return "";
        }
        return SingleDirName;
    }
    
    /**
     * listFiles is non-null only for a readable directory, so files and missing paths return false
     * and leave the current listing untouched.
     */
    private boolean loadDirectory(final File file) {
        if ((file != null) && (file.exists()) && (file.listFiles() != null)) {
            file.setReadable(true);
            file.setWritable(true);
            currentDir = file;
            
            entries = file.listFiles();
            
            entriesSnapshot = entries.clone();
            // entries must be assigned before this call, because notifyDataSetChanged makes the
            // adapter read it again.
            updateList();
            return true;
        }
        return false;
    }
    
    private void openZipFile() {
        final String folderFromZip = extractZip(new File(zipFilePath), new File(tempPath));
        
        if (folderFromZip.length() > 0) {
            // tempPath ends with a separator. For a folder "docs", this is tempPath plus "docs";
            // for "." it is tempPath plus ".", which is the extraction folder itself.
            final File file = new File(tempPath + folderFromZip);
            loadDirectory(file);
        } else {
            MessageDialog messageDialog =  new MessageDialog(this);
            messageDialog.show("Zip file is not valid", 0, 1);
            
            // The no-argument Handler binds to the calling thread's looper, which here is the main
            // thread in onCreate. The finish call therefore runs there after 5000 ms.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    ZipFileActivity.this.finish();
                }
            }, 5000);
        }
    }
    
    /**
     * Update list
     */
    private void updateList() {
        listView.setVisibility(View.VISIBLE);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // Resetting this lets the rows bound after the refresh set their folder or file icons
            // again.
            suppressIcons = false;
        }
        // Brings the list back to its first row so a new listing starts at the top.
        listView.smoothScrollToPosition(0);
    }
    
    // ////////////////////////////////////////////////////////////////
    //
    // Activity handling
    //
    // ////////////////////////////////////////////////////////////////
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_zip_file);
        
        // The views and adapter must exist before openZipFile runs, because a successful load
        // reaches listView and adapter through updateList.
        listView = findViewById(ViewIds.list);
        
        titleText = findViewById(ViewIds.toolbar_title_text);
        backIcon = findViewById(ViewIds.toolbar_left_icon);
        
        adapter = new FileListAdapter(getApplicationContext());
        
        listView.setAdapter(adapter);
        
        listView.setOnScrollListener(this);
        
        // Worked example: with a tempPath extra of "tmp/" and a file "in/a.zip", the archive is
        // extracted to "tmp/a.zip/".
        zipFilePath = getIntent().getStringExtra("file");
        // Each archive is extracted into its own folder, so its listing shows no other archive's files.
        tempPath = getIntent().getStringExtra("tempPath") + new File(zipFilePath).getName() + File.separator;
        labelName = getIntent().getStringExtra("label_name");
        openZipFile();
        // Runs after openZipFile, so the label replaces the toolbar title even when the error
        // dialog is showing.
        showError(labelName);
    }
    
    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
    }
    
    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
    }
    
    // ////////////////////////////////////////////////////////////////
    //
    // Adapter to render file list
    //
    // ////////////////////////////////////////////////////////////////
    private static class ViewHolder {
        private TextView nameView;
        private TextView detailsView;
        private TextView dateView;
        private ImageView iconView;
    }
    
    /**
     * Reads the outer activity's entries array on every call, so a refresh only needs
     * notifyDataSetChanged and no new data.
     */
    class FileListAdapter extends BaseAdapter {
        private final Context context;
        private final LayoutInflater inflater;
        
        public FileListAdapter(final Context context) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.context = context;
        }
        
        @Override
        public int getCount() {
            if (entries != null) {
                return entries.length;
            }
            return 0;
        }
        
        @Override
        public Object getItem(final int position) {
            return entries[position];
        }
        
        @Override
        public long getItemId(final int position) {
            // The id comes from File.hashCode, which is derived from the file's path.
            return entries[position].hashCode();
        }
        
        @Override
        public View getView(final int position, View view, final ViewGroup parent) {
            File file;
            
            // A null view means no row is being recycled, so a layout is inflated and its child
            // views are looked up once and kept in the tag.
            if (view == null) {
                view = inflater.inflate(LayoutIds.list_item_zip, parent, false);
                
                sharedHolder = new ViewHolder();
                sharedHolder.nameView = view.findViewById(ViewIds.name);
                sharedHolder.dateView = view.findViewById(ViewIds.date);
                sharedHolder.detailsView = view.findViewById(ViewIds.details);
                sharedHolder.iconView = view.findViewById(ViewIds.icon);
                
                view.setTag(sharedHolder);
            } else {
                sharedHolder = (ViewHolder) view.getTag();
            }
            
            file = entries[position];
            sharedHolder.nameView.setText(file.getName());
            
            // The pattern uses a 12-hour clock with an AM/PM marker, so 14:05 is shown as 02:05:00
            // PM.
            final SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a");
            sharedHolder.dateView.setText(sdf.format(file.lastModified()));
            
            if (file.isFile()) {
                sharedHolder.detailsView.setText(FileUtils.formatSize(file.length()));
            } else if (file.isDirectory()) {
                final File[] files = file.listFiles();
                // An unreadable directory returns null from listFiles, and it is shown as "0
                // items" rather than failing.
                final int len = (files != null) ? files.length : 0;
                sharedHolder.detailsView.setText(len + " items");
            } else {
                sharedHolder.detailsView.setText("");
            }
            
            // A recycled view keeps its earlier icon while icons are suppressed, so a row can
            // briefly show its previous row's icon.
            if (!suppressIcons) {
                if (file.isDirectory()) {
                    sharedHolder.iconView.setImageResource(DrawableIds.folder);
                } else {
                    sharedHolder.iconView.setImageResource(DrawableIds.file_default);
                }
            }
            
            return view;
        }
    }
}
