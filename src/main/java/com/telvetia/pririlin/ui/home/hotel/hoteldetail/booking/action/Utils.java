/*
 * Supplies static helpers that read a file or stream into a byte array and build a FileProvider
 * content URI, plus instance methods for booking output. createPdfFromBitmap snapshots two
 * laid-out layouts into JPEG files and places both in a PDF named after the booking id in an
 * external Pririlin folder. It then records the creation time in SearchContext and hands the PDF
 * to PrintUtils or to an EventAction mail call. printFile opens a raw socket to port 9100 on the
 * given host and writes a short fixed byte sequence. The PDF, the JPEGs and the mail step all
 * build their paths from one directory string, so the file names used in each step must stay in
 * step.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.action;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.ui.user.myblackbook.MyPririLinFragment;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.PrintClient;
import com.telvetia.pririlin.utils.print.PrintUtils;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Date;

public class Utils {
    private Context mContext;
    /**
     * Reads the whole file with a single read into a buffer sized from file.length(). An empty
     * file yields an empty array, and a failure to open or read yields null rather than an
     * exception.
     */
    public static byte[] getBytes(File file) {
        ByteArrayOutputStream bos = null;
        try (InputStream is = new FileInputStream(file)) {

            byte[] buffer = new byte[(int) file.length()];
            bos = new ByteArrayOutputStream();
            int bytesRead = is.read(buffer);
            if (bytesRead > 0) {
                bos.write(buffer, 0, bytesRead);
            }

            return bos.toByteArray();
        } catch (IOException ex) {
        }
        return null;
    }

    /**
     * The authority string must match a FileProvider declared for the app, otherwise FileProvider
     * throws IllegalArgumentException.
     */
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, "com.telvetia.pririlin.provider", file);
    }

    /**
     * Delegates to readFully, which leaves the stream open; the try-with-resources closes it here.
     * A missing path surfaces as FileNotFoundException.
     */
    public static byte[] loadFile(String path) throws IOException {

        try (InputStream stream = new FileInputStream(path)) {
            return readFully(stream);
        }
    }

    /**
     * Copies the stream in 8192-byte chunks until read returns -1, so any length works: a
     * 20000-byte stream is taken in reads of 8192, 8192 and 3616 bytes. The caller owns the stream
     * and must close it.
     */
    public static byte[] readFully(InputStream stream) throws IOException {
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int bytesRead;
        while ((bytesRead = stream.read(buffer)) != -1) {
            baos.write(buffer, 0, bytesRead);
        }
        byte[] bytes = baos.toByteArray();
        baos.close();
        return bytes;
    }

    /**
     * Renders two layouts into a PDF named after the booking id under the external Pririlin
     * folder, then either prints it or mails it. Both layouts are captured through the drawing
     * cache, so they must already be laid out.
     */
    public void createPdfFromBitmap(final boolean toPrint, final MyPririLinFragment.OnPrintClickCallback callback, ConstraintLayout topLayout, ConstraintLayout bottomLayout, final Context context, final GetBookingsResponse.UpcomingBooking upcomingBooking, PrintBean printBean, Boolean isCancel) {
        topLayout.setDrawingCacheEnabled(true);
        bottomLayout.setDrawingCacheEnabled(true);
        Bitmap topBitmap = topLayout.getDrawingCache();
        Bitmap bottomBitmap = bottomLayout.getDrawingCache();

        // Create a PDF file and on the top of that draw your bitmap
        final Document document = new Document();

        final String directoryPath = Environment.getExternalStorageDirectory().toString() + "/Pririlin/";
        try {
            // The directory is created before the writer is bound to the file; if the file still
            // cannot be opened, the error is printed and the missing file is neither printed nor attached.
            new File(directoryPath).mkdirs();
            PdfWriter.getInstance(document, new FileOutputStream(directoryPath + "PririLin#" + upcomingBooking.getId() + ".pdf"));
        } catch (DocumentException | FileNotFoundException e) {
            e.printStackTrace();
            // Only printing and the cancel mail use the file; the booking mail is text. The print
            // path showed a progress dialog, which PrintUtils would otherwise hide.
            if (toPrint || isCancel) {
                if (callback != null) callback.hidePlaceHolderImage();
                return;
            }
        }
        document.open();

        File dir = new File(directoryPath);
        if (!dir.exists())
            dir.mkdirs();
        // The snapshots go to the fixed names bb1.jpg and bb2.jpg in the same folder and are
        // overwritten on each call; the runnable reloads them from exactly these paths.
        PrintUtils.createBitmapFile(directoryPath,"bb1.jpg", topBitmap);
        PrintUtils.createBitmapFile(directoryPath,"bb2.jpg", bottomBitmap);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Image topImage = Image.getInstance(directoryPath + "bb1.jpg");
                    Image bottomImage = Image.getInstance(directoryPath + "bb2.jpg");
                    // Fits half the text width. With 523 points between the margins and a
                    // 1046-pixel-wide top image, scaler is 50 and then 25 percent. The bottom
                    // image reuses the top image's scale.
                    float scaler = ((document.getPageSize().getWidth() - document.leftMargin()
                            - document.rightMargin() - 0) / topImage.getWidth()) * 100; // 0 means you have no indentation. If you have any, change it.
                    scaler /= 2;
                    topImage.scalePercent(scaler);
                    topImage.setAlignment(5);
                    bottomImage.scalePercent(scaler);
                    bottomImage.setAlignment(5);
                    document.add(topImage);
                    document.add(bottomImage);

                    document.close();
                } catch (BadElementException e) {
                    Logr.e("Error while creating pdf ", e);
                } catch (FileNotFoundException e) {
                    Logr.e("Error while creating pdf ", e);
                } catch (IOException e) {
                    Logr.e("Error while creating pdf ", e);
                } catch (DocumentException e) {
                    Logr.e("Error while creating pdf ", e);
                }
                // This runs after the catch blocks, so the timestamp is saved even when adding the
                // images or closing the document failed.
                SearchContext searchContext = new SearchContext(context);
                searchContext.setLastPdfCreationTime(new Date().getTime());
                if (toPrint) {
                    PrintUtils printUtils = new PrintUtils(new File(directoryPath + "PririLin#" + upcomingBooking.getId() + ".pdf"), context);
                    printUtils.setOnClickCallback(callback);
                    printUtils.doPrint();
                } else {
                    // Both mail paths attach the same PDF and build the HTML body from printBean;
                    // isCancel only picks sendEmail or sendEmailForCancel.
                    Uri uri = Uri.fromFile(new File(directoryPath, "PririLin#" + upcomingBooking.getId() + ".pdf"));
                    if (!isCancel)
                        new EventAction(context).sendEmail(uri, new PrintClient().createHtml(context, printBean), upcomingBooking.getId(), upcomingBooking.getHotel().getName());
                    else
                        new EventAction(context).sendEmailForCancel(uri, new PrintClient().createHtml(context, printBean), upcomingBooking.getId(), upcomingBooking.getHotel().getName());
                }
            }
        });
        // run() is called directly, so the body executes on the calling thread, and printing or
        // mailing finishes before this method returns.
        thread.run();

    }

    /**
     * Connects to port 9100 at ip and writes 0x0101 as a short followed by the byte 0x03. The
     * socket is closed by try-with-resources, and every failure is logged rather than thrown.
     */
    public void printFile(File file, String ip,final InetAddress inetAddress) {
        DataOutputStream dataOutputStream = null;
        try {

            Logr.d("\"print\" started ");
            // fails early if the file cannot be opened
            new FileInputStream(file).close();
            try (Socket socket1 = new Socket(ip, 9100)) {

                dataOutputStream = new DataOutputStream(socket1.getOutputStream());

                // writing termination characters
                dataOutputStream.writeShort(0x101);
                dataOutputStream.writeByte(0x03);
            }
        } catch (ConnectException connectException) {
            Log.e("print", connectException.toString(), connectException);
        } catch (UnknownHostException unknownHostException) {
            Log.e("print", unknownHostException.toString(), unknownHostException);
        } catch (IOException ex) {
            Log.e("print", ex.toString(), ex);
        } finally {
            // dataOutputStream is non-null only once a connection succeeded; an error while
            // closing it is printed, not thrown.
            if (dataOutputStream != null) {
                try {
                    dataOutputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }
}
