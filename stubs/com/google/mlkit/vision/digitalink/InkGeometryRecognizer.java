// Stand-in recognizer behind com.google.mlkit.vision.digitalink.DigitalInkRecognition (ML Kit's models are not served): reads the ink's geometry.
package com.google.mlkit.vision.digitalink;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * No handwriting model here: candidates come from the ink's shape. The SHAPES model names the
 * figure (RECTANGLE, ELLIPSE, TRIANGLE, LINE), AUTODRAW gives the matching object word, and a
 * language model reads each stroke as a simple glyph (o l s - / \, and 0 1 2 - / \ as the second reading).
 */
final class InkGeometryRecognizer implements DigitalInkRecognizer {
    private static final String[] SHAPES = {"RECTANGLE", "ELLIPSE", "TRIANGLE"};
    private static final double[] FILL = {1.0, Math.PI / 4, 0.5};
    /** Glyph by stroke kind: round, vertical bar, other curve, horizontal bar, slash, backslash. */
    private static final String LETTERS = "ols-/\\";
    private static final String DIGITS = "012-/\\";

    private final DigitalInkRecognitionModelIdentifier model;

    InkGeometryRecognizer(DigitalInkRecognitionModelIdentifier model) {
        this.model = model;
    }

    @Override
    public Task<RecognitionResult> recognize(Ink ink) {
        return recognize(ink, RecognitionContext.builder().build());
    }

    @Override
    public Task<RecognitionResult> recognize(Ink ink, RecognitionContext context) {
        List<float[]> points = new ArrayList<>();
        for (Ink.Stroke stroke : ink.getStrokes()) {
            for (Ink.Point p : stroke.getPoints()) {
                points.add(new float[]{p.getX(), p.getY()});
            }
        }
        if (points.isEmpty()) {
            return Tasks.forException(new MlKitException("The ink has no points", MlKitException.INVALID_ARGUMENT));
        }
        List<String> texts = new ArrayList<>();
        // The readings come from fixed geometry rules, not a trained model, and carry no score.
        // SHAPES gives either the single name LINE or all three figure names. AUTODRAW gives the
        // object word for each of those names. Any other model gives exactly two glyph strings.
        if (model == DigitalInkRecognitionModelIdentifier.SHAPES) {
            texts.addAll(shapeNames(points));
        } else if (model == DigitalInkRecognitionModelIdentifier.AUTODRAW) {
            for (String shape : shapeNames(points)) {
                texts.add(objectWord(shape));
            }
        } else {
            texts.add(glyphs(ink, LETTERS));
            texts.add(glyphs(ink, DIGITS));
        }
        List<RecognitionCandidate> candidates = new ArrayList<>();
        for (String text : texts) {
            candidates.add(new RecognitionCandidate(text));
        }
        return Tasks.forResult(new RecognitionResult(candidates));
    }

    /** LINE for thin or open ink; else the figures ranked by how much of the bounding box the hull fills. */
    private static List<String> shapeNames(List<float[]> points) {
        float[] box = bounds(points);
        float w = box[2] - box[0], h = box[3] - box[1];
        float diagonal = (float) Math.hypot(w, h);
        float[] first = points.get(0), last = points.get(points.size() - 1);
        boolean closed = Math.hypot(first[0] - last[0], first[1] - last[1]) < diagonal * 0.25f;
        if (diagonal == 0 || Math.min(w, h) < diagonal * 0.15f || !closed) {
            return new ArrayList<>(Arrays.asList("LINE"));
        }
        double fill = hullArea(points) / (w * h);
        Integer[] order = {0, 1, 2};
        Arrays.sort(order, Comparator.comparingDouble(i -> Math.abs(FILL[i] - fill)));
        List<String> names = new ArrayList<>();
        for (int i : order) {
            names.add(SHAPES[i]);
        }
        return names;
    }

    private static String objectWord(String shape) {
        switch (shape) {
            case "RECTANGLE": return "square";
            case "ELLIPSE": return "circle";
            case "TRIANGLE": return "triangle";
            default: return "line";
        }
    }

    /** One character of table per stroke; a gap wider than the previous glyph's height starts a new word. */
    private static String glyphs(Ink ink, String table) {
        StringBuilder text = new StringBuilder();
        float[] previous = null;
        for (Ink.Stroke stroke : ink.getStrokes()) {
            List<float[]> points = new ArrayList<>();
            for (Ink.Point p : stroke.getPoints()) {
                points.add(new float[]{p.getX(), p.getY()});
            }
            if (points.isEmpty()) {
                continue;
            }
            float[] box = bounds(points);
            if (previous != null && box[0] - previous[2] > previous[3] - previous[1]) {
                text.append(' ');
            }
            text.append(table.charAt(kind(points, box)));
            previous = box;
        }
        return text.toString();
    }

    private static int kind(List<float[]> points, float[] box) {
        float w = box[2] - box[0], h = box[3] - box[1];
        float[] first = points.get(0), last = points.get(points.size() - 1);
        float diagonal = (float) Math.hypot(w, h);
        boolean closed = points.size() > 2 && Math.hypot(first[0] - last[0], first[1] - last[1]) < diagonal * 0.25f;
        if (closed && Math.min(w, h) > diagonal * 0.3f) {
            return 0;
        }
        if (h > 3 * w) {
            return 1;
        }
        if (w > 3 * h) {
            return 3;
        }
        float dx = last[0] - first[0], dy = last[1] - first[1];
        if (Math.abs(dx * dy) > w * h * 0.5f) {
            return dx * dy < 0 ? 4 : 5;
        }
        return 2;
    }

    /** left, top, right, bottom */
    private static float[] bounds(List<float[]> points) {
        float[] b = {Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (float[] p : points) {
            b[0] = Math.min(b[0], p[0]);
            b[1] = Math.min(b[1], p[1]);
            b[2] = Math.max(b[2], p[0]);
            b[3] = Math.max(b[3], p[1]);
        }
        return b;
    }

    /** Area of the convex hull (monotone chain). */
    private static double hullArea(List<float[]> points) {
        float[][] p = points.toArray(new float[0][]);
        Arrays.sort(p, (a, b) -> a[0] != b[0] ? Float.compare(a[0], b[0]) : Float.compare(a[1], b[1]));
        float[][] hull = new float[2 * p.length][];
        int k = 0;
        for (float[] q : p) {
            while (k >= 2 && cross(hull[k - 2], hull[k - 1], q) <= 0) k--;
            hull[k++] = q;
        }
        for (int i = p.length - 2, lower = k + 1; i >= 0; i--) {
            while (k >= lower && cross(hull[k - 2], hull[k - 1], p[i]) <= 0) k--;
            hull[k++] = p[i];
        }
        double area = 0;
        for (int i = 0; i + 1 < k; i++) {
            area += hull[i][0] * hull[i + 1][1] - hull[i + 1][0] * hull[i][1];
        }
        return Math.abs(area) / 2;
    }

    private static double cross(float[] o, float[] a, float[] b) {
        return (a[0] - o[0]) * (b[1] - o[1]) - (a[1] - o[1]) * (b[0] - o[0]);
    }
}
