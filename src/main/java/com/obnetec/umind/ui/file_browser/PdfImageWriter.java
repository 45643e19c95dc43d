/*
 * Writes the objects in number order and tracks output bytes so the xref table can point at each
 * one. write drives the whole document; object and stream record each object's starting offset in
 * offsets before writing it, and bytes adds every written byte to written. The xref table lists
 * offsets in the order they were added, so objects must be emitted in ascending number with none
 * skipped.
 */
package com.obnetec.umind.ui.file_browser;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes bitmaps as a PDF, one page per bitmap, each page the size of its bitmap in points with the
 * picture stored as a JPEG image.
 */
class PdfImageWriter {

    /**
     * Start offset of each object in write order; entry k belongs to object k+1.
     */
    private final List<Integer> offsets = new ArrayList<>();
    /**
     * Bytes sent to out so far; taken before an object, it is that object's offset.
     */
    private int written = 0;
    private OutputStream out;

    void write(List<Bitmap> pages, OutputStream out) throws IOException {
        this.out = out;
        int pageCount = pages.size();
        // Objects: 1 catalog, 2 page tree, then per page three objects: page, content, image.
        raw("%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n");
        object(1, "<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pageCount; i++) {
            // Page i is object 3+3i, so i=1 gives page 6, content 7, image 8.
            kids.append(3 + i * 3).append(" 0 R ");
        }
        object(2, "<< /Type /Pages /Kids [" + kids + "] /Count " + pageCount + " >>");
        for (int i = 0; i < pageCount; i++) {
            Bitmap bitmap = pages.get(i);
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int page = 3 + i * 3;
            object(page, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "]"
                    + " /Resources << /XObject << /Im" + i + " " + (page + 2) + " 0 R >> >>"
                    + " /Contents " + (page + 1) + " 0 R >>");
            // Scales the unit image square to w by h at the origin, so the image fills the page.
            byte[] content = ("q " + w + " 0 0 " + h + " 0 0 cm /Im" + i + " Do Q").getBytes(StandardCharsets.US_ASCII);
            stream(page + 1, "", content);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            stream(page + 2, "/Type /XObject /Subtype /Image /Width " + w + " /Height " + h
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode ", jpeg.toByteArray());
        }
        int xref = written;
        // Counts the free object 0 plus each written object: one page writes 5 objects, size 6.
        int size = offsets.size() + 1;
        raw("xref\n0 " + size + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            // Each entry must be exactly 20 bytes: ten-digit offset, generation, flag, space,
            // newline.
            raw(String.format(java.util.Locale.US, "%010d 00000 n \n", offset));
        }
        raw("trailer\n<< /Size " + size + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        out.flush();
    }

    private void object(int number, String body) throws IOException {
        offsets.add(written);
        raw(number + " 0 obj\n" + body + "\nendobj\n");
    }

    private void stream(int number, String dict, byte[] data) throws IOException {
        offsets.add(written);
        raw(number + " 0 obj\n<< " + dict + "/Length " + data.length + " >>\nstream\n");
        bytes(data);
        raw("\nendstream\nendobj\n");
    }

    private void raw(String text) throws IOException {
        // ISO-8859-1 turns each char below 256 into one byte, so the header's high chars count as
        // one byte each.
        bytes(text.getBytes(StandardCharsets.ISO_8859_1));
    }

    private void bytes(byte[] data) throws IOException {
        out.write(data);
        written += data.length;
    }
}
