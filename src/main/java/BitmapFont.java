import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {

    private Image image;
    private int[][] glyphs;
    private int spacing;
    private int lineHeight;

    private BitmapFont(String filename, int lineHeight) throws IOException {
        super();
        spacing = 1;
        this.lineHeight = lineHeight;

        InputStream is = this.getClass().getResourceAsStream(filename);
        if (is == null) {
            throw new IOException();
        } else {
            int filesize = 0;
            try {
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
            byte[] imgBuffer = new byte[filesize - v];
            System.arraycopy(buffer, v, imgBuffer, 0, filesize - v);
            image = Image.createImage(imgBuffer, 0, imgBuffer.length);
        }
    }

    public static BitmapFont loadFont(String filename, int lineHeight) throws IOException {
        return new BitmapFont(filename, lineHeight);
    }

    public final void drawText(Graphics g, String s, int x, int y, int anchor) {
        int space = spacing;
        try {
            int w = this.measureWidth(s);
            int l = anchor;
            switch (l & 8 | l & 4 | l & 1) {
                case 8: // '\b'
                    x -= w;
                    break;

                case 1: // '\001'
                    x -= w >> 1;
                    break;

                case 4: // '\004'
                    break;

                default:
                    throw new IllegalArgumentException();
            }
            int h = lineHeight;
            l = anchor;
            switch (l & 0x10 | l & 0x20 | l & 2) {
                case 32: // ' '
                    y -= h;
                    break;

                case 2: // '\002'
                    y -= h >> 1;
                    break;

                case 16: // '\020'
                    break;

                default:
                    throw new IllegalArgumentException();
            }
            drawGlyphs(g, s, x, y, space);
        } catch (NullPointerException e) {
        } catch (IllegalArgumentException e) {

        }
    }

    private void drawGlyphs(Graphics g, String s, int x, int y, int spacing) {
        int[] oldclip = new int[4];
        oldclip[0] = g.getClipX();
        oldclip[1] = g.getClipY();
        oldclip[2] = g.getClipWidth();
        oldclip[3] = g.getClipHeight();
        for (int xp = 0, i = 0; i < s.length(); i++) {
            int ch = s.charAt(i) & 0xFFFFFFFF;
            try {
                if (ch > 0xFF) {
                    if (ch == 8217) {
                        ch = 39;// '''
                    } else if (ch == 8211) {
                        ch = 45;// '-'
                    } else if (ch == 8220) {
                        ch = 34;// '"'
                    } else if (ch == 8221) {
                        ch = 34;// '"'
                    } else {
                        continue;
                    }
                }
                int clip[] = new int[4];
                int cclip[] = oldclip;
                int xmin = x + xp;
                int ymin = y + glyphs[ch][4];
                int w = glyphs[ch][2];
                int h = glyphs[ch][3];
                int xmax = (xmin += w) - w;
                int ymax = (ymin += h) - h;
                clip[0] = cclip[0] > xmax ? cclip[0] : xmax;
                clip[1] = cclip[1] > ymax ? cclip[1] : ymax;
                clip[2] = (cclip[0] + cclip[2] >= xmin ? xmin : cclip[0]
                        + cclip[2])
                        - clip[0];
                clip[3] = (cclip[1] + cclip[3] >= ymin ? ymin : cclip[1]
                        + cclip[3])
                        - clip[1];
                g.setClip(clip[0], clip[1], clip[2], clip[3]);
                g.drawImage(image, x + xp - glyphs[ch][0], y - glyphs[ch][1]
                        + glyphs[ch][4], 20);
                xp += glyphs[ch][2] + spacing;
                if (ch == 32) {
                    xp += 3;
                }
            } catch (NullPointerException e) {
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
                if ((s.charAt(i) & 0xFFFFFFFF) > 127) {
                    return lineHeight;
                }
                if (s.charAt(i) == ' ') {
                    w += 3 + spacing;
                } else {
                    w += glyphs[s.charAt(i) & 0xFFFFFFFF][2] + spacing;
                }
            } catch (NullPointerException ex) {
            }
        }
        return w - spacing;
    }
}
