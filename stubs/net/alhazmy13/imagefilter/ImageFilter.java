/*
 * Stand-in for the image filter library: each filter is a pixel effect that returns a new bitmap
 * and leaves the source as it was. Params, in order: NEON red, green, blue; LIGHT centre x, centre
 * y, radius; LOMO radius; SOFT_GLOW strength.
 */
package net.alhazmy13.imagefilter;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ImageFilter {
    private static final int BLUR_RADIUS = 4;

    public enum Filter { GRAY, NEON, TV, INVERT, OLD, LIGHT, LOMO, HDR, SOFT_GLOW }

    public static Bitmap applyFilter(Bitmap source, Filter filter, Object... params) {
        int width = source.getWidth(), height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] blurred = filter == Filter.HDR || filter == Filter.SOFT_GLOW ? blur(pixels, width, height) : null;
        int[] out = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = y * width + x, c = pixels[p];
                int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
                switch (filter) {
                    case GRAY:
                        r = g = b = luminance(c);
                        break;
                    case NEON:
                        int edge = 2 * (Math.abs(luminance(c) - luminance(pixels[y * width + Math.min(x + 1, width - 1)]))
                                + Math.abs(luminance(c) - luminance(pixels[Math.min(y + 1, height - 1) * width + x])));
                        edge = Math.min(255, edge);
                        r = number(params, 0) * edge / 255;
                        g = number(params, 1) * edge / 255;
                        b = number(params, 2) * edge / 255;
                        break;
                    case TV:
                        if (y % 2 == 1) {
                            r /= 2;
                            g /= 2;
                            b /= 2;
                        }
                        break;
                    case INVERT:
                        r = 255 - r;
                        g = 255 - g;
                        b = 255 - b;
                        break;
                    case OLD:
                        int red = r, green = g, blue = b;
                        r = (393 * red + 769 * green + 189 * blue) / 1000;
                        g = (349 * red + 686 * green + 168 * blue) / 1000;
                        b = (272 * red + 534 * green + 131 * blue) / 1000;
                        break;
                    case LIGHT:
                        double radius = number(params, 2);
                        double distance = Math.hypot(x - number(params, 0), y - number(params, 1));
                        if (distance < radius) {
                            int light = (int) (150 * (1 - distance / radius));
                            r += light;
                            g += light;
                            b += light;
                        }
                        break;
                    case LOMO:
                        double inner = ((Number) params[0]).doubleValue();
                        double beyond = Math.hypot(x - width / 2.0, y - height / 2.0) - inner;
                        if (beyond > 0) {
                            double keep = Math.max(0, 1 - beyond / Math.max(1, inner / 2));
                            r *= keep;
                            g *= keep;
                            b *= keep;
                        }
                        break;
                    case HDR:
                        int soft = blurred[p];
                        r += 2 * (r - Color.red(soft));
                        g += 2 * (g - Color.green(soft));
                        b += 2 * (b - Color.blue(soft));
                        break;
                    case SOFT_GLOW:
                        double strength = ((Number) params[0]).doubleValue();
                        int glow = blurred[p];
                        r = screen(r, Color.red(glow) * strength);
                        g = screen(g, Color.green(glow) * strength);
                        b = screen(b, Color.blue(glow) * strength);
                        break;
                }
                out[p] = Color.argb(Color.alpha(c), clamp(r), clamp(g), clamp(b));
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, width, 0, 0, width, height);
        return result;
    }

    private static int number(Object[] params, int index) {
        return ((Number) params[index]).intValue();
    }

    private static int luminance(int color) {
        return (30 * Color.red(color) + 59 * Color.green(color) + 11 * Color.blue(color)) / 100;
    }

    private static int screen(int base, double light) {
        return (int) (255 - (255 - base) * (255 - light) / 255);
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    /** Averages each pixel with its neighbours up to BLUR_RADIUS away, along rows and then along columns. */
    private static int[] blur(int[] pixels, int width, int height) {
        return blurPass(blurPass(pixels, width, height, 1, 0), width, height, 0, 1);
    }

    private static int[] blurPass(int[] pixels, int width, int height, int dx, int dy) {
        int[] out = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int r = 0, g = 0, b = 0, count = 0;
                for (int k = -BLUR_RADIUS; k <= BLUR_RADIUS; k++) {
                    int nx = x + k * dx, ny = y + k * dy;
                    if (nx < 0 || ny < 0 || nx >= width || ny >= height) continue;
                    int c = pixels[ny * width + nx];
                    r += Color.red(c);
                    g += Color.green(c);
                    b += Color.blue(c);
                    count++;
                }
                out[y * width + x] = Color.rgb(r / count, g / count, b / count);
            }
        }
        return out;
    }
}
