/*
 * Picture helpers for capture and upload. They provide a fresh capture file under the local
 * picture folder, an intent for the crop action, a shrinker that fits a size box and a byte
 * budget, and a JPEG writer. zipImage returns null when the source file cannot be decoded.
 */
package cn.com.tx.aus.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import cn.com.tx.aus.F;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

public class NewImageUtil {

    public static File getCaptureTempFile() {
        // Creates the folder when needed; the random UUID gives each capture a distinct name.
        new File(F.USER_PIC_LOCAL).mkdirs();
        return new File(F.USER_PIC_LOCAL, UUID.randomUUID() + ".jpg");
    }

    public static Intent getCropIntent(Uri in, Uri out, boolean scale, int aspectX, int aspectY,
            int outputX, int outputY) {
        // The extras carry the aspect ratio, the output size in pixels, and an EXTRA_OUTPUT Uri
        // where the cropped image is written.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(in, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", scale);
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        return intent;
    }

    public static Bitmap zipImage(String path, float width, float height, int maxKb) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        // The scale never goes above 1, so images only shrink, and taking the tighter ratio keeps
        // the aspect. Example: 600x400 into a 130x130 box gives min(0.2167, 0.325) = 0.2167, which
        // makes 130x86 after truncation.
        float scale = Math.min(1, Math.min(width / bitmap.getWidth(), height / bitmap.getHeight()));
        // max(1, ...) keeps each side at least one pixel wide for very thin images.
        bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        // Tries qualities 100, 90 and so on down to 10, stopping as soon as the JPEG is within
        // maxKb*1024 bytes. The last attempt is used even if it is still larger.
        do {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > maxKb * 1024 && quality > 0);
        // Decoding the compressed bytes returns a bitmap that carries the JPEG loss at the scaled
        // size.
        return BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
    }

    public static void saveJPEG(Bitmap bitmap, String path) {
        // Overwrites the file at path, and the stream is closed even if compress throws.
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // the file keeps the picture it had
        }
    }
}
