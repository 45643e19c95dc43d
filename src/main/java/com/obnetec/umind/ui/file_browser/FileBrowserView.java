package com.obnetec.umind.ui.file_browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.obnetec.umind.constant.Constant;
import com.obnetec.umind.databinding.AdpaterFilebrowserItemListBinding;
import com.obnetec.umind.databinding.PopWindowFilebrowerBinding;
import com.obnetec.umind.entity.LocalFile;
import com.obnetec.umind.manager.ThreadManager;
import com.obnetec.umind.mvp.view.IMainView;
import com.obnetec.umind.page_manager.PageInfo;
import com.obnetec.umind.page_manager.PageManagerKit;
import com.obnetec.umind.shape.BaseShape;
import com.obnetec.umind.ui.page_menu.PagePresenter;
import com.obnetec.umind.util.BitmapUtil;
import com.obnetec.umind.util.FileUtil;
import com.obnetec.umind.view.DazzleProgressDialog;
import com.obnetec.umind.view.Whiteboard;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Opens and saves whole boards. A board is saved as a .dzd file (every page's shapes and
 * thumbnails, the format FileUtil.openDZD reads back), exported as a PDF (one page per board page)
 * or as a PNG of the current page. show() browses the internal storage and USB drives for a file to
 * open or insert.
 */
public class FileBrowserView {

    /**
     * Callbacks of the file browser. Every method has an empty default, so a screen implements only
     * those it acts on.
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

        /**
         * A file picked in the browser to be put onto the board.
         */
        default void onAdd(String filePath) {
        }

        /**
         * A board file (.dzd) to be loaded onto the board.
         */
        default void onExport(String filePath) {
        }
    }

    /**
     * Receives the path written, or null when writing failed.
     */
    public interface OnSavedListener {
        void onSaved(String path);
    }

    public static final String USB_PATH = "/mnt/usb";

    /**
     * Browser kinds passed to show(): 5 lists PDF files, 1 board files, 2 pictures, anything else
     * all three.
     */
    public static final int SHOW_DZD = 1;
    public static final int SHOW_PICTURE = 2;
    public static final int SHOW_PDF = 5;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<StorageDevice> devices = new ArrayList<>();
    private final TabAdapter tabAdapter = new TabAdapter(devices);
    private final FileAdapter fileAdapter = new FileAdapter();

    private PopupWindow popupWindow;
    private PopWindowFilebrowerBinding binding;
    private OnFileBrowserViewListener listener;
    private int curTabPosition = 0;
    private int showType = 0;
    private File currentDir;

    public FileBrowserView(Context context) {
        this.context = context;
        loadDevices(new File(USB_PATH).isDirectory());
    }

    public int getCurTabPosition() {
        return curTabPosition;
    }

    private void loadDevices(boolean withUsb) {
        devices.clear();
        devices.add(new StorageDevice(StorageDevice.TYPE_INTERNAL, Environment.getExternalStorageDirectory().getAbsolutePath()));
        if (withUsb) {
            devices.add(new StorageDevice(StorageDevice.TYPE_USB, USB_PATH));
        }
    }

    /**
     * A USB drive was mounted at path: it becomes the second tab and, when that tab is shown, its
     * files are listed again.
     */
    public void refreshUsbData(String path) {
        if (devices.size() > 1) {
            devices.get(1).setPath(path);
        } else {
            devices.add(new StorageDevice(StorageDevice.TYPE_USB, path));
        }
        tabAdapter.notifyDataSetChanged();
        if (curTabPosition == 1) {
            listDir(new File(path));
        }
    }

    /**
     * Storage changed (a drive went away): the tabs are rebuilt and, if the shown tab no longer
     * exists, the browser returns to the internal storage.
     */
    public void updateAdapterData() {
        loadDevices(new File(USB_PATH).isDirectory());
        tabAdapter.notifyDataSetChanged();
        if (curTabPosition >= devices.size()) {
            curTabPosition = 0;
            listDir(new File(devices.get(0).getPath()));
        } else if (binding != null) {
            listDir(currentDir);
        }
    }

    public void show(View anchor, int type, boolean isSaving, OnFileBrowserViewListener listener) {
        this.listener = listener;
        this.showType = type;
        binding = PopWindowFilebrowerBinding.inflate(LayoutInflater.from(context));
        binding.popFbTab.setAdapter(tabAdapter);
        binding.popFbTab.setOnItemClickListener((parent, view, position, id) -> {
            curTabPosition = position;
            listDir(new File(devices.get(position).getPath()));
        });
        binding.popFbRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.popFbRecyclerView.setAdapter(fileAdapter);
        binding.popFbBack.setOnClickListener(v -> {
            File root = new File(devices.get(curTabPosition).getPath());
            if (currentDir != null && !currentDir.equals(root) && currentDir.getParentFile() != null) {
                listDir(currentDir.getParentFile());
            }
        });
        binding.popFbCancel.setOnClickListener(v -> dismiss());
        binding.popFbConfirm.setOnClickListener(v -> dismiss());
        popupWindow = new PopupWindow(binding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        curTabPosition = 0;
        listDir(new File(devices.get(0).getPath()));
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void listDir(File dir) {
        currentDir = dir;
        List<LocalFile> files = new ArrayList<>();
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isHidden()) continue;
                if (child.isDirectory()) {
                    files.add(localFile(child, Constant.FOLDER));
                } else if (matches(child)) {
                    files.add(localFile(child, fileType(child)));
                }
            }
        }
        // Folders first, then files, each by name.
        files.sort((a, b) -> {
            boolean af = a.getFileType() == Constant.FOLDER;
            boolean bf = b.getFileType() == Constant.FOLDER;
            if (af != bf) return af ? -1 : 1;
            return a.getFileName().compareToIgnoreCase(b.getFileName());
        });
        fileAdapter.setData(files);
        if (binding != null) {
            binding.popFbFilePath.setText(dir == null ? "" : dir.getAbsolutePath());
        }
    }

    private boolean matches(File file) {
        int type = fileType(file);
        switch (showType) {
            case SHOW_PDF:
                return type == Constant.PDF;
            case SHOW_DZD:
                return type == Constant.DZD;
            case SHOW_PICTURE:
                return type == Constant.IMAGE_OR_VIDEO;
            default:
                return type != Constant.FILE;
        }
    }

    private static int fileType(File file) {
        String name = file.getName().toLowerCase();
        if (name.endsWith(FileUtil.DZD)) return Constant.DZD;
        if (name.endsWith(FileUtil.PDF)) return Constant.PDF;
        if (FileUtil.isImageFile(file.getAbsolutePath())) return Constant.IMAGE_OR_VIDEO;
        return Constant.FILE;
    }

    private static LocalFile localFile(File file, int type) {
        LocalFile localFile = new LocalFile();
        localFile.setFileType(type);
        localFile.setFileName(file.getName());
        localFile.setFilePath(file.getAbsolutePath());
        localFile.setModified_date(file.lastModified());
        localFile.setFileSize(file.length());
        int dot = file.getName().lastIndexOf('.');
        localFile.setSuffix(dot < 0 ? "" : file.getName().substring(dot));
        return localFile;
    }

    private void onFileClick(LocalFile file) {
        if (file.getFileType() == Constant.FOLDER) {
            listDir(new File(file.getFilePath()));
            return;
        }
        dismiss();
        String path = file.getFilePath();
        if (file.getFileType() == Constant.DZD) {
            openDzdFile(path, listener);
            return;
        }
        if (file.getFileType() == Constant.PDF) {
            listener.onInsertPdfClick(path);
        } else {
            listener.onInsertClick(path);
        }
        listener.onAdd(path);
    }

    /**
     * Hands a board file to the screen to be loaded. Anything that is not an existing .dzd file is
     * refused with a message.
     */
    public void openDzdFile(String path, OnFileBrowserViewListener listener) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile() || !path.toLowerCase().endsWith(FileUtil.DZD)) {
            ToastUtils.showShort("File not found: " + path);
            return;
        }
        listener.onOpenClick();
        listener.onExport(path);
    }

    private static File target(String dir, String name, String suffix) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String fileName = name.toLowerCase().endsWith(suffix) ? name : name + suffix;
        return new File(folder, fileName);
    }

    /**
     * Every page with its shapes (keys 0..n-1) and a thumbnail per page, written as two objects,
     * in the order FileUtil.openDZD reads them.
     */
    public void saveDZDFile(OnFileBrowserViewListener listener, String dir, String name, OnSavedListener callback) {
        PagePresenter presenter = PagePresenter.getInstance();
        PageManagerKit.INSTANCE.getPagePresenter(presenter);
        HashMap<Integer, ArrayList<BaseShape>> pages = presenter.getCacheDataList();
        List<Bitmap> thumbnails = new ArrayList<>();
        for (PageInfo page : PageManagerKit.INSTANCE.getPages()) {
            thumbnails.add(page.getThumbnail());
        }
        File file = target(dir, name, FileUtil.DZD);
        runWithProgress(true, callback, () -> {
            ArrayList<byte[]> bytes = new ArrayList<>();
            for (Bitmap bitmap : thumbnails) {
                bytes.add(BitmapUtil.getBytes(bitmap));
            }
            try (ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
                out.writeObject(pages);
                out.writeObject(bytes);
            }
            return file.getAbsolutePath();
        });
    }

    public void savePDFFile(OnFileBrowserViewListener listener, String dir, String name, OnSavedListener callback) {
        savePdf(dir, name, true, callback);
    }

    public void savePDFFileWithoutProgress(OnFileBrowserViewListener listener, String dir, String name, OnSavedListener callback) {
        savePdf(dir, name, false, callback);
    }

    /**
     * The current page is taken from the board as shown, the others from their page pictures.
     */
    private void savePdf(String dir, String name, boolean progress, OnSavedListener callback) {
        PageManagerKit.INSTANCE.updatePage();
        List<PageInfo> pageInfos = PageManagerKit.INSTANCE.getPages();
        int current = PageManagerKit.INSTANCE.getCurrPageIndex();
        List<Bitmap> pages = new ArrayList<>();
        for (int i = 0; i < pageInfos.size(); i++) {
            pages.add(i + 1 == current ? whiteboard().toBitmap() : pageInfos.get(i).getThumbnail());
        }
        if (pages.isEmpty()) {
            pages.add(whiteboard().toBitmap());
        }
        File file = target(dir, name, FileUtil.PDF);
        runWithProgress(progress, callback, () -> {
            try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
                new PdfImageWriter().write(pages, out);
            }
            return file.getAbsolutePath();
        });
    }

    public void savePNGFile(OnFileBrowserViewListener listener, String dir, String name, OnSavedListener callback) {
        Bitmap bitmap = whiteboard().toBitmap();
        File file = target(dir, name, FileUtil.PNG);
        runWithProgress(true, callback, () -> {
            try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file.getAbsolutePath();
        });
    }

    private Whiteboard whiteboard() {
        if (context instanceof IMainView) {
            return ((IMainView) context).getWhiteboard();
        }
        return Constant.GlobalConstant.whiteboard;
    }

    private interface Writer {
        String write() throws IOException;
    }

    /**
     * The file is written off the main thread; the callback runs on the main thread with the path,
     * or with null after a message when writing failed.
     */
    private void runWithProgress(boolean progress, OnSavedListener callback, Writer writer) {
        DazzleProgressDialog dialog = progress ? DazzleProgressDialog.show(context, null, false, null) : null;
        ThreadManager.getThreadPoolProxy().exeute(() -> {
            String path;
            try {
                path = writer.write();
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                path = null;
            }
            String result = path;
            mainHandler.post(() -> {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (result == null) {
                    ToastUtils.showShort("Save failed");
                }
                if (callback != null) {
                    callback.onSaved(result);
                }
            });
        });
    }

    private class FileAdapter extends RecyclerView.Adapter<FileAdapter.Holder> {
        private final List<LocalFile> data = new ArrayList<>();

        void setData(List<LocalFile> files) {
            data.clear();
            data.addAll(files);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(AdpaterFilebrowserItemListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            LocalFile file = data.get(position);
            holder.binding.adpFbFilenameList.setText(file.getFileName());
            holder.binding.adpFbDateList.setText(DateFormat.format("yyyy-MM-dd HH:mm", file.getModified_date()));
            holder.binding.adpFbSizeList.setText(file.getFileType() == Constant.FOLDER ? "" : FileUtil.formatFileSize(file.getFileSize()));
            holder.itemView.setOnClickListener(v -> onFileClick(file));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final AdpaterFilebrowserItemListBinding binding;

            Holder(AdpaterFilebrowserItemListBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
