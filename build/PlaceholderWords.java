/*
 * Draws each control image as a filled oval, rounded square or shield with a single word fitted
 * inside, and saves it as a PNG. main lists every image and calls make once for each. make builds
 * the shape, searches downward for a font size that fits, and picks the word colour by comparing
 * contrast ratios computed from luminance. It then replaces any default-folder drawable of the
 * same name.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

/**
 * Run once (java build/PlaceholderWords.java) to make the placeholder art of the image-only controls
 * that the user taps: each is its solid shape with one word on it that says what the control does,
 * written to src/main/res/drawable-xhdpi at twice the size in dp that the screen shows it, so the
 * word is sharp there. The word is white or dark, whichever reads better on the shape's colour.
 */
public class PlaceholderWords {

    /**
     * Used only when it contrasts with the fill strictly more than white does.
     */
    private static final Color DARK = new Color(0x1B2540);

    public static void main(String[] args) throws Exception {
        // name, shape (oval, square, shield), colour, size in dp as shown, word
        make("ic_back_arrow", "square", 0xFFFFFF, 20, "Back");
        make("trash", "square", 0xEF5350, 20, "Delete");
        make("auth_back_arrow", "oval", 0xE8B923, 24, "Back");
        make("home_back_arrow", "oval", 0xFFFFFF, 32, "Back");
        make("radar_back_arrow", "oval", 0xFFFFFF, 24, "Back");
        make("recommendation_back_arrow", "oval", 0xFFFFFF, 24, "Back");
        make("ic_search", "oval", 0x1976D2, 24, "Search");
        make("ic_cancel", "oval", 0x757575, 24, "Cancel");
        make("clear_text", "oval", 0x9E9E9E, 24, "Clear");
        make("radar_current_location", "oval", 0x42A5F5, 24, "Locate");
        make("recommendation_current_location", "oval", 0x42A5F5, 32, "Locate");
        make("home_phone_icon", "oval", 0x1E88E5, 32, "Dial");
        make("home_map_icon", "oval", 0x43A047, 32, "Map");
        make("radar_phone_icon", "oval", 0x1E88E5, 24, "Dial");
        make("radar_map_icon", "oval", 0x43A047, 24, "Map");
        make("home_shield", "shield", 0xF9A825, 32, "Account");
        make("at_show_plus_gallery", "oval", 0xF2C230, 36, "Add");
        make("at_show_image_gallery", "square", 0x3B82C4, 36, "Gallery");
        make("at_show_options_dot", "oval", 0x6B7280, 32, "Options");
        make("auth_fingerprint_icon", "oval", 0x1B2540, 72, "Touch");
    }

    private static void make(String name, String kind, int rgb, int dp, String word) throws Exception {
        // Pixels are dp times 2, so a 24 dp oval is a 48 px square.
        int px = dp * 2;
        BufferedImage image = new BufferedImage(px, px, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        Color fill = new Color(rgb);
        Shape shape;
        if (kind.equals("oval")) {
            shape = new Ellipse2D.Float(0, 0, px, px);
        } else if (kind.equals("shield")) {
            // A rounded square cut to its top half, joined with a full circle (corner arcs as wide
            // as the shape), gives rounded top corners and a round bottom.
            Area shield = new Area(new RoundRectangle2D.Float(0, 0, px, px, px * 0.25f, px * 0.25f));
            shield.intersect(new Area(new Rectangle2D.Float(0, 0, px, px / 2f)));
            shield.add(new Area(new RoundRectangle2D.Float(0, 0, px, px, px, px)));
            shape = shield;
        } else {
            shape = new RoundRectangle2D.Float(0, 0, px, px, px * 0.2f, px * 0.2f);
        }
        g.setColor(fill);
        g.fill(shape);
        // The largest bold type whose box fits well inside the shape.
        double room = kind.equals("square") ? 0.92 : 0.88;
        Font font = null;
        FontMetrics metrics = null;
        // Sizes step down by half a point from px, and Math.round often gives neighbouring steps
        // the same font. If nothing fits before 4, the last font tried, size 5 from rounding 4.5,
        // is kept.
        for (float size = px; size > 4; size -= 0.5f) {
            font = new Font("DejaVu Sans Condensed", Font.BOLD, Math.round(size));
            metrics = g.getFontMetrics(font);
            double w = metrics.stringWidth(word), h = metrics.getAscent() * 0.8;
            // Fitting the box's diagonal within room times px keeps its corners inside a circle of
            // that width; squares may also fit by width and half-height alone. For a 48 px oval
            // the diagonal may be at most 42.24 px.
            if (Math.hypot(w, h) <= px * room || (kind.equals("square") && w <= px * room && h <= px * room * 0.5)) break;
        }
        g.setFont(font);
        // Ties go to white.
        g.setColor(contrast(fill, Color.WHITE) >= contrast(fill, DARK) ? Color.WHITE : DARK);
        int x = (px - metrics.stringWidth(word)) / 2;
        // With px 48 and ascent 20 the baseline is (48 + 15) / 2 = 31, so the lettering sits about
        // the middle.
        int y = (px + (int) (metrics.getAscent() * 0.75)) / 2;
        g.drawString(word, x, y);
        g.dispose();
        // Removes any png or xml of that name from the default drawable folder, so none remains
        // beside the new xhdpi file.
        new File("src/main/res/drawable/" + name + ".png").delete();
        new File("src/main/res/drawable/" + name + ".xml").delete();
        File out = new File("src/main/res/drawable-xhdpi/" + name + ".png");
        out.getParentFile().mkdirs();
        ImageIO.write(image, "png", out);
    }

    private static double luminance(Color c) {
        double[] v = {c.getRed() / 255.0, c.getGreen() / 255.0, c.getBlue() / 255.0};
        // Converts each sRGB channel to linear light, then weights the channels into a relative
        // luminance from 0 for black to 1 for white.
        for (int i = 0; i < 3; i++) v[i] = v[i] <= 0.03928 ? v[i] / 12.92 : Math.pow((v[i] + 0.055) / 1.055, 2.4);
        return 0.2126 * v[0] + 0.7152 * v[1] + 0.0722 * v[2];
    }

    private static double contrast(Color a, Color b) {
        double la = luminance(a), lb = luminance(b);
        // Ratio from 1 for equal colours to 21 for black on white; a white fill gives 1 against
        // white, so its word is dark.
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }
}
