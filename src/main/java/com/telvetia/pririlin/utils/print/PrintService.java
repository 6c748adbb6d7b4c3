/*
 * Sends print data to a network printer. sendTPrinter opens a raw socket to the given address,
 * writes a fixed test page and reports the outcome as a string. It does network I/O on the calling
 * thread, which Android forbids on the main thread. sendToPrinter instead starts a background
 * PrintTask with an address.
 */
package com.telvetia.pririlin.utils.print;

import android.content.Context;
import android.os.AsyncTask;

import com.telvetia.pririlin.utils.Logr;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Inet4Address;
import java.net.Socket;
import java.net.UnknownHostException;

public class PrintService
{
    private static final String TAG = "PrintServiceTask";

    private static final String SUCCESSFULLY_SENT = "Successfully sent to printer";
    public static final int BUFFER_SIZE = 3000;
    private final String ipAddress;
    private final String FOLDER =  "Document" + File.separator+"print";
    private final int portNumber;
    private final String filename;

    private Context context;

    public PrintService(String ipAddress, int portNumber, String filename)
    {
        this.ipAddress = ipAddress;
        this.portNumber = portNumber;
        this.filename = filename;

    }

    /**
     * Sends a fixed test page over raw TCP to port 9100. The portNumber field is not used here.
     * The method returns an error text when connecting, opening the stream or closing fails with an
     * IOException other than UnknownHostException, and "Unknown" in every other case.
     */
    public String sendTPrinter(Inet4Address inetAddress) {
        Socket socket = null;
        Logr.d("Printed initiated..above");
        try {
            Logr.d("Printed initiated..");
          socket = new Socket(inetAddress, 9100);

            PrintWriter writer = new PrintWriter(socket.getOutputStream());

            writer.write("Test");

            // The form feed after the blank lines asks the printer to finish the page.
            writer.println("\n\n\n\f");

            Logr.d("Printed executed..");

            // Flushes the buffered text. PrintWriter reports write failures only through this
            // boolean, which is not read here.
            writer.checkError();


            // Closing the writer closes the socket's output stream, and with it the socket.
            writer.close();
            socket.close();


        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            return e.toString();
        } finally {
            // Closing an already closed socket does nothing. A failure here returns from finally,
            // so it replaces any error text the catch returned.
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    Logr.d(e.toString());
                    e.printStackTrace();
                    return e.toString();
                }
            }
        }
        return "Unknown";
    }

    public void sendToPrinter(String ipAddress)
    {
        PrintTask printTask = new PrintTask();
        // AsyncTask runs doInBackground on a worker thread; execute must be called on the main
        // thread.
        printTask.execute(ipAddress);
    }

    public void setContext(Context context)
    {
        this.context = context;
    }

    private class PrintTask extends AsyncTask<String, Boolean, String>
    {

        @Override
        protected String doInBackground(String... ip)
        {
            // Returns an empty string; the addresses passed to execute are not read.
            String printIp = "";



            return printIp;
        }

        @Override
        protected void onProgressUpdate(Boolean... items) {
            super.onProgressUpdate(items);

        }
    }
}
