// Stand-in for Android's native PDF writer (android.graphics.pdf.PdfDocument), whose native part Robolectric lacks:
// a Robolectric shadow that hands the work to Apache PDFBox. Each page's Canvas draws for real on a Bitmap (Robolectric's
// native graphics) and also records the drawText calls; writeTo writes a PDF holding each page's image plus its text
// as an invisible layer at the same place, so the text can be extracted.
package stubs.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.image.JPEGFactory;
import org.apache.pdfbox.pdmodel.graphics.state.RenderingMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Replaces PdfDocument under Robolectric. startPage hands out a page whose canvas draws onto a
 * white bitmap twice the page size in points. finishPage keeps that bitmap as JPEG bytes, along
 * with the text drawn on it. writeTo then builds a PDFBox document that places each image over the
 * full page, under invisible text. Unlike Android, which writes vector content, the pages come out
 * as images, and only drawText calls leave text that can be extracted.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    /** Pixels per PDF point in the page images. */
    private static final int SCALE = 2;

    private final List<PdfDocument.PageInfo> infos = new ArrayList<>();
    private final List<byte[]> images = new ArrayList<>();
    private final List<List<Text>> texts = new ArrayList<>();
    private PdfDocument.Page current;
    private PageCanvas currentCanvas;
    private boolean closed;

    @Implementation
    protected void __constructor__() {}

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
        throwIfClosed();
        throwIfCurrentPageNotFinished();
        if (info == null) throw new IllegalArgumentException("page cannot be null");
        Bitmap bitmap = Bitmap.createBitmap(info.getPageWidth() * SCALE, info.getPageHeight() * SCALE, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        currentCanvas = new PageCanvas(bitmap);
        currentCanvas.scale(SCALE, SCALE);
        Rect content = info.getContentRect();
        currentCanvas.clipRect(content);
        currentCanvas.translate(content.left, content.top);
        current = ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, currentCanvas), ClassParameter.from(PdfDocument.PageInfo.class, info));
        return current;
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        throwIfClosed();
        if (page == null) throw new IllegalArgumentException("page cannot be null");
        if (page != current) throw new IllegalStateException("invalid page");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        currentCanvas.bitmap.compress(Bitmap.CompressFormat.JPEG, 92, jpeg);
        currentCanvas.bitmap.recycle();
        infos.add(page.getInfo());
        images.add(jpeg.toByteArray());
        texts.add(currentCanvas.texts);
        ReflectionHelpers.callInstanceMethod(page, "finish");
        current = null;
        currentCanvas = null;
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        throwIfClosed();
        throwIfCurrentPageNotFinished();
        if (out == null) throw new IllegalArgumentException("out cannot be null!");
        try (PDDocument doc = new PDDocument()) {
            PDFont font = font(doc);
            for (int i = 0; i < infos.size(); i++) {
                float w = infos.get(i).getPageWidth(), h = infos.get(i).getPageHeight();
                PDPage page = new PDPage(new PDRectangle(w, h));
                doc.addPage(page);
                try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                    cs.drawImage(JPEGFactory.createFromByteArray(doc, images.get(i)), 0, 0, w, h);
                    for (Text t : texts.get(i)) {
                        float[] m = t.matrix;
                        cs.beginText();
                        cs.setRenderingMode(RenderingMode.NEITHER);
                        cs.setFont(font, t.size);
                        // Canvas maps (x, y) with y down; PDF text space has y up from the page's bottom.
                        cs.setTextMatrix(new org.apache.pdfbox.util.Matrix(m[0], -m[3], -m[1], m[4],
                                m[0] * t.x + m[1] * t.y + m[2], h - (m[3] * t.x + m[4] * t.y + m[5])));
                        cs.showText(encodable(font, t.text));
                        cs.endText();
                    }
                }
            }
            doc.save(out);
        }
    }

    @Implementation
    protected List<PdfDocument.PageInfo> getPages() {
        return Collections.unmodifiableList(infos);
    }

    @Implementation
    protected void close() {
        throwIfCurrentPageNotFinished();
        closed = true;
    }

    @Implementation
    protected void finalize() {}

    private void throwIfClosed() {
        if (closed) throw new IllegalStateException("document is closed!");
    }

    private void throwIfCurrentPageNotFinished() {
        if (current != null) throw new IllegalStateException("Current page not finished!");
    }

    /** Roboto from Robolectric's native runtime, which the page images were drawn with; else Helvetica. */
    private static PDFont font(PDDocument doc) throws IOException {
        InputStream in = ShadowPdfDocument.class.getResourceAsStream("/fonts/Roboto-Regular.ttf");
        if (in == null) return new PDType1Font(Standard14Fonts.FontName.HELVETICA);
        try (in) {
            return PDType0Font.load(doc, in);
        }
    }

    /** The text with each character the font cannot show replaced by '?'. */
    private static String encodable(PDFont font, String text) {
        StringBuilder sb = new StringBuilder();
        text.codePoints().forEach(cp -> {
            String ch = new String(Character.toChars(cp));
            try {
                font.encode(ch);
                sb.append(ch);
            } catch (Exception e) {
                sb.append('?');
            }
        });
        return sb.toString();
    }

    private static final class Text {
        final String text;
        final float x, y, size;
        final float[] matrix;

        Text(String text, float x, float y, float size, float[] matrix) {
            this.text = text;
            this.x = x;
            this.y = y;
            this.size = size;
            this.matrix = matrix;
        }
    }

    /** A Canvas on the page's Bitmap that also records the text drawn on it, in PDF points. */
    private static final class PageCanvas extends Canvas {
        final Bitmap bitmap;
        final List<Text> texts = new ArrayList<>();
        private boolean drawing;

        PageCanvas(Bitmap bitmap) {
            super(bitmap);
            this.bitmap = bitmap;
        }

        @Override
        public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
            record(new String(text, index, count), x, y, paint, () -> super.drawText(text, index, count, x, y, paint));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            record(text, x, y, paint, () -> super.drawText(text, x, y, paint));
        }

        @Override
        public void drawText(String text, int start, int end, float x, float y, Paint paint) {
            record(text.substring(start, end), x, y, paint, () -> super.drawText(text, start, end, x, y, paint));
        }

        @Override
        public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
            record(text.subSequence(start, end).toString(), x, y, paint, () -> super.drawText(text, start, end, x, y, paint));
        }

        private void record(String text, float x, float y, Paint paint, Runnable draw) {
            boolean outer = !drawing;
            drawing = true;
            try {
                draw.run();
            } finally {
                drawing = !outer;
            }
            if (!outer || text.trim().isEmpty()) return;
            float width = paint.measureText(text);
            if (paint.getTextAlign() == Paint.Align.CENTER) x -= width / 2;
            else if (paint.getTextAlign() == Paint.Align.RIGHT) x -= width;
            Matrix m = getMatrix();
            m.postScale(1f / SCALE, 1f / SCALE);
            float[] v = new float[9];
            m.getValues(v);
            texts.add(new Text(text, x, y, paint.getTextSize(), v));
        }
    }
}
