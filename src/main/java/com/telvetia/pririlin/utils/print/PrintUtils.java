/*
 * Prints an existing file through the Android print framework. doPrint asks PrintManager to start
 * a job with A4 attributes and the pda adapter. The framework then calls onLayout, which reports a
 * document of unknown page count, and onWrite, which copies the file's bytes unchanged to the
 * destination, so the file must already be a PDF. The optional callback hides a placeholder image
 * when layout ends, is cancelled or writing fails. createBitmapFile is a separate static helper
 * that saves a bitmap as PNG.
 */
package com.telvetia.pririlin.utils.print;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.print.pdf.PrintedPdfDocument;
import android.util.Log;
import android.widget.Toast;

import androidx.print.PrintHelper;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.user.myblackbook.MyPririLinFragment;
import com.telvetia.pririlin.utils.Logr;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PrintUtils {
    private Context mContext;
    private File file;

    private MyPririLinFragment.OnPrintClickCallback onClickCallback;

    /**
     * There is one adapter per instance. It reads the file and mContext fields, so both must stay
     * valid until the job has been written.
     */
    PrintDocumentAdapter pda = new PrintDocumentAdapter() {

        public PrintedPdfDocument mPdfDocument;

        @Override
        public void onLayout(PrintAttributes oldAttributes,
                             PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                             LayoutResultCallback callback, Bundle extras) {

            mPdfDocument = new PrintedPdfDocument(mContext, newAttributes);

            Log.e("margin", "   "+oldAttributes.getMinMargins());

            Log.e("margin", "   "+newAttributes.getMinMargins());

            // Respond to cancellation request
            if (cancellationSignal.isCanceled()) {

                // On cancel the placeholder is hidden as well, and the framework is told through
                // onLayoutCancelled.
                if (onClickCallback != null) {
                    onClickCallback.hidePlaceHolderImage();
                }

                callback.onLayoutCancelled();

                return;
            }

            // No page count is set, so it stays unknown and the print service counts pages from
            // the written data.
            PrintDocumentInfo info = new PrintDocumentInfo
                    .Builder("print_output.pdf")
                    .setContentType(PrintDocumentInfo
                            .CONTENT_TYPE_DOCUMENT)
                    .build();

            // false says the content did not change, since the copied bytes do not depend on the
            // new attributes.
            callback.onLayoutFinished(info, false);

            if (onClickCallback != null) {
                onClickCallback.hidePlaceHolderImage();
            }
        }

        @Override
        public void onWrite(PageRange[] pagesToPrint,
                            ParcelFileDescriptor destination,
                            CancellationSignal cancellationSignal,
                            WriteResultCallback callback) {
            InputStream input = null;
            OutputStream output = null;

            try {
                // A missing file throws FileNotFoundException here, which the first catch reports
                // as a write failure.
                input = new FileInputStream(file);
                output = new FileOutputStream(destination.getFileDescriptor());

                byte[] buf = new byte[1024];
                int bytesRead;

                // Copies in 1024-byte chunks until read returns -1 at end of file.
                while ((bytesRead = input.read(buf)) > 0) {
                    output.write(buf, 0, bytesRead);
                }

                // The whole file is written, so all pages are reported, whatever pagesToPrint
                // asked for.
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});

            } catch (FileNotFoundException ee) {
                if (onClickCallback != null) {
                    onClickCallback.hidePlaceHolderImage();
                }
                callback.onWriteFailed(ee.getMessage());
            } catch (Exception e) {
                if (onClickCallback != null) {
                    onClickCallback.hidePlaceHolderImage();
                }
                callback.onWriteFailed(e.getMessage());
            } finally {
                // Close failures only hide the placeholder and log; the write result has already
                // been reported by then.
                try {
                    if (input != null) {
                        input.close();
                    }
                    if (output != null) {
                        output.close();
                    }

                } catch (IOException e) {
                    if (onClickCallback != null) {
                        onClickCallback.hidePlaceHolderImage();
                    }
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * The context must be an Activity for PrintManager.print; a finished activity leads to the
     * IllegalStateException caught in doPrint.
     */
    public PrintUtils(File file, Context context) {
        this.file = file;
        this.mContext = context;
    }


    /**
     * Create a file from bitmap
     * @param strFilePath file path to where the file to be saved
     * */
    public static synchronized void createBitmapFile(String strFilePath, String strFileName, Bitmap bitmap) {

        // A null bitmap returns at once, without creating a file.
        if (bitmap == null) return;

        File fileImagePath;

        try {

            fileImagePath = new File(strFilePath, strFileName);

            // createNewFile returns false when the file already exists; the stream below then
            // overwrites it anyway.
            fileImagePath.createNewFile();

            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            // PNG is lossless, so the quality argument 0 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);

            byte[] bitmapdata = bos.toByteArray();

            FileOutputStream fos = new FileOutputStream(fileImagePath);

            fos.write(bitmapdata);

            fos.flush();

            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void doPrint() {
        try {
            new PrintHelper(mContext).setScaleMode(PrintHelper.SCALE_MODE_FIT);
            // Below API 19 no print framework exists, so the user only sees a toast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                // Get a PrintManager instance
                PrintManager printManager = (PrintManager) mContext.getSystemService(Context.PRINT_SERVICE);

                // Margins are given in mils, in the order left, top, right, bottom.
                PrintAttributes printAttributes = new PrintAttributes.Builder()
                        .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                        .setMinMargins(new PrintAttributes.Margins(0, 0, -200, 0))
                        .build();

                // An app name of Foo gives the job name "Foo Document".
                String jobName = mContext.getString(R.string.app_name) + " Document";

                printManager.print(jobName, getPda(), printAttributes);
            } else {
                Toast.makeText(mContext, R.string.update_mobile_msg, Toast.LENGTH_SHORT).show();
            }
        }catch(IllegalStateException e){
            Logr.e("Exception due to activity attached is finished: "+e.getMessage());
        }

    }

    /**
     * The callback may be null; every use in the adapter checks for that.
     */
    public MyPririLinFragment.OnPrintClickCallback getOnClickCallback() {
        return onClickCallback;
    }

    public PrintDocumentAdapter getPda() {
        return pda;
    }

    /**
     * Set this before doPrint so that layout and failures can hide the placeholder.
     */
    public void setOnClickCallback(MyPririLinFragment.OnPrintClickCallback onClickCallback) {
        this.onClickCallback = onClickCallback;
    }
}
