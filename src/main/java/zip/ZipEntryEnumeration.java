/*
 * Wraps a ZipEntry enumeration and rejects path traversal: each nextElement throws
 * SecurityException when the entry name contains "../" or "..\".
 */
package zip;

import java.util.Enumeration;
import java.util.zip.ZipEntry;

public final class ZipEntryEnumeration implements Enumeration {
    public final Enumeration delegate;

    @Override
    public final boolean hasMoreElements() {
        return this.delegate.hasMoreElements();
    }

    @Override
    public final Object nextElement() {
        ZipEntry zipEntry = (ZipEntry) this.delegate.nextElement();
        // Null entries and entries with null names pass through unchecked. For example, "a/../b"
        // throws, while "a..b" is returned. Elements that are not ZipEntry make the cast throw.
        if (zipEntry != null) {
            String name = zipEntry.getName();
            if (name == null) {
                return zipEntry;
            }

            // 拒绝带有路径穿越的条目
            if (name.contains("../") || name.contains("..\\")) {
                name = zipEntry.getName();
                String message = "非法entry路径:" + name;
                throw new SecurityException(message);
            }
        }

        return zipEntry;
    }

    public ZipEntryEnumeration(Enumeration delegate) {
        super();
        this.delegate = delegate;
    }
}
