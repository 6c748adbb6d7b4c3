/*
 * Shows a list of meeting attachment records in a RecyclerView and handles the rename, delete,
 * preview and download actions for each row. onBindViewHolder fills a row, wires its click
 * listeners and picks its icons from the adapter-wide expand flag and from whether the file exists
 * at its local path. Most actions are not carried out here; they are reported to the host through
 * string-keyed calls on the click callback. Bound holders are kept in holdersList so that the
 * edit-mode methods can restyle every row at once. Downloads go through PRDownloader, and the
 * shared status field decides whether a later tap cancels a download or starts one.
 */
package com.telvetia.pririlin.ui.trips.meetings;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.trips.TripItineraryManualPlaceAttachment;
import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.interfaces.RecylerViewClickCallBack;
import com.telvetia.pririlin.ui.common.animation.ExpandOrCollapse;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.fileAttachmentUploading.FileAttachmentUploadingUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.Status;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public final class MeetingsAttachmentAdapter extends RecyclerView.Adapter<MeetingsAttachmentAdapter.ViewHolder> {
    private final Context context;
    /**
     * Stored by reference. addListItem, updateList, updateListForDownloadComplete and the setter
     * all replace it. Click lambdas that read this field see whatever list is current when the tap
     * happens.
     */
    private ArrayList<TripItineraryManualPlaceAttachment> meetingAttachmentArrayList;
    private RecylerViewClickCallBack recyclerViewClickCallBack;
    /**
     * Overwritten by each onCreateViewHolder call, so it holds only the most recently inflated
     * row.
     */
    private View view;
    /**
     * True while the list is in editing mode. Rows bound in this mode get the rename and delete
     * layout from hideIcon, and taps on the overlay or the extension area do not open a preview or
     * start a download.
     */
    private boolean expand;
    /**
     * Every holder that has been bound, each added once, so that openEditingOptions, editMode and
     * openEditingAddBtnClickEnableDeleteBtn can reach all rows without a rebind.
     */
    private final ArrayList<ViewHolder> holdersList;
    /**
     * Index of a newly added item whose row should open straight into rename mode when it is next
     * bound; -1 means no such row. addListItem sets it to the last index and renameBtn resets it.
     */
    private int recentPosition;
    private int tempPosition;
    private boolean isExpand;
    /**
     * Read from the isTablet boolean resource in onCreateViewHolder. It decides which progress bar
     * size checkTabletView applies.
     */
    private boolean tabletSize;
    /**
     * Last PRDownloader status read for downloadId, compared as the strings "RUNNING" and
     * "QUEUED". It is null until the first download is requested. There is one value for the whole
     * adapter, not one per row, so a download on any row affects the checks made for every row.
     */
    Status status;
    /**
     * Id of the latest download request. Cancel and error set it back to 0.
     */
    private int downloadId;
    /**
     * Passed unchanged as an argument of the update callbacks. openEditingOptions sets it.
     */
    private boolean isEditClick;
    private boolean isFirstTime;

    /**
     * recentPosition starts at -1 so no row opens in rename mode until addListItem marks one.
     */
    public MeetingsAttachmentAdapter(Context context, ArrayList<TripItineraryManualPlaceAttachment> meetingAttachmentArrayList, RecylerViewClickCallBack recyclerViewClickCallBack) {
        this.context = context;
        this.meetingAttachmentArrayList = meetingAttachmentArrayList;
        this.recyclerViewClickCallBack = recyclerViewClickCallBack;
        this.recentPosition = -1;
        this.holdersList = new ArrayList<>();
    }

    public final ArrayList<TripItineraryManualPlaceAttachment> getMeetingAttachmentArrayList() {
        return this.meetingAttachmentArrayList;
    }

    /**
     * Replaces the list reference without any notify call, so the rows on screen change only when
     * the adapter is refreshed some other way.
     */
    public final void setMeetingAttachmentArrayList(ArrayList<TripItineraryManualPlaceAttachment> meetingAttachmentArrayList) {
        this.meetingAttachmentArrayList = meetingAttachmentArrayList;
    }

    public final RecylerViewClickCallBack getRecyclerViewClickCallBack() {
        return this.recyclerViewClickCallBack;
    }

    public final void setRecyclerViewClickCallBack(RecylerViewClickCallBack recyclerViewClickCallBack) {
        this.recyclerViewClickCallBack = recyclerViewClickCallBack;
    }

    public final int getTempPosition() {
        return this.tempPosition;
    }

    public final void setTempPosition(int tempPosition) {
        this.tempPosition = tempPosition;
    }

    public final boolean getTabletSize() {
        return this.tabletSize;
    }

    public final void setTabletSize(boolean tabletSize) {
        this.tabletSize = tabletSize;
    }

    public final int getDownloadId() {
        return this.downloadId;
    }

    public final void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * Finishes a rename. If the label is exactly empty, the rename button is greyed and the method
     * returns with saveCheck still set, so the row stays in rename mode and the rename lock stays
     * on. Otherwise the label is locked, the edit buttons are hidden, and the host receives
     * "click_update_attachment" with the edited text.
     */
    private final void saveBtnClick(ViewHolder holder, int position) {
        if (holder.getLabelText().getText().toString().equals("")) {
            holder.getRenameBtn().setTextColor(this.context.getResources().getColor(R.color.colorGrey));
            return;
        }
        // Clearing saveCheck releases the rename lock, so renameClick and the delete listener act
        // again for every row.
        this.meetingAttachmentArrayList.get(position).setSaveCheck(false);
        holder.getLabelText().setEnabled(false);
        holder.getLabelLineView().setVisibility(View.INVISIBLE);
        holder.getLabelText().clearFocus();
        holder.getRenameBtn().setVisibility(View.GONE);
        holder.getRenameBtn().setTextColor(this.context.getResources().getColor(R.color.meeting_color));
        holder.getCancelBtn().setVisibility(View.INVISIBLE);
        holder.getSaveBtn().setVisibility(View.INVISIBLE);
        // The label's current text is sent instead of the stored name, because that text is the
        // new name being saved. The trailing flags are false, isEditClick and false.
        this.recyclerViewClickCallBack.getOnClickData("click_update_attachment", position, holder.getLabelText().getText().toString(), this.meetingAttachmentArrayList.get(position).getExtension(), this.meetingAttachmentArrayList.get(position).getSize(), this.meetingAttachmentArrayList.get(position).getFileLocalPath(), this.meetingAttachmentArrayList.get(position).getUrl(), this.meetingAttachmentArrayList.get(position).getSlug(), false, this.isEditClick, false);
    }

    /**
     * Abandons a rename. An attachment with a null or empty URL is asked to be removed through
     * "click_cancel_remove_attachment" with its local path. Otherwise the row returns to its
     * read-only state and "click_update_attachment" is sent with the stored, unedited name, with
     * the trailing flags true, isEditClick and true.
     */
    private final void cancelClick(ViewHolder holder, int position, ArrayList<TripItineraryManualPlaceAttachment> mtAttachmentList) {
        if (mtAttachmentList.get(position).getUrl() == null || mtAttachmentList.get(position).getUrl().equals("")) {
            this.recyclerViewClickCallBack.getOnClickData("click_cancel_remove_attachment", position, mtAttachmentList.get(position).getFileLocalPath());
            return;
        }
        if (!holder.getLabelText().getText().toString().equals("") && holder.getLabelText().getText() != null && holder.getLabelText().toString().equals("")) {
            return;
        }
        // Releases the rename lock held by this row, the same as a save.
        mtAttachmentList.get(position).setSaveCheck(false);
        holder.getRenameBtn().setVisibility(View.INVISIBLE);
        holder.getCancelBtn().setVisibility(View.INVISIBLE);
        holder.getSaveBtn().setVisibility(View.INVISIBLE);
        holder.getCloud_download_image().setVisibility(View.GONE);
        holder.getLabelText().setEnabled(false);
        holder.getLabelLineView().setVisibility(View.INVISIBLE);
        holder.getLabelText().clearFocus();
        // Restoring the rename_btn text matters because renameClick acts only while the button
        // shows exactly that string.
        holder.getRenameBtn().setText(this.context.getString(R.string.rename_btn));
        holder.getRenameBtn().setTextColor(this.context.getResources().getColor(R.color.meeting_color));
        this.recyclerViewClickCallBack.getOnClickData("click_update_attachment", position, mtAttachmentList.get(position).getName(), mtAttachmentList.get(position).getExtension(), mtAttachmentList.get(position).getSize(), mtAttachmentList.get(position).getFileLocalPath(), mtAttachmentList.get(position).getUrl(), mtAttachmentList.get(position).getSlug(), true, this.isEditClick, true);
    }

    /**
     * Always reports "click_delete_attachment" with the local path. The fourth argument is the
     * item's name, which is also the tag its download was started with, but only when the shared
     * status is RUNNING or QUEUED. For example, status RUNNING passes the name, while a null
     * status or a COMPLETED status passes "". The status is adapter-wide, so a download running on
     * another row also causes the name to be passed.
     */
    private final void deleteClick(int position, ArrayList<TripItineraryManualPlaceAttachment> mtAttachmentList) {
        if (this.status != null) {
            if (!this.status.toString().equals("RUNNING") && !this.status.toString().equals("QUEUED")) {
                this.recyclerViewClickCallBack.getOnClickData("click_delete_attachment", position, mtAttachmentList.get(position).getFileLocalPath(), "");
                return;
            }
            this.recyclerViewClickCallBack.getOnClickData("click_delete_attachment", position, mtAttachmentList.get(position).getFileLocalPath(), mtAttachmentList.get(position).getName());
        } else {
            this.recyclerViewClickCallBack.getOnClickData("click_delete_attachment", position, mtAttachmentList.get(position).getFileLocalPath(), "");
        }
    }

    /**
     * Gives the progress bar a square size before it is shown: _10sdp on tablets and _18sdp
     * otherwise. The layout params object is changed in place.
     */
    private final void checkTabletView(ViewHolder holder) {
        if (this.tabletSize) {
            holder.getProgress_bar().getLayoutParams().height = (int) this.context.getResources().getDimension(R.dimen._10sdp);
            holder.getProgress_bar().getLayoutParams().width = (int) this.context.getResources().getDimension(R.dimen._10sdp);
        } else {
            holder.getProgress_bar().getLayoutParams().height = (int) this.context.getResources().getDimension(R.dimen._18sdp);
            holder.getProgress_bar().getLayoutParams().width = (int) this.context.getResources().getDimension(R.dimen._18sdp);
        }
    }

    /**
     * Picks the icons for a row whose file is not stored locally. The progress bar and stop icon
     * are shown only when the shared status is RUNNING or QUEUED and this item's downloadingCheck
     * is TRUE. Every other combination shows the cloud download icon: a null status, any other
     * status, or a null or false flag.
     */
    private final void checkDownloadProcessing(ViewHolder holder, int position)
    {
        if (this.status != null) {
            if (!this.status.toString().equals("RUNNING") && !this.status.toString().equals("QUEUED")) {
                holder.getProgress_bar().setVisibility(View.GONE);
                holder.getStop_download_image().setVisibility(View.GONE);
                holder.getCloud_download_image().setVisibility(View.VISIBLE);
            } else if (this.meetingAttachmentArrayList.get(position).getDownloadingCheck() != null) {
                if (this.meetingAttachmentArrayList.get(position).getDownloadingCheck()) {
                    holder.getProgress_bar().setVisibility(View.VISIBLE);
                    holder.getStop_download_image().setVisibility(View.VISIBLE);
                    holder.getCloud_download_image().setVisibility(View.GONE);
                } else {
                    holder.getProgress_bar().setVisibility(View.GONE);
                    holder.getStop_download_image().setVisibility(View.GONE);
                    holder.getCloud_download_image().setVisibility(View.VISIBLE);
                }
            } else {
                holder.getProgress_bar().setVisibility(View.GONE);
                holder.getStop_download_image().setVisibility(View.GONE);
                holder.getCloud_download_image().setVisibility(View.VISIBLE);
            }
        } else {
            holder.getProgress_bar().setVisibility(View.GONE);
            holder.getStop_download_image().setVisibility(View.GONE);
            holder.getCloud_download_image().setVisibility(View.VISIBLE);
        }
        // Always hidden here, because this path is reached only when no local file is present.
        holder.getViewAttachmentImage().setVisibility(View.GONE);
    }

    /**
     * A null or empty local path is treated as having no file. An existing file shows the view
     * icon and hides all the download controls. A path with no file on disk goes to the
     * download-state check.
     */
    private final void checkFileExistsOrNot(ViewHolder holder, int position, ArrayList<TripItineraryManualPlaceAttachment> mtAttachmentList)
    {
        File file;
        if (mtAttachmentList.get(position).getFileLocalPath() == null || mtAttachmentList.get(position).getFileLocalPath().length() == 0) {
            file = null;
        } else {
            file = new File(mtAttachmentList.get(position).getFileLocalPath());
        }
        if (file == null) {
            checkDownloadProcessing(holder, position);
        } else {
            if (file.exists()) {
                holder.getProgress_bar().setVisibility(View.GONE);
                holder.getStop_download_image().setVisibility(View.GONE);
                holder.getCloud_download_image().setVisibility(View.GONE);
                holder.getViewAttachmentImage().setVisibility(View.VISIBLE);
            } else {
                checkDownloadProcessing(holder, position);
            }
        }
    }

    /**
     * The icon state doubles as the file state. If neither the cloud icon nor the progress bar is
     * visible, the file is taken to be local, and the host is asked to open it through
     * "click_attachment_layout".
     */
    private final void filePreviewClick(ViewHolder holder, int position, ArrayList<TripItineraryManualPlaceAttachment> mtAttachmentList)
    {
        if (holder.getCloud_download_image().getVisibility() != View.VISIBLE && holder.getProgress_bar().getVisibility() != View.VISIBLE) {
            this.recyclerViewClickCallBack.getOnClickData("click_attachment_layout", position, holder.getLabelText().getText().toString(), mtAttachmentList.get(position).getExtension(), mtAttachmentList.get(position).getFileLocalPath());
            return;
        }
        // Otherwise the tap toggles the download. It cancels by name when a download is RUNNING or
        // QUEUED and this item is flagged as downloading; otherwise it starts a new one.
        if (this.status != null) {
            if (this.status.toString().equals("RUNNING") || this.status.toString().equals("QUEUED")) {
                // a download already running for this item is cancelled instead of started again
                if (mtAttachmentList.get(position).getDownloadingCheck() != null) {
                    if (mtAttachmentList.get(position).getDownloadingCheck()) {
                        PRDownloader.cancel(mtAttachmentList.get(position).getName());
                        return;
                    }
                }
            }
        }
        String url = mtAttachmentList.get(position).getUrl();
        // The file name is built as name, dot, extension; for example, name "report" and extension
        // "pdf" give "report.pdf".
        downloadAttachment(url, mtAttachmentList.get(position).getName() + "." + mtAttachmentList.get(position).getExtension(), holder, position, mtAttachmentList);
    }

    /**
     * Builds the subtitle as the upper-cased extension, " - ", and the readable size; for example,
     * "pdf" gives "PDF - " followed by what getReadableFileSize returns. A null extension is
     * appended by StringBuilder as the text "null". onBindViewHolder rejects a null extension
     * before it calls this method.
     */
    private final String fileExtensionAndSize(String extension, int size) {
        StringBuilder stringBuilder = new StringBuilder();
        String upperCase;
        if (extension == null) {
            upperCase = null;
        } else {
            upperCase = extension.toUpperCase();
        }
        stringBuilder.append(upperCase).append(" - ");
        stringBuilder.append(FileAttachmentUploadingUtils.INSTANCE.getReadableFileSize(size));
        return stringBuilder.toString();
    }

    /**
     * Decides between a thumbnail and an extension label. The lookup uses the extension exactly as
     * stored. getExtension must not be null here, because toString is called on it.
     */
    private final void checkImagePreview(ViewHolder holder, int position, ArrayList<TripItineraryManualPlaceAttachment> mtAttachmentList) {

        if (com.pririlin.file_preview.FilePreviewUtils.getImageExtensions().contains(mtAttachmentList.get(position).getExtension().toString())) {
            holder.getTvExtension().setVisibility(View.GONE);
            holder.getIvPreview().setVisibility(View.VISIBLE);
            Picasso picasso = Picasso.get();
            StringBuilder stringBuilder = new StringBuilder();
            // Picasso is given a file URI string built from the local path, so the thumbnail
            // always comes from the device copy.
            stringBuilder.append("file://");
            stringBuilder.append(mtAttachmentList.get(position).getFileLocalPath());
            // fit and centerCrop scale the image to the size of the preview view. The placeholder
            // drawable is shown while the image loads and also when loading fails.
            picasso.load(stringBuilder.toString()).fit().centerCrop().placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder).into(holder.getIvPreview(), new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(Exception exc) {
                    holder.getIvPreview().setVisibility(View.GONE);
                    holder.getTvExtension().setVisibility(View.VISIBLE);
                    TextView tvExtension = holder.getTvExtension();
                    String upperCase = mtAttachmentList.get(position).getExtension().toString().toUpperCase();
                    tvExtension.setText(upperCase);
                }
            });
        } else {
            holder.getTvExtension().setVisibility(View.VISIBLE);
            holder.getIvPreview().setVisibility(View.GONE);
            TextView tvExtension = holder.getTvExtension();
            String upperCase = mtAttachmentList.get(position).getExtension().toString().toUpperCase();
            tvExtension.setText(upperCase);
        }
    }

    /**
     * Shows a short toast asking the user to check the network. It is used before each action that
     * needs a connection.
     */
    private final void noNetworkToast()
    {
        new AppToast(this.context).show(this.context.getString(R.string.check_network_connection), Toast.LENGTH_SHORT, 1);
    }

    /**
     * Row layout for editing mode. Rename and delete are visible, preview and download are hidden,
     * and the label is locked. The rename button is VISIBLE here, which keeps onBindViewHolder
     * from running the file check in this mode.
     */
    private final void hideIcon(ViewHolder holder) {
        holder.getRenameBtn().setVisibility(View.VISIBLE);
        holder.getCancelBtn().setVisibility(View.INVISIBLE);
        holder.getSaveBtn().setVisibility(View.INVISIBLE);
        holder.getViewAttachmentImage().setVisibility(View.GONE);
        holder.getDeleteBtn().setVisibility(View.VISIBLE);
        holder.getCloud_download_image().setVisibility(View.GONE);
        holder.getLabelText().setEnabled(false);
        holder.getLabelLineView().setVisibility(View.INVISIBLE);
        holder.getLabelText().clearFocus();
    }

    /**
     * Row layout for view mode. Delete is hidden and the rename button is INVISIBLE, which is what
     * later makes onBindViewHolder run checkFileExistsOrNot. The view icon set here is then
     * corrected by that check.
     */
    private final void showIcon(ViewHolder holder, int position, ArrayList<TripItineraryManualPlaceAttachment> mtAttachmentList) {
        holder.getDeleteBtn().setVisibility(View.GONE);
        holder.getRenameBtn().setVisibility(View.INVISIBLE);
        holder.getCancelBtn().setVisibility(View.INVISIBLE);
        holder.getSaveBtn().setVisibility(View.INVISIBLE);
        holder.getViewAttachmentImage().setVisibility(View.VISIBLE);
        holder.getCloud_download_image().setVisibility(View.GONE);
        holder.getLabelText().setEnabled(false);
        holder.getLabelLineView().setVisibility(View.INVISIBLE);
        holder.getLabelText().clearFocus();
        // A rename button still reading the save_underline text marks a row left in mid-rename.
        // Its label is locked, the button text is restored, and an update is reported.
        if (holder.getRenameBtn().getText().toString().equalsIgnoreCase(this.context.getString(R.string.save_underline))) {
            holder.getLabelText().setEnabled(false);
            holder.getLabelLineView().setVisibility(View.INVISIBLE);
            holder.getLabelText().clearFocus();
            holder.getRenameBtn().setText(this.context.getString(R.string.rename_btn));
            // For any row other than the last, the update reports the last item with its stored
            // name. For example, in a list of 3, binding position 0 reports index 2 with item 2's
            // name. Binding position 2 reports index 2 with the label's current text.
            if (position != mtAttachmentList.size() - 1) {
                this.recyclerViewClickCallBack.getOnClickData("click_update_attachment", mtAttachmentList.size() - 1, mtAttachmentList.get(mtAttachmentList.size() - 1).getName(), mtAttachmentList.get(mtAttachmentList.size() - 1).getExtension(), mtAttachmentList.get(mtAttachmentList.size() - 1).getSize(), mtAttachmentList.get(mtAttachmentList.size() - 1).getFileLocalPath(), mtAttachmentList.get(mtAttachmentList.size() - 1).getUrl(), mtAttachmentList.get(mtAttachmentList.size() - 1).getSlug(), true, this.isEditClick, false);
            } else {
                this.recyclerViewClickCallBack.getOnClickData("click_update_attachment", position, holder.getLabelText().getText().toString(), mtAttachmentList.get(position).getExtension(), mtAttachmentList.get(position).getSize(), mtAttachmentList.get(position).getFileLocalPath(), mtAttachmentList.get(position).getUrl(), mtAttachmentList.get(position).getSlug(), true, this.isEditClick, false);
            }
        }
    }

    /**
     * Acts only while the button reads rename_btn, and only with a network connection. It then
     * scans every item: if any item has saveCheck TRUE, nothing happens. Otherwise this item takes
     * the lock, the row enters edit mode, and a text watcher is attached.
     */
    private final void renameClick(ViewHolder holder, int position)
    {
        if (holder.getRenameBtn().getText().toString().equalsIgnoreCase(this.context.getString(R.string.rename_btn))) {
            if (!NetworkUtils.isConnectionAvailable(this.context)) {
                noNetworkToast();
                return;
            }
            int size = this.meetingAttachmentArrayList.size();
            int i = 0;
            boolean isSaving = false;
            // The scan does not stop at the first match. A null saveCheck counts as not saving.
            while (i < size) {
                int next = i + 1;
                if (this.meetingAttachmentArrayList.get(i).getSaveCheck() != null) {
                    if (this.meetingAttachmentArrayList.get(i).getSaveCheck()) {
                        isSaving = true;
                    }
                }
                i = next;
            }
            if (!isSaving) {
                this.meetingAttachmentArrayList.get(position).setSaveCheck(true);
                renameBtnClick(holder, position);
                setTextWatcher(holder);
                // editMode restyles all tracked rows after this row has switched to editing.
                editMode();
            }
        }
    }

    /**
     * Puts the row into edit mode, then runs three steps posted on the main looper, each timed
     * from this call. The label takes focus at 150 ms. The keyboard opens and the host gets
     * "click_bottom_scroll_attachment" at 200 ms. Focus is requested again and
     * "click_rename_attachment" is sent at 750 ms.
     */
    private final void renameBtnClick(ViewHolder holder, int position)
    {
        holder.getLabelText().setEnabled(true);
        // Clearing the underline paint flag makes the label lose its underline while it is being
        // edited.
        holder.getLabelText().setPaintFlags(holder.getLabelText().getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        // Places the cursor after the existing name, so typing continues from the end.
        holder.getLabelText().setSelection(holder.getLabelText().getText().length());
        holder.getLabelLineView().setVisibility(View.VISIBLE);
        holder.getLabelText().setFocusable(true);
        holder.getLabelText().setFocusableInTouchMode(true);
        holder.getLabelText().setCursorVisible(true);
        holder.getRenameBtn().setVisibility(View.GONE);
        holder.getCancelBtn().setVisibility(View.VISIBLE);
        holder.getSaveBtn().setVisibility(View.VISIBLE);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            holder.getLabelText().requestFocus();
        }, 150L);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Object systemService = context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (systemService != null) {
               InputMethodManager inputMethodManager = (InputMethodManager) systemService;
                // SHOW_FORCED asks for the keyboard even though the focus was requested by code
                // rather than by a touch.
                inputMethodManager.showSoftInput(holder.getLabelText(), InputMethodManager.SHOW_FORCED);
            }
            this.recyclerViewClickCallBack.getOnClickData("click_bottom_scroll_attachment", position);
        }, 200L);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            holder.getLabelText().requestFocus();
            this.recyclerViewClickCallBack.getOnClickData("click_rename_attachment", position);
        }, 750L);
    }

    /**
     * Takes the new list and marks its last index as the row to open in rename mode on its next
     * bind; for example, a list growing from 3 to 4 items sets recentPosition to 3.
     * notifyDataSetChanged runs only when the list has exactly one item. For larger lists the
     * caller must refresh the adapter.
     */
    public final void addListItem(ArrayList<TripItineraryManualPlaceAttachment> meetingAttachmentArrayList) {
        this.meetingAttachmentArrayList = meetingAttachmentArrayList;
        this.recentPosition = meetingAttachmentArrayList.size() - 1;
        this.isFirstTime = true;
        if (meetingAttachmentArrayList.size() == 1) {
            notifyDataSetChanged();
        }
    }

    /**
     * Rename entry used for a newly added row. It takes the rename lock directly, without the
     * network and lock checks of renameClick, and hides the view icon. It then runs the same timed
     * steps as renameBtnClick, except that the last step fires at 900 ms.
     */
    private final void renameBtn(ViewHolder holder, int position) {
        this.meetingAttachmentArrayList.get(position).setSaveCheck(true);
        holder.getLabelText().setEnabled(true);
        holder.getLabelText().setPaintFlags(holder.getLabelText().getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        holder.getLabelText().setSelection(holder.getLabelText().getText().length());
        holder.getLabelLineView().setVisibility(View.VISIBLE);
        holder.getLabelText().setFocusable(true);
        holder.getLabelText().setFocusableInTouchMode(true);
        holder.getLabelText().setCursorVisible(true);
        holder.getRenameBtn().setVisibility(View.GONE);
        holder.getViewAttachmentImage().setVisibility(View.GONE);
        holder.getCancelBtn().setVisibility(View.VISIBLE);
        holder.getSaveBtn().setVisibility(View.VISIBLE);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Logr.d("renameBtn: 1 ");
            holder.getLabelText().requestFocus();

        }, 150L);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Object systemService = MeetingsAttachmentAdapter.this.context.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (systemService != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) systemService;
                inputMethodManager.showSoftInput(holder.getLabelText(), InputMethodManager.SHOW_FORCED);
            }
            Logr.d("renameBtn: 2 ");
            MeetingsAttachmentAdapter.this.recyclerViewClickCallBack.getOnClickData("click_bottom_scroll_attachment", position);

        }, 200L);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            holder.getLabelText().requestFocus();
            Logr.d("renameBtn: 3 ");
            MeetingsAttachmentAdapter.this.recyclerViewClickCallBack.getOnClickData("click_rename_attachment", position);

        }, 900);

        // Clearing recentPosition stops later rebinds of this row from reopening rename mode and
        // rescheduling the timed steps.
        this.recentPosition = -1;
    }

    /**
     * Switches the row to the downloading icons first, so the row shows progress before the
     * request is queued.
     */
    private final void downloadAttachment(String url, String fileName, ViewHolder holder, int position, ArrayList<TripItineraryManualPlaceAttachment> mtAttachmentList) {
        holder.getCloud_download_image().setVisibility(View.GONE);
        holder.getProgress_bar().setVisibility(View.VISIBLE);
        holder.getStop_download_image().setVisibility(View.VISIBLE);
        holder.getViewAttachmentImage().setVisibility(View.GONE);
        downloadFileRequest(url, fileName, holder, position, mtAttachmentList);
    }

    /**
     * The context must be a MeetingsDetailsActivity, because the storage directory comes from it;
     * the cast fails with ClassCastException for any other context. The download is tagged with
     * the item's name, and that tag is what PRDownloader.cancel(name) uses from the stop icon and
     * from filePreviewClick. The listeners capture this holder, position and list.
     */
    public final void downloadFileRequest(String url, String fileName, ViewHolder holder, int position, ArrayList<TripItineraryManualPlaceAttachment> mtAttachmentList)
    {
        this.downloadId = 0;
        String dirPath = ((MeetingsDetailsActivity) this.context).getStoragePath();
        this.downloadId = PRDownloader.download(url, dirPath, fileName)
                .setTag(mtAttachmentList.get(position).getName())
                .build()
                .setOnStartOrResumeListener(() -> {
                    // Marks the item as downloading. checkDownloadProcessing and filePreviewClick
                    // both read this flag.
                    mtAttachmentList.get(position).setDownloadingCheck(true);
                    new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {
                            status = PRDownloader.getStatus(getDownloadId());
                            holder.getProgress_bar().setIndeterminate(false);
                        }
                    };

                }).setOnPauseListener(() -> {
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        // A cancelled download clears the flag and the id, resets the progress to
                        // 0, and brings back the cloud icon so the download can be started again.
                        mtAttachmentList.get(position).setDownloadingCheck(false);
                        status = PRDownloader.getStatus(getDownloadId());
                        setDownloadId(0);
                        holder.getProgress_bar().setProgress(0);
                        holder.getCloud_download_image().setVisibility(View.VISIBLE);
                        holder.getProgress_bar().setVisibility(View.GONE);
                        holder.getStop_download_image().setVisibility(View.GONE);
                        holder.getViewAttachmentImage().setVisibility(View.GONE);
                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        status = PRDownloader.getStatus(getDownloadId());
                        // Progress is computed in long arithmetic as a whole percent; for example,
                        // 512 of 2048 bytes gives 51200 / 2048 = 25.
                        long percent = (progress.currentBytes * 100) / progress.totalBytes;
                        holder.getProgress_bar().setProgress((int) percent);
                    }
                }).start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // The flag is cleared before the status is read, so a rebind sees this
                        // item as no longer downloading.
                        mtAttachmentList.get(position).setDownloadingCheck(false);
                        status = PRDownloader.getStatus(getDownloadId());
                        // The icons are hidden only if the holder still shows the same adapter
                        // position, because a recycled holder may already be showing another item.
                        if (holder.getAdapterPosition() == position) {
                            holder.getCloud_download_image().setVisibility(View.GONE);
                            holder.getProgress_bar().setVisibility(View.GONE);
                            holder.getStop_download_image().setVisibility(View.GONE);
                        }
                        new Handler(Looper.getMainLooper()).post(()->
                        {
                            // Reports the saved file to the host through
                            // "click_update_attachment_database" on the main looper. dirPath and
                            // fileName are joined by plain concatenation, with no separator added.
                            MeetingsAttachmentAdapter.this.getRecyclerViewClickCallBack().getOnClickData("click_update_attachment_database", position, mtAttachmentList.get(position).getName(), mtAttachmentList.get(position).getExtension(), mtAttachmentList.get(position).getSize(), dirPath + fileName, mtAttachmentList.get(position).getUrl(), mtAttachmentList.get(position).getSlug());
                        });
                    }
                    @Override
                    public void onError(Error error) {
                        // On error the row returns to the cloud icon and the id is cleared. The
                        // shared status is not refreshed here.
                        mtAttachmentList.get(position).setDownloadingCheck(false);
                        setDownloadId(0);
                        holder.getCloud_download_image().setVisibility(View.VISIBLE);
                        holder.getProgress_bar().setVisibility(View.GONE);
                        holder.getStop_download_image().setVisibility(View.GONE);
                        holder.getViewAttachmentImage().setVisibility(View.GONE);
                    }
                });

        // Reads the status straight after start, so taps made before any listener fires already
        // see the new download.
        status = PRDownloader.getStatus(downloadId);
    }

    /**
     * Replaces the list, then asks the host through "click_update_adapter_after_download" to
     * refresh that position. No notify call is made here.
     */
    public final void updateListForDownloadComplete(ArrayList<TripItineraryManualPlaceAttachment> meetingAttachmentArrayList, int position) {
        this.meetingAttachmentArrayList = meetingAttachmentArrayList;
        this.recyclerViewClickCallBack.getOnClickData("click_update_adapter_after_download", position);
    }

    /**
     * Replaces the list, then leaves the refresh to the host through "click_update_adapter".
     */
    public final void updateList(ArrayList<TripItineraryManualPlaceAttachment> meetingAttachmentArrayList) {
        this.meetingAttachmentArrayList = meetingAttachmentArrayList;
        this.recyclerViewClickCallBack.getOnClickData("click_update_adapter");
    }

    public final void updateAdapter() {
        this.recyclerViewClickCallBack.getOnClickData("click_update_adapter");
    }

    /**
     * Sets the editing flag used by the next binds. Closing also pushes a refresh through
     * updateList.
     */
    public final void openEditingAddBtnClick(boolean isOpen) {
        this.expand = isOpen;
        int tempSize = this.holdersList.size();
        for (int i = 0; i < tempSize; i++) {
            ViewHolder holder = this.holdersList.get(i);
        }
        if (!isOpen) {
            updateList(this.meetingAttachmentArrayList);
        }
    }

    /**
     * On open, every tracked row's delete icon is set to minus_drawable. Closing refreshes the
     * list instead.
     */
    public final void openEditingAddBtnClickEnableDeleteBtn(boolean isOpen) {
        this.expand = isOpen;
        int tempSize = this.holdersList.size();
        for (int i = 0; i < tempSize; i++) {
            ViewHolder holder = this.holdersList.get(i);
            if (isOpen) {
                holder.getBtn_delete().setBackgroundResource(R.drawable.minus_drawable);
            }
        }
        if (!isOpen) {
            updateList(this.meetingAttachmentArrayList);
        }
    }

    /**
     * Called after a row enters rename. Every tracked row, the edited one included, gets its
     * rename button hidden and the grey minus icon, while the saveCheck lock blocks renames and
     * deletes on the other rows.
     */
    public final void editMode() {
        int tempSize = this.holdersList.size();
        for (int i = 0; i < tempSize; i++) {
            ViewHolder holder = this.holdersList.get(i);
            holder.getRenameBtn().setVisibility(View.INVISIBLE);
            holder.getBtn_delete().setBackgroundResource(R.drawable.minus_grey_drawable);
        }
    }

    /**
     * Switches every tracked row between editing and view layouts. Opening expands the delete
     * column over 500 ms, shows rename, hides the download and preview icons, and removes the
     * overlay and its click listener; the listener comes back only when onBindViewHolder runs for
     * that row. Closing collapses the column, shows the overlay again and refreshes the list
     * through updateList.
     */
    public final void openEditingOptions(boolean isOpen, boolean isEditClick) {
        this.expand = isOpen;
        this.isEditClick = isEditClick;
        int tempSize = this.holdersList.size();
        for (int i = 0; i < tempSize; i++) {
            ViewHolder holder = this.holdersList.get(i);
            LinearLayout deleteBtn = holder.getDeleteBtn();
            if (isOpen) {
                ExpandOrCollapse.rightExpand(deleteBtn, 500);
                holder.getRenameBtn().setVisibility(View.VISIBLE);
                holder.getCancelBtn().setVisibility(View.INVISIBLE);
                holder.getSaveBtn().setVisibility(View.INVISIBLE);
                holder.getViewAttachmentImage().setVisibility(View.GONE);
                holder.getBtn_delete().setBackgroundResource(R.drawable.minus_drawable);
                holder.getCloud_download_image().setVisibility(View.GONE);
                holder.getProgress_bar().setVisibility(View.GONE);
                holder.getStop_download_image().setVisibility(View.GONE);
                holder.getOverlayLayout().setVisibility(View.GONE);
                holder.getOverlayLayout().setOnClickListener(null);
            } else {
                ExpandOrCollapse.rightCollapse(deleteBtn, 500);
                holder.getRenameBtn().setVisibility(View.INVISIBLE);
                holder.getCancelBtn().setVisibility(View.INVISIBLE);
                holder.getSaveBtn().setVisibility(View.INVISIBLE);
                holder.getViewAttachmentImage().setVisibility(View.GONE);
                holder.getBtn_delete().setBackgroundResource(R.drawable.minus_drawable);
                holder.getCloud_download_image().setVisibility(View.GONE);
                holder.getProgress_bar().setVisibility(View.GONE);
                holder.getStop_download_image().setVisibility(View.GONE);
                holder.getOverlayLayout().setVisibility(View.VISIBLE);
            }
        }
        if (!isOpen) {
            updateList(this.meetingAttachmentArrayList);
        }
    }

    /**
     * Greys the save button while the trimmed label is empty and colours it with meeting_color
     * otherwise. It only changes the colour; saving an empty label is refused separately by
     * saveBtnClick.
     */
    private final void setTextWatcher(ViewHolder holder) {
        if (holder.getLabelText().getText() != null) {
            holder.getLabelText().addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // trim leading and trailing whitespace before checking for an empty label
                    CharSequence str = s.toString();
                    // length is the index of the last character; it moves left over trailing
                    // blanks. Any character at or below the space character counts as blank.
                    int length = str.length() - 1;
                    int startIndex = 0;
                    boolean endOfString = false;
                    // Phase one moves startIndex past leading blanks until it finds a non-blank
                    // character. Phase two, flagged by endOfString, moves length back over
                    // trailing blanks and stops at the first non-blank one.
                    while (startIndex <= length) {
                        boolean isBlankChar;
                        if (str.charAt(!endOfString ? startIndex : length) <= ' ') {
                            isBlankChar = true;
                        } else {
                            isBlankChar = false;
                        }
                        if (!endOfString) {
                            if (!isBlankChar) {
                                endOfString = true;
                            } else {
                                startIndex = startIndex + 1;
                            }
                        } else if (isBlankChar) {
                            length = length - 1;
                        } else {
                            break;
                        }
                    }
                    // For " ab ", startIndex ends at 1 and length at 2, giving "ab", so the button
                    // is coloured. For "   ", startIndex reaches 3 with length 2, giving an empty
                    // subsequence, so the button turns grey.
                    if (str.subSequence(startIndex, length + 1).toString().equals("")) {
                        holder.getSaveBtn().setTextColor(context.getResources().getColor(R.color.colorGrey));
                    } else {
                        holder.getSaveBtn().setTextColor(context.getResources().getColor(R.color.meeting_color));
                    }
                }
            });
        }
    }

    /**
     * tabletSize is refreshed here, before any bind, so checkTabletView uses the current resource
     * value.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        this.tabletSize = this.context.getResources().getBoolean(R.bool.isTablet);
        this.view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.meeting_attachment_list_view, viewGroup, false);
        return new ViewHolder(this.view);
    }

    /**
     * The order of steps matters. Listeners are wired first. hideIcon or showIcon then sets the
     * layout for the mode. In view mode, the file and download state overrides the icons. Last,
     * the recently added row is opened for renaming. Every listener captures position as it was at
     * bind time.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        checkTabletView(holder);
        // The underline paint flag is set on the text buttons each time the row is bound.
        holder.getRenameBtn().setPaintFlags(holder.getRenameBtn().getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        holder.getCancelBtn().setPaintFlags(holder.getCancelBtn().getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        holder.getSaveBtn().setPaintFlags(holder.getCancelBtn().getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        holder.getLabelText().setText(this.meetingAttachmentArrayList.get(position).getName());
        TextView fileSizeText = holder.getFileSizeText();
        String extension = this.meetingAttachmentArrayList.get(position).getExtension();
        // A record without an extension or a size throws NullPointerException here, so both must
        // be set before a row is bound.
        Objects.requireNonNull(extension);
        Integer size = this.meetingAttachmentArrayList.get(position).getSize();
        Objects.requireNonNull(size);
        fileSizeText.setText(fileExtensionAndSize(extension, size.intValue()));
        checkImagePreview(holder, position, this.meetingAttachmentArrayList);
        // Each bind replaces the click listeners, so a recycled holder acts on its new item and
        // not on the old one.
        holder.getRenameBtn().setOnClickListener(view -> {
            this.renameClick(holder, position);
        });
        // Saving needs a network connection; without one, only a toast is shown and the row stays
        // in rename mode.
        holder.getSaveBtn().setOnClickListener(view -> {
            if (!NetworkUtils.isConnectionAvailable(this.context)) {
                this.noNetworkToast();
                return;
            }
            this.saveBtnClick(holder, position);
        });
        holder.getCancelBtn().setOnClickListener(view -> {
            this.cancelClick(holder, position, this.meetingAttachmentArrayList);
        });
        // Delete is ignored while any row holds the rename lock, using the same scan as
        // renameClick.
        holder.getDeleteBtn().setOnClickListener(view -> {
            int itemCount = this.meetingAttachmentArrayList.size();
            boolean isSaving = false;
            int i = 0;
            while (i < itemCount) {
                int next = i + 1;
                if (this.meetingAttachmentArrayList.get(i).getSaveCheck() != null) {
                    if (this.meetingAttachmentArrayList.get(i).getSaveCheck()) {
                        isSaving = true;
                    }
                }
                i = next;
            }
            if (!isSaving) {
                this.deleteClick(position, this.meetingAttachmentArrayList);
            }

        });
        // In editing mode, taps on the overlay do nothing, so they cannot start a preview or a
        // download.
        holder.getOverlayLayout().setOnClickListener(view -> {
            if (!this.expand) {
                this.filePreviewClick(holder, position, this.meetingAttachmentArrayList);
            }
        });
        // The extension area behaves the same as the overlay, with the same editing-mode guard.
        holder.getLl_extension().setOnClickListener(view -> {
            if (!this.expand) {
                this.filePreviewClick(holder, position, this.meetingAttachmentArrayList);
            }
        });
        // The view icon opens the file directly, without the icon-state checks in
        // filePreviewClick.
        holder.getViewAttachmentImage().setOnClickListener(view -> {
            this.recyclerViewClickCallBack.getOnClickData("click_attachment_layout", position, holder.getLabelText().getText().toString(), this.meetingAttachmentArrayList.get(position).getExtension(), this.meetingAttachmentArrayList.get(position).getFileLocalPath());
        });
        // The insert index is clamped with min, so add never throws; for example, with 2 tracked
        // holders, position 5 is inserted at index 2. The contains check keeps each holder in the
        // list only once.
        if (position >= 0 && !this.holdersList.contains(holder)) {
            this.holdersList.add(Math.min(position, this.holdersList.size()), holder);
        }
        if (this.expand) {
            hideIcon(holder);
        } else {
            showIcon(holder, position, this.meetingAttachmentArrayList);
        }
        // The rename button is INVISIBLE only after showIcon, so the file and download check runs
        // in view mode only.
        if (holder.getRenameBtn().getVisibility() == View.INVISIBLE) {
            checkFileExistsOrNot(holder, position, this.meetingAttachmentArrayList);
        }
        holder.getCloud_download_image().setOnClickListener(view -> {
            if (!NetworkUtils.isConnectionAvailable(this.context)) {
                this.noNetworkToast();
            } else {
                String url = this.meetingAttachmentArrayList.get(position).getUrl();
                // Uses the same name.extension file name as filePreviewClick, so both paths save
                // to the same file.
                String fileLocalPath = this.meetingAttachmentArrayList.get(position).getName() + '.' + this.meetingAttachmentArrayList.get(position).getExtension();
                this.downloadAttachment(url, fileLocalPath, holder, position, this.meetingAttachmentArrayList);
            }
        });
        holder.getStop_download_image().setOnClickListener(view -> {
            String name = this.meetingAttachmentArrayList.get(position).getName();
            // Cancels by the name tag given to the download. This triggers its onCancel listener,
            // which resets the row.
            PRDownloader.cancel(name);
        });
        // The row marked by addListItem opens editing mode for all rows, then rename mode with a
        // text watcher for itself.
        if (position == this.recentPosition) {
            openEditingOptions(true, this.isEditClick);
            renameBtn(holder, this.recentPosition);
            setTextWatcher(holder);
            editMode();
        }
    }

    @Override
    public int getItemCount() {
        // Counts the current list, so replacing the list changes the count even before any notify
        // call.
        return this.meetingAttachmentArrayList.size();
    }

    /**
     * Looks up each view of the meeting_attachment_list_view row once, in the constructor, and
     * exposes them through getters. Each cast fails with ClassCastException if the layout uses a
     * different view type for that id.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final EditText labelText;
        private final TextView fileSizeText;
        private final CustomTextView renameBtn;
        private final CustomTextView saveBtn;
        private final CustomTextView cancelBtn;
        private final LinearLayout deleteBtn;
        private final ImageButton btn_delete;
        private final LinearLayout ll_rename_cancel;
        private final ImageView viewAttachmentImage;
        private final ImageView cloud_download_image;
        private final ProgressBar progress_bar;
        private final ImageView stop_download_image;
        private final ImageView ivPreview;
        private final View labelLineView;
        private final TextView tvExtension;
        private final LinearLayout ll_extension;
        private final Button overlayLayout;

        public ViewHolder(View view) {
            super(view);
            this.labelText = (EditText) view.findViewById(R.id.attachment_label);
            this.fileSizeText = (TextView) view.findViewById(R.id.tv_type_size);
            this.tvExtension = (TextView) view.findViewById(R.id.tvExtension);
            this.renameBtn = (CustomTextView) view.findViewById(R.id.renameAttachmentBtn);
            this.saveBtn = (CustomTextView) view.findViewById(R.id.saveAttachmentBtn);
            this.cancelBtn = (CustomTextView) view.findViewById(R.id.cancelAttachmentBtn);
            this.deleteBtn = (LinearLayout) view.findViewById(R.id.delete_row_layout);
            this.btn_delete = (ImageButton) view.findViewById(R.id.btn_delete_itineray);
            this.ll_rename_cancel = (LinearLayout) view.findViewById(R.id.ll_rename_cancel);
            this.ll_extension = (LinearLayout) view.findViewById(R.id.ll_extension);
            this.viewAttachmentImage = (ImageView) view.findViewById(R.id.view_attachment_image);
            this.cloud_download_image = (ImageView) view.findViewById(R.id.cloud_download_image);
            this.progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar_attachment);
            this.stop_download_image = (ImageView) view.findViewById(R.id.stop_download_image);
            this.ivPreview = (ImageView) view.findViewById(R.id.iv_preview);
            this.labelLineView = view.findViewById(R.id.label_line_view);
            this.overlayLayout = (Button) view.findViewById(R.id.overlay);
        }

        public final EditText getLabelText() {
            return this.labelText;
        }

        public final CustomTextView getRenameBtn() {
            return this.renameBtn;
        }

        public final TextView getTvExtension() {
            return this.tvExtension;
        }

        public final CustomTextView getSaveBtn() {
            return this.saveBtn;
        }

        public final CustomTextView getCancelBtn() {
            return this.cancelBtn;
        }

        public final TextView getFileSizeText() {
            return this.fileSizeText;
        }

        public final LinearLayout getDeleteBtn() {
            return this.deleteBtn;
        }

        public final ImageButton getBtn_delete() {
            return this.btn_delete;
        }

        public final ImageView getViewAttachmentImage() {
            return this.viewAttachmentImage;
        }

        public final ImageView getCloud_download_image() {
            return this.cloud_download_image;
        }

        public final View getLabelLineView() {
            return this.labelLineView;
        }

        public final ProgressBar getProgress_bar() {
            return this.progress_bar;
        }

        public final ImageView getStop_download_image() {
            return this.stop_download_image;
        }

        public final ImageView getIvPreview() {
            return this.ivPreview;
        }

        public final LinearLayout getLl_rename_cancel() {
            return this.ll_rename_cancel;
        }

        public final LinearLayout getLl_extension() {
            return this.ll_extension;
        }

        public final Button getOverlayLayout() {
            return this.overlayLayout;
        }
    }
}
