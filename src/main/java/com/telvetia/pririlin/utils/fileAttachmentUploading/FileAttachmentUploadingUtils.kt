/*
 * Copies a picked attachment into the app's external files folder under tripId/itinerarySlug,
 * reports its name, extension, size and copied path through a callback, and uploads files to the
 * server as multipart requests. Both store methods read DISPLAY_NAME and SIZE from a content
 * resolver cursor, split the trimmed name at its last dot, and reject sizes of 20000 or more after
 * dividing the byte count by 1000. One copies from a file system path resolved by RealPathUtil
 * through saveToInternalStorage, the other streams from the Uri through saveToInternalStorageForR.
 * Both copies go through isInsideDirectory first. The object keeps no state between calls.
 */
package com.telvetia.pririlin.utils.fileAttachmentUploading

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import com.telvetia.pririlin.data.network.ApiInterface
import com.telvetia.pririlin.data.network.ProgressRequestBody
import com.telvetia.pririlin.data.network.ServiceGenerator
import com.telvetia.pririlin.interfaces.AttachmentUploading
import com.telvetia.pririlin.utils.Logr
import com.telvetia.pririlin.utils.config.ApiConstants
import com.telvetia.pririlin.utils.filePreviewViewer.RealPathUtil
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.text.DecimalFormat
import java.util.UUID

object FileAttachmentUploadingUtils : AttachmentUploading {

    /**
     * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
     * returns its content Uri. If there is no row and the file exists, it inserts one and returns
     * the Uri from that insert. It returns null only when there is no row and the file is missing.
     * A null cursor from the query makes the non-null assertion throw.
     */
    fun getImageContentUri(context: Context, imageFile: File): Uri? {
        val filePath = imageFile.absolutePath
        val cursor: Cursor? = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media._ID),
            MediaStore.Images.Media.DATA + "=? ",
            arrayOf(filePath),
            null
        )
        return if (cursor!!.moveToFirst()) {
            // The row id is appended as text, so id 42 gives the images collection Uri followed by
            // "/42".
            val id: Int = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
            cursor.close()
            Uri.withAppendedPath(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "" + id
            )
        } else {
            if (imageFile.exists()) {
                // From Android Q on, rows are described by display name and RELATIVE_PATH rather
                // than by the DATA path, so the two branches build different ContentValues.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val resolver = context.contentResolver
                    val imagesCollection =
                        MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                    val imageDetails = ContentValues().apply {
                        put(MediaStore.Images.Media.DISPLAY_NAME, imageFile.name)
                        put(MediaStore.Images.Media.SIZE, imageFile.length())
                        put(MediaStore.Images.Media.MIME_TYPE, "image/jpg")
                        // A fresh random UUID folder under DCIM gives each inserted row its own
                        // relative path, even for repeated file names.
                        val uuid = UUID.randomUUID()
                        put(
                            MediaStore.Images.Media.RELATIVE_PATH,
                            Environment.DIRECTORY_DCIM + "/" + uuid
                        )
                        // IS_PENDING 1 marks the new row as pending, which keeps it hidden from
                        // other apps while that flag is set.
                        put(MediaStore.Images.Media.IS_PENDING, 1)
                    }
                    val uri = resolver.insert(imagesCollection, imageDetails)
                    return uri
                } else {
                    val values = ContentValues()
                    values.put(MediaStore.Images.Media.DATA, filePath)
                    return context.contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values
                    )
                }
            } else {
                return null
            }
        }
    }

    // Get File Size
    fun getReadableFileSize(size: Int): String? {
        // The pattern keeps at most one decimal, so 1.5 prints as "1.5" and 2.0 prints as "2".
        val df = DecimalFormat("###.#")
        val KB = 1024f
        var dividerString = " KB"
        var devider = 0.0f
        if (size > KB) {
            // Integer division to KB happens before the float conversion and drops the remainder,
            // so 1536 bytes gives 1 and prints "1 KB". 1,572,864 bytes gives 1536 KB, which is
            // over 1024, so it is divided again to 1.5 and prints "1.5 MB".
            devider = (size / 1024).toFloat()
            if (devider > KB) {
                devider /= KB
                if (devider > KB) {
                    devider /= KB
                    dividerString = " GB"
                } else {
                    dividerString = " MB"
                }
            }
        }
        return df.format(devider.toDouble()) + dividerString
    }

    /**
     * Copies the file at realPath to <external files dir>/<tripId>/<itinerarySlug>/<fileName> and
     * returns the target path. It returns "" when the target falls outside that folder or when any
     * exception is thrown during the copy.
     */
    fun saveToInternalStorage(
        realPath: String,
        fileName: String?,
        tripId: String,
        itinerarySlug: String,
        context: Context
    ): String {

        val relativePath: String =
            context.getExternalFilesDir(null).toString() + File.separator

        val sourceLocation = File(realPath)

        val destinationPath: String = "$relativePath$tripId/$itinerarySlug/"
        val destinationDir = File(destinationPath)
        if (!destinationDir.exists()) {
            // mkdirs creates the tripId and itinerarySlug levels in one call when neither exists
            // yet.
            destinationDir.mkdirs()
        }

        val targetLocation = File(destinationPath, fileName)

        try {

            // A fileName such as "../../a.pdf" canonicalizes to a path above destinationDir, so
            // nothing is written and "" is returned.
            if (!isInsideDirectory(destinationDir, targetLocation)) {
                return ""
            }

            if (sourceLocation.exists()) {
                val `in`: InputStream = FileInputStream(sourceLocation)
                val out: OutputStream = FileOutputStream(targetLocation)

                // Copy the bits from input stream to output stream
                val buf = ByteArray(1024)
                var len: Int
                // read returns -1 at end of stream, so the loop copies 1024-byte chunks until
                // then.
                while (`in`.read(buf).also { len = it } > 0) {
                    out.write(buf, 0, len)
                }

                `in`.close()
                out.close()
            }

            return targetLocation.toString()

        } catch (npe: NullPointerException) {
            npe.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * Builds the same destination as saveToInternalStorage, but reads the bytes through the
     * content resolver from selectedMediaUri. No file system path to the source is needed.
     */
    fun saveToInternalStorageForR(fileName: String?, tripId: String, itinerarySlug: String, context: Context, selectedMediaUri: Uri): String {
        val relativePath: String =
            context.getExternalFilesDir(null).toString() + File.separator

        val destinationPath: String = "$relativePath$tripId/$itinerarySlug/"
        val destinationDir = File(destinationPath)
        if (!destinationDir.exists()) {
            destinationDir.mkdirs()
        }

        val targetLocation = File(destinationPath, fileName)

        try {
            // Same containment check as the path-based copy: a name that resolves outside the trip
            // folder yields "".
            if (!isInsideDirectory(destinationDir, targetLocation)) {
                return ""
            }

            var inputStream: InputStream? = context.contentResolver.openInputStream(selectedMediaUri)
            var out: OutputStream = FileOutputStream(targetLocation)

            var inputStream1: BufferedInputStream = BufferedInputStream(inputStream)
            var out1: BufferedOutputStream = BufferedOutputStream(out)

            val buf = ByteArray(1024)
            var len: Int
            // Unlike the path-based copy, this loop stops only on -1, so a read that returns 0
            // bytes does not end the copy early.
            while (inputStream1.read(buf).also { len = it } != -1) {
                out1.write(buf, 0, len)
            }

            // The buffered output is closed before the raw stream. Closing it flushes the last
            // buffered chunk into the file first.
            inputStream1.close()
            out1.close()
            inputStream?.close()
            out.close()
            return targetLocation.toString()

        } catch (npe: NullPointerException) {
            npe.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The trailing separator
     * stops a sibling such as ".../tripX" from matching the folder ".../trip".
     */
    private fun isInsideDirectory(dir: File, file: File): Boolean {
        val dirPath = dir.canonicalPath + File.separator
        return file.canonicalPath.startsWith(dirPath)
    }

    /**
     * Sends the file and four text/plain fields to postAttachmentFile on the staging server and
     * returns at once, because the call is enqueued. The outcome arrives on the callback:
     * onFileUrl with the attachment_url value when the JSON parses, onError for a parse failure or
     * a network failure, and onFileUploadingError for an unsuccessful or empty response.
     */
    override fun startFileUploading(
        back: AttachmentUploading.AttachmentGetFileUrlCallBack?,
        filePath: String?,
        accessToken: String,
        itineraryElementSlug: String,
        attachmentSlug: String,
        attachmentName: String,
        attachmentExtension: String
    ) {

        val file: File = File(filePath)

        val apiInterface: ApiInterface = ServiceGenerator.createRetrofitService(
            ApiInterface::class.java,
            ApiConstants.BB_STAGING_SERVER_WITH_PORT
        )

        val itinerary_element_slug: RequestBody? = RequestBody.create(
            MediaType.parse("text/plain"), (itineraryElementSlug)
        )
        val attachment_slug: RequestBody? = RequestBody.create(
            MediaType.parse("text/plain"), (attachmentSlug)
        )
        val attachment_name: RequestBody? = RequestBody.create(
            MediaType.parse("text/plain"), (attachmentName)
        )
        val attachment_extension: RequestBody? = RequestBody.create(
            MediaType.parse("text/plain"), (attachmentExtension)
        )

        // Upload progress percentages from ProgressRequestBody are only logged. The error and
        // finish hooks do nothing, so the result is reported only from the Retrofit callback.
        val body: ProgressRequestBody =
            ProgressRequestBody(file, object : ProgressRequestBody.UploadCallbacks {
                override fun onProgressUpdate(percentage: Int) {
                    Logr.d("Progress -" + percentage)
                }

                override fun onError() {
                }

                override fun onFinish() {

                }
            })

        // The file travels as the multipart part named "attachment", using the file's own name as
        // its filename.
        val call: Call<ResponseBody> =
            apiInterface.postAttachmentFile(accessToken,
                MultipartBody.Part.createFormData("attachment", file.name, body),
                itinerary_element_slug!!,
                attachment_slug!!,
                attachment_name!!,
                attachment_extension!!
                )

        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                if (response.isSuccessful && response.body() != null) {
                    try {
                        Logr.d("Network File Resposne success-" + response + "\n")

                        // The response body can be read as a string only once, so it is read a
                        // single time here before parsing.
                        val responseString = response.body()!!
                            .string()
                        val result: JSONObject =
                            JSONObject(responseString)
                        // JSONObject.get throws when "attachment_url" is absent. That lands in the
                        // catch below and reports onError.
                        val attachment_url: Any? =
                            result.get("attachment_url")
                        back?.onFileUrl(attachment_url.toString())

                    } catch (e: Exception) {
                        back?.onError()
                    }
                } else {
                    Logr.d("Network File Resposne error -" + response + "\n")
                    back?.onFileUploadingError()
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                Logr.d("Network error Resposne -" + call + "\n")
                back?.onError()
            }
        })
    }

    /* selectedMediaUri = required media uri for which real path is required
    context = application context
    callback -> AttachmentUploadingCallback listener */
    override fun storeAndGetFileAttachmentData(callback: AttachmentUploading.AttachmentUploadingCallback?, selectedMediaUri: Uri, context: Context, tripId: String, itinerarySlug: String) {
        // Any failure in this method, including the non-null assertions below, is reported as
        // onRealPathNull.
        try {
            var returnCursor: Cursor? = null
            var name: String? = null
            var sizeIndex: Int? = null
            var nameIndex: Int? = null
            var fileSizeInKB: Long? = null
            var fileSizeInMB: Int? = null
            var fileNameExtension: String? = null
            // Extension and base name split at the last dot, so "a.b.pdf" gives ".pdf" and "a.b".
            // A name without a dot gives an empty extension and the whole name as the base name.
            var fileNameExtensionWithoutDot: String? = null
            var fileNameWithoutExtension: String? = null
            var realPath: String = ""

            // For a Uri whose path lies in the app's own files/DCIM folder, that path is used
            // directly as the real path. Metadata then comes from the MediaStore row found or
            // inserted by getImageContentUri. Other Uris are resolved through RealPathUtil and
            // queried directly.
            if (selectedMediaUri.path.toString().startsWith("/storage/emulated/0/Android/data/com.telvetia.pririlin/files/DCIM", true)){
                realPath = selectedMediaUri.path.toString()
                returnCursor = context.contentResolver.query(
                    getImageContentUri(context, File(realPath))!!, null, null, null, null,
                )
                returnCursor?.moveToFirst()
            } else {
                // fetching real path of file
                realPath =
                    RealPathUtil.getRealPath(
                        context,
                        selectedMediaUri
                    )
                        .toString()

                // get meta data of file
                returnCursor = context.contentResolver.query(
                    selectedMediaUri, null, null, null, null,
                )
                returnCursor?.moveToFirst()

            }

            // get size of file
            sizeIndex = returnCursor?.getColumnIndex(OpenableColumns.SIZE)

            // get name of file
            nameIndex = returnCursor?.getColumnIndex(OpenableColumns.DISPLAY_NAME)

            // The same SIZE column is read twice, as a Long and as an Int. Both hold the byte
            // count; the Long drives the size limit and the Int is passed to the callback.
            fileSizeInKB = sizeIndex?.let { returnCursor?.getLong(it) }

            fileSizeInMB = sizeIndex?.let { returnCursor?.getInt(it) }

            name = nameIndex?.let { returnCursor?.getString(it) }

            // The dot position is taken from the name with leading and trailing spaces and control
            // characters removed. For " photo.jpg " it is 5 in "photo.jpg", and for "README" it is
            // 6, the full length.
            val dotIndex: Int? = name?.trim { it <= ' ' }?.let { trimmed -> trimmed.lastIndexOf(".").takeIf { it >= 0 } ?: trimmed.length }

            // extension starting at the last dot, dot included
            fileNameExtension = name?.trim { it <= ' ' }?.substring(dotIndex!!)

            // A null name short-circuits these chains before dotIndex!! is evaluated, so the
            // extension stays null and the flow reaches onRealPathNull.
            fileNameWithoutExtension = name?.trim { it <= ' ' }?.substring(0, dotIndex!!)

            println("extension of the file is -> $fileNameExtension $fileNameWithoutExtension $name")

            returnCursor?.close()

            // Throws when the cursor gave no size, and that is reported as onRealPathNull.
            // Dividing by 1000 turns 19,999,999 bytes into 19999.
            fileSizeInKB = fileSizeInKB!! / 1000

            if (name != null && fileNameExtension != null) {
                // 19999 passes this check, while 20,000,000 bytes becomes 20000 and goes to
                // onAttachmentBigFile.
                if (fileSizeInKB < 20000) {
                    // The returned path is "" when the copy failed or was refused, and it is
                    // passed on to the callback unchanged.
                    val path = saveToInternalStorage(realPath, name, tripId, itinerarySlug, context)
                    // Takes the text after the last dot, so "a.b.pdf" sends "pdf" as the extension
                    // and "a.b" as the base name; a name without a dot sends an empty extension.
                    val extensionWithDot = if (name.contains(".")) name.substring(name.lastIndexOf(".")) else "."
                    fileNameExtensionWithoutDot = extensionWithDot.substring(1, extensionWithDot.length)
                    val fileTypeAndSize = "${fileNameExtensionWithoutDot.uppercase()} - ${getReadableFileSize(fileSizeInMB!!)}"

                    // The callback receives the base name from the trimmed name, the extension
                    // without its dot, the size in bytes as an Int, and the copied path.
                    callback?.onAttachmentFile(fileNameWithoutExtension.toString(), extensionWithDot.substring(1, extensionWithDot.length), fileSizeInMB, path)
                } else {
                    callback?.onAttachmentBigFile()
                }
            } else {
                callback?.onRealPathNull()
            }
        } catch (e: Exception) {
            // Errors are printed and reported the same way as a missing name, so the caller cannot
            // tell the two apart.
            e.printStackTrace()
            callback?.onRealPathNull()
        }
    }

    /**
     * Follows the same steps as storeAndGetFileAttachmentData but skips RealPathUtil. The copy is
     * streamed from selectedMediaUri through saveToInternalStorageForR, so no file system path is
     * needed for non-DCIM Uris.
     */
    override fun storeAndGetFileAttachmentDataForR(callback: AttachmentUploading.AttachmentUploadingCallback?,
                                                   selectedMediaUri: Uri,
                                                   context: Context,
                                                   tripId: String,
                                                   itinerarySlug: String) {
        try {
            var returnCursor: Cursor? = null
            var name: String? = null
            var sizeIndex: Int? = null
            var nameIndex: Int? = null
            var fileSizeInKB: Long? = null
            var fileSizeInMB: Int? = null
            var fileNameExtension: String? = null
            var fileNameExtensionWithoutDot: String? = null
            var fileNameWithoutExtension: String? = null

            // Even for the app's own DCIM path, only the metadata comes from MediaStore. The bytes
            // are still copied from selectedMediaUri.
            if (selectedMediaUri.path.toString().startsWith("/storage/emulated/0/Android/data/com.telvetia.pririlin/files/DCIM", true)){
                val realPath = selectedMediaUri.path.toString()
                returnCursor = context.contentResolver.query(
                    getImageContentUri(context, File(realPath))!!, null, null, null, null,
                )
                returnCursor?.moveToFirst()
            } else {
                // get meta data of file
                returnCursor = context.contentResolver.query(
                    selectedMediaUri, null, null, null, null,
                )
                returnCursor?.moveToFirst()

            }

            // get size of file
            sizeIndex = returnCursor?.getColumnIndex(OpenableColumns.SIZE)

            // get name of file
            nameIndex = returnCursor?.getColumnIndex(OpenableColumns.DISPLAY_NAME)

            fileSizeInKB = sizeIndex?.let { returnCursor?.getLong(it) }

            fileSizeInMB = sizeIndex?.let { returnCursor?.getInt(it) }

            name = nameIndex?.let { returnCursor?.getString(it) }

            val dotIndex: Int? = name?.trim { it <= ' ' }?.let { trimmed -> trimmed.lastIndexOf(".").takeIf { it >= 0 } ?: trimmed.length }

            // extension starting at the last dot, dot included
            fileNameExtension = name?.trim { it <= ' ' }?.substring(dotIndex!!)

            fileNameWithoutExtension = name?.trim { it <= ' ' }?.substring(0, dotIndex!!)

            println("extension of the file is -> $fileNameExtension $fileNameWithoutExtension $name")

            returnCursor?.close()

            // A missing SIZE column makes this assertion throw, which is reported as
            // onRealPathNull.
            fileSizeInKB = fileSizeInKB!! / 1000

            if (name != null && fileNameExtension != null) {
                // Uses the same limit as the path-based method: below 20000 after dividing bytes
                // by 1000.
                if (fileSizeInKB < 20000) {
                    // The destination name is the untrimmed display name, and the containment
                    // check inside the copy can still turn the path into "".
                    val path = saveToInternalStorageForR(name, tripId, itinerarySlug, context, selectedMediaUri)

                    val extensionWithDot = if (name.contains(".")) name.substring(name.lastIndexOf(".")) else "."
                    fileNameExtensionWithoutDot = extensionWithDot.substring(1, extensionWithDot.length)
                    val fileTypeAndSize = "${fileNameExtensionWithoutDot.uppercase()} - ${getReadableFileSize(fileSizeInMB!!)}"
                    // The extension sent is the text after the last dot of the untrimmed name, and
                    // it is empty when the name has no dot.
                    callback?.onAttachmentFile(fileNameWithoutExtension.toString(), extensionWithDot.substring(1, extensionWithDot.length), fileSizeInMB, path)

                } else {
                    callback?.onAttachmentBigFile()
                }
            } else {
                callback?.onRealPathNull()

            }
        } catch (e: Exception) {
            e.printStackTrace()
            // As in the path-based method, every exception is reported as onRealPathNull after
            // being printed.
            callback?.onRealPathNull()
        }
    }
}
