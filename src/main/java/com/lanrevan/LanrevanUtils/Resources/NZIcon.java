/*
 * Renders vector icons stored in a compact binary format. The format has a 20-byte header (two
 * signature bytes, a type byte, a version byte, and the artboard width and height as big-endian
 * floats at offsets 12 and 16), followed by move, line and cubic commands with float operands.
 * load parses the bytes into a source path and an artboard rect. recomputeMatrix scales that path
 * to fit the drawing area, keeping its aspect ratio and centring it, and writes the result into a
 * second path that onDraw fills. On a view instance, setIcon loads the icon and onSizeChanged
 * refits it. The static getDrawable rasterizes an icon into a black-filled bitmap.
 */
package com.lanrevan.LanrevanUtils.Resources;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.widget.FrameLayout;

import com.lanrevan.LanrevanUtils.nz;

import utils.AndroidUtils;

public class NZIcon extends FrameLayout {
    private static final String TAG = "NZ.NZIcon";

    // -------------------------------------------------------------------------------------------------------------------------------------
    // Attributes
    //
    private Path                    spath               = new Path();
    /**
     * Only right and bottom are ever written, from the header's width and height, so left and top
     * stay 0.
     */
    private RectF                   artboardBounds      = new RectF();
    private Matrix                  transformMatrix     = new Matrix();
    /**
     * Tells an explicit fill colour apart from the default. getFillColor returns null while this
     * is false.
     */
    private boolean                 hasSetFillColor     = false;
    private int                     defaultFillColor    = nz._color("NZIcon.FillColor.Default", Color.BLACK);
    /**
     * Static and shared by all instances. It is the size used by the two-argument getDrawable and
     * can be replaced through setDefaultDrawableSize.
     */
    private static Size             defaultDrawableSize = new Size(AndroidUtils.dpToPx(24), AndroidUtils.dpToPx(24));
    /**
     * Coalesces redraw requests. The flag is set when an invalidate is issued and cleared in
     * onDraw, so repeated redraw calls before the next draw issue only one invalidate. It is
     * volatile because redraw may run off the main thread.
     */
    private volatile boolean        redrawInProgress    = false;
    private int                     fillColor;

    /**
     * Only right and bottom are set, from the view's width and height, so left and top stay 0.
     */
    private RectF                   drawingBounds       = new RectF();
    /**
     * Holds the source path transformed into view coordinates. onDraw paints this path, not spath.
     */
    private Path                    mpath               = new Path();
    private Paint                   paint;


    // -------------------------------------------------------------------------------------------------------------------------------------
    // Public Methods
    //
    public NZIcon(Context context, int fillColor) {
        super(context);

        // Starts transparent because setIcon later paints the background to signal load errors.
        setBackgroundColor(Color.TRANSPARENT);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        // The int is boxed to a non-null Integer, so this constructor always marks the colour as
        // explicitly set.
        setFillColor(fillColor);
    }

    public NZIcon(Context context) {
        super(context);

        setBackgroundColor(Color.TRANSPARENT);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(defaultFillColor);
    }


    // -------------------------------------------------------------------------------------------------------------------------------------
    // Static Methods
    static public synchronized Size getDefaultDrawableSize() { return defaultDrawableSize; }

    // Mark - Static Public Methods
    static public Drawable getDrawable(Context context, byte[] buf) { return NZIcon.getDrawable(context, buf, getDefaultDrawableSize()); }

    /**
     * Turns each pair of hex digits into one byte, so "4e" gives (4 << 4) + 14 = 78. The input
     * must have even length and hold only hex digits, since Character.digit returns -1 for
     * anything else.
     */
    static public byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i+1), 16));
        }
        return data;
    }

    // Mark - Static Private Methods
    static private float readFloatFromBuffer(byte[] buf, int offset) {
        // Assembles four bytes as a big-endian int of IEEE bits. The & 0xff stops sign extension,
        // so bytes 3f 80 00 00 give 1.0f.
        return Float.intBitsToFloat((buf[offset] & 0xff) << 24 | (buf[offset + 1] & 0xff) << 16 | (buf[offset + 2] & 0xff) << 8 | (buf[offset + 3] & 0xff));
    }

    /**
     * Returns 0 on success, -1 for a wrong resource type, -2 for a wrong version, and -3 for a
     * malformed buffer. The caller's path and rect are filled in place.
     */
    static private int load(byte[] buf, Path path, RectF rect) {
        // check header
        if (buf == null || buf.length < 20) {
            Log.e(TAG, "invalid buffer passed to setIcon. it doesn't look like a valid NZIcon!");
            return -3;
        }
        int sig_1 = buf[0] & 0xff;
        int sig_2 = buf[1] & 0xff;
        if (sig_1 != 0x4e || sig_2 != 0x5a) {
            Log.e(TAG, "invalid buffer passed to setIcon. it doesn't look like a valid NZIcon!");
            return -3;
        }

        // check Compatibility
        int type    = buf[2] & 0xff;
        int version = buf[3] & 0xff;
        if (type != 0x0a) {
            Log.e(TAG, "Invalid resource type passed to NZIcon. expected 10 received: " + type);
            return -1;
        }
        if (version != 0x02) {
            Log.e(TAG, "this release can only render v.=2 NZIcons. received: " + version);
            return -2;
        }

        // Bytes 4 to 11 of the header are skipped.
        rect.right = readFloatFromBuffer(buf, 12);
        rect.bottom = readFloatFromBuffer(buf, 16);

        int offset = 20;
        path.reset();

        // Each command is one opcode byte followed by 4-byte floats. M and L carry two floats (1 +
        // 8 = 9 bytes) and C carries six (1 + 24 = 25 bytes).
        while (offset < buf.length) {
            byte command = (byte) (buf[offset] & 0xff);
            int commandLength;
            switch (command) {
                case 0x4d: // M
                case 0x4c: // L
                    commandLength = 9;
                    break;
                case 0x43: // C
                    commandLength = 25;
                    break;
                default:
                    Log.e(TAG, "unknown command: " + command);
                    path.reset();
                    return -3;
            }
            // Checked before any operand is read, so a buffer such as an L command with only 5
            // bytes left fails with -3 instead of reading past the end. The path is reset so
            // callers never keep a partial shape.
            if (buf.length - offset < commandLength) {
                Log.e(TAG, "truncated command: " + command);
                path.reset();
                return -3;
            }
            switch (command) {
                case 0x4d: // M
                    float x = readFloatFromBuffer(buf, offset + 1);
                    float y = readFloatFromBuffer(buf, offset + 5);
                    // Closes the previous contour before starting a new one, so each M begins a
                    // separate closed subpath.
                    path.close();
                    path.moveTo(x, y);
                    offset += 9;
                    break;
                case 0x4c: // L
                    float x2 = readFloatFromBuffer(buf, offset + 1);
                    float y2 = readFloatFromBuffer(buf, offset + 5);
                    path.lineTo(x2, y2);
                    offset += 9;
                    break;
                case 0x43: // C
                    float ex = readFloatFromBuffer(buf, offset + 1);
                    float ey = readFloatFromBuffer(buf, offset + 5);
                    // Operands are stored as the end point, then the second control point, then
                    // the first. cubicTo expects the first control, the second control, then the
                    // end, hence the reordering.
                    float c2x = readFloatFromBuffer(buf, offset + 9);
                    float c2y = readFloatFromBuffer(buf, offset + 13);
                    float c1x = readFloatFromBuffer(buf, offset + 17);
                    float c1y = readFloatFromBuffer(buf, offset + 21);
                    path.cubicTo(c1x, c1y, c2x, c2y, ex, ey);
                    offset += 25;
                    break;
                default:
                    Log.e(TAG, "unknown command: " + command);
                    break;

            }
        }
        // Closes the last contour after the final command.
        path.close();

        return 0;
    }

    /**
     * Scales the artboard to fill the drawing width, then switches to a height-based scale if the
     * scaled height would overflow, and centres the result. Example: artboard 10x20 in a 40x40
     * view gives scale 4, then h1 = 80 > 40 so scale becomes 2, and the translation is (40 - 20) /
     * 2 = 10 horizontally and 0 vertically.
     */
    static private void recomputeMatrix(RectF artboradBounds, RectF drawingBounds, Matrix transformMatrix, Path spath, Path mpath) {
        // A zero-sized artboard or view, as before layout, leaves mpath untouched.
        if (artboradBounds.right - artboradBounds.left == 0 || artboradBounds.bottom - artboradBounds.top == 0) return;
        if (drawingBounds.right == 0 || drawingBounds.bottom == 0) return;

        transformMatrix.reset();

        float scaleF = (drawingBounds.right - drawingBounds.left) / (artboradBounds.right - artboradBounds.left);
        float h1 = (artboradBounds.bottom  - artboradBounds.top) * scaleF;
        float h2 = drawingBounds.bottom - drawingBounds.top;
        if (!(h1 <= h2)) scaleF = h2 / (artboradBounds.bottom - artboradBounds.top);

        transformMatrix.postScale(scaleF, scaleF);
        transformMatrix.postTranslate(
                (drawingBounds.right - drawingBounds.left - (artboradBounds.right - artboradBounds.left) * scaleF) / 2,
                (drawingBounds.bottom - drawingBounds.top - (artboradBounds.bottom - artboradBounds.top) * scaleF) / 2 );
        // Writes into mpath and leaves spath as loaded, so it can be refitted after a resize. In
        // getDrawable both names refer to one path, which is then transformed in place.
        spath.transform(transformMatrix, mpath);
    }


    // Mark - Instance Methods
    private void refreshFillColor() {
        if (hasSetFillColor) paint.setColor(fillColor);
        else paint.setColor(defaultFillColor);

        redraw();
    }


    // -------------------------------------------------------------------------------------------------------------------------------------
    // Public Methods
    //
    public static synchronized void setDefaultDrawableSize(Size defaultDrawableSize) { NZIcon.defaultDrawableSize = defaultDrawableSize; }

    public byte[] placeHolderIcon() {
        // Used by setIcon when it receives null or fewer than 20 bytes.
        return hexStringToByteArray("4e5a0a020000000000000000421240ec4210f2b04d4095ced941a50e22434095ced941ec4b924095ced941ec4b924095ced941a50e224340d829c741fcbbcd40b3af3341fcc61e4095faa241f56a3643417c04ea41fcbbcd417c04ea41fcbbcd40d829c741fcbbcd43417c04ea4210f007417c04ea4210f007417c04ea41fcbbcd43408ea2344210f007408ea2344210f007417c04ea4210f007430000000041fe8aa63c39fa1e420912904000708f4210fb5d430000000041a50e220000000041a50e220000000041fe8aa6434095ced941a50e224095ced941a50e220000000041a50e224d41ff0d504179b08a43421240834179b08a421240834179b08a41ff0d504179b08a4342124083408d566d42124083408d566d421240834179b08a4342006e983a1d4952420a3af2bc1fc0ff4212352b3ffbce724341a6820c3a1d495241a6820c3a1d495242006e983a1d49524341a6820c40947fcc41a6820c40947fcc41a6820c3a1d49524341ee776640947fcc41ee776640947fcc41a6820c40947fcc4341fa2a3940a7a03741f70dca409b4bfc41f2d88240946aac4341ff0e2240d63d7141ff08fc40c4b90041fd46a740b3f4714341ff0e224179b08a41ff0e224179b08a41ff0e2240d63d714d4206671e420fcccd434206095241ee7319420cd52c41fbe5df420cfee14208e04f43405fb7e900000000405fb7e9000000004206095241ee73194340010953404a7ad64003360c3ff994e040257e1d3f4dea674340543e4240ccf838401cfd0740b1a4503ffdb932408c159e43420551ec4210f2b0420551ec4210f2b040543e4240ccf8384342066752420fcc9842066752420fcc98420551ec4210f2b0");
    }

    public void clearIcon() {
        // artboardBounds keeps its old values. Only the paths are emptied.
        spath.reset();
        mpath.reset();
        redraw();
    }

    /**
     * Reports the paint's colour rather than the fillColor field, and null while the default
     * colour is in use.
     */
    public Integer getFillColor() { return hasSetFillColor ? paint.getColor() : null; }

    public boolean hasSetFillColor() { return hasSetFillColor; }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawPath(mpath, paint);
        // Clearing the flag after drawing lets the next redraw call request another invalidate.
        redrawInProgress = false;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the far edges change, because the drawing area always starts at 0,0.
        drawingBounds.right = w;
        drawingBounds.bottom = h;
        recomputeMatrix(artboardBounds, drawingBounds, transformMatrix, spath, mpath);

        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void redraw() {
        if (!redrawInProgress) {
            redrawInProgress = true;
            // invalidate is allowed only on the main thread. From any other thread, postInvalidate
            // queues the request instead.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                invalidate();
            } else {
                postInvalidate();
            }
        }
    }

    /**
     * The new default shows only while no explicit colour is set.
     */
    public void setDefaultFillColor(int color) {
        defaultFillColor = color;
        refreshFillColor();
    }

    /**
     * Passing null goes back to the default colour. The old fillColor value is kept but ignored
     * until a colour is set again.
     */
    public void setFillColor(Integer fillColor) {
        if (fillColor != null) {
            paint.setColor(fillColor);
            hasSetFillColor = true;
            this.fillColor = fillColor;
        } else {
            hasSetFillColor = false;
        }
        refreshFillColor();
    }

    public void setIcon(byte[] data) { setIcon(data, spath); }

    /**
     * Always fills in black at the requested size and returns null when load fails. createBitmap
     * throws for a zero width or height.
     */
    static public Drawable getDrawable(Context context, byte[] data, Size drawableSize) {
        Bitmap canvasBitmap = Bitmap.createBitmap(drawableSize.getWidth(), drawableSize.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);

        RectF artboardBounds = new RectF();
        RectF drawingBounds = new RectF(0f,0f, drawableSize.getWidth(), drawableSize.getHeight());

        Path spath = new Path();
        // The same Path object serves as source and target, so the fit transforms it in place.
        Path mpath = spath;
        Matrix transformMatrix = new Matrix();

        if (load(data, spath, artboardBounds) == 0) {
            recomputeMatrix(artboardBounds, drawingBounds, transformMatrix, spath, mpath);
            canvas.drawPath(mpath, paint);

            return new BitmapDrawable(context.getResources(), canvasBitmap);
        } else {
            return null;
        }
    }

    /**
     * Loads into the given path and reports the load result as a background colour: red for a
     * wrong type, green for a wrong version, cyan for malformed data. On failure mpath is not
     * recomputed and no redraw is requested.
     */
    private void setIcon(byte[] data, Path spath) {
        if (data == null || data.length < 20) {
            data = placeHolderIcon();
        }
        int result = load(data, spath, artboardBounds);
        if (result == 0) {
            // Clears any error colour left by a previous failed load.
            setBackgroundColor(Color.TRANSPARENT);
            // Before layout the view size is 0, so recomputeMatrix returns early and onSizeChanged
            // performs the fit later.
            drawingBounds.right = getWidth();
            drawingBounds.bottom = getHeight();
            recomputeMatrix(artboardBounds, drawingBounds, transformMatrix, spath, mpath);
            redraw();
        } else if (result == -1) {
            setBackgroundColor(Color.RED);
        } else if (result == -2) {
            setBackgroundColor(Color.GREEN);
        } else if (result == -3) {
            setBackgroundColor(Color.CYAN);
        }
    }
}
