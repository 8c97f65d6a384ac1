package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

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
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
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
