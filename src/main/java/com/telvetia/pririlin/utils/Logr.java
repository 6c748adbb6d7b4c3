/*
 * Sets up an SLF4J logger backed by logback that writes encrypted log lines to a rolling file
 * under the app's external files directory, behind a runtime permission check. init stores the
 * callback and a weak context, then asks for location permission, plus storage permission below
 * API R. When permission is granted or already held, _setup creates the folder, reconfigures
 * logback, starts the pre-login service and reports success through the callback. bind must be
 * called before i or e record anything. Each line is formatted, encrypted with a lazily loaded
 * public key and written under a header holding encryptedPublicKey.
 */
package com.telvetia.pririlin.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.content.ContextCompat;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.Layout;
import ch.qos.logback.core.encoder.LayoutWrappingEncoder;
import ch.qos.logback.core.rolling.FixedWindowRollingPolicy;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy;
import ch.qos.logback.core.status.Status;
import ch.qos.logback.core.util.FileSize;
import ch.qos.logback.core.util.StatusPrinter;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.UpgradeInfo;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.interfaces.UpdateAppCallBack;
import com.telvetia.pririlin.services.webservices.PreLoginBgService;
import com.google.common.base.Charsets;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.crypto.SecretKey;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Logr {
	public static String logFileExtension = ".log";
	public static String logFileName = "aSupport";
	public static String logFolderName = ".aSupport";
	public static String directoryPath = "/Pririlin/" + logFolderName + "/";
	/**
	 * checkFilesAndRename deletes the files whose session number equals this value before it
	 * shifts the remaining numbers up.
	 */
	private static int maxSessionsSaved = 10; //Saved logs in phone including current session log
	private static String logfileDivideChar = "_";
	/**
	 * Parsed by FileSize.valueOf as the size that triggers a rollover.
	 */
	private static String maxLogFileSize = "2MB";
	private static int maxLogFilesLength = 10;

	private static Logger log;
	/**
	 * A weak reference, so mContext.get() returns null once the context has been collected, and i
	 * then drops messages.
	 */
	private static WeakReference<Context> mContext ;
	private static UpdateAppCallBack updateAppCallBack;
	private static PermissionListener permissionlistener;
	/**
	 * Written as the first line of each log file; string concatenation makes that line the text
	 * null if the field was never assigned.
	 */
	public static String encryptedPublicKey;
	/**
	 * Cached after the first readPublicKey, so the key is read only once per process.
	 */
	public static SecretKey publicKey;



	public static void init(Context context, final UpdateAppCallBack updateAppCallBack) throws RuntimeException {

		Logr.updateAppCallBack = updateAppCallBack;
		mContext = new WeakReference<Context>(context);
		// The listener is created only once, so while it is non-null, later init calls only
		// replace the callback and the context and skip the permission flow; releaseLogr clears
		// it.
		if (permissionlistener == null){
			permissionlistener = new PermissionListener() {
				@Override
				public void onPermissionDenied(List<String> deniedPermissions) {
					// On denial the callback gets a false flag and logback is never configured.
					updateAppCallBack.onUpdateApp(new UpgradeInfo(new AppContext(context).getNewVersionName(),"2020-11-18 19:18:04",false),false);
				}

				@Override
				public void onPermissionGranted() throws RuntimeException {
					_setup(updateAppCallBack,context);
				}
			};



			// Below API R both storage and location permissions are needed; from R on, only
			// location is requested.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {

				if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)				 != PackageManager.PERMISSION_GRANTED
						|| ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION
				) != PackageManager.PERMISSION_GRANTED
				) {
					try {
						TedPermission.with(context)
								.setPermissionListener(permissionlistener)
								.setDeniedMessage(context.getString(R.string.permission_write_external))
								.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.ACCESS_FINE_LOCATION)
								.check();
					} catch (NullPointerException e) {
						// e only records something after bind has set the logger, so before that a
						// failure here leaves no trace.
						e("", e);
					}
				} else {
					_setup(updateAppCallBack, context);
				}
			}
			else{
				if (
						ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION
				) != PackageManager.PERMISSION_GRANTED
				) {
					try {
						TedPermission.with(context)
								.setPermissionListener(permissionlistener)
								.setDeniedMessage(context.getString(R.string.please_allow_us_location_permission))
								.setPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
								.check();
					} catch (NullPointerException e) {
						e("", e);
					}
				} else {
					_setup(updateAppCallBack, context);
				}
			}

		}

    }

    private static void _setup(UpdateAppCallBack updateAppCallBack, Context context) {
		// Works from the weak reference, so this requires the context to still be alive.
		checkOldFolderAndDelete(mContext.get());

		configureLogbackDirectly(mContext.get());
		PreLoginBgService preLoginBgService = new PreLoginBgService(mContext.get());
		preLoginBgService.setUpdateAppCallBack(Logr.updateAppCallBack);
		preLoginBgService.startPreLoginProcess(false);

		// Reports true after setup, the opposite of the flag sent on the denial path.
		updateAppCallBack.onUpdateApp(new UpgradeInfo(new AppContext(context).getNewVersionName(),"2020-11-18 19:18:04",true),false);
	}

	public static void checkOldFolderAndDelete(Context context) {

		String dir = context.getExternalFilesDir(null).getAbsolutePath() + directoryPath;
		File folder = new File(dir);
		if (!folder.exists()) {
			// mkdir creates only the last level; the "Pririlin" parent must already exist or this
			// fails silently.
			folder.mkdir();
		}

	}

 /**
  * Removes aSupport.zip from the log folder if it exists.
  */
 private static void deleteZipFile(Context context) {
	 String dir = context.getExternalFilesDir(null).getAbsolutePath() + directoryPath;
	 File file = new File(dir+ logFileName+".zip");
	 if (file.exists())
		 file.delete();
 }

	/**
	 * When loading the key or encrypting fails, the exception is printed and the plaintext input
	 * is returned unchanged.
	 */
	public static String encryptLogs(Context context,String logs)
	{
		String eStr =logs;
		try {
			if (publicKey == null){
				publicKey = Encryption.readPublicKey(context);
			}

			byte[] keyBytes = logs.getBytes(Charsets.UTF_8);
			eStr =  Encryption.encrypt(publicKey,keyBytes);
		}catch (Exception e){
			e.printStackTrace();
		}
		return eStr;
	}

	private static RollingFileAppender<ILoggingEvent> injectFileAppender(LoggerContext lc, Context context) {
		//creating the appender
		String dir = context.getExternalFilesDir(null).getAbsolutePath() + directoryPath ;

		File folder = new File(dir);
		if (!folder.exists()) {
			folder.mkdir();
		}

		RollingFileAppender<ILoggingEvent> fileAppender = new RollingFileAppender<>();

		// With append off, the active file is truncated when the appender opens it.
		fileAppender.setAppend(false);

		fileAppender.setContext(lc);
		// Lazy mode delays opening the file until the first event is written.
		fileAppender.setLazy(true);
		// The active file is aSupport1.log; directoryPath already ends with a slash, so the extra
		// separator leaves a double slash in the path.
		fileAppender.setFile(dir + File.separator +logFileName+"1"+logFileExtension);

		// add a sizeBased trigger policy
		SizeBasedTriggeringPolicy<ILoggingEvent> sizeBasedTriggeringPolicy = new SizeBasedTriggeringPolicy<>();
		sizeBasedTriggeringPolicy.setMaxFileSize(FileSize.valueOf(maxLogFileSize));
		sizeBasedTriggeringPolicy.setContext(lc);
		sizeBasedTriggeringPolicy.start();

		FixedWindowRollingPolicy rollingPolicy = new FixedWindowRollingPolicy();
		rollingPolicy.setContext(lc);
		rollingPolicy.setParent(fileAppender);
		// Rolled files are named aSupport1_1.log up to aSupport1_20.log, using the 1 to 20 window
		// set below.
		rollingPolicy.setFileNamePattern(dir+ File.separator +logFileName+"1"+logfileDivideChar+"%i"+logFileExtension);
		rollingPolicy.setMinIndex(1);
		rollingPolicy.setMaxIndex(20);
		rollingPolicy.start();


		fileAppender.setTriggeringPolicy(sizeBasedTriggeringPolicy);

		fileAppender.setRollingPolicy(rollingPolicy);

		Layout<ILoggingEvent> plainLayout = new Layout<ILoggingEvent>() {
			@Override
			public String doLayout(ILoggingEvent event) {
				StringBuffer buf = new StringBuffer();
				// The prefix is the number of milliseconds since the logger context was created,
				// not wall-clock time.
				buf.append(event.getTimeStamp() - event.getLoggerContextVO().getBirthTime()).append(" ");
				buf.append(event.getLevel()).append(" [");
				buf.append(event.getThreadName()).append("] ");
				buf.append(event.getLoggerName()).append(" - ");
				buf.append(event.getFormattedMessage());
				// Each record is encrypted as one string, and two newlines separate records so
				// they can be split apart again.
				return new StringBuffer(encryptLogs(mContext.get(), buf.toString())).append("\n\n").toString();
			}

			@Override
			public String getFileHeader() {
				// Written once at the top of every file the appender opens.
				return encryptedPublicKey+"\n";
			}

			@Override
			public String getPresentationHeader() {
				return null;
			}

			@Override
			public String getPresentationFooter() {
				return null;
			}

			@Override
			public String getFileFooter() {
				return null;
			}

			@Override
			public void start() {

			}

			@Override
			public void stop() {

			}

			@Override
			public boolean isStarted() {
				// This lifecycle method, the status methods and the context methods of this layout
				// do nothing.
				return false;
			}

			@Override
			public void setContext(ch.qos.logback.core.Context context) {

			}

			@Override
			public ch.qos.logback.core.Context getContext() {
				return null;
			}

			@Override
			public void addStatus(Status status) {

			}

			@Override
			public void addInfo(String s) {

			}

			@Override
			public void addInfo(String s, Throwable throwable) {

			}

			@Override
			public void addWarn(String s) {

			}

			@Override
			public void addWarn(String s, Throwable throwable) {

			}

			@Override
			public void addError(String s) {

			}

			@Override
			public void addError(String s, Throwable throwable) {

			}

			@Override
			public String getContentType() {
				return null;
			}
		};


		LayoutWrappingEncoder<ILoggingEvent> encoder = new LayoutWrappingEncoder<>();
		encoder.setLayout(plainLayout);
		encoder.setLayout(plainLayout);
		encoder.setContext(lc);
		// The encoder must be started before it is attached and the appender is started.
		encoder.start();

		fileAppender.setEncoder(encoder);
		fileAppender.start();

		return fileAppender;

	}

	public static void configureLogbackDirectly(Context context) {

// reset the default context (which may already have been initialized)
// since we want to reconfigure it
		LoggerContext lc = (LoggerContext) LoggerFactory.getILoggerFactory();
		// Resetting detaches any appenders and settings from earlier runs, so repeated calls do
		// not add a second file appender.
		lc.reset();

		ch.qos.logback.classic.Logger rootLogger  = (ch.qos.logback.classic.Logger) LoggerFactory.getLogger("ROOT");

		// INFO level means debug events are dropped; d is empty in any case.
		rootLogger.setLevel(Level.INFO);
		rootLogger.addAppender(injectFileAppender(lc, context));

		// print any status messages (warnings, etc) encountered in logback config
		StatusPrinter.print(lc);
	}


	public static void bind(Class<?> clazz) {
		log = LoggerFactory.getLogger(clazz);
	}

	public static void i(String message) {
		if (log != null) {
			if (mContext != null && mContext.get() != null) {
				// The logging call runs on AsyncTask's default executor instead of the caller's
				// thread, and it is skipped once the context has been collected.
				AsyncTask.execute(() -> log.info(message));
			}
		}
	}

	public static void i(String message, Throwable throwable) {
		if (log != null) {
			if (mContext != null && mContext.get() != null) {
				// Despite the name, this overload records at error level.
				AsyncTask.execute(() -> log.error(message, throwable));
			}
		}
	}

	public static void e(String message) {
		if (log != null) {
			// Unlike i, the error overloads do not check the context before queueing the call.
			AsyncTask.execute(() -> log.error(message));
		}
	}

	public static void e(String message, Throwable throwable) {
		if (log != null) {
			AsyncTask.execute(() -> log.error(message, throwable));
		}
	}

	public static void d(String message) {
	}

	public static void d(String message, Throwable throwable) {
	}

	public static void checkFilesAndRename(Context context) {
		try {
			String dir = context.getExternalFilesDir(null).getAbsolutePath() + directoryPath ;

			File folder = new File(dir);

			//delete logs for last maxSessionsSaved session
			FilenameFilter fileFilter = new FilenameFilter() {
				@Override
				public boolean accept(File dir, String name) {
					// Matches aSupport10.log and aSupport10_3.log, but also any number beginning
					// with 10, such as aSupport100.log.
					return name.matches(logFileName + maxSessionsSaved + ".*\\.log");
				}
			};
			File[] files = folder.listFiles(fileFilter);
			for (File f : files) {
				f.delete();
			}

			//rename all log files to increment the number
			File[] files2 = folder.listFiles();
			// Sorted newest first, and the loop runs from the end, so the oldest files are renamed
			// first; when numbers follow age, each higher number is moved before the lower one
			// that will take its name.
			Arrays.sort(files2, new Comparator<File>() {
				@Override
				public int compare(final File object1, final File object2) {
					return Long.valueOf(object2.lastModified()).compareTo(object1.lastModified());
				}
			});
			if (files2 != null && files2.length > 0) {
				for (int i = files2.length - 1; i >= 0; i--) {
					File file = files2[i];
					String name = file.getName();
					if (name.endsWith(logFileExtension) && name.contains(logFileName)) {
						String active_number = "0";
						// The session number lies between the last letter of logFileName and the
						// '_' or '.', so in "aSupport3_2.log" the substring from index 8 to 9 is
						// "3".
						if (name.contains(logfileDivideChar))
							active_number =  name.substring(name.indexOf(logFileName.charAt(logFileName.length() - 1)) + 1, name.indexOf(logfileDivideChar));
						else active_number = name.substring(name.indexOf(logFileName.charAt(logFileName.length() - 1)) + 1, name.indexOf("."));

						int number = Integer.parseInt(active_number);
						int newNumber = number + 1;
						// replaceFirst changes the first occurrence of the old number, which is
						// the session number because the prefix has no digits, so
						// "aSupport3_2.log" becomes "aSupport4_2.log".
						String fileNewName = name.replaceFirst(String.valueOf(newNumber - 1),String.valueOf(newNumber));
						file.renameTo(new File(dir,fileNewName));
					}

				}
			}

		} catch (Exception e) {
			// Any exception stops the renames still waiting, and the trace is only printed.
			e.printStackTrace();

		}
	}

	public static void releaseLogr() {
		// Clearing the listener lets the next init call run the permission flow again.
		permissionlistener = null;

	}

}
