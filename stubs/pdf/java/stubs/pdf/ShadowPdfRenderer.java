// Stand-in for Android's native PDF renderer (android.graphics.pdf.PdfRenderer and its Page), whose native part
// Robolectric lacks: Robolectric shadows that hand the work to Apache PDFBox. The renderer opens the document behind a
// ParcelFileDescriptor with PDFBox; a page reports its size in points and renders into the caller's Bitmap through
// PDFBox's renderer.
package stubs.pdf;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

/**
 * Replaces PdfRenderer under Robolectric by copying the whole file behind the descriptor into
 * memory and loading it with PDFBox. Each Page shadow takes its size from its page's crop box,
 * with width and height swapped for pages turned a quarter. render draws PDFBox's output over the
 * bitmap's existing pixels.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    static {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
    }

    @RealObject private PdfRenderer real;
    private PDDocument doc;
    private PDFRenderer renderer;
    private PdfRenderer.Page openPage;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        if (input == null) throw new NullPointerException("input cannot be null");
        // Read from offset 0 without moving or closing the caller's descriptor.
        FileChannel channel = new FileInputStream(input.getFileDescriptor()).getChannel();
        ByteBuffer bytes = ByteBuffer.allocate((int) channel.size());
        while (bytes.hasRemaining() && channel.read(bytes, bytes.position()) > 0) { }
        try {
            doc = Loader.loadPDF(bytes.array());
        } catch (InvalidPasswordException e) {
            throw new SecurityException("password required or incorrect password");
        } catch (IOException e) {
            throw new IOException("file not in PDF format or corrupted", e);
        }
        renderer = new PDFRenderer(doc);
    }

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input, LoadParams params) throws IOException {
        __constructor__(input);
    }

    @Implementation
    protected int getPageCount() {
        throwIfClosed();
        return doc.getNumberOfPages();
    }

    @Implementation
    protected boolean shouldScaleForPrinting() {
        throwIfClosed();
        // Fixed at false here; Android reports the document's own print-scaling preference.
        return false;
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        throwIfClosed();
        if (openPage != null) throw new IllegalStateException("Current page not closed");
        if (index < 0 || index >= doc.getNumberOfPages()) throw new IllegalArgumentException("Invalid page index");
        openPage = Shadow.newInstance(PdfRenderer.Page.class,
                new Class<?>[] {PdfRenderer.class, int.class}, new Object[] {real, index});
        return openPage;
    }

    @Implementation
    protected void close() throws IOException {
        throwIfClosed();
        if (openPage != null) openPage.close();
        // The caller's descriptor stays open here; Android's renderer owns it and closes it on
        // close.
        doc.close();
        doc = null;
    }

    @Implementation
    protected void finalize() {}

    private void throwIfClosed() {
        if (doc == null) throw new IllegalStateException("Already closed");
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private ShadowPdfRenderer owner;
        private int index;
        private int width;
        private int height;
        private boolean closed;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            owner = Shadow.extract(renderer);
            this.index = index;
            org.apache.pdfbox.pdmodel.PDPage page = owner.doc.getPage(index);
            PDRectangle box = page.getCropBox();
            boolean turned = page.getRotation() % 180 != 0;
            // Whole points, cut down as Android's renderer does (an A4 page of 595.28 x 841.89 pt is 595 x 841).
            width = (int) (turned ? box.getHeight() : box.getWidth());
            height = (int) (turned ? box.getWidth() : box.getHeight());
        }

        @Implementation
        protected int getIndex() {
            return index;
        }

        @Implementation
        protected int getWidth() {
            throwIfClosed();
            return width;
        }

        @Implementation
        protected int getHeight() {
            throwIfClosed();
            return height;
        }

        /** Draws the page over the bitmap's pixels: scaled to the clip (or the whole bitmap), or by the transform. */
        @Implementation
        protected void render(Bitmap destination, Rect destClip, android.graphics.Matrix transform, int renderMode) {
            throwIfClosed();
            if (destination.getConfig() != Bitmap.Config.ARGB_8888) throw new IllegalArgumentException("Unsupported pixel format");
            if (renderMode != PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY && renderMode != PdfRenderer.Page.RENDER_MODE_FOR_PRINT) {
                throw new IllegalArgumentException("Unsupported render mode");
            }
            int bw = destination.getWidth(), bh = destination.getHeight();
            BufferedImage layer = new BufferedImage(bw, bh, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = layer.createGraphics();
            g.setBackground(new Color(0, 0, 0, 0));
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            // Nothing here checks that the clip lies inside the bitmap or that the transform is
            // affine; Android rejects both cases with IllegalArgumentException.
            Rect clip = destClip != null ? destClip : new Rect(0, 0, bw, bh);
            g.clipRect(clip.left, clip.top, clip.width(), clip.height());
            float sx = 1, sy = 1;
            if (transform != null) {
                float[] v = new float[9];
                transform.getValues(v);
                g.transform(new AffineTransform(v[0], v[3], v[1], v[4], v[2], v[5]));
            } else {
                g.translate(clip.left, clip.top);
                sx = clip.width() / (float) width;
                sy = clip.height() / (float) height;
            }
            try {
                owner.renderer.renderPageToGraphics(index, g, sx, sy);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot render page " + index, e);
            } finally {
                g.dispose();
            }
            int[] under = new int[bw * bh];
            destination.getPixels(under, 0, bw, 0, 0, bw, bh);
            BufferedImage out = new BufferedImage(bw, bh, BufferedImage.TYPE_INT_ARGB);
            out.setRGB(0, 0, bw, bh, under, 0, bw);
            Graphics2D over = out.createGraphics();
            over.drawImage(layer, 0, 0, null);
            over.dispose();
            out.getRGB(0, 0, bw, bh, under, 0, bw);
            destination.setPixels(under, 0, bw, 0, 0, bw, bh);
        }

        @Implementation
        protected void close() {
            throwIfClosed();
            closed = true;
            owner.openPage = null;
        }

        @Implementation
        protected void finalize() {}

        private void throwIfClosed() {
            if (closed) throw new IllegalStateException("Already closed");
        }
    }
}
