// Replacement for wseemann.media.FFmpegMediaMetadataRetriever (FFmpeg-based library, not served): embedded cover art of a media file.
package wseemann.media;

import android.media.MediaMetadataRetriever;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the picture of an MP3's ID3v2 tag (APIC, or PIC in v2.2) itself; for other files it
 * hands on to the platform's MediaMetadataRetriever.
 */
public class FFmpegMediaMetadataRetriever {
    private String path;
    private MediaMetadataRetriever platform;

    public void setDataSource(String path) {
        // Only an existing local file is accepted here, whereas the FFmpeg-based library also
        // opens network URLs such as http streams.
        if (!new File(path).isFile()) {
            throw new IllegalArgumentException("No such file: " + path);
        }
        this.path = path;
    }

    /** The embedded picture's bytes, or null when the file has none. */
    public byte[] getEmbeddedPicture() {
        if (path == null) {
            throw new IllegalStateException("setDataSource was not called");
        }
        try (InputStream in = new FileInputStream(path)) {
            byte[] picture = id3Picture(new DataInputStream(in));
            if (picture != null) {
                return picture;
            }
        } catch (IOException ignored) {
            // not a readable ID3 tag: try the platform below
        }
        if (platform == null) {
            platform = new MediaMetadataRetriever();
            platform.setDataSource(path);
        }
        return platform.getEmbeddedPicture();
    }

    public void release() {
        if (platform != null) {
            try {
                platform.release();
            } catch (IOException ignored) {
                // nothing left to free
            }
            platform = null;
        }
        path = null;
    }

    private static byte[] id3Picture(DataInputStream in) throws IOException {
        byte[] header = new byte[10];
        in.readFully(header);
        if (header[0] != 'I' || header[1] != 'D' || header[2] != '3') {
            return null;
        }
        int version = header[3];
        boolean unsync = (header[5] & 0x80) != 0;
        int tagSize = synchsafe(header, 6);
        byte[] tag = new byte[tagSize];
        in.readFully(tag);
        if (unsync) {
            tag = removeUnsynchronisation(tag);
        }
        int pos = 0;
        if (version >= 3 && (header[5] & 0x40) != 0) {
            pos += version == 4 ? synchsafe(tag, 0) : 4 + bigEndian(tag, 0, 4);
        }
        int idLength = version == 2 ? 3 : 4;
        int frameHeader = version == 2 ? 6 : 10;
        while (pos + frameHeader <= tag.length && tag[pos] != 0) {
            String id = new String(tag, pos, idLength, StandardCharsets.ISO_8859_1);
            int size = version == 2 ? bigEndian(tag, pos + 3, 3)
                    : version == 4 ? synchsafe(tag, pos + 4) : bigEndian(tag, pos + 4, 4);
            int start = pos + frameHeader;
            if (size <= 0 || start + size > tag.length) {
                return null;
            }
            if (id.equals("APIC") || id.equals("PIC")) {
                return pictureData(tag, start, start + size, version == 2);
            }
            pos = start + size;
        }
        return null;
    }

    /** Frame body: encoding, mime type (or 3-letter format in v2.2), picture type, description, data. */
    private static byte[] pictureData(byte[] tag, int start, int end, boolean v22) {
        int encoding = tag[start];
        int p = start + 1;
        if (v22) {
            p += 3;
        } else {
            while (p < end && tag[p] != 0) p++;
            p++;
        }
        p++;
        boolean wide = encoding == 1 || encoding == 2;
        while (p < end) {
            if (!wide && tag[p] == 0) {
                p++;
                break;
            }
            if (wide && p + 1 < end && tag[p] == 0 && tag[p + 1] == 0) {
                p += 2;
                break;
            }
            p += wide ? 2 : 1;
        }
        if (p >= end) {
            return null;
        }
        byte[] data = new byte[end - p];
        System.arraycopy(tag, p, data, 0, data.length);
        return data;
    }

    private static byte[] removeUnsynchronisation(byte[] in) {
        byte[] out = new byte[in.length];
        int n = 0;
        for (int i = 0; i < in.length; i++) {
            out[n++] = in[i];
            if ((in[i] & 0xFF) == 0xFF && i + 1 < in.length && in[i + 1] == 0) {
                i++;
            }
        }
        byte[] trimmed = new byte[n];
        System.arraycopy(out, 0, trimmed, 0, n);
        return trimmed;
    }

    private static int synchsafe(byte[] b, int off) {
        return (b[off] & 0x7F) << 21 | (b[off + 1] & 0x7F) << 14 | (b[off + 2] & 0x7F) << 7 | (b[off + 3] & 0x7F);
    }

    private static int bigEndian(byte[] b, int off, int len) {
        int v = 0;
        for (int i = 0; i < len; i++) {
            v = v << 8 | (b[off + i] & 0xFF);
        }
        return v;
    }
}
