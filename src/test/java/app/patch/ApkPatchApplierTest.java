package app.patch;

import static org.junit.Assert.assertArrayEquals;

import io.sigpipe.jbsdiff.Diff;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.exception.PatchException;

/** A patch in the archive format (old entry inflated, binary delta, new entry recompressed) turns the old apk into the new one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApkPatchApplierTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void appliesArchivePatchToOldApk() throws Exception {
        byte[] oldApk = zip("classes.dex", text("old plugin code ", 400));
        byte[] newApk = zip("classes.dex", text("new plugin code, version 2 ", 380));
        byte[] oldFriendly = inflateEntry(oldApk);
        byte[] newFriendly = inflateEntry(newApk);
        long[] oldRange = entryRange(oldApk);
        long[] newRange = entryRange(newApk);
        long newDataLength = newFriendly.length - (newApk.length - newRange[1]);

        ByteArrayOutputStream delta = new ByteArrayOutputStream();
        Diff.diff(oldFriendly, newFriendly, delta);
        ByteArrayOutputStream patchBytes = new ByteArrayOutputStream();
        DataOutputStream patch = new DataOutputStream(patchBytes);
        patch.write("GFbFv1_0".getBytes("US-ASCII"));
        patch.writeInt(0);
        patch.writeLong(oldFriendly.length);
        patch.writeInt(1);
        patch.writeLong(oldRange[0]);
        patch.writeLong(oldRange[1] - oldRange[0]);
        patch.writeInt(1);
        patch.writeLong(newRange[0]);
        patch.writeLong(newDataLength - newRange[0]);
        patch.write(new byte[] {0, 6, 0, 1}); // window, level, strategy, nowrap (ZipOutputStream's defaults)
        patch.writeInt(1);
        patch.writeByte(0);
        patch.writeLong(0);
        patch.writeLong(oldFriendly.length);
        patch.writeLong(0);
        patch.writeLong(newFriendly.length);
        patch.writeLong(delta.size());
        delta.writeTo(patch);

        File oldFile = write("old.apk", oldApk);
        File patchFile = write("apk_2.patch", patchBytes.toByteArray());
        File out = tmp.newFile("new.apk");
        new ApkPatchApplier().apply(oldFile, patchFile, out);

        assertArrayEquals(newApk, Files.readAllBytes(out.toPath()));
    }

    @Test(expected = PatchException.class)
    public void patchThatIsNoArchivePatchFails() throws Exception {
        File oldFile = write("old.apk", zip("classes.dex", text("old plugin code ", 400)));
        File patchFile = write("apk_2.patch", "not an archive patch".getBytes());
        new ApkPatchApplier().apply(oldFile, patchFile, tmp.newFile("new.apk"));
    }

    private File write(String name, byte[] bytes) throws Exception {
        File f = tmp.newFile(name);
        Files.write(f.toPath(), bytes);
        return f;
    }

    private static byte[] text(String s, int times) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < times; i++) b.append(s).append(i % 7);
        return b.toString().getBytes();
    }

    private static byte[] zip(String name, byte[] content) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write("manifest".getBytes());
            zip.putNextEntry(new ZipEntry(name));
            zip.write(content);
        }
        return bytes.toByteArray();
    }

    /** Start and end of the second entry's compressed data. */
    private long[] entryRange(byte[] apk) throws Exception {
        File f = write("probe" + System.nanoTime() + ".zip", apk);
        try (ZipFile zf = new ZipFile(f)) {
            ZipEntry first = zf.getEntry("AndroidManifest.xml");
            ZipEntry entry = zf.getEntry("classes.dex");
            long firstEnd = 30 + first.getName().length() + first.getCompressedSize() + 16; // data descriptor
            long start = firstEnd + 30 + entry.getName().length();
            return new long[] {start, start + entry.getCompressedSize()};
        }
    }

    /** The apk with its second entry's data stored inflated: the delta-friendly form. */
    private byte[] inflateEntry(byte[] apk) throws Exception {
        long[] range = entryRange(apk);
        File f = write("inflate" + System.nanoTime() + ".zip", apk);
        byte[] data;
        try (ZipFile zf = new ZipFile(f)) {
            data = zf.getInputStream(zf.getEntry("classes.dex")).readAllBytes();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(apk, 0, (int) range[0]);
        out.write(data);
        out.write(apk, (int) range[1], apk.length - (int) range[1]);
        return out.toByteArray();
    }
}
