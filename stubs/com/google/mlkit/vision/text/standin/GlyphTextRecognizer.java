// Stand-in for ML Kit's bundled text recognizer (com.google.mlkit.vision.text.TextRecognizer: its pipeline is native Android code that cannot load here): reads glyphs by matching them to the default typeface.
package com.google.mlkit.vision.text.standin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.Image;

import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.odml.image.MlImage;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognizer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ink is what differs from the picture's most common colour. Rows of ink make lines (a thin
 * band close to a line joins it: dots, the bars of "="), columns of ink within a line make glyphs,
 * and a gap wider than a third of the line's height makes a space. Each glyph is scaled into a
 * 12x12 grid (keeping its shape) and read as the character of the default typeface whose grid
 * differs least; lines parted by more than their height make blocks.
 */
public final class GlyphTextRecognizer implements TextRecognizer {
    static final String CHARSET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz+-=()/*<>?!#&%";
    private static final int GRID = 12;
    private static Map<Character, float[]> templates;

    @Override
    public Task<Text> process(InputImage image) {
        // Only images backed by a bitmap are read; ML Kit's recognizer also reads media images,
        // byte buffers and MlImage, which all fail here.
        Bitmap bitmap = image.getBitmapInternal();
        if (bitmap == null) {
            return Tasks.forException(new MlKitException("Only bitmaps are read here", MlKitException.INVALID_ARGUMENT));
        }
        // The image's rotation is not applied, unlike ML Kit, which reads the image turned upright
        // by its rotation degrees.
        return Tasks.forResult(read(bitmap));
    }

    @Override
    public Task<Text> process(MlImage image) {
        return Tasks.forException(new MlKitException("Only bitmaps are read here", MlKitException.INVALID_ARGUMENT));
    }

    @Override
    public Task<Text> process(Bitmap bitmap, int rotationDegrees) {
        return process(InputImage.fromBitmap(bitmap, rotationDegrees));
    }

    @Override
    public Task<Text> process(Image image, int rotationDegrees) {
        return process(InputImage.fromMediaImage(image, rotationDegrees));
    }

    @Override
    public Task<Text> process(Image image, int rotationDegrees, Matrix matrix) {
        return process(InputImage.fromMediaImage(image, rotationDegrees, matrix));
    }

    @Override
    public Task<Text> process(ByteBuffer byteBuffer, int width, int height, int rotationDegrees, int format) {
        return process(InputImage.fromByteBuffer(byteBuffer, width, height, rotationDegrees, format));
    }

    @Override
    public int getDetectorType() {
        return TYPE_TEXT_RECOGNITION;
    }

    @Override
    public Feature[] getOptionalFeatures() {
        return new Feature[0];
    }

    @Override
    public void close() {
    }

    static Text read(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        boolean[] ink = ink(pixels);
        List<Text.TextBlock> blocks = new ArrayList<>();
        List<Text.Line> lines = new ArrayList<>();
        StringBuilder all = new StringBuilder();
        Rect previous = null;
        for (int[] band : bands(ink, w, h)) {
            Text.Line line = line(ink, w, band[0], band[1]);
            if (line == null) {
                continue;
            }
            Rect box = line.getBoundingBox();
            if (previous != null && box.top - previous.bottom > previous.height()) {
                blocks.add(block(lines));
                lines = new ArrayList<>();
            }
            lines.add(line);
            previous = box;
        }
        if (!lines.isEmpty()) {
            blocks.add(block(lines));
        }
        for (Text.TextBlock block : blocks) {
            all.append(all.length() == 0 ? "" : "\n").append(block.getText());
        }
        return new Text(all.toString(), blocks);
    }

    /** Pixels far from the most common colour (alpha counted). */
    private static boolean[] ink(int[] pixels) {
        Map<Integer, Integer> counts = new HashMap<>();
        for (int i = 0; i < pixels.length; i += 7) {
            counts.merge(pixels[i], 1, Integer::sum);
        }
        int background = Collections.max(counts.entrySet(), Map.Entry.comparingByValue()).getKey();
        boolean[] ink = new boolean[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int d = Math.abs(Color.alpha(p) - Color.alpha(background)) + Math.abs(Color.red(p) - Color.red(background))
                    + Math.abs(Color.green(p) - Color.green(background)) + Math.abs(Color.blue(p) - Color.blue(background));
            ink[i] = d > 160;
        }
        return ink;
    }

    /** Runs of rows with ink, a thin run joined to the nearest line within one line height. */
    private static List<int[]> bands(boolean[] ink, int w, int h) {
        List<int[]> runs = new ArrayList<>();
        int start = -1;
        for (int y = 0; y <= h; y++) {
            boolean any = false;
            for (int x = 0; y < h && x < w && !any; x++) {
                any = ink[y * w + x];
            }
            if (any && start < 0) {
                start = y;
            } else if (!any && start >= 0) {
                runs.add(new int[]{start, y});
                start = -1;
            }
        }
        int tallest = 0;
        for (int[] r : runs) {
            tallest = Math.max(tallest, r[1] - r[0]);
        }
        List<int[]> bands = new ArrayList<>();
        for (int[] r : runs) {
            int[] last = bands.isEmpty() ? null : bands.get(bands.size() - 1);
            if (last != null && r[0] - last[1] < tallest * 0.6f
                    && (r[1] - r[0] < tallest * 0.3f || last[1] - last[0] < tallest * 0.3f || r[0] - last[1] < tallest * 0.2f)) {
                last[1] = r[1];
            } else {
                bands.add(r);
            }
        }
        return bands;
    }

    private static Text.Line line(boolean[] ink, int w, int top, int bottom) {
        List<int[]> glyphs = new ArrayList<>();
        int start = -1;
        for (int x = 0; x <= w; x++) {
            boolean any = false;
            for (int y = top; x < w && y < bottom && !any; y++) {
                any = ink[y * w + x];
            }
            if (any && start < 0) {
                start = x;
            } else if (!any && start >= 0) {
                glyphs.add(new int[]{start, x});
                start = -1;
            }
        }
        if (glyphs.isEmpty()) {
            return null;
        }
        int height = bottom - top;
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < glyphs.size(); i++) {
            int[] g = glyphs.get(i);
            if (i > 0 && g[0] - glyphs.get(i - 1)[1] > height / 3f) {
                text.append(' ');
            }
            text.append(classify(grid(ink, w, g[0], top, g[1], bottom)));
        }
        Rect box = new Rect(glyphs.get(0)[0], top, glyphs.get(glyphs.size() - 1)[1], bottom);
        // Each line gets an empty element list, fixed angle and confidence values and the language
        // "und". ML Kit's lines carry their words as elements, along with a measured angle, a
        // confidence and the recognized language.
        return new Text.Line(text.toString(), box, corners(box), "und", new Matrix(), Collections.emptyList(), 0f, 1f);
    }

    private static Text.TextBlock block(List<Text.Line> lines) {
        Rect box = new Rect(lines.get(0).getBoundingBox());
        StringBuilder text = new StringBuilder();
        for (Text.Line line : lines) {
            box.union(line.getBoundingBox());
            text.append(text.length() == 0 ? "" : "\n").append(line.getText());
        }
        // Blocks also get "und" rather than the recognized language that ML Kit reports.
        return new Text.TextBlock(text.toString(), box, corners(box), "und", new Matrix(), lines);
    }

    private static List<Point> corners(Rect r) {
        return Arrays.asList(new Point(r.left, r.top), new Point(r.right, r.top), new Point(r.right, r.bottom), new Point(r.left, r.bottom));
    }

    /**
     * The glyph's own ink box, scaled into the grid around its centre keeping its proportions:
     * each cell is 1 where ink covers more than a tenth of it.
     */
    private static float[] grid(boolean[] ink, int w, int left, int top, int right, int bottom) {
        int t = bottom, b = top;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                if (ink[y * w + x]) {
                    t = Math.min(t, y);
                    b = Math.max(b, y + 1);
                }
            }
        }
        float size = Math.max(right - left, b - t) / (float) GRID;
        float x0 = (left + right) / 2f - size * GRID / 2f, y0 = (t + b) / 2f - size * GRID / 2f;
        float[] cells = new float[GRID * GRID];
        int[] area = new int[GRID * GRID];
        for (int y = t; y < b; y++) {
            for (int x = left; x < right; x++) {
                int cx = Math.min(GRID - 1, (int) ((x - x0) / size)), cy = Math.min(GRID - 1, (int) ((y - y0) / size));
                if (cx < 0 || cy < 0) {
                    continue;
                }
                area[cy * GRID + cx]++;
                if (ink[y * w + x]) {
                    cells[cy * GRID + cx]++;
                }
            }
        }
        float full = Math.max(1f, size * size);
        for (int i = 0; i < cells.length; i++) {
            cells[i] = cells[i] > full * 0.1f ? 1f : 0f;
        }
        return cells;
    }

    private static char classify(float[] cells) {
        char best = '?';
        float bestDistance = Float.MAX_VALUE;
        for (Map.Entry<Character, float[]> t : templates().entrySet()) {
            float d = 0;
            for (int i = 0; i < cells.length; i++) {
                d += Math.abs(cells[i] - t.getValue()[i]);
            }
            if (d < bestDistance) {
                bestDistance = d;
                best = t.getKey();
            }
        }
        return best;
    }

    /** Each character of the set drawn in the default typeface, read into its grid. */
    private static synchronized Map<Character, float[]> templates() {
        if (templates == null) {
            Map<Character, float[]> map = new java.util.LinkedHashMap<>();
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTypeface(Typeface.DEFAULT);
            paint.setTextSize(96f);
            paint.setColor(Color.BLACK);
            int size = 160;
            for (char c : CHARSET.toCharArray()) {
                Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);
                canvas.drawText(String.valueOf(c), 30f, 120f, paint);
                int[] pixels = new int[size * size];
                bitmap.getPixels(pixels, 0, size, 0, 0, size, size);
                boolean[] ink = ink(pixels);
                int left = size, right = 0;
                for (int i = 0; i < ink.length; i++) {
                    if (ink[i]) {
                        left = Math.min(left, i % size);
                        right = Math.max(right, i % size + 1);
                    }
                }
                if (right > left) {
                    map.put(c, grid(ink, size, left, 0, right, size));
                }
            }
            templates = map;
        }
        return templates;
    }
}
