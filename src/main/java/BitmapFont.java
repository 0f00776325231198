/*
 * Draws text from a bitmap font resource made of 6-byte glyph records followed by a PNG image
 * holding every glyph. loadFont calls the private constructor, which fills a 256-entry glyph table
 * indexed by character code and decodes the image. drawText measures the string with measureWidth
 * and shifts the start point by the anchor. drawGlyphs then draws each glyph by clipping the whole
 * image to that glyph's box.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {

    private Image image;
    /**
     * For each character, five values: the glyph's x and y in the image, its width, its height,
     * and its vertical offset from the line top. The entry is null where the file has no record.
     */
    private int[][] glyphs;
    private int spacing;
    private int lineHeight;

    private BitmapFont(String filename, int lineHeight) throws IOException {
        spacing = 1;
        this.lineHeight = lineHeight;

        InputStream is = this.getClass().getResourceAsStream(filename);
        if (is == null) {
            throw new IOException();
        } else {
            int filesize = 0;
            try {
                // The file is taken in one read of the byte count that available() reports.
                filesize = is.available();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            byte[] buffer = new byte[filesize];
            try {
                is.read(buffer);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            int v = 0;
            glyphs = new int[256][];
            // Records run until the four bytes that open a PNG image. A later record for the same
            // character replaces an earlier one.
            while ((buffer[v] & 0xFF) != 137
                    || (buffer[v + 1] & 0xFF) != 80
                    || (buffer[v + 2] & 0xFF) != 78
                    || (buffer[v + 3] & 0xFF) != 71) {
                int ch = buffer[v] & 0xFF;
                glyphs[ch] = new int[5];
                glyphs[ch][0] = buffer[v + 1] & 0xFF;
                glyphs[ch][1] = buffer[v + 2] & 0xFF;
                glyphs[ch][2] = buffer[v + 3] & 0xFF;
                glyphs[ch][3] = buffer[v + 4] & 0xFF;
                glyphs[ch][4] = buffer[v + 5] & 0xFF;
                v += 6;
            }
            // Everything from the PNG signature onward is passed on as the image data.
            byte[] imgBuffer = new byte[filesize - v];
            System.arraycopy(buffer, v, imgBuffer, 0, filesize - v);
            image = Image.createImage(imgBuffer, 0, imgBuffer.length);
        }
    }

    public static BitmapFont loadFont(String filename, int lineHeight) throws IOException {
        return new BitmapFont(filename, lineHeight);
    }

    public final void drawText(Graphics g, String s, int x, int y, int anchor) {
        try {
            int w = measureWidth(s);
            // Exactly one horizontal bit and one vertical bit must be set. Anything else,
            // including 0, throws, the exception is swallowed below, and nothing is drawn.
            // Example: HCENTER|TOP with x 120 and width 40 starts drawing at x 100.
            switch (anchor & (Graphics.RIGHT | Graphics.LEFT | Graphics.HCENTER)) {
                case Graphics.RIGHT:
                    x -= w;
                    break;

                case Graphics.HCENTER:
                    x -= w >> 1;
                    break;

                case Graphics.LEFT:
                    break;

                default:
                    throw new IllegalArgumentException();
            }
            switch (anchor & (Graphics.TOP | Graphics.BOTTOM | Graphics.VCENTER)) {
                case Graphics.BOTTOM:
                    // Vertical anchors use lineHeight, not the glyph heights. With lineHeight 15,
                    // VCENTER moves y up by 7.
                    y -= lineHeight;
                    break;

                case Graphics.VCENTER:
                    y -= lineHeight >> 1;
                    break;

                case Graphics.TOP:
                    break;

                default:
                    throw new IllegalArgumentException();
            }
            drawGlyphs(g, s, x, y);
        } catch (NullPointerException e) {
        } catch (IllegalArgumentException e) {

        }
    }

    private void drawGlyphs(Graphics g, String s, int x, int y) {
        int[] oldclip = new int[4];
        oldclip[0] = g.getClipX();
        oldclip[1] = g.getClipY();
        oldclip[2] = g.getClipWidth();
        oldclip[3] = g.getClipHeight();
        for (int xp = 0, i = 0; i < s.length(); i++) {
            int ch = s.charAt(i);
            try {
                // Four typographic characters above 0xFF map to ASCII look-alikes. Any other such
                // character is skipped and does not move the pen.
                if (ch > 0xFF) {
                    if (ch == '\u2019') {
                        ch = '\'';
                    } else if (ch == '\u2013') {
                        ch = '-';
                    } else if (ch == '\u201C') {
                        ch = '"';
                    } else if (ch == '\u201D') {
                        ch = '"';
                    } else {
                        continue;
                    }
                }
                int clip[] = new int[4];
                int left = x + xp;
                int top = y + glyphs[ch][4];
                int right = left + glyphs[ch][2];
                int bottom = top + glyphs[ch][3];
                // The clip is the intersection of the caller's clip and the glyph box. The image
                // therefore shows only this glyph and stays inside the caller's area, and the
                // caller's clip is restored after the loop.
                clip[0] = oldclip[0] > left ? oldclip[0] : left;
                clip[1] = oldclip[1] > top ? oldclip[1] : top;
                clip[2] = (oldclip[0] + oldclip[2] >= right ? right : oldclip[0]
                        + oldclip[2])
                        - clip[0];
                clip[3] = (oldclip[1] + oldclip[3] >= bottom ? bottom : oldclip[1]
                        + oldclip[3])
                        - clip[1];
                g.setClip(clip[0], clip[1], clip[2], clip[3]);
                // The image is shifted so that the glyph's position in the image lands on the
                // box's top-left corner.
                g.drawImage(image, x + xp - glyphs[ch][0], y - glyphs[ch][1]
                        + glyphs[ch][4], Graphics.TOP | Graphics.LEFT);
                xp += glyphs[ch][2] + spacing;
                if (ch == ' ') {
                    // A space advances 3 pixels beyond its own glyph width and spacing.
                    xp += 3;
                }
            } catch (NullPointerException e) {
                // A character without a record is logged and adds no width.
                System.out.println("'" + s.charAt(i) + "'" + "(" + i + ")"
                        + " cannot be found in the font.");
            }
        }
        g.setClip(oldclip[0], oldclip[1], oldclip[2], oldclip[3]);
    }

    private int measureWidth(String s) {
        int w = 0;
        for (int i = 0; i < s.length(); i++) {
            try {
                // Any character above 127 makes the whole result lineHeight.
                if (s.charAt(i) > 127) {
                    return lineHeight;
                }
                if (s.charAt(i) == ' ') {
                    w += 3 + spacing;
                } else {
                    // Example: "AB" with widths 8 and 9 gives (8+1)+(9+1)-1 = 18, because the
                    // trailing spacing is removed. A space counts 3 plus spacing, whatever its
                    // glyph width.
                    w += glyphs[s.charAt(i)][2] + spacing;
                }
            } catch (NullPointerException ex) {
            }
        }
        return w - spacing;
    }
}
