/*
 * Shows one meeting from the local itinerary and lets the user move it, edit its notes and manage
 * its attachments. onCreate wires the services and views, and loadMeeting fills the screen from
 * the stored row whose slug matches the ITINERARY_ID extra. Loading runs again after every date or
 * notes save. Attachments follow one path: picker or camera, a copy into the meeting folder, an
 * upload, then a save through AttachmentService. The attachments list is the one object shared
 * with the adapter, so every change is made in place and followed by a notify call.
 */
package com.telvetia.pririlin.ui.trips.meetings;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.downloader.PRDownloader;
import com.pririlin.file_preview.FilePreviewUtils;
import com.pririlin.file_preview.ZipFileActivity;
import com.squareup.picasso.Picasso;
import com.telvetia.pririlin.LocalizationActivity;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.attachments.AttachmentLocalDataSource;
import com.telvetia.pririlin.data.local.itinerary.ItineraryDataSource;
import com.telvetia.pririlin.data.local.itinerary.ItineraryLocalDataSource;
import com.telvetia.pririlin.data.model.attraction.AttractionResponse;
import com.telvetia.pririlin.data.model.trips.ItineraryModel;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.model.trips.TripItineraryManualPlaceAttachment;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.AttachmentUploading;
import com.telvetia.pririlin.interfaces.Calendarviewcallback;
import com.telvetia.pririlin.interfaces.RecylerViewClickCallBack;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.dialog.AddAttachmentDialog;
import com.telvetia.pririlin.ui.trips.attractions.Calenderview;
import com.telvetia.pririlin.ui.trips.meetings.service.AttachmentService;
import com.telvetia.pririlin.ui.trips.meetings.service.MeetingService;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.RandomString;
import com.telvetia.pririlin.utils.ResourceProvider;
import com.telvetia.pririlin.utils.fileAttachmentUploading.FileAttachmentUploadingUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * One meeting of a trip city: place, day and times, notes and attachments. Attachments are copied
 * into getStoragePath(), uploaded to the backend and kept with the itinerary row; renames and
 * deletes are queued for the trip sync. Any change is reported to the caller with RESULT_OK.
 */
public class MeetingsDetailsActivity extends LocalizationActivity {

    /**
     * Request codes that onActivityResult uses to tell a camera result, read from photoFile, from
     * a picker result, read from the returned intent's data.
     */
    private static final int REQUEST_TAKE_PICTURE = 301;
    private static final int REQUEST_PICK_FILE = 302;
    /**
     * Compared with the lowercased extension in openAttachment; a match is played in the in-app
     * player instead of being handed to another app.
     */
    private static final List<String> AUDIO_EXTENSIONS = Arrays.asList("mp3", "m4a", "aac", "wav", "ogg", "amr");

    private CustomTextView nameText;
    private CustomTextView addressText;
    private CustomTextView dateTimeText;
    private CustomTextView notesText;
    private CustomTextView editAttachmentBtn;
    private ImageView placeImage;
    private RecyclerView attachmentRecyclerView;

    private UserPreference userPreference;
    private ItineraryDataSource itineraryDataSource;
    private MeetingService meetingService;
    private AttachmentService attachmentService;
    private Calenderview calenderview;
    private MeetingsAttachmentAdapter attachmentAdapter;
    private CustomProgressDialog progressDialog;
    private TripCity tripCity;
    private ItineraryModel meeting;
    private String itinerarySlug;
    private String tripStatus;
    private String checkInDate;
    private String checkOutDate;
    /**
     * Target of the last camera request; it is kept here because onActivityResult reads the
     * picture from this file, not from the result intent.
     */
    private File photoFile;
    /**
     * Toggled by the edit button; true while the adapter shows rename and delete options.
     */
    private boolean editingAttachments;
    /**
     * Only the most recent audio dialog is kept, so onDestroy can dismiss it and release its
     * player.
     */
    private AlertDialog audioDialog;
    /**
     * The same instance is handed to the adapter, so it is cleared and refilled in place and never
     * replaced.
     */
    private final ArrayList<TripItineraryManualPlaceAttachment> attachments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meetings_details);
        Intent intent = getIntent();
        itinerarySlug = intent.getStringExtra("ITINERARY_ID");
        tripStatus = intent.getStringExtra("TRIP_STATUS");
        tripCity = (TripCity) intent.getSerializableExtra("TRIP_CITY");
        checkInDate = intent.getStringExtra("CHECKIN_DATE");
        checkOutDate = intent.getStringExtra("CHECKOUT_DATE");

        userPreference = new UserPreference(this);
        itineraryDataSource = new ItineraryLocalDataSource(this);
        // The check-in extra is parsed with the pattern yyyy-MM-dd before it is passed to
        // MeetingService.
        meetingService = new MeetingService(userPreference, DateUtils.formatStringToDate("yyyy-MM-dd", checkInDate),
                new ResourceProvider(this), itineraryDataSource, tripCity);
        attachmentService = new AttachmentService(userPreference, itineraryDataSource, tripCity, new AttachmentLocalDataSource(this));
        calenderview = new Calenderview(this, calendarviewcallback);

        ((CustomTextView) findViewById(R.id.toolbar_title_text)).setText(intent.getStringExtra("CITY_NAME"));
        findViewById(R.id.up_arrow_btn).setOnClickListener(v -> onBackPressed());
        placeImage = findViewById(R.id.meeting_place_image);
        nameText = findViewById(R.id.meeting_place_name);
        addressText = findViewById(R.id.meeting_place_address);
        dateTimeText = findViewById(R.id.meeting_date_time);
        notesText = findViewById(R.id.meeting_notes);
        editAttachmentBtn = findViewById(R.id.edit_attachment_btn);
        attachmentRecyclerView = findViewById(R.id.meeting_attachment_recycler_view);
        attachmentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        attachmentAdapter = new MeetingsAttachmentAdapter(this, attachments, attachmentClickCallBack);
        attachmentRecyclerView.setAdapter(attachmentAdapter);

        // Past trips are read-only: the add and edit buttons are hidden and the notes dialog opens
        // read-only. editDateAndTime checks the status again on its own.
        boolean readOnly = "past".equalsIgnoreCase(tripStatus);
        dateTimeText.setOnClickListener(v -> editDateAndTime());
        // A missing note is passed as an empty string, so the dialog never receives null.
        notesText.setOnClickListener(v -> new MeetingNotesDialog().openMeetingNotesDialog(this, notesUpdateCallBack,
                meeting.getMeetings_note() == null ? "" : meeting.getMeetings_note(), readOnly));
        View addAttachmentBtn = findViewById(R.id.add_attachment_btn);
        addAttachmentBtn.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        editAttachmentBtn.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        addAttachmentBtn.setOnClickListener(v -> new AddAttachmentDialog(this, params -> pickAttachment((String) params[0])).createDialogAddAttachment());
        editAttachmentBtn.setOnClickListener(v -> {
            // The same button enters and leaves edit mode; its label switches between edit and
            // done to match.
            editingAttachments = !editingAttachments;
            editAttachmentBtn.setText(editingAttachments ? R.string.done : R.string.edit);
            attachmentAdapter.openEditingOptions(editingAttachments, true);
        });

        // Set before anything can change, so the caller receives RESULT_OK whenever this screen
        // closes, whether or not anything was edited.
        setResult(RESULT_OK);
        loadMeeting();
    }

    /**
     * Folder of this meeting's files: the one FileAttachmentUploadingUtils copies picked files to,
     * also used for downloads.
     */
    public String getStoragePath() {
        // The path always ends with a separator. For trip id 12 and slug abc it is the app's
        // external files folder followed by /12/abc/.
        return getExternalFilesDir(null) + File.separator + tripCity.getTripId() + File.separator + itinerarySlug + File.separator;
    }

    private void loadMeeting() {
        // Walks the trip's whole itinerary and keeps the row whose slug matches; if several match,
        // the last one wins.
        itineraryDataSource.getTripItineraryData(new ItineraryDataSource.GetItineraryCallback() {
            @Override
            public void onItineraryLoaded(ArrayList<ItineraryModel> itineraryList) {
                for (ItineraryModel model : itineraryList) {
                    if (itinerarySlug.equals(model.getItinerarySlug())) {
                        meeting = model;
                    }
                }
            }

            @Override
            public void onDataNotAvailable() {
            }
        }, tripCity.getTripId());
        // If no matching row has been set by the time the lookup returns, the screen closes
        // instead of showing an empty meeting.
        if (meeting == null) {
            finish();
            return;
        }
        AttractionResponse.PointOfInterest place = meeting.getPointOfInterest();
        nameText.setText(meeting.getPlaceName());
        addressText.setText(meeting.getAddress());
        // The thumbnail is loaded only when the point of interest has a non-empty url; otherwise
        // the image view keeps its layout default.
        if (place != null && place.getThumbnail_url() != null && !place.getThumbnail_url().isEmpty()) {
            Picasso.get().load(place.getThumbnail_url()).placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder).into(placeImage);
        }
        String when = meeting.getItineraryDate();
        // Times are added only when a start time exists: the date, two spaces, then start and
        // stop, each converted with its own timezone.
        if (meeting.getStart_time() != null) {
            when += "  " + DateUtils.getStartTime(this, meeting.getStart_time(), meeting.getStart_timezone())
                    + " - " + DateUtils.getStartTime(this, meeting.getStop_time(), meeting.getStop_timezone());
        }
        dateTimeText.setText(when);
        String notes = meeting.getMeetings_note();
        // An empty or null note shows the add-notes prompt, which makes the text act as a button.
        notesText.setText(notes == null || notes.isEmpty() ? getString(R.string.add_meeting_notes) : notes);
        // Cleared and refilled rather than replaced, so the adapter's reference stays valid across
        // reloads.
        attachments.clear();
        if (meeting.getAttachments() != null) {
            attachments.addAll(meeting.getAttachments());
        }
        attachmentAdapter.setMeetingAttachmentArrayList(attachments);
        attachmentAdapter.notifyDataSetChanged();
    }

    private void editDateAndTime() {
        if ("past".equalsIgnoreCase(tripStatus)) {
            new AppToast(this).show(getString(R.string.cant_edit_itinerary_to_past), Toast.LENGTH_SHORT, 1);
            return;
        }
        calenderview.createDialog(checkInDate, checkOutDate, meeting.getItineraryDate(), meeting.getStart_time(),
                meeting.getStop_time(), meeting.getStart_timezone(), meeting.getStop_timezone(), true);
    }

    /**
     * A new day and times move the meeting; the date "null" removes it from the trip.
     */
    private final Calendarviewcallback calendarviewcallback = args -> {
        // Only date_click events are handled. args[1] is the day, args[2] the start time and
        // args[3] the stop time.
        if (!getString(R.string.date_click).equals(args[0])) {
            return;
        }
        // The literal string null as the day deletes the meeting from the trip and closes the
        // screen, because no row is left to show.
        if ("null".equals(args[1])) {
            meetingService.removeItineraryFromTrip(itinerarySlug, "DeleteItineraryManualElement", tripCity, false);
            finish();
            return;
        }
        // Saves the new day and times but keeps the place, the row and the current note.
        meetingService.addUpdateReplaceItinerary((String) args[1], (String) args[2], (String) args[3],
                meeting.getPointOfInterest(), meeting, meeting.getMeetings_note());
        // Reloads so the screen shows the stored row, not the values the dialog returned.
        loadMeeting();
    };

    private final MeetingNotesDialog.NotesUpdateCallBack notesUpdateCallBack = new MeetingNotesDialog.NotesUpdateCallBack() {
        @Override
        public void onCancelled() {
        }

        @Override
        public void onNotesUpdated(String notes) {
            // Only the note changes; the day, the times and the place are passed back unchanged.
            meetingService.addUpdateReplaceItinerary(meeting.getItineraryDate(), meeting.getStart_time(), meeting.getStop_time(),
                    meeting.getPointOfInterest(), meeting, notes);
            loadMeeting();
        }
    };

    /**
     * action comes from AddAttachmentDialog. Any value other than camera, images or videos opens a
     * picker for every file type.
     */
    private void pickAttachment(String action) {
        Intent intent;
        int requestCode = REQUEST_PICK_FILE;
        switch (action) {
            case "click_take_picture":
                File dir = getExternalFilesDir(Environment.DIRECTORY_DCIM);
                if (dir != null) dir.mkdirs();
                // The name comes from the current time in milliseconds, so repeated photos do not
                // overwrite each other.
                photoFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes straight into photoFile through a FileProvider uri, and the
                // write grant lets the camera app do so.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.telvetia.pririlin.provider", photoFile));
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                requestCode = REQUEST_TAKE_PICTURE;
                break;
            case "click_add_images":
                intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                break;
            case "click_add_videos":
                intent = new Intent(Intent.ACTION_GET_CONTENT).setType("video/*");
                break;
            default:
                intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
                break;
        }
        // Only picker requests ask for openable content, so the returned uri can be read as a
        // stream when it is copied.
        if (requestCode == REQUEST_PICK_FILE) {
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            showAttachmentNotSupported();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        Uri uri = null;
        if (requestCode == REQUEST_TAKE_PICTURE && photoFile != null) {
            uri = Uri.fromFile(photoFile);
        } else if (requestCode == REQUEST_PICK_FILE && data != null) {
            uri = data.getData();
        }
        if (uri == null) {
            return;
        }
        // On Android 11 and later the R variant does the copy; both variants report through
        // attachmentStoredCallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            FileAttachmentUploadingUtils.INSTANCE.storeAndGetFileAttachmentDataForR(attachmentStoredCallback, uri, this, tripCity.getTripId(), itinerarySlug);
        } else {
            FileAttachmentUploadingUtils.INSTANCE.storeAndGetFileAttachmentData(attachmentStoredCallback, uri, this, tripCity.getTripId(), itinerarySlug);
        }
    }

    /**
     * The picked file is in the meeting's folder; it is uploaded, and kept once the backend has
     * given its url.
     */
    private final AttachmentUploading.AttachmentUploadingCallback attachmentStoredCallback = new AttachmentUploading.AttachmentUploadingCallback() {
        @Override
        public void onAttachmentFile(String name, String extension, int size, String path) {
            if (path == null || path.isEmpty()) {
                showAttachmentNotSupported();
                return;
            }
            // A fresh random slug identifies the attachment to the backend. The url stays null
            // until the upload returns one.
            TripItineraryManualPlaceAttachment attachment = new TripItineraryManualPlaceAttachment(name,
                    RandomString.generateRandomSlug(), extension, size, null, path, false, false);
            // The progress dialog stays up until one of the three upload callbacks hides it.
            showProgressDialog();
            FileAttachmentUploadingUtils.INSTANCE.startFileUploading(new AttachmentUploading.AttachmentGetFileUrlCallBack() {
                @Override
                public void onFileUploadingError() {
                    uploadFailed(path);
                }

                @Override
                public void onFileUrl(String url) {
                    hideProgressDialog();
                    attachment.setUrl(url);
                    // The attachment joins the list only after the backend has returned its url,
                    // so a failed upload leaves the list unchanged.
                    attachments.add(attachment);
                    // The whole list is saved each time, not just the new attachment.
                    attachmentService.addAttachmentService(itinerarySlug, attachments);
                    attachmentAdapter.addListItem(attachments);
                    attachmentAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError() {
                    uploadFailed(path);
                }
            }, path, userPreference.getUser().getAccessToken(), itinerarySlug, attachment.getSlug(), name, extension);
        }

        @Override
        public void onAttachmentBigFile() {
            new AppToast(MeetingsDetailsActivity.this).show(getString(R.string.attachment_too_big), Toast.LENGTH_LONG);
        }

        @Override
        public void onRealPathNull() {
            showAttachmentNotSupported();
        }
    };

    private void uploadFailed(String path) {
        hideProgressDialog();
        // Removes the copy made in the meeting folder, so a failed upload leaves no stray file
        // behind.
        new File(path).delete();
        new AppToast(this).show(getString(R.string.attachment_upload_failed), Toast.LENGTH_LONG);
    }

    /**
     * Events of the attachment rows, as MeetingsAttachmentAdapter sends them.
     */
    private final RecylerViewClickCallBack attachmentClickCallBack = params -> {
        String event = (String) params[0];
        // params[0] is the event and params[1] the row. When only the event is sent, position is
        // -1, which only the events that never use it can tolerate.
        int position = params.length > 1 ? (Integer) params[1] : -1;
        switch (event) {
            case "click_update_attachment":
                renameAttachment(position, (String) params[2]);
                break;
            case "click_cancel_remove_attachment":
                // Drops the row and its local file only; unlike click_delete_attachment it makes
                // no service call.
                deleteLocalFile((String) params[2]);
                attachments.remove(position);
                attachmentAdapter.notifyDataSetChanged();
                break;
            case "click_delete_attachment":
                deleteAttachment(position, (String) params[2], (String) params[3]);
                break;
            case "click_attachment_layout":
                openAttachment((String) params[2], (String) params[3], (String) params[4]);
                break;
            case "click_bottom_scroll_attachment":
                attachmentRecyclerView.smoothScrollToPosition(position);
                break;
            case "click_update_attachment_database":
                // params[5] is where the finished download was saved; storing it in the database
                // lets the file open later without another download.
                attachments.get(position).setFileLocalPath((String) params[5]);
                itineraryDataSource.updateAttachments(attachments, itinerarySlug);
                attachmentAdapter.updateListForDownloadComplete(attachments, position);
                break;
            case "click_update_adapter_after_download":
                attachmentAdapter.notifyItemChanged(position);
                break;
            case "click_update_adapter":
                attachmentAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    };

    private void renameAttachment(int position, String name) {
        TripItineraryManualPlaceAttachment attachment = attachments.get(position);
        // The name is saved and sent only when it is non-empty and differs from the current one.
        // The refresh below runs either way, so the row shows whichever name was kept.
        if (name != null && !name.isEmpty() && !name.equals(attachment.getName())) {
            attachment.setName(name);
            itineraryDataSource.updateAttachments(attachments, itinerarySlug);
            attachmentService.renameAttachmentService(tripCity.getTripId(), attachment.getSlug(), itinerarySlug, name);
        }
        attachmentAdapter.notifyDataSetChanged();
    }

    /**
     * downloadingName is the attachment's name while its download runs, else empty.
     */
    private void deleteAttachment(int position, String path, String downloadingName) {
        if (downloadingName != null && !downloadingName.isEmpty()) {
            // Cancels the running download registered under that name before its file is deleted.
            PRDownloader.cancel(downloadingName);
        }
        deleteLocalFile(path);
        // The removed attachment supplies the slug to delete, and the service also receives the
        // remaining list.
        TripItineraryManualPlaceAttachment attachment = attachments.remove(position);
        attachmentService.deleteAttachmentService(tripCity.getTripId(), attachment.getSlug(), itinerarySlug, attachments);
        attachmentAdapter.notifyDataSetChanged();
        new AppToast(this).show(getString(R.string.attachment_removed_successfully), Toast.LENGTH_SHORT);
    }

    private static void deleteLocalFile(String path) {
        if (path != null && !path.isEmpty()) {
            new File(path).delete();
        }
    }

    /**
     * Zip archives open in ZipFileActivity, audio plays here, other files go to an app that shows
     * their type.
     */
    private void openAttachment(String name, String extension, String path) {
        // Does nothing when the file is not on disk, for example before its download has finished.
        if (path == null || !new File(path).exists()) {
            return;
        }
        // Lowercased with the root locale so that MP3 and mp3 match the same checks whatever the
        // device language.
        String type = extension == null ? "" : extension.toLowerCase(Locale.ROOT);
        if (type.equals("zip")) {
            Intent intent = new Intent(this, ZipFileActivity.class);
            intent.putExtra("file", path);
            // ZipFileActivity receives a folder under the cache dir as its temp path, alongside
            // the archive path and its label.
            intent.putExtra("tempPath", getCacheDir() + File.separator + "zip" + File.separator);
            intent.putExtra("label_name", name);
            startActivity(intent);
        } else if (AUDIO_EXTENSIONS.contains(type)) {
            playAudio(path);
        } else {
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type);
            if (mimeType == null) {
                mimeType = FilePreviewUtils.getImageExtensions().contains(type) ? "image/*" : "*/*";
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // A FileProvider uri with a read grant lets the viewer app open a file that lives in
            // this app's storage.
            intent.setDataAndType(FileProvider.getUriForFile(this, "com.telvetia.pririlin.provider", new File(path)), mimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                showAttachmentNotSupported();
            }
        }
    }

    private void playAudio(String path) {
        // prepare runs synchronously, so a file that cannot be played fails here and the player is
        // released before any dialog appears.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
        } catch (IOException | RuntimeException e) {
            mediaPlayer.release();
            showAttachmentNotSupported();
            return;
        }
        View layout = getLayoutInflater().inflate(R.layout.meeting_audio_player, null);
        SeekBar seekBar = layout.findViewById(R.id.audio_seek_bar);
        TextView currentDuration = layout.findViewById(R.id.audio_current_duration);
        // The seek bar uses milliseconds, the same unit as getDuration and the player's position.
        seekBar.setMax(mediaPlayer.getDuration());
        seekBar.setOnSeekBarChangeListener(new AudioSeekBarListener(mediaPlayer, currentDuration));
        // The runnable runs on the main looper because it updates views. Dismissing the dialog
        // stops it and releases the player, so playback never outlives the dialog.
        Handler handler = new Handler(Looper.getMainLooper());
        AudioSeekRunnable seekRunnable = new AudioSeekRunnable(mediaPlayer, seekBar, currentDuration, handler);
        audioDialog = new AlertDialog.Builder(this)
                .setView(layout)
                .setOnDismissListener(dialog -> {
                    handler.removeCallbacks(seekRunnable);
                    mediaPlayer.release();
                })
                .show();
        // Playback starts after the dialog is shown, and the first progress update is posted right
        // away.
        mediaPlayer.start();
        handler.post(seekRunnable);
    }

    private void showAttachmentNotSupported() {
        // The notice differs on Android 11 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            AttachmentNotSupportedForRKt.showAttachmentNotSupportedForR(this);
        } else {
            AttachmentNotSupportedBelowRKt.showAttachmentNotSupportedBelowR(this);
        }
    }

    private void showProgressDialog() {
        // Created on first use and reused, so repeated uploads share one dialog.
        if (progressDialog == null) progressDialog = new CustomProgressDialog(this);
        progressDialog.showDialogWithText("");
    }

    private void hideProgressDialog() {
        if (progressDialog != null) progressDialog.dismissDialog();
    }

    @Override
    protected void onDestroy() {
        // Dismissing runs the dialog's dismiss listener, which stops the progress updates and
        // releases the player.
        if (audioDialog != null) audioDialog.dismiss();
        super.onDestroy();
    }
}
