/*
 * show builds a full-screen popup with one tab per storage root and a list of files. Choosing a
 * tab or a folder calls openDir, which refills the shared files list with folders plus the files
 * the current type accepts, then refreshes the adapter. In the open and insert modes, clicking a
 * file reports it to the listener and closes the window. In the save and export modes, a name
 * field and a confirm button appear, and onConfirm carries out the action. The public save methods
 * do not need the window; they take the board from whiteboard() and report the written path, or
 * null, through OnSaveListener.
 */
package com.obnetec.umind.ui.file_browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnetec.umind.R;
import com.obnetec.umind.databinding.PopWindowFilebrowerBinding;
import com.obnetec.umind.holder.FileListHolder;
import com.obnetec.umind.page_manager.PageInfo;
import com.obnetec.umind.page_manager.PageManagerKit;
import com.obnetec.umind.shape.BaseShape;
import com.obnetec.umind.ui.page_menu.PagePresenter;
import com.obnetec.umind.util.FileUtil;
import com.obnetec.umind.view.DazzleProgressDialog;
import com.obnetec.umind.view.Whiteboard;
import com.obnetec.umind.mvp.view.IMainView;
import com.obnetec.umind.constant.Constant;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 文件浏览器：在内部存储或U盘中选择文件，或保存画板。
 * Browses the internal storage or a USB drive in a window. By its type it saves the board as a
 * .dzd (0), opens a .dzd (1), inserts a picture (2), exports a picture (3) or a PDF (4), or
 * inserts a PDF (5); what the user picks goes to the listener.
 */
public class FileBrowserView {
    public static final int TYPE_SAVE = 0;
    public static final int TYPE_OPEN = 1;
    public static final int TYPE_INSERT = 2;
    public static final int TYPE_EXPORT_PICTURE = 3;
    public static final int TYPE_EXPORT_PDF = 4;
    public static final int TYPE_INSERT_PDF = 5;

    /**
     * What the browser hands on; each screen listens to the events it needs.
     */
    public interface OnFileBrowserViewListener {
        default PagePresenter onSaveClick(String name) {
            return null;
        }

        default void onCameraClick() {
        }

        default void onOpenClick() {
        }

        default void onInsertImagerClick(String path) {
        }

        default void onInsertClick(String path) {
        }

        default void onInsertPdfClick(String path) {
        }

        default void onInsertVideoClick(String path) {
        }

        default void onExportClick(String path, String filename) {
        }

        default PagePresenter onExportPdfClick(String path) {
            return null;
        }

        default void onOpenSuccess(HashMap<Integer, ArrayList<BaseShape>> cacheDataList) {
        }

        default void exitWhiteboard() {
        }

        default void onAdd(String filePath) {
        }

        default void onExport(String filePath) {
        }
    }

    /**
     * Told the saved file's path, or null when saving failed.
     */
    public interface OnSaveListener {
        void onSaved(String path);
    }

    private final Context context;
    /**
     * Starts with the internal storage at index 0. refreshUsbData adds at most one USB entry after
     * it, or removes one.
     */
    private final List<StorageDevice> tabs = new ArrayList<>();
    /**
     * The list the file adapter shows. openDir and sort change it in place and then notify the
     * adapter.
     */
    private final List<File> files = new ArrayList<>();
    private PopupWindow window;
    private PopWindowFilebrowerBinding binding;
    private OnFileBrowserViewListener listener;
    private TabAdapter tabAdapter;
    private RecyclerView.Adapter<FileListHolder> fileAdapter;
    /**
     * The folder now listed. It stays null until show selects the first tab.
     */
    private File currentDir;
    /**
     * Index into tabs. The Back button uses it to find the root it must not go above.
     */
    private int curTabPosition = 0;
    private int type = TYPE_OPEN;

    public FileBrowserView(Context context) {
        this.context = context;
        tabs.add(new StorageDevice(StorageDevice.TYPE_INTERNAL, FileUtil.getInternalStorage().getAbsolutePath()));
    }

    /**
     * Each call inflates a new layout and a new window and replaces the previous references. The
     * listener given here receives every click until the next call.
     */
    public void show(View parent, int type, boolean isSaving, OnFileBrowserViewListener listener) {
        this.type = type;
        this.listener = listener;
        binding = PopWindowFilebrowerBinding.inflate(LayoutInflater.from(context));
        window = new PopupWindow(binding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        tabAdapter = new TabAdapter(tabs);
        binding.popFbTab.setAdapter(tabAdapter);
        binding.popFbTab.setOnItemClickListener((adapterView, view, position, id) -> selectTab(position));

        fileAdapter = new RecyclerView.Adapter<FileListHolder>() {
            @NonNull
            @Override
            public FileListHolder onCreateViewHolder(@NonNull ViewGroup group, int viewType) {
                return new FileListHolder(LayoutInflater.from(group.getContext())
                        .inflate(R.layout.adpater_filebrowser_item_list, group, false));
            }

            @Override
            public void onBindViewHolder(@NonNull FileListHolder holder, int position) {
                File file = files.get(position);
                holder.filename.setText(file.getName());
                holder.date.setText(DateFormat.format("yyyy-MM-dd HH:mm", file.lastModified()));
                holder.filesize.setText(file.isDirectory() ? "" : FileUtil.formatFileSize(file.length()));
                holder.itemParent.setOnClickListener(v -> onFileClick(file));
            }

            @Override
            public int getItemCount() {
                return files.size();
            }
        };
        binding.popFbRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.popFbRecyclerView.setAdapter(fileAdapter);

        // Only the modes that write a file show the name field and the confirm button. The open
        // and insert modes act on a single click in the list.
        boolean saving = type == TYPE_SAVE || type == TYPE_EXPORT_PICTURE || type == TYPE_EXPORT_PDF;
        binding.popFbFileEditCon.setVisibility(saving ? View.VISIBLE : View.GONE);
        binding.popFbConfirm.setVisibility(saving ? View.VISIBLE : View.GONE);
        binding.popFbBack.setOnClickListener(v -> {
            // Back goes up one folder but stops at the current tab's root, compared by absolute
            // path, so the user stays on the chosen device. At a root with no parent, nothing
            // happens.
            File parentDir = currentDir == null ? null : currentDir.getParentFile();
            if (parentDir != null && currentDir != null
                    && !currentDir.getAbsolutePath().equals(tabs.get(curTabPosition).getPath())) {
                openDir(parentDir);
            }
        });
        binding.popFbCancel.setOnClickListener(v -> dismiss());
        binding.popFbConfirm.setOnClickListener(v -> onConfirm());
        // Both sorts put the newest or the largest first and mix folders with files. Opening any
        // folder brings back openDir's folders-first order.
        binding.popFbSortCon.popFbSortByTime.setOnClickListener(v -> sort((a, b) -> Long.compare(b.lastModified(), a.lastModified())));
        binding.popFbSortCon.popFbSortBySize.setOnClickListener(v -> sort((a, b) -> Long.compare(b.length(), a.length())));

        // Tab 0 is always the internal storage, so the window opens there.
        selectTab(0);
        window.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public int getCurTabPosition() {
        return curTabPosition;
    }

    /**
     * A USB drive came or went at usbPath.
     */
    public void refreshUsbData(String usbPath) {
        // The last tab that is not internal is taken as the USB tab. If such a tab exists and
        // usbPath no longer exists, the tab is removed, and a selection past the end falls back to
        // tab 0. If no such tab exists and the path does, a USB tab is added. Any other
        // combination only refreshes.
        StorageDevice usb = null;
        for (StorageDevice device : tabs) {
            if (device.getType() != StorageDevice.TYPE_INTERNAL) {
                usb = device;
            }
        }
        File dir = new File(usbPath);
        if (usb != null && !dir.exists()) {
            tabs.remove(usb);
            if (curTabPosition >= tabs.size()) {
                curTabPosition = 0;
            }
        } else if (usb == null && dir.exists()) {
            tabs.add(new StorageDevice(StorageDevice.TYPE_USB, usbPath));
        }
        // Before show the adapter is null, so the tab list changes but nothing is listed again.
        if (tabAdapter != null) {
            tabAdapter.notifyDataSetChanged();
            selectTab(curTabPosition);
        }
    }

    /**
     * Lists the current folder again, for example after a file was written into it.
     */
    public void updateAdapterData() {
        if (currentDir != null) {
            openDir(currentDir);
        }
    }

    private void selectTab(int position) {
        curTabPosition = position;
        openDir(new File(tabs.get(position).getPath()));
    }

    private void openDir(File dir) {
        // If listFiles returns null because the folder cannot be read, the list is left empty
        // instead of failing.
        currentDir = dir;
        files.clear();
        File[] list = dir.listFiles();
        if (list != null) {
            for (File file : list) {
                if (file.isHidden()) {
                    continue;
                }
                if (file.isDirectory() || accepts(file)) {
                    files.add(file);
                }
            }
        }
        // false sorts before true, so folders come first, followed by names in case-sensitive
        // order.
        files.sort(Comparator.comparing((File f) -> !f.isDirectory()).thenComparing(File::getName));
        if (binding != null) {
            binding.popFbFilePath.setText(dir.getAbsolutePath());
        }
        if (fileAdapter != null) {
            fileAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses fileAdapter, so it can run only after show.
     */
    private void sort(Comparator<File> comparator) {
        files.sort(comparator);
        fileAdapter.notifyDataSetChanged();
    }

    /**
     * In the save and export modes every file is refused, so only folders are listed and the user
     * picks a target folder.
     */
    private boolean accepts(File file) {
        String name = file.getName().toLowerCase();
        switch (type) {
            case TYPE_OPEN:
                return name.endsWith(FileUtil.DZD);
            case TYPE_INSERT:
                return FileUtil.isImageFile(file.getAbsolutePath());
            case TYPE_INSERT_PDF:
                return name.endsWith(FileUtil.PDF);
            default:
                return false;
        }
    }

    /**
     * A folder always opens, whatever the mode. In the open mode, onOpenClick runs before the file
     * is read, and then openDzdFile calls onOpenSuccess and onExport. The insert modes call their
     * own callback and then onAdd. The save and export modes ignore clicks on files.
     */
    private void onFileClick(File file) {
        if (file.isDirectory()) {
            openDir(file);
            return;
        }
        switch (type) {
            case TYPE_OPEN:
                listener.onOpenClick();
                openDzdFile(file.getAbsolutePath(), listener);
                dismiss();
                break;
            case TYPE_INSERT:
                listener.onInsertClick(file.getAbsolutePath());
                listener.onAdd(file.getAbsolutePath());
                dismiss();
                break;
            case TYPE_INSERT_PDF:
                listener.onInsertPdfClick(file.getAbsolutePath());
                listener.onAdd(file.getAbsolutePath());
                dismiss();
                break;
            default:
                break;
        }
    }

    private void onConfirm() {
        String name = binding.popFbFileName.getText().toString().trim();
        // An empty or blank name does nothing and leaves the window open. Otherwise the window
        // closes after the mode's action, whether or not that action succeeded.
        if (TextUtils.isEmpty(name) || currentDir == null) {
            return;
        }
        String dir = currentDir.getAbsolutePath();
        if (type == TYPE_SAVE) {
            // onSaveClick runs before the file is written. Because the write runs synchronously,
            // onExport gets the path before the window closes, and only when writing succeeded.
            listener.onSaveClick(name);
            saveDZDFile(listener, dir, name, path -> {
                if (path != null) {
                    listener.onExport(path);
                }
            });
        } else if (type == TYPE_EXPORT_PICTURE) {
            // Only the folder and the name are handed on; the listener writes the picture itself.
            listener.onExportClick(dir, name);
        } else if (type == TYPE_EXPORT_PDF) {
            // The listener gets the full target path, such as dir + "/" + name + the PDF suffix.
            // When it returns null, no PDF is written here.
            PagePresenter presenter = listener.onExportPdfClick(dir + "/" + name + FileUtil.PDF);
            if (presenter != null) {
                savePDFFile(presenter, dir, name);
            }
        }
        dismiss();
    }

    /**
     * Saves every page into fileDir/fileName.dzd: the pages' shapes by page index (the current
     * page as it is on the board now), then each page's thumbnail as JPEG.
     */
    public void saveDZDFile(OnFileBrowserViewListener listener, String fileDir, String fileName, OnSaveListener onSaveListener) {
        // path stays null unless every step succeeds, so the OnSaveListener learns of a failure
        // only from the null. The exception is only printed.
        String path = null;
        try {
            PagePresenter presenter = PagePresenter.getInstance();
            // The presenter is passed to PageManagerKit before its page data is read, so the data
            // written is what exists after that call.
            PageManagerKit.INSTANCE.getPagePresenter(presenter);
            HashMap<Integer, ArrayList<BaseShape>> pages = presenter.getCacheDataList();
            ArrayList<byte[]> thumbnails = new ArrayList<>();
            for (PageInfo page : PageManagerKit.INSTANCE.getPages()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // JPEG quality 80 of 100. Thumbnails follow the order of getPages, so a reader has
                // to pair them with pages by position.
                page.getThumbnail().compress(Bitmap.CompressFormat.JPEG, 80, bytes);
                thumbnails.add(bytes.toByteArray());
            }
            File dir = new File(fileDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The suffix is added only when the name does not already end with it, so notes and
            // notes.dzd name the same file.
            File file = new File(dir, fileName.endsWith(FileUtil.DZD) ? fileName : fileName + FileUtil.DZD);
            // The page map is written first and the thumbnail list second, so a reader must read
            // the two objects in that order. try-with-resources closes and flushes the stream even
            // when a write throws.
            try (ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
                out.writeObject(pages);
                out.writeObject(thumbnails);
            }
            path = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (onSaveListener != null) {
            onSaveListener.onSaved(path);
        }
    }

    /**
     * Reads a .dzd and hands its pages on; each page is also written out as its .evg. The main
     * screen takes the file itself in onExport, through its export handlers.
     */
    public void openDzdFile(String path, OnFileBrowserViewListener listener) {
        // When reading fails, the exception is printed and neither callback runs. An exception
        // thrown from onOpenSuccess also skips onExport.
        try {
            HashMap<Integer, ArrayList<BaseShape>> pages = FileUtil.openDZD(path);
            listener.onOpenSuccess(pages);
            listener.onExport(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every page as one PDF page (the current page as it is on the board now), written to
     * fileDir/fileName.pdf behind a waiting dialog.
     */
    public void savePDFFile(OnFileBrowserViewListener listener, String fileDir, String fileName, OnSaveListener onSaveListener) {
        // The dialog is shown before the work and dismissed inside the callback. The callback runs
        // synchronously, so the dialog stays up only while the write lasts.
        DazzleProgressDialog dialog = DazzleProgressDialog.show(context, null, false, null);
        savePDFFileWithoutProgress(listener, fileDir, fileName, path -> {
            dialog.dismiss();
            if (onSaveListener != null) {
                onSaveListener.onSaved(path);
            }
        });
    }

    public void savePDFFileWithoutProgress(OnFileBrowserViewListener listener, String fileDir, String fileName, OnSaveListener onSaveListener) {
        String path = null;
        try {
            PageManagerKit.INSTANCE.updatePage();
            List<PageInfo> pageInfos = PageManagerKit.INSTANCE.getPages();
            // The current index counts from 1. With three pages and current index 2, the entry at
            // i = 1 comes fresh from the board and the other two come from their thumbnails.
            int current = PageManagerKit.INSTANCE.getCurrPageIndex();
            List<Bitmap> pages = new ArrayList<>();
            for (int i = 0; i < pageInfos.size(); i++) {
                pages.add(i + 1 == current ? whiteboard().toBitmap() : pageInfos.get(i).getThumbnail());
            }
            // With no pages recorded, the PDF still gets one page: the board as it is now.
            if (pages.isEmpty()) {
                pages.add(whiteboard().toBitmap());
            }
            path = writePdf(pages, fileDir, fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (onSaveListener != null) {
            onSaveListener.onSaved(path);
        }
    }

    /**
     * Every page of the old screen's presenter as one PDF page, written to fileDir/fileName.pdf
     * behind a waiting dialog: the current page as it is on the board, the others from the
     * pictures the screen saved when it left them.
     */
    public void savePDFFile(PagePresenter presenter, String fileDir, String fileName) {
        DazzleProgressDialog dialog = DazzleProgressDialog.show(context, null, false, null);
        try {
            List<Bitmap> pages = new ArrayList<>();
            // Pages are numbered 1 to getTotalIndex. Every page except the current one is decoded
            // from <cache>/<n>.jpg, so with 3 pages and current 2 the PDF holds 1.jpg, the board,
            // and 3.jpg.
            for (int i = 1; i <= presenter.getTotalIndex(); i++) {
                pages.add(i == presenter.getCurrentIndex() ? whiteboard().toBitmap()
                        : BitmapFactory.decodeFile(FileUtil.getCachePath() + "/" + i + ".jpg"));
            }
            writePdf(pages, fileDir, fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try, so the dialog closes whether or not writing succeeded. The written
        // path is not reported to anyone.
        dialog.dismiss();
    }

    /**
     * Creates or overwrites the target file and returns its absolute path only after the stream
     * has closed. An IOException goes to the caller, which then reports null.
     */
    private static String writePdf(List<Bitmap> pages, String fileDir, String fileName) throws IOException {
        File file = target(fileDir, fileName, FileUtil.PDF);
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            new PdfImageWriter().write(pages, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * The current page as it is on the board, written to fileDir/fileName.png.
     */
    public void savePNGFile(OnFileBrowserViewListener listener, String fileDir, String fileName, OnSaveListener onSaveListener) {
        String path = null;
        try {
            File file = target(fileDir, fileName, FileUtil.PNG);
            try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
                // Bitmap.compress ignores the quality value for PNG, because PNG is lossless.
                whiteboard().toBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            path = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (onSaveListener != null) {
            onSaveListener.onSaved(path);
        }
    }

    /**
     * Creates missing folders, then adds the suffix unless the lower-cased name already ends with
     * it. With a suffix of .png, photo becomes photo.png, while Photo.PNG is kept as it is.
     */
    private static File target(String fileDir, String fileName, String suffix) {
        File dir = new File(fileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName.toLowerCase().endsWith(suffix) ? fileName : fileName + suffix);
    }

    private Whiteboard whiteboard() {
        // Uses the board of the screen this browser belongs to when the context provides one, and
        // otherwise the board stored in Constant.GlobalConstant.
        return context instanceof IMainView ? ((IMainView) context).getWhiteboard() : Constant.GlobalConstant.whiteboard;
    }

    public void dismiss() {
        // A call before show, or a second call, does nothing.
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }
}
