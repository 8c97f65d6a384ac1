package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/** Generated files served under /files/: solid-colour PNG pictures, a two-page PDF and a stand-in video. */
final class Files {
    private Files() { }

    /** Content type by file extension. */
    static String type(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    /** The generated file for a name: a picture, a PDF or the video stand-in; null for other names. */
    static byte[] make(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png") || n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            boolean wide = n.contains("banner");
            return png(wide ? 360 : 120, wide ? 150 : 160, 0x404040 | (name.hashCode() & 0xBFBFBF));
        }
        if (n.endsWith(".pdf")) return pdf(name.substring(0, name.length() - 4));
        if (n.endsWith(".mp4")) return video();
        return null;
    }

    /** A w x h RGB PNG filled with one colour. */
    static byte[] png(int w, int h, int rgb) {
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int y = 0, p = 0; y < h; y++) {
            raw[p++] = 0;
            for (int x = 0; x < w; x++) {
                raw[p++] = (byte) (rgb >> 16);
                raw[p++] = (byte) (rgb >> 8);
                raw[p++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        byte[] ihdr = {0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        int n = data.length;
        out.writeBytes(new byte[] {(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.writeBytes(new byte[] {(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    /** A valid two-page PDF (Helvetica text) with correct xref offsets. */
    static byte[] pdf(String title) {
        String t = title.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        List<String> objs = new ArrayList<>();
        objs.add("<< /Type /Catalog /Pages 2 0 R >>");
        objs.add("<< /Type /Pages /Kids [3 0 R 5 0 R] /Count 2 >>");
        for (int page = 1; page <= 2; page++) {
            String text = "BT /F1 18 Tf 40 340 Td (" + t + ") Tj 0 -30 Td (Page " + page + " of 2) Tj ET";
            objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 400] /Contents " + (objs.size() + 2)
                    + " 0 R /Resources << /Font << /F1 7 0 R >> >> >>");
            objs.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        objs.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        int[] off = new int[objs.size()];
        for (int k = 0; k < objs.size(); k++) {
            off[k] = b.length();
            b.append(k + 1).append(" 0 obj\n").append(objs.get(k)).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objs.size() + 1).append("\n0000000000 65535 f \n");
        for (int o : off) b.append(String.format("%010d 00000 n \n", o));
        b.append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** The video stand-in: an MP4 'ftyp' box followed by 64 KB of filler (the player is a stand-in). */
    static byte[] video() {
        byte[] v = new byte[64 * 1024];
        byte[] head = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        System.arraycopy(head, 0, v, 0, head.length);
        for (int k = head.length; k < v.length; k++) v[k] = (byte) k;
        return v;
    }
}
